/*
 * Covers the sync that LoadingActivity runs for the dashboard: the first one after sign-in, the
 * one started by the menu's Sync action, and a first sync whose stored login the server rejects.
 * Each test signs in with Host, builds the dashboard and pulls the LoadingActivity request out of
 * the dashboard's queue of activities started for result. The loader is then built from that
 * intent and run until it finishes. The results are read from the content providers, the
 * make/model/version database and shared preferences.
 */
package com.dorlevo.selralix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.ui.SplashActivity;
import com.dorlevo.selralix.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The first sync after sign-in, and the dashboard's manual sync, both through LoadingActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void firstLoginSyncsLeadsStockAndCountsThenReturnsToTheDashboard() throws Exception {
        TeleCallerDashBoardActivity dashboard = signInToDashboard();
        // The dashboard starts the loader for a result, so it is taken from the for-result queue
        // together with its request details.
        ShadowActivity.IntentForResult request = loadingRequest(dashboard);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, request.intent).setup().get();

        Host.await(loading::isFinishing);
        ShadowActivity shadow = shadowOf(loading);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result extra tells the dashboard which kind of update the loader completed.
        assertEquals("updatingLeads", shadow.getResultIntent().getStringExtra("actionRequested"));
        // The stub server holds four leads and four stock cars, and each is expected to be stored
        // locally.
        assertEquals(4, count(LeadsContentProvider.Leads.CONTENT_URI));
        assertEquals(4, count(ViewStockProvider.CONTENT_URI));
        // The stored received-leads count is saved as a string and must match the host's figure
        // for the current month.
        assertEquals(Host.receivedThisMonth(), CommonUtils.getStringSharedPreference(Host.app(), "totalLeadRecived", ""));

        shadowOf(dashboard).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        // A condition that is already true, used only for one pass through Host.await so the
        // dashboard can act on the result before the check.
        Host.await(() -> true);
        assertFalse("the dashboard stays open after a good first sync", dashboard.isFinishing());
    }

    @Test
    public void manualSyncAlsoFetchesMakesModelsVersionsAndCities() throws Exception {
        TeleCallerDashBoardActivity dashboard = signInToDashboard();
        // Consumes the first-sync loader request without running it, so the next LoadingActivity
        // request found is the one from the Sync menu item.
        loadingRequest(dashboard);
        Host.await(() -> true);
        // clickMenuItem returns true only when the dashboard handled the item.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.action_sync));
        ShadowActivity.IntentForResult request = loadingRequest(dashboard);
        // The menu sync is the full sync type 0; -1 as the default would reveal a missing extra.
        assertEquals(0, request.intent.getIntExtra("syncType", -1));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, request.intent).setup().get();

        Host.await(loading::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        // Only this full sync fills the make, model, version and city tables.
        assertEquals(3, rows("make"));
        assertEquals(4, rows("model"));
        assertEquals(5, rows("version"));
        assertEquals(3, rows("city"));
        assertEquals(4, count(ViewStockProvider.CONTENT_URI));
    }

    @Test
    public void aRejectedLoginDuringTheFirstSyncShowsTheRetryDialogAndSignsOut() throws Exception {
        TeleCallerDashBoardActivity dashboard = signInToDashboard();
        ShadowActivity.IntentForResult request = loadingRequest(dashboard);
        // The dealer's password was changed elsewhere since this phone stored it.
        CommonUtils.setStringSharedPreference(Host.app(), "UC_DEALER_PASSWORD", "an-old-password");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, request.intent).setup().get();

        // The loader fails asynchronously, so the test polls until a dialog appears.
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A rejected login shows the same no-connection message, with a Refresh button.
        assertEquals(loading.getString(R.string.no_internet_connection), shadowOf(dialog).getMessage().toString());
        assertEquals(loading.getString(R.string.refresh), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The failure signs the user out and stores no leads, and the app then restarts at
        // SplashActivity.
        assertFalse(CommonUtils.getBooleanSharedPreference(Host.app(), "USER_LOGGEDIN", false));
        assertEquals(0, count(LeadsContentProvider.Leads.CONTENT_URI));
        assertEquals(SplashActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    private static TeleCallerDashBoardActivity signInToDashboard() throws Exception {
        Host.start();
        // Host.signIn returns the intent that opens the dashboard after sign-in.
        final Intent[] next = {Host.signIn()};
        return Robolectric.buildActivity(TeleCallerDashBoardActivity.class, next[0]).setup().get();
    }

    private static ShadowActivity.IntentForResult loadingRequest(Activity dashboard) {
        ShadowActivity.IntentForResult request;
        // Each call removes one request, so earlier non-loader requests (such as one with no
        // component) are skipped and lost; an empty queue ends the search with an AssertionError.
        while ((request = shadowOf(dashboard).getNextStartedActivityForResult()) != null) {
            if (request.intent.getComponent() != null && LoadingActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
                return request;
            }
        }
        throw new AssertionError("the dashboard did not start LoadingActivity");
    }

    private static int count(Uri uri) {
        // Queries every row of the provider and closes the cursor when it returns; a null cursor
        // fails the test rather than counting as zero.
        try (Cursor cursor = Host.app().getContentResolver().query(uri, null, null, null, null)) {
            assertNotNull(cursor);
            return cursor.getCount();
        }
    }

    private static int rows(String table) {
        // These tables live in the separate make/model/version database, not behind a content
        // provider.
        try (Cursor cursor = ApplicationController.getMakeModelVersionDB().getReadableDatabase().query(table, null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
