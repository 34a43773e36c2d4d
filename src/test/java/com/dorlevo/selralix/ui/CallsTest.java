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
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.lms.LMSTrackingUpdateService;
import com.dorlevo.selralix.service.LocalityLoadingService;
import com.dorlevo.selralix.service.SyncSmsService;
import com.dorlevo.selralix.service.TrueCallerAfterCallService;
import com.dorlevo.selralix.utils.LocalityHelper;
import com.dorlevo.selralix.utils.TrueCallerListener;
import com.dorlevo.stubserver.DealerServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Job 9: the in-call and after-call lead cards, and the background uploads. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private static final Uri CALL_TRACK = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.lms/callTrackTable");
    private DealerServer server;

    @Before
    public void signIn() throws Exception {
        server = DealerSession.signInAndSync();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_CALL_LOG);
    }

    private static TelephonyManager phone() {
        return (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void buyerLeadCallShowsTheInCallCardThenTheAfterCallCardAndLogsTheCall() throws Exception {
        PhoneCallLog.last = new Object[]{"9876500001", 95L, CallLog.Calls.INCOMING_TYPE};
        Robolectric.buildContentProvider(PhoneCallLog.class).create(CallLog.AUTHORITY);
        shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_RINGING, "9876500001");
        // the phone's call-state broadcast for the ringing call
        TrueCallerListener.startListening(Host.app(), "9876500001", TelephonyManager.CALL_STATE_RINGING);
        pass(Duration.ofSeconds(1));

        ShadowWindowManagerImpl screen = Shadow.extract(Host.app().getSystemService(Context.WINDOW_SERVICE));
        View card = screen.getViews().get(screen.getViews().size() - 1);
        assertEquals("Amit Verma", ((TextView) card.findViewById(R.id.user_name)).getText().toString());

        shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "9876500001");
        shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_IDLE, "9876500001");
        pass(Duration.ofSeconds(1));
        Intent[] afterCall = new Intent[1];
        Host.await(() -> (afterCall[0] = shadowOf(Host.app()).getNextStartedActivity()) != null
                && server.callLog().stream().anyMatch(c -> c.contains("\"duration\":\"95\"")));
        assertEquals(TrueCallerActivity.class.getName(), afterCall[0].getComponent().getClassName());
        TrueCallerActivity after = Robolectric.buildActivity(TrueCallerActivity.class, afterCall[0]).setup().get();
        assertEquals("Amit Verma", ((TextView) after.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void afterCallLookupOfASellerQueuesTheCallForLmsTrackingWhichIsUploaded() throws Exception {
        // the intent the call listener sends for a number the phone holds no lead for
        Host.app().startService(new Intent(Host.app(), TrueCallerAfterCallService.class).putExtra("mobile", "9812300001")
                .putExtra("call_duration", "40").putExtra("callNumber", "").putExtra("call_type", "outgoing")
                .putExtra("callStart", "2026-01-05 10:00:00"));
        Host.await(() -> {
            try (Cursor rows = Host.app().getContentResolver().query(CALL_TRACK, null, null, null, null)) {
                return rows != null && rows.getCount() == 1;
            }
        });

        Host.app().startService(new Intent(Host.app(), LMSTrackingUpdateService.class));
        Host.await(() -> server.callLog().stream().anyMatch(c -> c.contains("9812300001") && c.contains("\"duration\":\"40\"")));
        try (Cursor rows = Host.app().getContentResolver().query(CALL_TRACK, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void localitiesAreLoadedWithOtherLast() throws Exception {
        Host.app().startService(new Intent(Host.app(), LocalityLoadingService.class));
        Host.await(() -> "Other".equals(LocalityHelper.getLocalityName(Host.app(), -1)));
        assertEquals("Saket", LocalityHelper.getLocalityName(Host.app(), 32));
    }

    @Test
    public void queuedMessagesAreUploadedAndCleared() throws Exception {
        ContentValues sms = new ContentValues();
        sms.put("mobile", "9876500001");
        sms.put("message", "Your Honda City is ready for a test drive");
        sms.put("smsTime", "2026-01-05 10:00:00");
        ApplicationController.getGCloudStocksDB().getWritableDatabase().insert("smsTable", null, sms);
        Host.app().startService(new Intent(Host.app(), SyncSmsService.class));
        Host.await(() -> !server.logged("sms").isEmpty());
        assertTrue(server.logged("sms").get(0).contains("test drive"));
        Host.await(() -> {
            try (Cursor left = ApplicationController.getGCloudStocksDB().getReadableDatabase().query("smsTable", null, null, null, null, null, null)) {
                return left.getCount() == 0;
            }
        });
    }

    /** The phone's call log, whose latest call is {@link #last}. */
    public static class PhoneCallLog extends ContentProvider {
        static Object[] last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // the columns asked for, in the order asked, as the phone's provider answers
            List<String> columns = Arrays.asList(CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.TYPE);
            String[] asked = projection != null ? projection : columns.toArray(new String[0]);
            Object[] row = new Object[asked.length];
            for (int i = 0; i < asked.length; i++) {
                int at = columns.indexOf(asked[i]);
                row[i] = at < 0 ? null : last[at];
            }
            MatrixCursor cursor = new MatrixCursor(asked);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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
