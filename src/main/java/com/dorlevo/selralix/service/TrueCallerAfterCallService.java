package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.TrueCallerResponse;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.ui.TrueCallerActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class TrueCallerAfterCallService extends IntentService {

    private String phoneNumber, duration, type, callNumber, startTime;

    public TrueCallerAfterCallService() {
        super("trueCallerService");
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
    protected void onHandleIntent(@Nullable Intent intent) {
        assert intent != null;
        phoneNumber = intent.getStringExtra("mobile");
        if (phoneNumber.length() > 10) phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
        duration = intent.getStringExtra("call_duration");
        type = intent.getStringExtra("call_type");
        callNumber = intent.getStringExtra("callNumber");
        startTime = intent.getStringExtra("callStart");
        getNetworkData(this, phoneNumber);
    }

    private void getNetworkData(final Context mContext, final String phoneNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", CommonUtils.getStringSharedPreference(mContext, "UC_DEALER_USERNAME", ""));
        params.put("normal_password", CommonUtils.getStringSharedPreference(mContext, "UC_DEALER_PASSWORD", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        params.put("method", "getBuyerSellerData");
        params.put("mobile", phoneNumber);

        try {
            TrueCallerResponse response = RetrofitRequest.Sync.makeTrueCallerRequest(params);
            if (response != null && "T".equals(response.getStatus())) {
                LeadDetailModel model = response.getModel();
                String leadType = model.getType();
                if ("buyer".equalsIgnoreCase(leadType)) {
                    if (phoneNumber.equals(callNumber)) {
                        Intent intent = new Intent();
                        intent.putExtra("call_duration", duration).putExtra("call_time", startTime);
                        intent.setAction("CallReciever");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else {
                        Map<String, String> paramsNew = new HashMap<>();
                        paramsNew.put("method", "leadedit");
                        paramsNew.put("call_type", type);
                        paramsNew.put("call_time", startTime);
                        paramsNew.put("call_duration", String.valueOf(duration));
                        paramsNew.put("mobile", phoneNumber);
                        paramsNew.put("assigned_dealer", String.valueOf(model.isAssignedDealer()));

                        if (model.isAssignedDealer() && CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1) != Integer.parseInt(model.getDealerID())) {
                            paramsNew.put("ucdid", model.getDealerID());
                        } else {
                            paramsNew.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
                        }
                        paramsNew.put("lead_id", model.getLeadId());
                        paramsNew.put("offline_datetime", DateTimeFormat.forPattern("YYYY-MM-dd HH:mm:ss").print(DateTime.now()));
                        ContentValues values = new ContentValues();
                        values.put("json", ApplicationController.getGsonWorker().toJson(paramsNew));
                        Utils.startService(this, DatabaseInsertionService.insert(this, LeadsContentProvider.OfflineUpdate.CONTENT_URI, values));

                        if (model != null && CommonUtils.getBooleanSharedPreference(this, "showLeadDetailPopup", true)) {
                            startActivity(new Intent(this, TrueCallerActivity.class).putExtra("MODEL", model).putExtra("mobile", phoneNumber).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                } else {
                    final Uri PROVIDER_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.lms/callTrackTable");
                    ContentValues values = new ContentValues();
                    values.put("callTime", startTime);
                    values.put("callDuration", String.valueOf(duration));
                    values.put("mobile", phoneNumber);
                    values.put("leadType", leadType);
                    values.put("callType", type);
                    Utils.startService(this, DatabaseInsertionService.insert(this, PROVIDER_URI, values));
                }
                CommonUtils.requestLeadSync();
            }
        } catch (Exception e) {
            Log.e("TrueCallerAfterCallService", "Failed to handle finished call", e);
        }
    }
}
