/*
 * Shows pending leads for one selralix id as a vertical list. onCreate reads the id from the
 * launching intent and builds a getLeads request from the stored dealer credentials. Only when
 * that call succeeds does it attach a layout manager, adapter and divider to the RecyclerView, so
 * before a response the list has no adapter.
 */
package com.dorlevo.selralix.ui;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.TipsFollowLeadsAdapter;
import com.dorlevo.selralix.model.TipsLeadsModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Response;

/**
 * for showing leads to be followed
 */

public class TipsFollowLeadsActivity extends BaseActivity{

    private RecyclerView recyclerView;
    private TipsFollowLeadsAdapter tipsFollowLeadsAdapter;
    private TipsLeadsModel tipsLeadsModel;
    private String getSelralixId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getLayoutInflater().inflate(R.layout.activity_tips_follow_leads, frameLayout);
        recyclerView = (RecyclerView)findViewById(R.id.leads_followups_list);
        // The id comes from the "selralix_id" intent extra and is sent unchanged; a missing extra
        // puts null into the request map.
        getSelralixId = getIntent().getStringExtra("selralix_id");
        Calendar c = Calendar.getInstance();
        HashMap<String, String> map = new HashMap<>();
        // These are the parameters for the getLeads call. The pendingleads and searchString keys
        // carry their own names as values, and the dealer username and password come from shared
        // preferences, with empty strings as the fallback.
        map.put("method", "getLeads");
        map.put("pendingleads", "pendingleads");
        map.put("username", CommonUtils.getStringSharedPreference(ApplicationController.getInstance(), "UC_DEALER_USERNAME", ""));
        map.put("normal_password", CommonUtils.getStringSharedPreference(ApplicationController.getInstance(), "UC_DEALER_PASSWORD", ""));
        map.put("selralix_id", getSelralixId);
        map.put("searchString", "searchString");
        RetrofitRequest.Async.getTipsFollowData(map, new RetrofitCallback<TipsLeadsModel>(this, R.string.please_wait, true) {

            @Override
            protected void onApiSuccess(@NonNull TipsLeadsModel chainResponse) {
                // The response is kept in the field and passed straight to the adapter
                // constructor.
                tipsLeadsModel = chainResponse;
                // The layout manager, divider and adapter are created only here, so they exist
                // only after a successful response. The divider uses the right_line drawable in
                // place of the platform default.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(TipsFollowLeadsActivity.this);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(TipsFollowLeadsActivity.this, DividerItemDecoration.VERTICAL);
                Drawable mDivider = ContextCompat.getDrawable(TipsFollowLeadsActivity.this, R.drawable.right_line);
                dividerItemDecoration.setDrawable(mDivider);
                tipsFollowLeadsAdapter = new TipsFollowLeadsAdapter(TipsFollowLeadsActivity.this, tipsLeadsModel);
                recyclerView.setLayoutManager(mLayoutManager);

                recyclerView.setAdapter(tipsFollowLeadsAdapter);
                // This runs once per onCreate, so the list gets a single divider decoration.
                recyclerView.addItemDecoration(dividerItemDecoration);
            }

            @Override
            protected void onApiFailure(@Nullable Response<TipsLeadsModel> response) {

            }
        });

    }
}
