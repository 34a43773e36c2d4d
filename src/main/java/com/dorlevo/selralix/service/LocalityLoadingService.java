/*
 * Requests the localities of the dealer stored in preferences, then writes each one into the
 * locality content provider along with a fixed "Other" entry whose id is -1. The public static
 * LOCALITY_LOADING flag is set when a request starts. It is cleared only inside the success
 * callback or in retry, so other code can tell whether a load is pending. On failure, the service
 * restarts itself with a higher retry count.
 */
package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dorlevo.selralix.model.LocalityModel;
import com.dorlevo.selralix.model.LocalityResponse;
import com.dorlevo.selralix.providers.CityContentProvider;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Synchronizes Localities for a particular dealer
 * Retries a limited number of times if localities are not loaded.
 */

public class LocalityLoadingService extends IntentService {

    /**
     * Shared across the process; true from the start of onHandleIntent until the request's success
     * or failure callback runs.
     */
    public static boolean LOCALITY_LOADING = false;
    /**
     * retry writes this same key as a literal, so the two strings must stay equal.
     */
    private final String RETRY_COUNT = "retryCount";

    public LocalityLoadingService() {
        super("LocalityLoadingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeGround();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        startForeGround();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startForeGround() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.createNotificationChannel(this);

            Notification notification = new NotificationCompat.Builder(this, "GCLOUD_CHANNEL_ID")
                    .setContentTitle("GCLOUD_NOTIFICATIONS")
                    .setContentText("GCLOUD_CHANNEL_DESCRIPTION")
                    .build();

            startForeground(1, notification);
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        LOCALITY_LOADING = true;
        Bundle extras = intent.getExtras();
        // An intent with no extras counts as attempt 1, giving three attempts in all (1, 2, 3).
        // One with other extras but no retry count reads 0, which allows four.
        int tryCount = 1;
        if (extras != null)
            tryCount = extras.getInt(RETRY_COUNT);

        Map<String, String> params = new HashMap<>();
        // A dealer id that was never stored is sent as "-1".
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        params.put("method", "dealerLocality");
        final int count = tryCount;
        RetrofitRequest.Async.getLocalities(params, new RetrofitCallback<LocalityResponse>(this) {
            @Override
            protected void onApiSuccess(@NonNull LocalityResponse response) {
                List<LocalityModel> localityModels = response.getLocalityList();
                for (LocalityModel localityModel : localityModels) {
                    insertLocality(localityModel);
                }
                // Added after the server list on every success, so the stored list always includes
                // an "Other" choice.
                insertLocality(new LocalityModel(-1, "Other"));
                LOCALITY_LOADING = false;
            }

            @Override
            protected void onApiFailure(@Nullable Response<LocalityResponse> response) {
                retry(intent, count);
            }
        });
    }

    private void insertLocality(LocalityModel localityModel) {
        ContentValues contentValues = new ContentValues();
        // The server's locality id becomes the provider row's _id.
        contentValues.put("_id", localityModel.getLocalityId());
        contentValues.put("localityName", localityModel.getLocalityName());

        getContentResolver().insert(CityContentProvider.Locality.CONTENT_URI, contentValues);
    }

    private void retry(Intent intent, int tryCount) {
        LOCALITY_LOADING = false;
        // Retries only while the finished attempt is below 3; the incremented count travels in the
        // same intent, so the next onHandleIntent reads it.
        if (tryCount < 3) {
            Utils.startService(this, intent.putExtra("retryCount", ++tryCount));
        }
    }
}
