/*
 * Feeds a ViewPager the three tabs of one stock car's detail screen. Each page is a new fragment
 * built from the same StockDetailModel given to the constructor: car info at 0, leads at 1 and
 * tips at 2.
 */
package com.dorlevo.selralix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlevo.selralix.Fragments.StocksCarInfoFragment;
import com.dorlevo.selralix.Fragments.StocksCarLeadsFragment;
import com.dorlevo.selralix.Fragments.StocksTipsFragment;
import com.dorlevo.selralix.model.StockDetailModel;

public class StocksViewAdapter extends FragmentStatePagerAdapter {
    private StockDetailModel stockDetailModel;

    public StocksViewAdapter(FragmentManager fm, StockDetailModel stockDetailModel) {
        super(fm);
        this.stockDetailModel = stockDetailModel;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position outside 0 to 2 leaves the fragment null.
        switch (position) {
            case 0:
                fragment = StocksCarInfoFragment.newInstance(stockDetailModel);
                break;
            case 1:
                fragment = StocksCarLeadsFragment.newInstance(stockDetailModel);
                break;

            case 2:
                fragment = StocksTipsFragment.newInstance(stockDetailModel);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {

        // This must stay equal to the number of cases in getItem, or the pager would request a
        // position that returns null.
        return 3;
    }
}
