/*
 * Filter screen for buyers with four categories supplied through getList, starting at index 0 and
 * held in portrait.
 */
package com.dorlevo.selralix.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public class BuyerFilterActivity extends BaseFilterActivity {

    /**
     * Labels returned unchanged by getList; as a static field, this list is shared state.
     */
    public static final ArrayList<String> list = new ArrayList<>(Arrays.asList(
            new String[]{
                    "Verified","Budget","Status","Source"
            }));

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
