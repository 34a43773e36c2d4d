package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.HashMap;

import retrofit2.Response;

public class SyncSmsService extends IntentService {

    public SyncSmsService() {
        super("SyncSmsService");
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
                    .setContentText("GCLOUD_CHANNEL_DESCRIPTION").build();
            startForeground(1, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        performSync();
    }

    private void performSync() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", CommonUtils.getStringSharedPreference(getBaseContext(), "UC_DEALER_USERNAME", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        params.put("method", "save_app_messages");
        params.put("messages", ApplicationController.getGsonWorker().toJson(DBFunction.getSMSList()));

        RetrofitCallback<GeneralResponse> callback = new RetrofitCallback<GeneralResponse>(getApplicationContext()) {

            @Override
            protected void onApiFailure(@Nullable final Response<GeneralResponse> response) {
                Log.d("msg", Retrofit2_Util.getInstance().codeError(response));
            }

            @Override
            protected void onApiSuccess(@NonNull final GeneralResponse generalResponse) {
                Log.d("msg", generalResponse.getMessage());
                DBFunction.deleteSMSData();
            }

        };

        RetrofitRequest.Async.makeSMSRequest(params, callback);
    }
}
