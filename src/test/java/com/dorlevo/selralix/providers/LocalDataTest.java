package com.dorlevo.selralix.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.LeadCountReceiver;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.db.MakeModelVersionDB;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.model.StockItemModel;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.service.MMVSyncService;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local data layer as the screens use it: the leads, call log and offline update tables of
 * LeadsContentProvider (with its dealer scoping), the stock rows of ViewStockProvider and
 * DBFunction, the MakeModelVersionDB lookups, the notification inbox, and DatabaseInsertionService,
 * through which the screens write. Each test signs in for real and syncs the leads first.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private static final String OTHER_DEALER = "9002";
    private ContentResolver resolver;

    @Before
    public void signInAndSyncLeads() throws Exception {
        Host.start();
        Host.signIn();
        resolver = Host.app().getContentResolver();
        CommonUtils.requestLeadSync(false);
        Host.await(() -> count(LeadsContentProvider.Leads.CONTENT_URI, null) > 0);
    }

    /** Leads as the lists read them and as the detail screen updates them: only the signed-in dealer's rows. */
    @Test
    public void leadsAreReadAndUpdatedOnlyForTheSignedInDealer() throws Exception {
        int own = count(LeadsContentProvider.Leads.CONTENT_URI, null);
        storeLead("6001", OTHER_DEALER, "Follow Up");

        assertEquals(own, count(LeadsContentProvider.Leads.CONTENT_URI, null));
        try (Cursor followUps = resolver.query(LeadsContentProvider.Leads.CONTENT_URI, new String[]{"leadID", "dealerId"},
                "lead_status = ?", new String[]{"Follow Up"}, null)) {
            assertTrue(followUps.getCount() > 0);
            while (followUps.moveToNext()) {
                assertEquals("9001", followUps.getString(1));
            }
        }

        ContentValues closed = new ContentValues();
        closed.put("lead_status", "Closed");
        Utils.startService(Host.app(), DatabaseInsertionService.update(Host.app(), LeadsContentProvider.Leads.CONTENT_URI, closed, "leadID = ?", new String[]{"6001"}));
        Utils.startService(Host.app(), DatabaseInsertionService.update(Host.app(), LeadsContentProvider.Leads.CONTENT_URI, closed, "leadID = ?", new String[]{"5001"}));
        Host.await(() -> "Closed".equals(rawStatus("5001")));
        assertEquals("Follow Up", rawStatus("6001"));
    }

    /** The scoping is a plain substring rule: a selection that names dealerId is passed through as it is. */
    @Test
    public void aSelectionNamingTheDealerIsNotScopedAgain() throws Exception {
        storeLead("6001", OTHER_DEALER, "New");
        try (Cursor cursor = resolver.query(LeadsContentProvider.Leads.CONTENT_URI, new String[]{"leadID"},
                "dealerId = ?", new String[]{OTHER_DEALER}, null)) {
            assertEquals(1, cursor.getCount());
        }
        // Call logs and the update queue are not the dealer's rows and are not scoped.
        ContentValues call = new ContentValues();
        call.put("mobile", "9876500001");
        resolver.insert(Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.leads/callLogs"), call);
        assertEquals(1, count(Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.leads/callLogs"), null));
    }

    /** An offline update is queued through the service with the session's fields, and the lead sync sends it and drops it. */
    @Test
    public void anOfflineUpdateIsQueuedWithTheSessionAndSentByTheSync() throws Exception {
        CommonUtils.makeDeleteRequest(Host.app(), "http://127.0.0.1/img/7001_2.jpg", "7001");
        Host.runServices();
        try (Cursor queued = resolver.query(LeadsContentProvider.OfflineUpdate.CONTENT_URI, new String[]{"json"}, null, null, null)) {
            assertTrue(queued.moveToFirst());
            String json = queued.getString(0);
            assertTrue(json, json.contains("\"method\":\"deleteStockImages\"") && json.contains("\"ucdid\":\"9001\"")
                    && json.contains("\"username\":\"metrohonda\""));
        }
        Host.await(() -> count(LeadsContentProvider.OfflineUpdate.CONTENT_URI, null) == 0);
    }

    @Test
    public void anUpdateTheServerRejectsStaysQueued() throws Exception {
        CommonUtils.makeDeleteRequest(Host.app(), "http://127.0.0.1/img/x.jpg", "no-such-car");
        Host.runServices();
        Host.runSyncs();
        assertEquals(1, count(LeadsContentProvider.OfflineUpdate.CONTENT_URI, null));
    }

    /** Stock rows from the stock sync, read back as the stock list reads them and changed as the stock actions change them. */
    @Test
    public void stockRowsReadBackAsTheListReadsThemAndChangesReachObservers() throws Exception {
        CommonUtils.requestLeadSync(true);
        Host.await(() -> count(ViewStockProvider.CONTENT_URI, null) > 0);

        try (Cursor cursor = resolver.query(ViewStockProvider.CONTENT_URI, null, null, null, ViewStockModel.STOCK_ID)) {
            assertTrue(cursor.moveToFirst());
            StockItemModel stock = DBFunction.getSingleStockModel(cursor);
            assertEquals("7001", stock.getStockId());
            assertEquals("Honda", stock.getMakeName());
            assertEquals(2, stock.getImageLists().size());
            assertFalse(stock.isClassified());
            assertTrue(cursor.moveToNext());
            assertTrue(DBFunction.getSingleStockModel(cursor).isClassified());
        }
        assertEquals("7001", DBFunction.getCarIdBySelralixId("88001"));
        assertNull(DBFunction.getCarIdBySelralixId("1"));

        final boolean[] changed = new boolean[1];
        resolver.registerContentObserver(ViewStockProvider.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        ContentValues removed = new ContentValues();
        removed.put(ViewStockModel.ACTIVE, "0");
        assertEquals(1, resolver.update(ViewStockProvider.CONTENT_URI, removed, ViewStockModel.STOCK_ID + " = ?", new String[]{"7001"}));
        assertTrue(changed[0]);
        assertEquals(1, count(ViewStockProvider.CONTENT_URI, ViewStockModel.STOCK_ID + " = '7001' and " + ViewStockModel.ACTIVE + " = 0"));
    }

    /** Make/model search, city and dealer lookups the screens use, after the master-data sync the loading screen starts. */
    @Test
    public void makeModelSearchAndCityLookupsAfterTheMasterSync() throws Exception {
        MakeModelVersionDB db = ApplicationController.getMakeModelVersionDB();
        Utils.startService(Host.app(), new Intent(Host.app(), MMVSyncService.class).putExtra("syncType", MMVSyncService.MMVC_SYNC));
        Host.await(() -> db.getCityId("Delhi") != null);

        try (Cursor models = db.getModelRecords(" honda ci ")) {
            assertEquals(1, models.getCount());
            models.moveToFirst();
            assertEquals("Honda City", models.getString(models.getColumnIndex("mm")));
            assertEquals(101, models.getInt(models.getColumnIndex("modelid")));
        }
        assertEquals("1", db.getCityId("DELHI"));
        assertNull(db.getCityId("Atlantis"));
        // the seed's user may work for two dealerships
        assertTrue(db.hasMultipleDealers());
    }

    /** The daily alarm stores an unread inbox row counting only this dealer's leads; opening it marks it read and the badge count drops. */
    @Test
    public void theDailyAlarmFillsTheInboxAndOpeningMarksItRead() throws Exception {
        storeLead("6001", OTHER_DEALER, "New");
        new LeadCountReceiver().onReceive(Host.app(), new Intent(Constants.AlarmTime.MOR.name()));

        long rowId;
        try (Cursor inbox = resolver.query(NotificationContentProvider.CONTENT_URI, new String[]{"_id", "message"}, "type = ?", new String[]{"1"}, null)) {
            assertEquals(1, inbox.getCount());
            inbox.moveToFirst();
            rowId = inbox.getLong(0);
            // The seed's leads 5001 and 5002 are due today; the other dealer's new lead is not counted.
            assertEquals("You have 2 leads to work on today", inbox.getString(1));
        }

        ContentValues read = new ContentValues();
        read.put("type", 2);
        Utils.startService(Host.app(), DatabaseInsertionService.update(Host.app(), NotificationContentProvider.CONTENT_URI, read, "_id = ?", new String[]{String.valueOf(rowId)}));
        Host.await(() -> count(NotificationContentProvider.CONTENT_URI, "type = 1") == 0);
        assertEquals(1, count(NotificationContentProvider.CONTENT_URI, "type = 2"));
    }

    /** As the lead sync stores a lead, for the given dealer. */
    private void storeLead(String leadId, String dealerId, String status) {
        ContentValues values = new ContentValues();
        values.put("leadID", leadId);
        values.put("dealerId", dealerId);
        values.put("name", "Other dealer's buyer");
        values.put("number", "9000000000");
        values.put("lead_status", status);
        values.put("createdOn", System.currentTimeMillis());
        values.put("changeTime", String.valueOf(System.currentTimeMillis()));
        assertNotNull(resolver.insert(LeadsContentProvider.Leads.CONTENT_URI, values));
    }

    private static String rawStatus(String leadId) {
        return DatabaseUtils.stringForQuery(ApplicationController.getLeadsOfflineDB().getReadableDatabase(),
                "select lead_status from leads where leadID = ?", new String[]{leadId});
    }

    private int count(Uri uri, String selection) {
        try (Cursor cursor = resolver.query(uri, null, selection, null, null)) {
            return cursor == null ? -1 : cursor.getCount();
        }
    }
}
