package com.dorlevo.selralix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.dorlevo.selralix.syncadapter.LeadsSyncAdapter;
import com.dorlevo.selralix.ui.SplashActivity;
import com.dorlevo.stubserver.DealerServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part under Robolectric and no more: it runs the dealer server stand-in and points
 * the app at it, runs the syncs the app requested through the app's own LeadsSyncAdapter, runs the
 * services it started through Robolectric's service controllers, and idles the main looper while
 * answers arrive. It also signs in through the login form, as the seed's user would.
 */
public final class Host {
    public static final Account ACCOUNT = new Account("HONDA", "com.dorlevo.selralix.honda");
    public static final String LEADS_AUTHORITY = "com.dorlevo.selralix.honda.syncadapter.leads";
    private static DealerServer server;

    private Host() {
    }

    /** The stand-in, started once for the test run and reset to its seed for each test. */
    public static synchronized DealerServer start() throws Exception {
        if (server == null) {
            server = new DealerServer(0, "stubs/server/seed.json");
            server.start();
        }
        server.reset();
        // each test is a fresh app process: drop the local broadcast receivers of an earlier test's screens
        java.lang.reflect.Field broadcasts = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("REST_HOST", server.baseUrl())
                .putString("WARRANTY_HOST", server.baseUrl())
                .commit();
        return server;
    }

    /** The seed dealer's leads created since the 1st of this month: the dashboard's "received" count. */
    public static String receivedThisMonth() {
        int count = 0;
        for (com.google.gson.JsonElement lead : server.leads()) {
            com.google.gson.JsonObject l = lead.getAsJsonObject();
            count += "501".equals(l.get("dealerID").getAsString()) && l.get("createdDate").getAsString().startsWith(java.time.YearMonth.now().toString()) ? 1 : 0;
        }
        return String.valueOf(count);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs each sync the app requested since the last call, as Android's sync manager would. */
    public static void runSyncs() {
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(ACCOUNT, LEADS_AUTHORITY, true);
        while (status.syncRequests > 0) {
            Bundle extras = status.syncExtras;
            status.syncRequests = 0;
            ContentProviderClient client = app().getContentResolver().acquireContentProviderClient(LEADS_AUTHORITY);
            new LeadsSyncAdapter(app(), true).onPerformSync(ACCOUNT, extras, LEADS_AUTHORITY, client, new SyncResult());
            client.close();
        }
    }

    /** Runs each service the app started since the last call. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
            if (controller.get() instanceof IntentService) {
                Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(controller.get(), intent);
                controller.destroy();
            } else {
                controller.startCommand(0, 1);
            }
        }
    }

    /** Signs in through the login form as the seed's dealer user; returns the intent of the screen it opens. */
    public static Intent signIn() throws Exception {
        return signIn("ravi", "ravi123");
    }

    /** Signs in through the login form as the given seed user (see seed.json's users). */
    public static Intent signIn(String user, String password) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) splash.findViewById(R.id.et_password)).setText(password);
        splash.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Plays the host until the condition holds: syncs, services and the main looper, for 30 s at most. */
    public static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Services first: a screen that queues an update through DatabaseInsertionService and
            // then requests a sync has its row written before the sync runs, as on a phone.
            runServices();
            runSyncs();
            // The main looper's clock moves on with the time waited, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the condition did not come true within 30 s");
    }
}
