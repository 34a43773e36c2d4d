package com.dorlevo.selralix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.dorlevo.selralix.db.FeatureLogOfflineDB;
import com.dorlevo.selralix.db.GCloudStocksDB;
import com.dorlevo.selralix.db.InsuranceDB;
import com.dorlevo.selralix.db.LeadsOfflineDB;
import com.dorlevo.selralix.db.ManageLeadDB;
import com.dorlevo.selralix.db.MakeModelVersionDB;
import com.dorlevo.selralix.db.StockImagesDB;
import com.dorlevo.selralix.service.SyncFeatureTrackingService;
import com.dorlevo.selralix.utils.GAHelper;
import com.dorlevo.selralix.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Application class (manifest android:name). It holds the app-wide singletons: the SQLite
 * helpers, the Gson instance and the analytics helper, the make-logo and owner-text maps, the
 * shared image-order lists of the photo upload, and the feature-log helpers.
 */
public class ApplicationController extends Application {

    private static ApplicationController instance;
    private static final Gson gson = new Gson();

    private static MakeModelVersionDB makeModelVersionDB;
    private static GCloudStocksDB gCloudStocksDB;
    private static StockImagesDB stocksDB;
    private static LeadsOfflineDB leadsOfflineDB;
    private static ManageLeadDB manageLeadDB;
    private static FeatureLogOfflineDB featureLogOfflineDB;
    private static InsuranceDB insuranceDB;

    /**
     * Make id to make-logo drawable. Every make in the make table has an entry: the drawable named
     * "logo_" plus the make name (lower case, other characters as "_"), or the generic car icon
     * when the app has no such drawable. It is rebuilt whenever makes are stored.
     */
    public static final Map<Integer, Integer> makeLogoMap = new ConcurrentHashMap<Integer, Integer>() {
        /** A make that the make table doesn't hold yet (before the first make sync) shows the plain car. */
        @Override
        public Integer get(Object makeId) {
            Integer logo = super.get(makeId);
            return logo != null ? logo : R.drawable.ic_car;
        }
    };

    /**
     * Owner code ("0" for an unregistered car, "1" for the first owner, ...) to its display text.
     */
    public static final Map<String, String> numOwnersMap;

    /**
     * Image order of the stock being uploaded: "AA" for an image still to upload, or the server
     * file name of an image already there, by position.
     */
    public static final List<String> orderImages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Paths of the files picked for the current photo upload.
     */
    public static final List<String> selectedFiles = Collections.synchronizedList(new ArrayList<String>());

    static {
        Map<String, String> owners = new HashMap<>();
        owners.put("0", "Unregistered");
        owners.put("1", "1st Owner");
        owners.put("2", "2nd Owner");
        owners.put("3", "3rd Owner");
        owners.put("4", "4th Owner");
        owners.put("5", "5th Owner");
        numOwnersMap = Collections.unmodifiableMap(owners);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        openDatabasesAnew(this);
        loadMakeLogos();
    }

    /**
     * The database helpers belong to the application instance that opened them. A new instance
     * (a new process; under Robolectric, each test's application with its own data folder) closes
     * those of an earlier one, and opens its own on first use.
     */
    private static synchronized void openDatabasesAnew(ApplicationController application) {
        if (instance != null && instance != application) {
            for (android.database.sqlite.SQLiteOpenHelper helper : new android.database.sqlite.SQLiteOpenHelper[]{
                    makeModelVersionDB, gCloudStocksDB, stocksDB, leadsOfflineDB, manageLeadDB, featureLogOfflineDB, insuranceDB}) {
                if (helper != null) {
                    helper.close();
                }
            }
            makeModelVersionDB = null;
            gCloudStocksDB = null;
            stocksDB = null;
            leadsOfflineDB = null;
            manageLeadDB = null;
            featureLogOfflineDB = null;
            insuranceDB = null;
        }
        instance = application;
    }

    public static ApplicationController getInstance() {
        return instance;
    }

    public static Gson getGsonWorker() {
        return gson;
    }

    private GAHelper gaHelper;

    public synchronized GAHelper getGAHelper() {
        if (gaHelper == null) {
            gaHelper = new GAHelper(this);
        }
        return gaHelper;
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean checkInternetConnectivity() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static synchronized MakeModelVersionDB getMakeModelVersionDB() {
        if (makeModelVersionDB == null) {
            makeModelVersionDB = new MakeModelVersionDB(instance);
        }
        return makeModelVersionDB;
    }

    public static synchronized GCloudStocksDB getGCloudStocksDB() {
        if (gCloudStocksDB == null) {
            gCloudStocksDB = new GCloudStocksDB(instance);
        }
        return gCloudStocksDB;
    }

    /**
     * The stock photo store (pending image uploads and image orders).
     */
    public static synchronized StockImagesDB getStocksDB() {
        if (stocksDB == null) {
            stocksDB = new StockImagesDB(instance);
        }
        return stocksDB;
    }

    public static synchronized LeadsOfflineDB getLeadsOfflineDB() {
        if (leadsOfflineDB == null) {
            leadsOfflineDB = new LeadsOfflineDB(instance);
        }
        return leadsOfflineDB;
    }

    public static synchronized ManageLeadDB getManageLeadDB() {
        if (manageLeadDB == null) {
            manageLeadDB = new ManageLeadDB(instance);
        }
        return manageLeadDB;
    }

    public static synchronized FeatureLogOfflineDB getFeatureLogOfflineDB() {
        if (featureLogOfflineDB == null && instance != null) {
            featureLogOfflineDB = new FeatureLogOfflineDB(instance);
        }
        return featureLogOfflineDB;
    }

    public static synchronized InsuranceDB getInsuranceDB() {
        if (insuranceDB == null) {
            insuranceDB = new InsuranceDB(instance);
        }
        return insuranceDB;
    }

    /**
     * Rebuilds makeLogoMap from the make table.
     */
    public static void loadMakeLogos() {
        SQLiteDatabase db = getMakeModelVersionDB().getReadableDatabase();
        Cursor cursor = db.query("make", new String[]{"makeid", "makename"}, null, null, null, null, null);
        Map<Integer, Integer> logos = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                int logo = 0;
                if (name != null) {
                    String resourceName = "logo_" + name.trim().toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]+", "_");
                    logo = instance.getResources().getIdentifier(resourceName, "drawable", instance.getPackageName());
                }
                logos.put(cursor.getInt(0), logo != 0 ? logo : R.drawable.ic_car);
            }
        } finally {
            cursor.close();
        }
        makeLogoMap.putAll(logos);
        makeLogoMap.keySet().retainAll(logos.keySet());
    }

    /**
     * Sends a feature-log entry (see the param builders below) through SyncFeatureTrackingService,
     * which posts it or keeps it offline.
     */
    public static void syncFeatureTracking(Bundle params) {
        Intent intent = new Intent(instance, SyncFeatureTrackingService.class);
        intent.putExtra("bundleForFeatureLog", params);
        Utils.startService(instance, intent);
    }

    /**
     * Feature log: the Facebook post button of a stock was clicked.
     */
    public static Bundle getFbClickParams(String carId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "clicked");
        bundle.putString("car_id", carId);
        return bundle;
    }

    /**
     * Feature log: a stock was posted to the given Facebook pages (JSON array).
     */
    public static Bundle getFbPostParams(String carId, String fbPages) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "post");
        bundle.putString("car_id", carId);
        bundle.putString("fb_pages", fbPages);
        return bundle;
    }

    /**
     * Feature log: the dealer details of a market-search car were opened.
     */
    public static Bundle getMarketSearchParams(String carId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "view_dealer_details");
        bundle.putString("car_id", carId);
        return bundle;
    }
}
