package com.dorlevo.selralix.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Service and notification-channel helpers.
 */
public final class Utils {

    private static final String CHANNEL_ID = "GCLOUD_CHANNEL_ID";

    private Utils() {
    }

    /**
     * Creates the app's notification channel "GCLOUD_CHANNEL_ID" on Android O and later (creating
     * it again is harmless).
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "GCLOUD_NOTIFICATIONS", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("GCLOUD_CHANNEL_DESCRIPTION");
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Starts the service, as a foreground service on Android O and later (the app's services call
     * startForeground). Returns whether the system accepted the start.
     */
    public static boolean startService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            ComponentName name;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                name = context.startForegroundService(intent);
            } else {
                name = context.startService(intent);
            }
            return name != null;
        } catch (IllegalStateException | SecurityException e) {
            GCLog.e("Could not start service " + intent.getComponent() + ": " + e.getMessage());
            return false;
        }
    }
}
