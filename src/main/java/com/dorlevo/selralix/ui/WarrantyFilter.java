/*
 * A warranty filter screen built on BaseFilterActivity, locked to portrait, with five filter
 * labels.
 */
package com.dorlevo.selralix.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public class WarrantyFilter extends BaseFilterActivity{
    /**
     * A shared static mutable list; getList returns this same instance rather than a copy.
     */
    public static final ArrayList<String> list = new ArrayList<>(Arrays.asList("Reg No", "Make", "Model","Warranty Status", "Warranty Type"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected int getFirstListIndex() {
        return 1;
    }

    @Override
    public ArrayList<String> getList() {
        return list;
    }
}
