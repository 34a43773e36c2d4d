package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.events.ProgressBarActiveEvent;
import com.dorlevo.selralix.events.StocksHeaderActiveEvent;
import com.dorlevo.selralix.model.StocksModel;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.net.UnknownHostException;
import java.util.HashMap;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SyncStocksService extends IntentService {
    private final String RECORDS_PP = "100";
    private Intent LOG_INTENT;
    private final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd H:mm:ss");

    public SyncStocksService() {
        super("StockLists");
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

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
        LOG_INTENT = new Intent("logging");
        LOG_INTENT.putExtra("sender", "Stock");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("logoutUser"));

        StocksModel stocksModel;
        HashMap<String, String> params = new HashMap<>();
        params.put("username", CommonUtils.getStringSharedPreference(getBaseContext(), "UC_DEALER_USERNAME", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        params.put("method", "getCommonStockList");
        params.put("rpp", RECORDS_PP);

        int pageNo = 0;
        boolean moreData;
        String syncTime = intent.getStringExtra("syncTime");

        if (syncTime == null) {
            syncTime = "";
            Cursor cursor = getContentResolver().query(ViewStockProvider.CONTENT_URI, new String[]{ViewStockModel.CHANGE_TIME}, null, null, ViewStockModel.CHANGE_TIME + " DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    syncTime = cursor.getString(cursor.getColumnIndex(ViewStockModel.CHANGE_TIME));
                    try {
                        syncTime = formatter.print(formatter.parseDateTime(syncTime).getMillis() + 1000L);
                    } catch (IllegalArgumentException e) {
                        Crashlytics.logException(e);
                        syncTime = "";
                    }
                }
                cursor.close();
            }
        } else {
            if ("0".equals(syncTime)) syncTime = "";
        }

        sendLog("Last Stock Sync Time: " + syncTime);

        params.put("changetime", syncTime);

        sendLog("Initiating Stock Sync");
        do {
            pageNo++;
            params.put("pageNumber", String.valueOf(pageNo));

            try {
                long st = System.currentTimeMillis();

                stocksModel = RetrofitRequest.Sync.makeStockViewRequestV2(params);

                sendLog("   Api Response");

                Log.d("msg", "Stocks API responded in: " + ((System.currentTimeMillis() - st) / (float) 1000) + "s");

                if (stocksModel != null && "T".equals(stocksModel.getStatus()) && (stocksModel.getStocks() != null)) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            new Intent("actionStockHeaderShow").putExtra("data", new StocksHeaderActiveEvent(false, "")));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            new Intent("showProgress").putExtra("data", new ProgressBarActiveEvent(true)));

                    st = System.currentTimeMillis();
                    sendLog("   Inserting Data");

                    CommonUtils.setStringSharedPreference(SyncStocksService.this, "RENEW_LIMIT", stocksModel.getRenewData().getRenewLimit());
                    CommonUtils.setStringSharedPreference(SyncStocksService.this, "DAYS_GAP_BET_RENEW", stocksModel.getRenewData().getDaysGapBetweenRenew());
                    DBFunction.insertData(getBaseContext(), stocksModel.getStocks());

                    Log.d("msg", "Stocks Data Inserted in: " + ((System.currentTimeMillis() - st) / (float) 1000) + "s (" + stocksModel.getStocks().size() + ")");

                    if (stocksModel.getStocks().size() >= Integer.valueOf(RECORDS_PP)) {
                        moreData = true;
                    } else {
                        moreData = false;
                    }

                    if (pageNo == 1) {
                        try {
                            if (!TextUtils.isEmpty(stocksModel.getWebsite())) CommonUtils.setStringSharedPreference(this, "stockWebsite", stocksModel.getWebsite());
                            if (stocksModel.getInspectedFilters() != null) {
                                sendLog("   Inserting Filter Data");
                                DBFunction.insertFilterData(ApplicationController.getGsonWorker().toJson(stocksModel.getInspectedFilters()), ApplicationController.getGsonWorker().toJson(stocksModel.getInspectedFilters()));
                            }
                        } catch (IncompatibleClassChangeError e) {
                            e.printStackTrace();
                            sendLog("*** Exception in inserting Filter Data. see logs!");
                            Crashlytics.logException(e);
                        }
                    }
                } else {
                    moreData = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                sendLog("*** Exception Somewhere initiating stock sync. see logs!");
                if (pageNo == 1) {
                    sendLog("Sending complete failure BR");
                    LocalBroadcastManager.getInstance(SyncStocksService.this).sendBroadcast(
                            new Intent("showProgress")
                                    .putExtra("data", new ProgressBarActiveEvent(false))
                                    .putExtra("error", "fuckedUp"));
                } else {
                    sendLog("Sending part failure BR");
                    LocalBroadcastManager.getInstance(SyncStocksService.this).sendBroadcast(
                            new Intent("showProgress").putExtra("data", new ProgressBarActiveEvent(false))
                                    .putExtra("error", "justFailed"));
                }
                if (syncTime.isEmpty()) {
                    LocalBroadcastManager.getInstance(SyncStocksService.this).sendBroadcast(
                            new Intent("actionStockHeaderShow")
                                    .putExtra("data", new StocksHeaderActiveEvent(true, (e.getCause() != null && e.getCause() instanceof UnknownHostException) ? "1" : "2")));
                }
                moreData = false;
            }
        } while (moreData);

        sendLog("SUCCESS");
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("showProgress").putExtra("data", new ProgressBarActiveEvent(false)));
        Log.d("msg", "AHP: SSS$sS");
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("hideProgress").putExtra("stockSynDone", true));
        sendLog("Sent success BR");
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("actionFilterAvailable"));
    }

    private void sendLog(final String msg) {
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
