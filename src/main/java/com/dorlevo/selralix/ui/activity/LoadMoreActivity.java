/*
 * Lets the user ask for more leads and waits for a background lead sync to report back. On start,
 * a shared-preference flag decides between two paths. If a load is already running, a progress bar
 * is shown at once. Otherwise a load-more button is shown; tapping it while online starts the
 * sync. Both paths listen for the local "hideProgress" broadcast, whose "newValueCount" either
 * turns the screen into a "no pending leads" message with a go-back button or closes it with a
 * toast.
 */
package com.dorlevo.selralix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.selralix.library.baseview.activities.BaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ActivityLoadMoreBinding;
import com.dorlevo.selralix.utils.CommonUtils;

public class LoadMoreActivity extends BaseActivity {

    private ActivityLoadMoreBinding binding;
    /**
     * Holds the view currently on screen. The receiver hides it first, so it is set to the
     * progress bar on every path that registers the receiver.
     */
    private View viewVisible;


    /**
     * After handling one broadcast the receiver unregisters itself, so later broadcasts are
     * ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if ("hideProgress".equals(intent.getAction())) {
                viewVisible.setVisibility(View.GONE);
                LocalBroadcastManager.getInstance(LoadMoreActivity.this)
                        .unregisterReceiver(this);
                // A missing count is read as 0, which leads to the "no pending leads" screen.
                int count = intent.getIntExtra("newValueCount", 0);
                if (count == 0) {
                    viewVisible = binding.goBack;
                    binding.message.setText(R.string.no_pending_leads_enjoy_your_day);
                    binding.progress.setVisibility(View.GONE);
                    viewVisible.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            finish();
                        }
                    });
                    viewVisible.setVisibility(View.VISIBLE);


                }else {
                    // When new leads arrived, the screen closes and the toast tells the user they
                    // are still loading.
                    CommonUtils.showToast(LoadMoreActivity.this,R.string.please_wait_lead_loading, Toast.LENGTH_LONG);
                    finish();
                }
            }
        }
    };

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_load_more);
        // The flag defaults to false, which shows the load-more button.
        if (CommonUtils.getBooleanSharedPreference(this,"loadMoreInProgress",false)){
            viewVisible = binding.progressBar;
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter("hideProgress"));
        }else {
            viewVisible = binding.loadMore;
            viewVisible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    binding.loadMore.setVisibility(View.GONE);
                    binding.progress.setVisibility(View.VISIBLE);
                    // When offline, the button is restored with a toast and no receiver is
                    // registered, so the user can tap again.
                    if (!CommonUtils.isInternetAvailable(binding.getRoot())) {
                        binding.progress.setVisibility(View.GONE);
                        binding.loadMore.setVisibility(View.VISIBLE);
                        CommonUtils.showToast(view.getContext(), R.string.no_internet_msg, Toast.LENGTH_SHORT);
                    } else {
                        // The receiver is registered before the sync is requested, so its
                        // broadcast cannot arrive unheard.
                        LocalBroadcastManager.getInstance(LoadMoreActivity.this)
                                .registerReceiver(receiver, new IntentFilter("hideProgress"));
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("loadMore", true);
                        CommonUtils.requestLeadSync(bundle);
                        viewVisible = binding.progressBar;
                        view.setVisibility(View.GONE);
                        viewVisible.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
       // Reveals whichever view was chosen above; on the button path this shows the load-more
       // button itself.
       viewVisible.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters in case the screen closes before any broadcast arrives.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records a "Back" event for this screen after the back press is handled.
        ApplicationController.getInstance().getGAHelper().sendEvent("Load More", "Back");
    }
}
