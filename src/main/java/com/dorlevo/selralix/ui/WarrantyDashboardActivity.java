/*
 * Shows the dealer's warranty dashboard: total cases, balance and a two-column grid of warranty
 * packs. It first draws from a JSON copy cached in the "warrantyDashboardData" preference, then
 * refreshes from the server. Each successful response overwrites that cache and redraws from it. A
 * local "warrantyPunched" broadcast, registered in onCreate and unregistered in onDestroy,
 * triggers a silent refresh while the screen exists.
 */
package com.dorlevo.selralix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.WarrantyDashboardPackAdapter;
import com.dorlevo.selralix.model.WarrantyDashboardDataModel;
import com.dorlevo.selralix.model.WarrantyPackModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitFieldMap;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GAHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class WarrantyDashboardActivity extends FabBaseActivity {

    /**
     * The screen name sent to the analytics tracker in onCreate.
     */
    private final String SCREEN_WARRANTY_DASHBOARD = "Warranty Dashboard";

    private RecyclerView rvWarrantyPackList;
    private TextView tvTotalCases, tvBalance;
    /**
     * The list is shared with the pack adapter and is cleared and refilled in place, so the
     * adapter keeps the same instance.
     */
    private List<WarrantyPackModel> warrantyPacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationController.getInstance().getGAHelper().sendScreenName(GAHelper.TrackerName.APP_TRACKER,
                SCREEN_WARRANTY_DASHBOARD);
        // The views and the pack list must exist before initializeUI writes into them.
        initializeUIElements();
        initializeUI(true);

        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("warrantyPunched"));
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * Renders the cached dashboard if one parses, then fetches fresh data when isCall is true. The
     * progress text is shown only when there was no cached model to display. The success handler
     * calls back with isCall false, so a redraw never starts another request.
     */
    private void initializeUI(boolean isCall) {
        String json = CommonUtils.getStringSharedPreference(this, "warrantyDashboardData", "");
        WarrantyDashboardDataModel warrantyDashboardDataModel = ApplicationController.getGsonWorker().fromJson(json,
                WarrantyDashboardDataModel.class);
        if (warrantyDashboardDataModel != null) {
            tvTotalCases.setText(String.valueOf(warrantyDashboardDataModel.getTotalCases()));
            tvBalance.setText(getString(R.string.inr, CommonUtils.customFormat("##,##,###",
                    warrantyDashboardDataModel.getBalance())));
            warrantyPacks.clear();
            warrantyPacks.addAll(warrantyDashboardDataModel.getWarrantyPacks());
            rvWarrantyPackList.getAdapter().notifyDataSetChanged();
        }
        if (isCall) {
            getDashBoardData(warrantyDashboardDataModel != null ? false : true);
        }
    }

    /**
     * Sends the stored email and DEALER_ID (default 0) as a JSON object, which RetrofitFieldMap
     * wraps into the single "evaluationData" field. When isShowProgress is false the callback gets
     * a null message. A JSONException while building the body goes to Crashlytics, and no request
     * is made.
     */
    private void getDashBoardData(boolean isShowProgress) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
            jsonObject.put("userID", CommonUtils.getIntSharedPreference("DEALER_ID", 0));
            Map<String, String> map = new HashMap<>();
            map.put("evaluationData", new RetrofitFieldMap(this, jsonObject).jsonParams());
            RetrofitRequest.Async.getWarrantyDashBoardData(map, new RetrofitCallback<WarrantyDashboardDataModel>(this,
                    isShowProgress ? getString(R.string.please_wait) : null, true) {
                @Override
                protected void onApiFailure(@Nullable Response<WarrantyDashboardDataModel> response) {

                }

                @Override
                protected void onApiSuccess(@NonNull WarrantyDashboardDataModel responseObject) {
                    // The response is cached as JSON before redrawing, so the next launch shows it
                    // straight from the preference.
                    String json = ApplicationController.getGsonWorker().toJson(responseObject);
                    CommonUtils.setStringSharedPreference(WarrantyDashboardActivity.this, "warrantyDashboardData",
                            json);
                    initializeUI(false);
                }
            });
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }

    }

    private void initializeUIElements() {
        warrantyPacks = new ArrayList<>();
        tvTotalCases = (TextView) findViewById(R.id.total_case_count);
        tvBalance = (TextView) findViewById(R.id.balance);
        rvWarrantyPackList = (RecyclerView) findViewById(R.id.warranty_pack_list);
        // A two-column grid whose vertical scrolling is turned off.
        rvWarrantyPackList.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvWarrantyPackList.setAdapter(new WarrantyDashboardPackAdapter(warrantyPacks));
    }

    /**
     * Opens the warranty screen with no extras; openIssuedWarranty below opens the same screen
     * with its flag set to true.
     */
    public void viewCertifiedCars(View v) {
        Intent intent = new Intent(this, SelralixWarrantyActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes back; every other item is left to the base class, and its answer is returned.
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        return View.inflate(this, R.layout.activity_warranty_dashboard, null);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate, so broadcasts stop triggering
        // refreshes once the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the warrantyPunched action refreshes, and it does so without progress text.
            if ("warrantyPunched".equals(action)) {
                getDashBoardData(false);
            }
        }
    };


    public void openIssuedWarranty(View view) {
        startActivity(new Intent(this, SelralixWarrantyActivity.class).putExtra("openIssuedWarranty", true));
    }
}
