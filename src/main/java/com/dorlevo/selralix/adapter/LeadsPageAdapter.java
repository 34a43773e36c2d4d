/*
 * Supplies two pages of car lists, "Similar" and "All". Each is an AllCarsFragment built with the
 * shared params and a selection string that keeps only rows whose ViewStockModel.ACTIVE column
 * equals 1.
 */
package com.dorlevo.selralix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.ui.AllCarsFragment;

import java.util.HashMap;

public class LeadsPageAdapter extends FragmentStatePagerAdapter {
    private final static String[] pageTitles = new String[]{"Similar", "All"};
    private String selection;
    private String carSelection;
    private final HashMap<String,String> params;
    public LeadsPageAdapter(FragmentManager fm, HashMap<String,String> params, String selection, String carSelection) {
        super(fm);
        this.params = params;
        this.selection = selection;
        this.carSelection = carSelection;
    }

    @Override
    public Fragment getItem(final int page) {
        String selectionString = "";
        // Page 0 appends the active filter to selection only if selection is non-blank; otherwise
        // it passes an empty string. Page 1 always filters active rows, prefixed by carSelection
        // plus " and " when that is non-blank, so carSelection must not be null.
        switch (page){
            case 0:
                if(selection != null && !selection.trim().isEmpty()){
                    selectionString = selection + " AND "+ ViewStockModel.ACTIVE+" = 1";
                }
                break;

            case 1:
                String carSelectionPrefix = !carSelection.trim().isEmpty()  ? carSelection +" and " : "";
                selectionString = carSelectionPrefix + ViewStockModel.ACTIVE+" = "+1;
                break;
        }
        return AllCarsFragment.newInstance(page, params, selectionString);
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be 0 or 1, matching getCount.
        return pageTitles[position];
    }
}
