package com.dorlevo.selralix.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Filter screen for the dealer's stock (StocksActivity, BuyerStocksActivity). The options match
 * the keys of the filterOptionMap those screens build; Reg No is a text field with no selection.
 */
public class FilterActivity extends BaseFilterActivity {

    public static ArrayList<String> list = new ArrayList<>(Arrays.asList(
            "Reg No", "Certified", "Make", "Model", "Fuel Type", "Year", "Price", "Km"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected int getFirstListIndex() {
        // "Reg No" (index 0) keeps its text in the params instead of selected positions.
        return 1;
    }

    @Override
    public ArrayList<String> getList() {
        return list;
    }
}
