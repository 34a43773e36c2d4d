/*
 * Configures the shared filter screen for RSA cases: it supplies the six filter labels, reports
 * index 2 ("Make") to the base class, hands the current filterParams to the "rsa id" fragment
 * before the base builds the filters, and locks portrait.
 */
package com.dorlevo.selralix.rsa;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dorlevo.selralix.ui.BaseFilterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class RsaCasesFilterActivity extends BaseFilterActivity {
    /**
     * RsaCasesActivity also reads this list to build its "filters" fragment.
     */
    public static final ArrayList<String> list = new ArrayList<>(Arrays.asList("Rsa Id", "Reg No", "Make", "Model", "Status", "Rsa Plan"));

    @Override
    protected int getFirstListIndex() {
        return 2;
    }

    @Override
    public ArrayList<String> getList() {
        return list;
    }

    @Override
    protected void createFilters(HashMap<String, HashSet<String>> filterSelectedPositions) {
        filterOptionMap.get("rsa id").updateFilterParams(filterParams);
        super.createFilters(filterSelectedPositions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
