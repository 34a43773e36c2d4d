/*
 * Date-range filter entry that holds its option rows and a key, names the fragment class that
 * shows it, and can clear every option.
 */
package com.dorlevo.selralix.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DateFilterModel extends CustomFilterModel implements Serializable {
    public ArrayList<DateFilterOptionModel> filterParams;
    private String key;

    public DateFilterModel(ArrayList<DateFilterOptionModel> filterParams, String key) {
        this.filterParams = filterParams;
        this.key = key;
    }

    @Override
    public String getLeftSideKey() {
        return key;
    }

    @Override
    public String getFragmentClassName() {
        return "com.dorlevo.selralix.Fragments.DateFilterFragment";
    }

    @Override
    public void reset() {
        for (DateFilterOptionModel option : filterParams) {
            option.setToDate("");
            option.setFromDate("");
            option.setRowId("");
            option.setShow(false);
        }
    }
}
