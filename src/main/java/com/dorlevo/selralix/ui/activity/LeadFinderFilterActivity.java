package com.dorlevo.selralix.ui.activity;

import android.os.Bundle;

import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.model.BaseFilterModel;
import com.dorlevo.selralix.ui.BaseFilterActivity2;

import java.util.ArrayList;

/**
 * Filter screen of the Lead Finder: edits the filter models LeadFinderActivity sends under
 * Constants.FilterModel and returns them under the same key.
 */
public class LeadFinderFilterActivity extends BaseFilterActivity2 {

    @Override
    public ArrayList<BaseFilterModel> getFilterOptionMap() {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : (ArrayList<BaseFilterModel>) extras.getSerializable(Constants.FilterModel);
    }
}
