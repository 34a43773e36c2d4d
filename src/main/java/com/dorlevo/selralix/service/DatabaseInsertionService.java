/*
 * Turns insert, update and delete requests on a content provider into Intents and carries them out
 * on the IntentService worker thread. The static factories insert, update and delete only build an
 * Intent: its "action" extra names the operation, and its other extras hold the URI, the values
 * and the selection. The caller must start the service with that Intent. onHandleIntent reads the
 * same extra keys back and calls the matching ContentResolver method, so the keys in the factories
 * and in the handler must stay in step. On Android O and later the service also puts itself in the
 * foreground.
 */
package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.retrofit_2.RetrofitFieldMap;
import com.dorlevo.selralix.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link IntentService} that performs content provider insert, update and delete
 * operations off the main thread.
 */
public class DatabaseInsertionService extends IntentService {

    /**
     * Values of the "action" extra that onHandleIntent switches on; a new operation needs a
     * constant, a factory and a case.
     */
    public static final String UPDATE = "update";
    public static final String INSERT = "insert";
    public static final String DELETE = "delete";

    public DatabaseInsertionService() {
        super("DatabaseInsertionService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeGround();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Repeated on every start and not only in onCreate, because onCreate runs once while a
        // live service can receive several start requests.
        startForeGround();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * On API 26 and later, makes sure the notification channel exists and shows a fixed
     * notification under id 1 while the service runs; on older versions it does nothing.
     */
    private void startForeGround() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.createNotificationChannel(this);

            Notification builder = new NotificationCompat.Builder(this, "GCLOUD_CHANNEL_ID")
                    .setContentTitle("GCLOUD_NOTIFICATIONS")
                    .setContentText("GCLOUD_CHANNEL_DESCRIPTION").build();

            final int notificationId = 1;
            startForeground(notificationId, builder);
        }
    }

    /**
     * When contentValues holds a non-empty String under "json", that JSON is read as a flat
     * string-to-string map and passed through RetrofitFieldMap. The map from getParams is written
     * back as JSON into the same ContentValues, so the caller's object is changed before the
     * Intent is built. A value under "json" that is not a String fails the cast.
     */
    public static Intent insert(Context context, @NonNull Uri providerUri, @NonNull ContentValues contentValues) {
        String jsonValue = (String) contentValues.get("json");
        if (!TextUtils.isEmpty(jsonValue)) {
            Type stringStringMap = new TypeToken<HashMap<String, String>>() {
            }.getType();
            Map<String, String> fields = ApplicationController.getGsonWorker().fromJson(jsonValue, stringStringMap);
            Map<String, String> fieldValues = new RetrofitFieldMap(ApplicationController.getInstance(), fields).getParams();
            contentValues.put("json", ApplicationController.getGsonWorker().toJson(fieldValues));
        }

        return writeQuery(context, INSERT, providerUri, contentValues);
    }

    /**
     * Shared by insert and update; delete builds its Intent directly because it carries no
     * ContentValues.
     */
    private static Intent writeQuery(Context context, @NonNull String action, @NonNull Uri providerUri, @NonNull ContentValues contentValues) {
        return new Intent(context, DatabaseInsertionService.class)
                .putExtra("action", action)
                .putExtra("providerUri", providerUri)
                .putExtra("contentValues", contentValues);
    }

    /**
     * Adds selection and selectionArgs to writeQuery's extras; either may be null and is handed
     * unchanged to ContentResolver.update.
     */
    public static Intent update(Context context, @NonNull Uri providerUri, @NonNull ContentValues contentValues, String selection, String[] selectionArgs) {
        return writeQuery(context, UPDATE, providerUri, contentValues)
                .putExtra("selection", selection)
                .putExtra("selectionArgs", selectionArgs);
    }


    public static Intent delete(Context context, @NonNull Uri providerUri, String selection, String[] selectionArgs) {
        return new Intent(context, DatabaseInsertionService.class)
                .putExtra("action", DELETE)
                .putExtra("providerUri", providerUri)
                .putExtra("selection", selection)
                .putExtra("selectionArgs", selectionArgs);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents are handled one at a time on the worker thread; an intent without extras is
        // ignored, and an action matching no case does nothing.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            switch (extras.getString("action")) {
                case INSERT:
                    ContentResolver contentResolver = getContentResolver();
                    Uri providerUri = (Uri) extras.get("providerUri");
                    ContentValues contentValues = (ContentValues) extras.get("contentValues");
                    contentResolver.insert(providerUri, contentValues);
                    break;

                case UPDATE:
                    ContentResolver contentResolver1 = getContentResolver();
                    Uri providerUri1 = (Uri) extras.get("providerUri");
                    ContentValues contentValues1 = (ContentValues) extras.get("contentValues");
                    contentResolver1.update(providerUri1, contentValues1, extras.getString("selection"), extras.getStringArray("selectionArgs"));
                    break;

                case DELETE:
                    ContentResolver contentResolver2 = getContentResolver();
                    Uri providerUri2 = (Uri) extras.get("providerUri");
                    contentResolver2.delete(providerUri2, extras.getString("selection"), extras.getStringArray("selectionArgs"));
                    break;
            }
        }
    }
}
