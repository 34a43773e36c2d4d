package com.selralix.library.baseview.activities.floatingButton;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.selralix.library.baseview.R;
import com.selralix.library.baseview.activities.BaseActivity;
import com.selralix.library.baseview.databinding.LibFabBaseActivityBinding;

/**
 * Base of the screens laid out in lib_fab_base_activity: a toolbar used as the action bar, the
 * screen's own view from {@link #getView()} below it, and a floating button (hidden until the
 * screen shows it) with a count badge. The activity's theme must have no window action bar.
 */
public abstract class FabBaseActivity extends BaseActivity {

    protected FloatingActionButton fab;

    protected Toolbar toolbar;

    private LibFabBaseActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.lib_fab_base_activity);
        fab = binding.fab;
        toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        binding.progressLayout.setVisibility(showProgress() ? View.VISIBLE : View.GONE);
        // fab and toolbar are set first, so getView may already use them.
        View view = getView();
        if (view != null) {
            binding.baseContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the count on the badge of the floating button, for example the number of filters
     * applied. Zero or less hides the badge.
     */
    protected void setFabCounter(int count) {
        if (count > 0) {
            binding.fabCounter.setText(String.valueOf(count));
            binding.fabLayCount.setVisibility(View.VISIBLE);
        } else {
            binding.fabLayCount.setVisibility(View.GONE);
        }
    }

    protected void setFloatingButtonImage(@DrawableRes int imageRes) {
        fab.setImageResource(imageRes);
    }

    /**
     * @return true to cover the screen with the progress overlay when it opens
     */
    protected abstract boolean showProgress();

    /**
     * @return the screen's content, not attached to a parent; it is placed below the toolbar
     */
    protected abstract View getView();
}
