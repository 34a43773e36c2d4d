package com.dorlevo.selralix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dorlevo.selralix.ui.StocksFragment;

/**
 * The two pages of the stock list: available stock (page 0, active "1", loader 1) and removed
 * stock (page 1, active "0", loader 2). It keeps the fragments it has attached so the host can
 * reach them by page, and hands the dashboard filter on to both.
 */
public class StocksPagerAdapter extends FragmentStatePagerAdapter {

    private static final String[] pageTitles = new String[]{"Available", "Removed"};
    private final SparseArray<StocksFragment> registeredFragments = new SparseArray<>();
    private int dashBoardFilter;

    public StocksPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDashBoardFilter(int dashBoardFilter) {
        this.dashBoardFilter = dashBoardFilter;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return StocksFragment.newInstance("1", 1, dashBoardFilter);
        }
        return StocksFragment.newInstance("0", 2, dashBoardFilter);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        StocksFragment fragment = (StocksFragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment currently attached at this page, or null when the page is not attached.
     */
    public StocksFragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
