/*
 * Supplies the base filter screen with six fixed filter categories, starting at index 0, and locks
 * it to portrait.
 */
package com.dorlevo.selralix.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public class SellerFilterActivity extends BaseFilterActivity {
    /**
     * One static list shared by all instances and returned as the same object by getList, so any
     * change to it persists.
     */
    public static final ArrayList<String> list = new ArrayList<>(Arrays.asList(new String[]{"Exchange Lead", "Make", "Model", "Price", "Status", "Lead Source"}));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected int getFirstListIndex() {
        return 0;
    }

    @Override
    public ArrayList<String> getList() {
        return list;
    }
}
