package com.dorlevo.selralix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.dorlevo.selralix.Fragments.DealerDashBoardLeadsReportFragment;
import com.dorlevo.selralix.Fragments.DealerDashBoardStockReportFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.WarrantyDashboardActivity;
import com.dorlevo.selralix.ui.finance.FinanceEMICalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Job 3: after sign-in and the first sync the dashboard shows its cards and the dealer's features, and opens their screens. */
    @Test
    public void dashboardShowsItsCardsAndTheDealersFeaturesAndOpensTheirScreens() throws Exception {
        TeleCallerDashBoardActivity dash = Session.signInAndSync().get();

        // this (Honda) build's pager holds the stock report and leads report cards
        List<Class<?>> cards = new ArrayList<>();
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            cards.add(f.getClass());
        }
        assertTrue(cards.containsAll(Arrays.asList(DealerDashBoardStockReportFragment.class, DealerDashBoardLeadsReportFragment.class)));
        // the leads report shows the month's received leads the first sync counted
        Session.await(() -> "4".equals(((TextView) dash.findViewById(R.id.tv_received)).getText().toString()));
        // the dealer's availability (RSA and warranty on) shows their drawer items
        Session.await(() -> dash.findViewById(R.id.rsa).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.warranty).getVisibility());

        dash.findViewById(R.id.today_work).performClick();
        assertEquals(BuyerLeadBucketActivity.class.getName(), Session.next(dash).getComponent().getClassName());

        dash.findViewById(R.id.warranty).performClick();
        assertEquals(WarrantyDashboardActivity.class.getName(), Session.next(dash).getComponent().getClassName());

        // the bottom bar (this build's fixed six) opens its screens by label
        View fourth = dash.findViewById(R.id.tx_4);
        assertEquals(dash.getString(R.string.emi_cal), ((TextView) fourth).getText().toString());
        fourth.performClick();
        assertEquals(FinanceEMICalculator.class.getName(), Session.next(dash).getComponent().getClassName());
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
        // the menu lives in the toolbar, the dashboard's support action bar
        Menu menu = ((Toolbar) dash.findViewById(R.id.toolbar)).getMenu();
        LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();
        Object badge = icon.findDrawableByLayerId(R.id.action_notification);
        return ReflectionHelpers.getField(badge, "count");
    }
}
