/*
 * Filter screen for seller leads whose categories come from the static list returned by getList,
 * starting at index 0 and locked to portrait.
 */
package com.dorlevo.selralix.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public class BuySellerLeadFilterActivity extends BaseFilterActivity {
    /**
     * Category labels handed to the base filter screen; the list is static, so every instance
     * shares it.
     */
    public static final ArrayList<String> list = new ArrayList<>(Arrays.asList(
            new String[]{
                    "City","Make", "Model", "Year", "No. Of Owners", "Price", "Km", "Image Availability"
            }));
    @Override
    protected int getFirstListIndex() {
        return 0;
    }

    @Override
    public ArrayList<String> getList() {
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
