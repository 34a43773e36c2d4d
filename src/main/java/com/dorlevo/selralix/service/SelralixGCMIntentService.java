package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GCLog;
import com.dorlevo.selralix.utils.Utils;

import java.util.UUID;

/**
 * Push registration, started by the dashboard when no registration id is stored. This build has
 * no cloud-messaging library, so the id is one made for this installation; it is stored in
 * Constants.SELRALIX_GCM_ID, from where the dashboard sends it to the server
 * ("pushDealerRegistration") on its next start. A stored id is kept.
 */
public class SelralixGCMIntentService extends IntentService {

    public SelralixGCMIntentService() {
        super("SelralixGCMIntentService");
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
    protected void onHandleIntent(@Nullable Intent intent) {
        String registrationId = CommonUtils.getStringSharedPreference(this, Constants.SELRALIX_GCM_ID, "");
        if (!TextUtils.isEmpty(registrationId)) {
            return;
        }
        registrationId = UUID.randomUUID().toString();
        CommonUtils.setStringSharedPreference(this, Constants.SELRALIX_GCM_ID, registrationId);
        // A new id has not reached the server yet.
        CommonUtils.setBooleanSharedPreference(this, "GCM_ID_SENT_TO_SERVER", false);
        GCLog.d("Push registration id stored");
    }
}
