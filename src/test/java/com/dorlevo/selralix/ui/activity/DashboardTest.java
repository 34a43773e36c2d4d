package com.dorlevo.selralix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;

import com.dorlevo.selralix.Fragments.TeleCallerDcFragment;
import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.TeleCallerDcFragmentBinding;
import com.dorlevo.selralix.ui.WarrantyDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Job 3: after sign-in and the first sync the dashboard shows today's work and opens its screens. */
    @Test
    public void dashboardShowsTodaysWorkAndTheDealersFeaturesAndOpensTheirScreens() throws Exception {
        TeleCallerDashBoardActivity dash = Session.signInAndSync().get();

        TeleCallerDcFragmentBinding card = null;
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeleCallerDcFragment) {
                card = DataBindingUtil.getBinding(f.getView());
            }
        }
        assertNotNull("a tele-caller sees the today's work card", card);
        TeleCallerDcFragmentBinding today = card;
        // seed: a follow-up due today, a walk-in today and a new lead from yesterday
        Session.await(() -> "3".equals(today.todayWorkCount.getText().toString()));
        // the dealer's availability (RSA and warranty on) shows their drawer items
        Session.await(() -> dash.findViewById(R.id.rsa).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.warranty).getVisibility());

        today.todayWorkCount.performClick();
        assertEquals(BuyerLeadBucketActivity.class.getName(), Session.next(dash).getComponent().getClassName());

        dash.findViewById(R.id.warranty).performClick();
        assertEquals(WarrantyDashboardActivity.class.getName(), Session.next(dash).getComponent().getClassName());

        View third = dash.findViewById(R.id.tx_3);
        assertEquals(dash.getString(R.string.lead_finder), ((android.widget.TextView) third).getText().toString());
        third.performClick();
        assertEquals(LeadFinderActivity.class.getName(), Session.next(dash).getComponent().getClassName());
    }

    /** The morning alarm counts today's leads into an unread inbox entry, which the badge counts. */
    @Test
    public void morningAlarmAddsAnUnreadNotificationToTheBadge() throws Exception {
        TeleCallerDashBoardActivity dash = Session.signInAndSync().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) dash.getSystemService(AlarmManager.class));
        assertEquals(3, alarms.getScheduledAlarms().size());
        PendingIntent morning = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if ("MOR".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                morning = alarm.operation;
            }
        }
        assertNotNull(morning);
        String before = badge(dash);

        morning.send();
        Session.await(() -> true);
        dash.invalidateOptionsMenu();
        Session.await(() -> !badge(dash).equals(before));
        assertEquals(String.valueOf(Integer.parseInt(before.isEmpty() ? "0" : before) + 1), badge(dash));
    }

    private static String badge(TeleCallerDashBoardActivity dash) {
        Menu menu = shadowOf(dash).getOptionsMenu();
        LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();
        Object badge = icon.findDrawableByLayerId(R.id.action_notification);
        return ReflectionHelpers.getField(badge, "count");
    }
}
