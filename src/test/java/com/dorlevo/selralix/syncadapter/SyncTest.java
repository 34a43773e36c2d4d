package com.dorlevo.selralix.syncadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.ui.SplashActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The background syncs against the server stand-in: the lead sync with its update queue, and the stock sync. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * JUnit makes a new instance for each test, so the list starts empty. Host.start also drops
     * the receivers of earlier tests.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        Host.start();
        Host.signIn();
        IntentFilter filter = new IntentFilter("hideProgress");
        filter.addAction("showProgress");
        LocalBroadcastManager.getInstance(Host.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @Test
    public void queuedLeadEditReachesTheServerAndTheFetchedLeadsLand() throws Exception {
        // Queued before the sync is requested, so this sync is the one that sends it.
        queueUpdate("{\"method\":\"leadedit\",\"lead_id\":\"5001\",\"mobile\":\"9876500001\",\"name\":\"Amit K Verma\"}");
        CommonUtils.requestLeadSync();

        // Waits on the LEADS_SYNC_COMPLETED preference, which counts as false until the sync sets
        // it.
        Host.await(() -> CommonUtils.getBooleanSharedPreference(Host.app(), Constants.LEADS_SYNC_COMPLETED, false));
        assertEquals("the accepted update left the queue", 0, count(LeadsContentProvider.OfflineUpdate.CONTENT_URI, null));
        assertEquals("every lead of the dealer is stored", 4, count(LeadsContentProvider.Leads.CONTENT_URI, null));
        assertEquals("the lead came back from the server with the edit", 1,
                count(LeadsContentProvider.Leads.CONTENT_URI, "leadID = '5001' AND name = 'Amit K Verma'"));
        // The expected value is recomputed from the server's leads for the current month, so this
        // check does not depend on the calendar date.
        assertEquals(Host.receivedThisMonth(), CommonUtils.getStringSharedPreference(Host.app(), "totalLeadRecived", ""));
        // The first broadcast ends the lead sync. Its newValueCount of 4 matches the four stored
        // leads. The second broadcast carries the D_COUNT flag.
        Intent leadsDone = broadcasts.get(0);
        assertEquals("hideProgress", leadsDone.getAction());
        assertTrue(leadsDone.getBooleanExtra("leadSynDone", false));
        assertEquals(4, leadsDone.getIntExtra("newValueCount", -1));
        assertTrue(broadcasts.get(1).getBooleanExtra(Constants.D_COUNT, false));
    }

    @Test
    public void leadSyncWithStocksFillsTheStockTable() throws Exception {
        CommonUtils.requestLeadSync(true);

        // No preference is checked here, so the wait ends as soon as any recorded broadcast
        // carries the stockSynDone extra.
        Host.await(() -> hasBroadcast("stockSynDone"));
        assertEquals(4, count(ViewStockProvider.CONTENT_URI, null));
        assertEquals("3", CommonUtils.getStringSharedPreference(Host.app(), "RENEW_LIMIT", ""));
    }

    @Test
    public void aRejectedUpdateStaysQueuedWhileTheNextOneIsSent() throws Exception {
        // The server rejects 4999 and accepts 5002. Both are queued so the test shows that one
        // rejection does not stop later rows from being sent.
        queueUpdate("{\"method\":\"leadedit\",\"lead_id\":\"4999\",\"mobile\":\"9000000000\",\"name\":\"Nobody\"}");
        queueUpdate("{\"method\":\"leadedit\",\"lead_id\":\"5002\",\"lead_status\":\"Closed\"}");
        CommonUtils.requestLeadSync();

        Host.await(() -> CommonUtils.getBooleanSharedPreference(Host.app(), Constants.LEADS_SYNC_COMPLETED, false));
        assertEquals(1, count(LeadsContentProvider.OfflineUpdate.CONTENT_URI, "json LIKE '%4999%'"));
        // A total of 1 means only the rejected row stayed and the accepted one left the queue.
        assertEquals(1, count(LeadsContentProvider.OfflineUpdate.CONTENT_URI, null));
        assertEquals(1, count(LeadsContentProvider.Leads.CONTENT_URI, "leadID = '5002' AND lead_status = 'Closed'"));
    }

    @Test
    public void aRejectedLoginSignsTheUserOut() throws Exception {
        // The dealer's password was changed elsewhere since this phone stored it.
        CommonUtils.setStringSharedPreference(Host.app(), "UC_DEALER_PASSWORD", "an-old-password");
        queueUpdate("{\"method\":\"leadedit\",\"lead_id\":\"5001\",\"name\":\"Kept\"}");
        CommonUtils.requestLeadSync();

        // The wait ends once the extra is present, whatever its value. The assertion below checks
        // that the value is false, and a missing extra would read as true.
        Host.await(() -> hasBroadcast("leadSynDone"));
        assertEquals("fuckedUp", broadcasts.get(0).getStringExtra("error"));
        assertFalse(broadcasts.get(1).getBooleanExtra("leadSynDone", true));
        assertFalse(CommonUtils.getBooleanSharedPreference(Host.app(), "USER_LOGGEDIN", false));
        // Signing out also empties the local leads and the update queue, so the queued edit is
        // dropped too.
        assertEquals(0, count(LeadsContentProvider.Leads.CONTENT_URI, null));
        assertEquals(0, count(LeadsContentProvider.OfflineUpdate.CONTENT_URI, null));
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    private void queueUpdate(String json) throws Exception {
        ContentValues row = new ContentValues();
        row.put("json", json);
        // Services run at once, so the row is in the queue table before any sync request that
        // follows.
        Utils.startService(Host.app(), DatabaseInsertionService.insert(Host.app(), LeadsContentProvider.OfflineUpdate.CONTENT_URI, row));
        Host.runServices();
    }

    /**
     * Checks only whether the extra is present, not what it holds.
     */
    private boolean hasBroadcast(String extra) {
        for (Intent intent : broadcasts) {
            if (intent.hasExtra(extra)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selection is passed as raw SQL with no arguments, so callers write their values inline
     * as quoted literals.
     */
    private static int count(Uri uri, String selection) {
        try (Cursor cursor = Host.app().getContentResolver().query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }
}
