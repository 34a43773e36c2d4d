/*
 * Shows notifications on two fixed tabs, Unread and Read, locked to portrait, and reports the
 * screen name to analytics on creation. Each tab is a NotificationFragment given the type position
 * + 1 plus an UpdateTabText callback. The fragment reports a count through the callback, which
 * relabels its tab with that count in brackets.
 */
package com.dorlevo.selralix.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.selralix.library.baseview.activities.tabview.BaseTabViewActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.NotificationFragment;
import com.dorlevo.selralix.utils.GAHelper;

public class NotificationActivity extends BaseTabViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTabMode(TabLayout.MODE_FIXED);
        ApplicationController.getInstance().getGAHelper().sendScreenName(GAHelper.TrackerName.APP_TRACKER, SCREEN_NOTIFICATION);
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * Sent as the screen name in onCreate. Field initializers run at construction, so the value is
     * set before onCreate uses it despite being declared below it.
     */
    private final String SCREEN_NOTIFICATION="Notification Screen";
    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        return new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            private String[] titles = {"Unread", "Read"};

            @Override
            public Fragment getItem(int position) {
                // Types are 1-based (1 = Unread, 2 = Read), so the callback subtracts 1 to find
                // the tab. For example, type 1 with count 3 labels tab 0 "Unread (3)", and a count
                // of 0 restores plain "Unread".
                return NotificationFragment.newInstance(position+1, new UpdateTabText() {
                    @Override
                    public void updateTabText(int type, int count) {
                        genericTabLayout.getTabAt(type - 1).setText(count == 0 ?
                                getPageTitle(type - 1) :
                                getPageTitle(type - 1)+" ("+count+")");
                    }
                });
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
    }

    /**
     * Callback a fragment uses to put its count into its tab's title.
     */
    public interface UpdateTabText {
        void updateTabText(int type,int count);
    }
}
