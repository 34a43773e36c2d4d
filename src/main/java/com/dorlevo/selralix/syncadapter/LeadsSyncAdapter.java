package com.dorlevo.selralix.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.lms.LMSTrackingUpdateService;
import com.dorlevo.selralix.model.DealerDashBoardCount;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.LeadsModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.service.SyncStocksService;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GCLog;
import com.dorlevo.selralix.utils.Utils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * The lead sync run by Android for the authority com.dorlevo.selralix.honda.syncadapter.leads
 * (requested through CommonUtils.requestLeadSync). One run sends the queued offline updates
 * (tableOfflineUpdate) to the server and deletes those it accepted, starts the upload of the
 * tracked calls (LMSTrackingUpdateService), pages the buyer leads
 * ("getLeads") into the leads table, refreshes the dashboard lead counts and reports through the
 * local "hideProgress" broadcast. Sync extras: "id" (fetch only that lead), "loadMore" (fetch
 * every lead, whatever the last sync time), "syncTime" (epoch ms to fetch changes from; 0 means
 * all leads) and "syncStocks" (also start SyncStocksService).
 */
public class LeadsSyncAdapter extends AbstractThreadedSyncAdapter {

    /** Preference holding the change time (epoch ms) the next incremental sync starts from. */
    private static final String PREF_LAST_SYNC_TIME = "leadsLastSyncedTime";
    private static final String PREF_LOAD_MORE_IN_PROGRESS = "loadMoreInProgress";
    private static final String PREF_LEADS_SYNCED = "leadsSynced";
    /** Date format of the server's lead dates and of the changetime request field. */
    private static final DateTimeFormatter SERVER_TIME = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    public LeadsSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Context context = getContext();
        if (extras == null) {
            extras = new Bundle();
        }
        String leadId = extras.getString("id");
        boolean loadMore = extras.getBoolean("loadMore", false);
        boolean singleLead = !TextUtils.isEmpty(leadId);

        if (extras.getBoolean("syncStocks", false)) {
            startStockSync(context, extras);
        }
        if (loadMore) {
            CommonUtils.setBooleanSharedPreference(context, PREF_LOAD_MORE_IN_PROGRESS, true);
        }
        if (!singleLead) {
            // Cleared so that a screen waiting for this sync (the dashboard) does not take an
            // earlier run's result for this one.
            CommonUtils.setBooleanSharedPreference(context, Constants.LEADS_SYNC_COMPLETED, false);
        }

        sendOfflineUpdates(context, syncResult);
        Utils.startService(context, new Intent(context, LMSTrackingUpdateService.class));

        int newLeads = 0;
        boolean leadsFetched;
        try {
            newLeads = fetchLeads(context, extras, leadId, loadMore, syncResult);
            leadsFetched = true;
        } catch (Exception e) {
            GCLog.e("Lead sync failed: " + e.getMessage());
            syncResult.stats.numIoExceptions++;
            leadsFetched = false;
        }

        // The counts are stored before the lead broadcast, because the dashboard reads them when
        // that broadcast reports success.
        Boolean countsFetched = singleLead ? null : syncDashboardCounts(context);

        if (!singleLead) {
            CommonUtils.setBooleanSharedPreference(context, Constants.LEADS_SYNC_COMPLETED, true);
            if (leadsFetched) {
                CommonUtils.setBooleanSharedPreference(context, PREF_LEADS_SYNCED, true);
            }
        }
        if (loadMore) {
            CommonUtils.setBooleanSharedPreference(context, PREF_LOAD_MORE_IN_PROGRESS, false);
        }

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        if (!leadsFetched) {
            broadcastManager.sendBroadcast(new Intent("showProgress").putExtra("error", "fuckedUp"));
        }
        // The lead result goes first: load-more and lead-finder screens take the first
        // "hideProgress" they get as the reply to their request.
        Intent leadsDone = new Intent("hideProgress")
                .putExtra("leadSynDone", leadsFetched)
                .putExtra("newValueCount", newLeads);
        if (singleLead) {
            leadsDone.putExtra("id", leadId);
        }
        broadcastManager.sendBroadcast(leadsDone);

        // The count result is a broadcast of its own; the lead detail screen skips broadcasts that
        // carry Constants.D_COUNT.
        if (countsFetched != null) {
            if (countsFetched) {
                broadcastManager.sendBroadcast(new Intent("hideProgress").putExtra(Constants.D_COUNT, true));
            } else {
                broadcastManager.sendBroadcast(new Intent("showProgress").putExtra("error", "dCountFailed"));
            }
        }
    }

    /**
     * Starts the stock sync; a lead sync asked to start from 0 asks the stock sync for every
     * stock as well.
     */
    private void startStockSync(Context context, Bundle extras) {
        Intent stockSync = new Intent(context, SyncStocksService.class);
        if (extras.containsKey("syncTime") && extras.getLong("syncTime") == 0) {
            stockSync.putExtra("syncTime", "0");
        }
        Utils.startService(context, stockSync);
    }

    /**
     * Sends the queued offline updates in the order they were queued. Each row's "json" is the
     * request's field map ("method" names the operation). Rows the server accepted are deleted; a
     * rejected row stays queued. A network failure stops the run so that later updates of a lead
     * are not sent before earlier ones.
     */
    private void sendOfflineUpdates(Context context, SyncResult syncResult) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(LeadsContentProvider.OfflineUpdate.CONTENT_URI, new String[]{"_id", "json"},
                null, null, "_id ASC");
        if (cursor == null) {
            return;
        }
        Type fieldMapType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        try {
            while (cursor.moveToNext()) {
                long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                HashMap<String, String> fields;
                try {
                    fields = ApplicationController.getGsonWorker().fromJson(cursor.getString(cursor.getColumnIndex("json")), fieldMapType);
                } catch (JsonSyntaxException e) {
                    GCLog.e("Offline update " + rowId + " is not a field map: " + e.getMessage());
                    syncResult.stats.numParseExceptions++;
                    continue;
                }
                if (fields == null || TextUtils.isEmpty(fields.get("method"))) {
                    GCLog.e("Offline update " + rowId + " names no method");
                    continue;
                }
                GeneralResponse response;
                try {
                    response = RetrofitRequest.Sync.sendOfflineUpdate(context, fields);
                } catch (Exception e) {
                    GCLog.e("Offline update " + rowId + " not sent: " + e.getMessage());
                    syncResult.stats.numIoExceptions++;
                    return;
                }
                if (response != null && "T".equals(response.getStatus())) {
                    resolver.delete(LeadsContentProvider.OfflineUpdate.CONTENT_URI, "_id = ?", new String[]{String.valueOf(rowId)});
                    syncResult.stats.numDeletes++;
                } else {
                    GCLog.e("Offline update " + rowId + " (" + fields.get("method") + ") rejected: "
                            + (response == null ? "no answer" : response.getMessage()));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Pages "getLeads" into the leads table and returns how many of the leads were not stored
     * before. With a lead id only that lead is asked for. Otherwise the leads changed since the
     * sync time are asked for (all leads for a load-more or a sync time of 0), and once every page
     * is stored the latest change time seen becomes the next sync time.
     *
     * @throws Exception when a page cannot be fetched
     */
    private int fetchLeads(Context context, Bundle extras, String leadId, boolean loadMore, SyncResult syncResult) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "getLeads");
        params.put("username", CommonUtils.getStringSharedPreference(context, "UC_DEALER_USERNAME", ""));
        params.put("normal_password", CommonUtils.getStringSharedPreference(context, "UC_DEALER_PASSWORD", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));

        boolean singleLead = !TextUtils.isEmpty(leadId);
        if (singleLead) {
            params.put("lead_id", leadId);
        } else {
            long syncTime;
            if (loadMore) {
                syncTime = 0;
            } else if (extras.containsKey("syncTime")) {
                syncTime = extras.getLong("syncTime");
            } else {
                syncTime = CommonUtils.getLongSharedPreference(context, PREF_LAST_SYNC_TIME, 0);
            }
            params.put("changetime", syncTime > 0 ? SERVER_TIME.print(syncTime) : "");
        }

        int dealerId = CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0);
        long latestChange = 0;
        int newLeads = 0;
        int pageNumber = 0;
        boolean morePages;
        do {
            pageNumber++;
            params.put("pageNumber", String.valueOf(pageNumber));
            LeadsModel page = RetrofitRequest.Sync.getBuyerLeads(params);
            if (page == null) {
                throw new Exception("getLeads page " + pageNumber + " had no answer");
            }
            if (Constants.ERROR_CODE_FOR_WRONG_CREDENTIALS.equals(page.getForceLogout())) {
                CommonUtils.logoutAndOpenSplash(context);
                throw new Exception("getLeads: the stored login was rejected");
            }
            List<LeadDetailModel> leads = page.getLeads();
            if (leads == null || leads.isEmpty()) {
                break;
            }
            for (LeadDetailModel lead : leads) {
                if (TextUtils.isEmpty(lead.getLeadId())) {
                    continue;
                }
                if (storeLead(context, lead, dealerId)) {
                    newLeads++;
                }
                syncResult.stats.numEntries++;
                latestChange = Math.max(latestChange, toMillis(lead.getChangeTime()));
            }
            morePages = page.getPageSize() > 0 && leads.size() >= page.getPageSize();
        } while (morePages);

        if (!singleLead && latestChange > 0) {
            // One second later, as the server compares change times at whole seconds.
            CommonUtils.setLongSharedPreference(context, PREF_LAST_SYNC_TIME, latestChange + 1000L);
        }
        return newLeads;
    }

    /**
     * Writes one lead into the leads table (replacing the stored row of the same lead id) and
     * returns whether the lead was not stored before. Dates go in as epoch ms; the whole lead is
     * kept as jsonFormat.
     */
    private boolean storeLead(Context context, LeadDetailModel lead, int dealerId) {
        ContentResolver resolver = context.getContentResolver();
        boolean isNew = true;
        Cursor existing = resolver.query(LeadsContentProvider.Leads.CONTENT_URI, new String[]{"_id"},
                "leadID = ?", new String[]{lead.getLeadId()}, null);
        if (existing != null) {
            isNew = existing.getCount() == 0;
            existing.close();
        }

        ContentValues values = new ContentValues();
        values.put("leadID", lead.getLeadId());
        values.put("dealerId", dealerId);
        values.put("name", lead.getName());
        values.put("number", lead.getNumber());
        values.put("model", lead.getModel());
        values.put("version", lead.getVersion());
        values.put("makeID", lead.getMakeId());
        values.put("leadType", lead.getType());
        values.put("lead_status", lead.getLeadStatus());
        values.put("leadRating", lead.getRating());
        values.put("createdOn", toMillis(lead.getCreatedDate()));
        values.put("followDateAndroid", toMillis(lead.getFollowDate()));
        values.put("walkinDate", toMillis(lead.getWalkinDate()));
        values.put("reminderDate", toMillis(lead.getReminderDate()));
        values.put("changeTime", String.valueOf(toMillis(lead.getChangeTime())));
        values.put("jsonFormat", ApplicationController.getGsonWorker().toJson(lead));
        resolver.insert(LeadsContentProvider.Leads.CONTENT_URI, values);
        return isNew;
    }

    /**
     * Fetches the dealer's lead counts of the month and stores them in the preferences the
     * dashboard shows. Returns whether they were fetched.
     */
    private boolean syncDashboardCounts(Context context) {
        CommonUtils.setBooleanSharedPreference(context, Constants.DCOUNT_SYNC_FINISHED, false);
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "getDealerDashboardCount");
        params.put("username", CommonUtils.getStringSharedPreference(context, "UC_DEALER_USERNAME", ""));
        params.put("normal_password", CommonUtils.getStringSharedPreference(context, "UC_DEALER_PASSWORD", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        boolean fetched = false;
        try {
            DealerDashBoardCount counts = RetrofitRequest.Sync.getDealerDashBoardCount(context, params);
            if (counts != null && "T".equals(counts.getStatus())) {
                storeCount(context, "totalLeadRecived", counts.getTotal_lead_received());
                storeCount(context, "walkindone", counts.getWalk_in_done());
                storeCount(context, "convertedLeads", counts.getConverted_lead());
                storeCount(context, "pendingLeads", counts.getPending_lead());
                fetched = true;
            }
        } catch (Exception e) {
            GCLog.e("Dashboard counts not fetched: " + e.getMessage());
        }
        CommonUtils.setBooleanSharedPreference(context, Constants.DCOUNT_SYNC_FINISHED, true);
        return fetched;
    }

    private void storeCount(Context context, String key, String value) {
        CommonUtils.setStringSharedPreference(context, key, TextUtils.isEmpty(value) ? "0" : value);
    }

    /**
     * A server date "yyyy-MM-dd HH:mm:ss" as epoch ms; 0 when it is empty or unreadable.
     */
    private static long toMillis(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return 0;
        }
        try {
            return SERVER_TIME.parseMillis(serverTime.trim());
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
