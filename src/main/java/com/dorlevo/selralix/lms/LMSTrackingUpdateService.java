/*
 * Uploads call-tracking rows from a content provider table to a server one row per request, then
 * deletes the rows the server accepted. onHandleIntent runs on IntentService's worker thread and
 * does nothing when there is no internet connection. Each row's columns go into one parameter map
 * that also holds fixed request fields and the dealer credentials stored in shared preferences. A
 * row is queued for deletion only when the response status is "T". On Android O and later the
 * service runs in the foreground with a notification.
 */
package com.dorlevo.selralix.lms;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class LMSTrackingUpdateService extends IntentService {
    /**
     * onHandleIntent queries this table and deletes rows from it.
     */
    private final Uri LMS_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.lms/callTrackTable");


    public LMSTrackingUpdateService() {
        // IntentService uses this name for its worker thread.
        super("LMSTrackingUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeGround();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        startForeGround();
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * Below Android O this does nothing, so the service is not put in the foreground there.
     */
    private void startForeGround() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Utils.createNotificationChannel(this);
            Notification notification = new NotificationCompat.Builder(this, "GCLOUD_CHANNEL_ID")
                    .setContentTitle("GCLOUD_NOTIFICATIONS")
                    .setContentText("GCLOUD_CHANNEL_DESCRIPTION")
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ApplicationController.checkInternetConnectivity()) {
            Cursor cursor = getContentResolver().query(LMS_URI, null, null, null, null);
            ArrayList<Integer> rowsToBeRemoved = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Built once per run: the fixed fields and credentials stay, and the five row
                    // fields are overwritten on each pass, so each request carries only the
                    // current row's values.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("SHARE_SOURCE", "lms_track");
                    map.put("SHARE_TYPE", "duration");
                    map.put("apikey", "YOUR_API_KEY");
                    map.put("method", "eventTracking");
                    map.put("username", CommonUtils.getStringSharedPreference(getApplicationContext(), "UC_DEALER_USERNAME", ""));
                    map.put("normal_password", CommonUtils.getStringSharedPreference(getApplicationContext(), "UC_DEALER_PASSWORD", ""));
                    // moveToNext sits outside the try, so a row that fails is skipped and the loop
                    // still ends.
                    while (!cursor.isAfterLast()) {
                        try {
                            map.put("call_time", cursor.getString(cursor.getColumnIndex("callTime")));
                            map.put("duration", cursor.getString(cursor.getColumnIndex("callDuration")));
                            map.put("mobile", cursor.getString(cursor.getColumnIndex("mobile")));
                            map.put("leadType", cursor.getString(cursor.getColumnIndex("leadType")));
                            map.put("callType", cursor.getString(cursor.getColumnIndex("callType")));
                            GeneralResponse generalResponse = RetrofitRequest.Sync.syncEventTracking(this, map);
                            // Any status other than "T" leaves the row in the table for a later
                            // run.
                            if (generalResponse != null && "T".equals(generalResponse.getStatus())) {
                                rowsToBeRemoved.add(cursor.getInt(cursor.getColumnIndex("id")));
                            } else if (generalResponse == null) {
                                CommonUtils.throwNullBody();
                            }
                        } catch (CommonUtils.NullBodyException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            // Any other failure, such as a missing column, is logged and the loop
                            // moves on to the next row.
                            Crashlytics.logException(e);
                        }
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            // Deletes run after the cursor is closed, one per accepted row, matching on the id
            // column.
            for (Integer entry : rowsToBeRemoved) {
                this.getContentResolver().delete(LMS_URI, "id = ?",
                        new String[]{String.valueOf(entry)});
            }
        }
    }
}
