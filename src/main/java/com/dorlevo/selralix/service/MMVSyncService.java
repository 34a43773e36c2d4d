/*
 * Downloads vehicle make, model and version lists, and optionally the city list, and stores them
 * through the shared make-model-version database. The syncType extra picks a level from 1 to 4.
 * Levels 3 and 4 use one combined request for all three lists, levels 1 and 2 use separate
 * requests chained from make to model, and level 4 also refreshes cities. Failures are reported
 * with an "errorOccurred" local broadcast, and every city refresh ends with "mmvcityUpdated". The
 * syncOption field carries the level from onHandleIntent into the chained methods.
 */
package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.db.MakeModelVersionDB;
import com.dorlevo.selralix.model.CityModel;
import com.dorlevo.selralix.model.Make;
import com.dorlevo.selralix.model.MakeModelVersion;
import com.dorlevo.selralix.model.Model;
import com.dorlevo.selralix.model.Version;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.io.SyncFailedException;
import java.util.HashMap;

/**
 * Syncs make/model/version data.
 * Also updates cities when the city sync option is requested.
 */

public class MMVSyncService extends IntentService {
    /**
     * Set afresh for every intent; the chained request methods compare it to decide whether to
     * continue.
     */
    private int syncOption;
    /**
     * The levels are ordered, and each check uses >=, so a higher level includes all the work of
     * the lower ones.
     */
    public static final int MAKE_SYNC = 1;
    public static final int MAKE_MODEL_SYNC = 2;
    public static final int MMV_SYNC = 3;
    public static final int MMVC_SYNC = 4;
    /**
     * Timing marks for debug logs only. startMillis is reused for each API call and for
     * whole-insert timing; stepStartMillis is used for single insert steps.
     */
    long startMillis;
    long stepStartMillis;

    public MMVSyncService() {
        super("mmvSyncService");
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
        // A missing extra means makes only, and values below 1 do nothing. For example, 2 fetches
        // makes and then models, and 4 runs the combined request and then cities.
        syncOption = intent.getIntExtra("syncType", MAKE_SYNC);
        if (syncOption >= MMV_SYNC) performMmv();
        else if (syncOption >= MAKE_SYNC) performMakeRequest();

        // Runs only after the combined request has finished, since performMmv itself never calls
        // the city step.
        if (syncOption == MMVC_SYNC) performCityRequest();
    }

    /**
     * One request returns makes, models and versions together, and each list is written only when
     * CommonUtils.isValidField accepts it. Any exception, from the request or an insert, stops the
     * remaining inserts, prints the trace and broadcasts "errorOccurred".
     */
    private void performMmv() {
        try {
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("method", "all_make");

            startMillis = System.currentTimeMillis();
            MakeModelVersion makeModelVersion = RetrofitRequest.Sync.makeMmvRequest(this, requestParams);
            Log.d("msg", "MMV API responded in: " + (System.currentTimeMillis() - startMillis) / 1000.0F + "s");

            startMillis = System.currentTimeMillis();
            if (makeModelVersion != null) {
                MakeModelVersionDB makeModelVersionDB = ApplicationController.getMakeModelVersionDB();
                if (CommonUtils.isValidField(makeModelVersion.getMakeObjects())) {
                    makeModelVersionDB.insertMakes(makeModelVersion.getMakeObjects());
                    Log.d("msg", "MAKES Inserted in: " + (System.currentTimeMillis() - startMillis) / 1000.0F + "s (" + makeModelVersion.getMakeObjects().size() + ")");
                }

                if (CommonUtils.isValidField(makeModelVersion.getModels())) {
                    stepStartMillis = System.currentTimeMillis();
                    makeModelVersionDB.insertModels(makeModelVersion.getModels());
                    Log.d("msg", "MODELS Inserted in: " + (System.currentTimeMillis() - stepStartMillis) / 1000.0F + "s (" + makeModelVersion.getModels().size() + ")");
                }

                if (CommonUtils.isValidField(makeModelVersion.getVersions())) {
                    stepStartMillis = System.currentTimeMillis();
                    makeModelVersionDB.insertVersions(makeModelVersion.getVersions());
                    Log.d("msg", "VERSIONS Inserted in: " + (System.currentTimeMillis() - stepStartMillis) / 1000.0F + "s (" + makeModelVersion.getVersions().size() + ")");
                }
                Log.d("msg", "MMV Data Inserted in: " + (System.currentTimeMillis() - startMillis) / 1000.0F + "s");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            Log.d("msg", "Exception: " + ignored.getMessage());
            LocalBroadcastManager.getInstance(MMVSyncService.this).sendBroadcast(new Intent("errorOccurred"));
        }
    }


    private void performMakeRequest() {
        try {
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("method", "all_make");

            Make make = RetrofitRequest.Sync.makeMakeRequest(this, requestParams);
            // Makes are stored only when the status is "T", but the model step below runs either
            // way; an exception stops the chain and broadcasts "errorOccurred".
            if (make != null && "T".equals(make.getStatus())) {
                if (CommonUtils.isValidField(make.getMakeObjects())) {
                    MakeModelVersionDB makeModelVersionDB = ApplicationController.getMakeModelVersionDB();
                    makeModelVersionDB.insertMakes(make.getMakeObjects());
                }
            }
            if (syncOption >= MAKE_MODEL_SYNC) performModelRequest();
        } catch (Exception e) {
            LocalBroadcastManager.getInstance(MMVSyncService.this).sendBroadcast(new Intent("errorOccurred"));
        }
    }

    private void performModelRequest() {
        try {
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("method", "all_model");

            Model model = RetrofitRequest.Sync.makeModelRequest(this, requestParams);
            if (model != null && "T".equals(model.getStatus())) {
                // Insert failures are only reported to Crashlytics as SyncFailedException and do
                // not stop the chain. A request failure instead reaches the outer catch,
                // broadcasts "errorOccurred" and skips the later steps.
                try {
                    MakeModelVersionDB makeModelVersionDB = ApplicationController.getMakeModelVersionDB();
                    makeModelVersionDB.insertModels(model.getModels());
                } catch (Exception ex) {
                    Crashlytics.logException(new SyncFailedException(ex.getMessage()));
                }
            }
            if (syncOption >= MMV_SYNC) performVersionRequest();
        } catch (Exception e) {
            LocalBroadcastManager.getInstance(MMVSyncService.this).sendBroadcast(new Intent("errorOccurred"));
        }
    }

    private void performVersionRequest() {
        try {
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("method", "all_version");

            Version version = RetrofitRequest.Sync.makeVersionRequest(this, requestParams);
            if (version != null && "T".equals(version.getStatus())) {
                // As in the model step, a failed insert is only logged, and the city step can
                // still follow.
                try {
                    MakeModelVersionDB makeModelVersionDB = ApplicationController.getMakeModelVersionDB();
                    makeModelVersionDB.insertVersions(version.getVersions());
                } catch (Exception ex) {
                    Crashlytics.logException(new SyncFailedException(ex.getMessage()));
                }
            }
            if (syncOption >= MMVC_SYNC) performCityRequest();
        } catch (Exception e) {
            LocalBroadcastManager.getInstance(MMVSyncService.this).sendBroadcast(new Intent("errorOccurred"));
        }
    }

    private void performCityRequest() {
        try {
            HashMap<String, String> requestParams = new HashMap<>();
            // The dealer username from preferences, or an empty string if it was never stored,
            // selects whose cities to load.
            requestParams.put("username", CommonUtils.getStringSharedPreference(MMVSyncService.this, "UC_DEALER_USERNAME", ""));
            requestParams.put("method", "city");

            startMillis = System.currentTimeMillis();
            CityModel cityModel = RetrofitRequest.Sync.makeCityRequest(this, requestParams);
            Log.d("msg", "CITY API responded in: " + (System.currentTimeMillis() - startMillis) / 1000.0F);

            if (cityModel != null && "T".equals(cityModel.getStatus())) {
                try {
                    startMillis = System.currentTimeMillis();
                    // Existing cities are cleared and replaced only when the new list has entries,
                    // so an empty response keeps the old cities. A failure here, including a null
                    // list, broadcasts "errorOccurred" and is also logged to Crashlytics.
                    if (cityModel.getCityList().size() > 0) {
                        MakeModelVersionDB makeModelVersionDB = ApplicationController.getMakeModelVersionDB();
                        makeModelVersionDB.removeCities();
                        makeModelVersionDB.insertCities(cityModel.getCityList());
                        Log.d("msg", "City Data Inserted in: " + (System.currentTimeMillis() - startMillis) / 1000.0F + "s (" + cityModel.getCityList().size() + ")");
                    }
                } catch (Exception e) {
                    LocalBroadcastManager.getInstance(MMVSyncService.this).sendBroadcast(new Intent("errorOccurred"));
                    Crashlytics.logException(e);
                }
            }
        } catch (Exception e) {
            LocalBroadcastManager.getInstance(MMVSyncService.this).sendBroadcast(new Intent("errorOccurred"));
        }
        // Sent after every city attempt, whether or not it succeeded, so listeners may receive it
        // right after an "errorOccurred".
        LocalBroadcastManager.getInstance(MMVSyncService.this).sendBroadcast(new Intent("mmvcityUpdated"));
    }
}
