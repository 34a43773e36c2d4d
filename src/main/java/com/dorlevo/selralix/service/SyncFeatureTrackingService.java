package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.db.FeatureLogOfflineDB;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.UserDetail;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class SyncFeatureTrackingService extends IntentService {

    private static final String TAG = SyncFeatureTrackingService.class.getName();
    private static final String FEATURE_FACEBOOK = "post_to_facebook";
    private static final String FEATURE_MARKET_SEARCH = "market_search";
    private static final int noColumnIdAvailable = -1;

    public SyncFeatureTrackingService() {
        super("SyncFeatureTrackingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeGround();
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
    protected void onHandleIntent(@Nullable Intent intent) {
        assert intent != null;
        Bundle bundle = intent.getBundleExtra("bundleForFeatureLog");
        if (bundle != null) {
            String type = bundle.getString("type");
            String userData = CommonUtils.getStringSharedPreference(this, "userData", null);
            UserDetail user = ApplicationController.getGsonWorker().fromJson(userData, UserDetail.class);

            if (user != null) {
                HashMap<String, String> paramMap = new HashMap<>();
                assert type != null;
                switch (type) {
                    case "clicked":
                        paramMap.put("feature", FEATURE_FACEBOOK);
                        break;
                    case "post":
                        String fbPages = bundle.getString("fb_pages");
                        paramMap.put("fb_pages", fbPages);
                        paramMap.put("feature", FEATURE_FACEBOOK);
                        break;
                    case "view_dealer_details":
                        paramMap.put("feature", FEATURE_MARKET_SEARCH);
                        break;
                }
                paramMap.put("type", type);
                paramMap.put("dealer_id", "" + CommonUtils.getIntSharedPreference("DEALER_ID", -1));
                paramMap.put("user_id", "" + user.getId());
                paramMap.put("user_type", "" + user.getUserType());
                paramMap.put("car_id", bundle.getString("car_id"));
                paramMap.put("method", "featureLog");
                paramMap.put("featured_offline_date_time", DateTimeFormat.forPattern("YYYY-MM-dd HH:mm:ss").print(DateTime.now()));

                if (!ApplicationController.checkInternetConnectivity()) {
                    insertOfflineDataToDB(type, paramMap);
                } else {
                    hitFeatureLogAPI(type, paramMap, noColumnIdAvailable);
                }
            }
        } else {
            Cursor cursor = FeatureLogOfflineDB.getAllData();
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    ArrayList<Integer> array_column_id = new ArrayList<>();
                    do {
                        int column_id = cursor.getInt(cursor.getColumnIndex("_id"));
                        String dbType = cursor.getString(cursor.getColumnIndex("type"));
                        HashMap<String, String> dbParams = prepareDataForDb(cursor);
                        hitFeatureLogAPI(dbType, dbParams, column_id);
                        array_column_id.add(column_id);
                    } while (cursor.moveToNext());
                    for (int id : array_column_id) {
                        if (id > noColumnIdAvailable) {
                            FeatureLogOfflineDB.deleteOldData(id);
                        }
                    }
                }
            }
        }
    }

    private HashMap<String, String> prepareDataForDb(Cursor cursor) {
        HashMap<String, String> dbParams = new HashMap<>();
        dbParams.put("type", cursor.getString(cursor.getColumnIndex("type")));
        dbParams.put("feature", cursor.getString(cursor.getColumnIndex("feature")));
        dbParams.put("dealer_id", "" + cursor.getInt(cursor.getColumnIndex("dealerId")));
        dbParams.put("user_id", "" + cursor.getInt(cursor.getColumnIndex("userId")));
        dbParams.put("user_type", cursor.getString(cursor.getColumnIndex("userType")));
        dbParams.put("car_id", "" + cursor.getInt(cursor.getColumnIndex("carId")));
        dbParams.put("method", "featureLog");
        dbParams.put("featured_offline_date_time", cursor.getString(cursor.getColumnIndex("dateTime")));
        return dbParams;
    }

    private void hitFeatureLogAPI(String type, HashMap<String, String> params, int column_id) {
        try {
            GeneralResponse response = RetrofitRequest.Sync.syncFeatureTracking(getApplicationContext(), params);
            if (response == null) {
                if (column_id == noColumnIdAvailable) {
                    insertOfflineDataToDB(type, params);
                    Log.d("", "Offline params: " + params.toString());
                }
                CommonUtils.throwNullBody();
            } else {
                switch (response.getStatus()) {
                    case "T":
                        Log.d(TAG, "FeatureLog API Success: " + response.getMessage());
                        Log.d("", "Success params: " + params.toString());
                        break;
                    case "F":
                        Log.d(TAG, "FeatureLog API Failed: " + response.getMessage());
                        Log.d("", "Failure params: " + params.toString());
                        break;
                }
            }
        } catch (CommonUtils.NullBodyException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Crashlytics.logException(e);
            if (column_id == noColumnIdAvailable) {
                insertOfflineDataToDB(type, params);
            }
        }
    }

    private void insertOfflineDataToDB(String type, HashMap<String, String> paramMap) {
        if (type.equalsIgnoreCase("clicked") || type.equalsIgnoreCase("view_dealer_details")) {
            FeatureLogOfflineDB.insertRecord(paramMap);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        startForeGround();
        return super.onStartCommand(intent, flags, startId);
    }
}
