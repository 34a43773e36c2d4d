/*
 * Keeps one LeadsSyncAdapter per process, created under a lock in onCreate. onBind hands out that
 * adapter's binder to clients. On API 26 and later, onCreate and each start command post a
 * foreground notification on the GCLOUD_CHANNEL_ID channel.
 */
package com.dorlevo.selralix.syncadapter;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dorlevo.selralix.utils.GCLog;
import com.dorlevo.selralix.utils.Utils;

public class LeadsSyncService extends Service {
    private static final String TAG = "LeadsSync";
    /**
     * Static, so every instance of the service in the process shares the lock and the adapter, and
     * only the first onCreate builds it.
     */
    private static final Object sSyncAdapterLock = new Object();
    private static LeadsSyncAdapter sSyncAdapter = null;
    public LeadsSyncService() {
    }
    @Override
    public void onCreate() {
        super.onCreate();
        startForeGround();
        GCLog.e("LeadsSyncService created");
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                // The application context keeps the static adapter from holding a reference to
                // this service instance.
                sSyncAdapter = new LeadsSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // This runs again on every start request and reposts the same notification.
        startForeGround();
        return super.onStartCommand(intent, flags, startId);
    }

    // Android O and later require a foreground notification for this service.
    private void startForeGround() {
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "GCLOUD_CHANNEL_ID";
            // The channel helper runs before the notification is built and posted, since it is
            // posted to CHANNEL_ID.
            Utils.createNotificationChannel(this);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("GCLOUD_NOTIFICATIONS")
                    .setContentText("GCLOUD_CHANNEL_DESCRIPTION")
                    .build();

            // startForeground needs a nonzero id. Reusing 1 means repeated calls update one
            // notification instead of adding more.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GCLog.e("LeadsSyncService destroyed");

    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate runs before onBind, so the shared adapter already exists here.
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
