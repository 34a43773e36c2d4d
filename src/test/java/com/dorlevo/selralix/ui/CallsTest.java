/*
 * Drives the call and SMS features end to end against the stub dealer server after a full sign-in
 * and sync. A faked call log provider supplies the number, duration and type that the app reads
 * once a call ends. The ring and answerAndHangUp helpers move the shadow phone through its call
 * states and advance the main looper so that delayed work runs. Each test then waits with
 * Host.await until the server has logged the expected upload, and checks the shown card or
 * activity.
 */
package com.dorlevo.selralix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.ui.activity.BuyerLeadDetailActivity;
import com.dorlevo.selralix.utils.LocalityHelper;
import com.dorlevo.selralix.utils.TrueCallerListener;
import com.dorlevo.stubserver.DealerServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The in-call and after-call lead cards, and the background uploads. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * The app's call-track table. The seller test expects it to hold no rows once the tracked call
     * has reached the server.
     */
    private static final Uri CALL_TRACK = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.lms/callTrackTable");
    private DealerServer server;

    /**
     * Runs before each test, so every test starts signed in, synced and allowed to read the call
     * log.
     */
    @Before
    public void signIn() throws Exception {
        // each test's app is a fresh process: drop the call listener an earlier test's app made
        Field listener = TrueCallerListener.class.getDeclaredField("trueCallerListener");
        // The field is private and static, so it is made accessible and set with a null target.
        // Robolectric keeps static state between tests that share a sandbox.
        listener.setAccessible(true);
        listener.set(null, null);
        // This reaches the server and syncs, so it runs after the stale listener is cleared.
        server = DealerSession.signInAndSync();
        // The permission is granted before any test rings, so the app may query the call log
        // provider that the tests register.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_CALL_LOG);
    }

    /**
     * Gives the app's own TelephonyManager, whose shadow lets the tests set the call state.
     */
    private static TelephonyManager phone() {
        return (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Moves the main looper's clock forward by the given time and runs every task posted to fire
     * within that span.
     */
    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** A call from the number rings: the phone's call state and its PHONE_STATE broadcast. */
    private static void ring(String number) {
        // The shadow reports the new state to the phone-state listeners the app registered. The
        // broadcast below reaches receivers that only watch the intent, so both are needed.
        shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        Host.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE,
                TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle(); // delivers the broadcast; the card shows a second later
        pass(Duration.ofSeconds(1));
    }

    /** The call is answered and then hung up. */
    private static void answerAndHangUp(String number) {
        // Off hook, then idle, set back to back: a listener sees the call answered and then ended
        // in that order. The second of waiting afterwards lets the work posted at hang-up run.
        shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, number);
        shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_IDLE, number);
        pass(Duration.ofSeconds(1));
    }

    @Test
    public void buyerLeadCallShowsTheInCallCardThenTheAfterCallCardAndLogsTheCall() throws Exception {
        // The values follow the column order in PhoneCallLog.query: number, duration in seconds
        // (95), call type.
        PhoneCallLog.last = new Object[]{"9876500001", 95L, CallLog.Calls.INCOMING_TYPE};
        // Registers the fake under the call log authority, so the app's call log queries reach it.
        // It must be registered before the call rings.
        Robolectric.buildContentProvider(PhoneCallLog.class).create(CallLog.AUTHORITY);
        ring("9876500001");

        // The window manager's shadow lists the views added to the screen. The in-call card is the
        // one added last.
        ShadowWindowManagerImpl screen = Shadow.extract(Host.app().getSystemService(Context.WINDOW_SERVICE));
        View card = screen.getViews().get(screen.getViews().size() - 1);
        assertEquals("Amit Verma", ((TextView) card.findViewById(R.id.user_name)).getText().toString());

        answerAndHangUp("9876500001");
        // A one-slot array, because the lambda can only write to an effectively final variable.
        Intent[] afterCall = new Intent[1];
        // Waits for both results: an activity has been started, and the server has logged a call
        // whose duration is 95, the value from the fake call log.
        Host.await(() -> (afterCall[0] = shadowOf(Host.app()).getNextStartedActivity()) != null
                && server.callLog().stream().anyMatch(c -> c.contains("\"duration\":\"95\"")));
        assertEquals(TrueCallerActivity.class.getName(), afterCall[0].getComponent().getClassName());
        // Builds and sets up the started activity from its own intent, so its layout is inflated
        // and filled from the intent's extras.
        TrueCallerActivity after = Robolectric.buildActivity(TrueCallerActivity.class, afterCall[0]).setup().get();
        assertEquals("Amit Verma", ((TextView) after.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void sellerLeadCallIsTrackedAndUploadedWithTheLeadSync() throws Exception {
        // A 40-second incoming call from a seller lead's number.
        PhoneCallLog.last = new Object[]{"9812300001", 40L, CallLog.Calls.INCOMING_TYPE};
        Robolectric.buildContentProvider(PhoneCallLog.class).create(CallLog.AUTHORITY);
        ring("9812300001");
        answerAndHangUp("9812300001");
        // Both the number and the 40-second duration must appear in one logged call, so an upload
        // from an earlier call cannot satisfy the wait.
        Host.await(() -> server.callLog().stream().anyMatch(c -> c.contains("9812300001") && c.contains("\"duration\":\"40\"")));
        // Try-with-resources closes the cursor even if the assertion fails.
        try (Cursor rows = Host.app().getContentResolver().query(CALL_TRACK, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void signInLoadsTheLocalitiesWithOtherLast() throws Exception {
        // The lookup of id -1 gives "Other" only once the localities are stored, so this wait
        // covers the load that sign-in started.
        Host.await(() -> "Other".equals(LocalityHelper.getLocalityName(Host.app(), -1)));
        assertEquals("Saket", LocalityHelper.getLocalityName(Host.app(), 32));
    }

    @Test
    public void smsShareOfALeadIsRecordedAndUploaded() throws Exception {
        // The SEND_SMS permission is granted only in this test, before the share flow runs.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.SEND_SMS);
        // the phone's SMS service, which SmsManager.divideMessage asks for the subscription
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, new Object() {
            // The delegate defines only asBinder, which answers with a plain Binder.
            public IBinder asBinder() {
                return new Binder();
            }
        }));
        // Opens the detail of buyer lead 5001, whose mobile and name the uploaded SMS is checked
        // against.
        Intent lead = new Intent(Host.app(), BuyerLeadDetailActivity.class).putExtra("id", "5001");
        BuyerLeadDetailActivity detail = Robolectric.buildActivity(BuyerLeadDetailActivity.class, lead).setup().get();
        // The action bar subtitle is set only after the lead has loaded, so the share menu is not
        // used before that.
        Host.await(() -> detail.getSupportActionBar().getSubtitle() != null);
        // Calls the menu handler directly with a fake item, as if Share had been tapped.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        View[] tap = new View[1];
        Host.await(() -> (tap[0] = shown(detail, R.id.rb_lang1)) != null);
        tap[0].performClick(); // the language asked first: English
        shown(detail, R.id.bt_confirm).performClick();
        Host.await(() -> (tap[0] = shown(detail, R.id.sms)) != null);
        tap[0].performClick(); // by SMS, on the first row: the welcome message
        // Waits until the server has logged an SMS and the app's local SMS list is empty again.
        Host.await(() -> !server.logged("sms").isEmpty() && DBFunction.getSMSList().isEmpty());
        String sms = server.logged("sms").get(0);
        // The message body is the assertion's text, so a failure prints what was sent.
        assertTrue(sms, sms.contains("\"mobile\":\"9876500001\"") && sms.contains("\"message\":\"Hi Amit Verma"));
    }

    /** The shown view with the id in the activity's open dialogs, or null. */
    private static View shown(BuyerLeadDetailActivity activity, int id) {
        // Goes through the fragments in the manager's order and returns the first dialog view with
        // this id that is shown. A dialog that is not shown yields nothing.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View v = f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null ? ((DialogFragment) f).getDialog().findViewById(id) : null;
            if (v != null && v.isShown()) {
                return v;
            }
        }
        // Returning null lets the callers' Host.await keep polling until the dialog appears.
        return null;
    }

    /** The phone's call log, whose latest call is {@link #last}. */
    public static class PhoneCallLog extends ContentProvider {
        /**
         * Shared by every instance and by other tests, so each test sets it before registering the
         * provider.
         */
        static Object[] last;

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; there is nothing to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // the columns asked for, in the order asked, as the phone's provider answers
            List<String> columns = Arrays.asList(CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.TYPE);
            // A null projection means all three columns, in the order of the list above.
            String[] asked = projection != null ? projection : columns.toArray(new String[0]);
            Object[] row = new Object[asked.length];
            for (int i = 0; i < asked.length; i++) {
                int at = columns.indexOf(asked[i]);
                // A column the list does not know is answered with null. For example, a projection
                // {duration, number} gives the row {95L, "9876500001"}.
                row[i] = at < 0 ? null : last[at];
            }
            // The uri, selection and sort are ignored, so every query gets this same single row.
            MatrixCursor cursor = new MatrixCursor(asked);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type, no inserted uri and zero rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
