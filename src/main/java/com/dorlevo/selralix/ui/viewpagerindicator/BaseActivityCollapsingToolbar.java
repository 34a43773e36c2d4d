package com.dorlevo.selralix.ui.viewpagerindicator;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * Base of the tabbed screens laid out in lib_collapsing_toolbar_activity: a toolbar that scrolls
 * away over the tabs, a pager filled by the subclass, and a floating filter button with a count
 * badge. The tabs stay hidden until the subclass shows them. The activity's theme must have no
 * window action bar.
 */
public abstract class BaseActivityCollapsingToolbar extends AppCompatActivity {

    protected Toolbar toolbar;

    protected TabLayout tabLayout;

    protected ViewPager viewPager;

    /**
     * Its parent is a FrameLayout, so layout params set on it must be FrameLayout.LayoutParams.
     */
    protected FloatingActionButton fab;

    private View fabCountLayout;

    private TextView fabCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_collapsing_toolbar_activity);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        fab = findViewById(R.id.fab);
        fabCountLayout = findViewById(R.id.fab_lay_count);
        fabCounter = findViewById(R.id.fab_counter);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows the count on the badge of the floating button, for example the number of filters
     * applied. Zero or less hides the badge.
     */
    protected void setFabCounter(int count) {
        if (count > 0) {
            fabCounter.setText(String.valueOf(count));
            fabCountLayout.setVisibility(View.VISIBLE);
        } else {
            fabCountLayout.setVisibility(View.GONE);
        }
    }
}
