/*
 * Provides shared lifecycle wiring for lead-list fragments; each subclass supplies its list view,
 * page position, request code and activity. While the view exists, the fragment reports subscribe
 * and unsubscribe to the host's OnEventListener using codes derived from getRequestCode. While
 * resumed, it listens for the local "actionScrollToTop" broadcast and scrolls its list to the top
 * only when the broadcast's position matches its own. Subclasses also implement the filter, search
 * and show-all hooks.
 */
package com.dorlevo.selralix.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorlevo.selralix.events.FilterEvent;
import com.dorlevo.selralix.events.SearchEvent;
import com.dorlevo.selralix.interfaces.OnEventListener;

public abstract class SellerLeadListBaseFragment extends Fragment {

    protected LinearLayout showAllLeads;
    /**
     * Set in onAttach to the host when it implements OnEventListener, otherwise to a no-op
     * listener, so the later subscribe and unsubscribe calls have a target.
     */
    protected OnEventListener onEventListener;

    protected abstract ListView getListView();

    protected abstract int getFragmentPosition();

    protected abstract int getRequestCode();

    public void scrollListToTop() {

        // Scrolls only when the list exists and is visible, selecting the first item after any
        // header views.
        if (getListView() != null && getListView().getVisibility() == View.VISIBLE) {
            getListView().setSelectionAfterHeaderView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEventListener) {
            onEventListener = (OnEventListener) context;
        } else {
            onEventListener = new OnEventListener() {
                @Override
                public void onEvent(Object o, int requestCode) {

                }
            };
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reports the subscribe code each time a view is created; it is paired with the
        // unsubscribe in onDestroyView.
        subscribe();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        unsubscribe();
        super.onDestroyView();
    }

    // The unsubscribe request code is the subscribe request code offset by 4
    private void unsubscribe() {
        int subscribeCode = getRequestCode();
        // A negative request code turns off both calls; for example, code 2 subscribes with 2 and
        // unsubscribes with 6.
        if (subscribeCode > -1) {
            onEventListener.onEvent(this, subscribeCode + 4);
        }
    }

    private void subscribe() {
        int unSubscribeCode = getRequestCode();
        if (unSubscribeCode > -1 && onEventListener != null) {
            onEventListener.onEvent(this, unSubscribeCode);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so only a resumed fragment reacts to scroll
        // requests; getFragmentActivity must return a non-null activity at both points.
        LocalBroadcastManager.getInstance(getFragmentActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getFragmentActivity()).registerReceiver(receiver, new IntentFilter("actionScrollToTop"));
    }

    protected abstract Activity getFragmentActivity();

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "actionScrollToTop":
                    // Defaults to -1 when the extra is missing, which matches only a fragment
                    // whose position is -1.
                    int position = intent.getIntExtra("position", -1);
                    if (position == getFragmentPosition()) {
                        scrollListToTop();
                    }
                    break;

            }
        }
    };


    public abstract void onFilter(FilterEvent filterEvent);

    public abstract void onSearch(SearchEvent event);

    public abstract void showAllLeads();
}
