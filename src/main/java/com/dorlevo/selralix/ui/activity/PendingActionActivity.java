/*
 * Shows the dealer's pending actions in a portrait RecyclerView, fetching them from the
 * getDealerPendingAction API on create and again on every resume. Each successful response
 * replaces the contents of the shared finalData list, may append an add-user row, and installs a
 * fresh PendingActionAdapter over that list. A failed call reinstalls an adapter over whatever the
 * list already holds. The activity implements both listener interfaces that PendingActionAdapter
 * declares: one opens a URL in WebViewActivity, and the other leaves for
 * TeleCallerDashBoardActivity when nothing is pending.
 */
package com.dorlevo.selralix.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.PendingActionAdapter;
import com.dorlevo.selralix.model.DealerPendingActionModel;
import com.dorlevo.selralix.model.FinalDatum;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class PendingActionActivity extends AppCompatActivity implements PendingActionAdapter.OpenWebviewListener, PendingActionAdapter.OnZeroPendingActionListener {

    private PendingActionAdapter pendingActionAdapter;
    private DealerPendingActionModel dealerPendingActionModel;
    private RecyclerView recyclerView;
    /**
     * Reused across every fetch and refilled in place, so after a failed call it still holds the
     * rows of the last successful one, or nothing if none has succeeded yet.
     */
    private List<FinalDatum> finalData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_action);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.pending_action_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PendingActionActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

        hitPendingActionsUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on a fresh launch, so a first start sends this request
        // from both places. Later resumes, such as coming back from WebViewActivity, refetch the
        // list.
        hitPendingActionsUrl();
    }

    private void hitPendingActionsUrl() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "getDealerPendingAction");
        // A dealer id missing from preferences falls back to -1 and is sent as the string "-1".
        params.put("dealer_id", "" + CommonUtils.getIntSharedPreference("DEALER_ID", -1));

        // logged before the API key is added so the key never reaches the log
        Log.d("TAGG", params.toString());

        params.put("apikey", "YOUR_API_KEY");

        RetrofitRequest.Async.getDealerPendingActionUrl(params, new RetrofitCallback<DealerPendingActionModel>(PendingActionActivity.this, R.string.please_wait, false) {
            @Override
            protected void onApiSuccess(@NonNull DealerPendingActionModel response) {
                Log.d("TAGG", "" + response.toString());

                dealerPendingActionModel = response;

                if (finalData != null) {
                    finalData.clear();
                }
                finalData.addAll(dealerPendingActionModel.getFinalData());


                if (CommonUtils.getIntSharedPreference("pendingActionShowAddUser", -1) == 1) {
                    // Index finalData.size() appends, so the FinalDatum(true) row comes after all
                    // fetched items. It is added only when the stored flag is exactly 1.
                    finalData.add(finalData.size(), new FinalDatum(true));
                }

                pendingActionAdapter = new PendingActionAdapter(PendingActionActivity.this, finalData);
                recyclerView.setAdapter(pendingActionAdapter);
            }

            @Override
            protected void onApiFailure(@Nullable Response<DealerPendingActionModel> response) {
                Log.e("TAGG", "" + response);

                // finalData is not cleared on this path, so the rebuilt adapter shows the rows
                // from the last successful fetch.
                pendingActionAdapter = new PendingActionAdapter(PendingActionActivity.this, finalData);
                recyclerView.setAdapter(pendingActionAdapter);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean mReturn = false;
        switch (item.getItemId()) {
            // The Up arrow behaves like the back button and the item is reported as handled.
            case android.R.id.home:
                onBackPressed();
                mReturn = true;
                break;
            default:
                mReturn = super.onOptionsItemSelected(item);
                break;
        }

        return mReturn;
    }

    @Override
    public void onClick(String url, String action) {
        // The url and the action label go to WebViewActivity as the extras keyed "webview_url" and
        // "title".
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent(PendingActionActivity.this, WebViewActivity.class);
        mBundle.putString("title", action);
        mBundle.putString("webview_url", url);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);

    }

    @Override
    public void OnZeroPendingAction() {
        Intent intent = new Intent(PendingActionActivity.this,TeleCallerDashBoardActivity.class);
        startActivity(intent);
        // finish() takes this screen off the back stack, so pressing back on the dashboard does
        // not return to the pending list.
        finish();
    }
}
