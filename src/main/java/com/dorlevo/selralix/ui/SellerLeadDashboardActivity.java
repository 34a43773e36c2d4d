/*
 * Loads the seller dashboard balance over the network when opened and shows it with comma
 * grouping. openActivity opens either the buy-lead screen or the seller-leads screen. A RESULT_OK
 * from either one reloads the balance.
 */
package com.dorlevo.selralix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.SellerDashboardModel;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import io.fabric.sdk.android.services.common.SafeToast;

import java.util.HashMap;

import retrofit2.Response;

public class SellerLeadDashboardActivity extends FabBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        makeDashBoardRequest();
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        return View.inflate(this,R.layout.activity_seller_lead_dashboard,null);
    }

    private void makeDashBoardRequest(){
        HashMap<String,String> param=new HashMap<>();
        param.put("method","getSellerBuyLeadDashboard");
        RetrofitRequest.Async.getSellerBuyLeadDashboard(this, param, new RetrofitCallback<SellerDashboardModel>(this, R.string.please_wait,true) {
            @Override
            protected void onApiFailure(@Nullable Response<SellerDashboardModel> errorResponse) {
                // Shows the error message that codeError derives from the failed response.
                SafeToast.makeText(SellerLeadDashboardActivity.this,Retrofit2_Util.getInstance().codeError(errorResponse),Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onApiSuccess(@NonNull SellerDashboardModel response) {
                TextView textView= (TextView) findViewById(R.id.balance);
                // The balance text is formatted with the "##,##,###" grouping pattern before
                // display.
                CommonUtils.insertCommaIntoNumber(textView,response.getBalance(),"##,##,###");
            }
        });
    }

    /**
     * One request code is used for both destinations, so either can trigger the refresh.
     */
    private static final int FROM_BUYER=101;

    public void openActivity(View view){
        // The view with id buyLead opens BuySellerLeadActivity and any other view opens
        // SellerLeadsActivity. The reorder flag brings an existing instance to the front instead
        // of stacking a new one.
        Intent activity=new Intent(this, view.getId()== R.id.buyLead?BuySellerLeadActivity.class:SellerLeadsActivity.class);
        startActivityForResult(activity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),FROM_BUYER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case FROM_BUYER:
                // Only a RESULT_OK return reloads the balance; a cancelled return leaves it
                // unchanged.
                if(resultCode== Activity.RESULT_OK){
                    makeDashBoardRequest();
                }
                break;
        }
    }
}
