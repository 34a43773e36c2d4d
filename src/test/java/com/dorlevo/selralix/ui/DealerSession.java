package com.dorlevo.selralix.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.ui.activity.LoadingActivity;
import com.dorlevo.selralix.model.InsuranceAvailabilityModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.stubserver.DealerServer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Signs in as ravi through the login form and runs the dashboard's full sync (leads, stock,
 * makes/models/cities) through the loading screen.
 */
final class DealerSession {
    private DealerSession() {
    }

    static DealerServer signInAndSync() throws Exception {
        DealerServer server = Host.start();
        final Intent[] next = {Host.signIn()};

        // On the dashboard the user runs the full sync (menu "sync": leads, stock, then makes,
        // models and cities), and the dashboard caches the dealer's availability answer. The
        // dashboard itself is another job's, so the helper sends the same intent and request.
        Intent loading = new Intent(Host.app(), LoadingActivity.class).putExtra("syncType", 0);
        Activity load = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "getDealerInsuranceAvailability");
        RetrofitRequest.Async.getInsuranceAvailabilityV2(params, new RetrofitCallback<InsuranceAvailabilityModel>(Host.app()) {
            @Override
            protected void onApiSuccess(@NonNull InsuranceAvailabilityModel response) {
                CommonUtils.setStringSharedPreference(Host.app(), "insuranceAvailabilityModel", new Gson().toJson(response));
            }

            @Override
            protected void onApiFailure(@Nullable Response<InsuranceAvailabilityModel> response) {
            }
        });
        Host.await(() -> load.isFinishing()
                && !CommonUtils.getStringSharedPreference(Host.app(), "insuranceAvailabilityModel", "").isEmpty());
        return server;
    }
}
