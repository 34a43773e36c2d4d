package com.selralix.library.baseview.activities.tabview;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.selralix.library.baseview.R;
import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.selralix.library.baseview.views.SwipeControlViewPager;

/**
 * Base of the tabbed screens: tabs over a pager filled from {@link #getPagerAdapter()}, inside the
 * toolbar and floating button of {@link FabBaseActivity}.
 */
public abstract class BaseTabViewActivity extends FabBaseActivity {

    protected TabLayout genericTabLayout;

    protected SwipeControlViewPager genericViewPager;

    /**
     * Called from onCreate. The tabs take their titles from the adapter's page titles.
     */
    @Override
    protected final View getView() {
        View view = getLayoutInflater().inflate(R.layout.lib_tab_view_activity, null, false);
        genericTabLayout = view.findViewById(R.id.genericTabLayout);
        genericViewPager = view.findViewById(R.id.genericViewPager);
        genericViewPager.setAdapter(getPagerAdapter());
        genericTabLayout.setupWithViewPager(genericViewPager);
        return view;
    }

    /**
     * @param mode TabLayout.MODE_FIXED or TabLayout.MODE_SCROLLABLE
     */
    protected void setTabMode(int mode) {
        genericTabLayout.setTabMode(mode);
    }

    /**
     * Turns paging by swipe on or off. The tabs still change the page either way.
     */
    protected void makeViewPagerSwipable(boolean swipable) {
        genericViewPager.setSwipeEnabled(swipable);
    }

    protected abstract PagerAdapter getPagerAdapter();
}
