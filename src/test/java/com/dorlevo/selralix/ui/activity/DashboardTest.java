package com.dorlevo.selralix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.Fragments.DealerDashBoardLeadsReportFragment;
import com.dorlevo.selralix.Fragments.DealerDashBoardPendingActionsFragment;
import com.dorlevo.selralix.Fragments.DealerDashBoardStockReportFragment;
import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.DealerDashboardStockReportCardLayoutBinding;
import com.dorlevo.selralix.ui.DealerPickerFragment;
import com.dorlevo.selralix.ui.StocksActivity;
import com.dorlevo.selralix.ui.WarrantyDashboardActivity;
import com.dorlevo.selralix.ui.finance.FinanceEMICalculator;
import com.dorlevo.selralix.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** The owner (user type 0) signs in; the dashboard shows its cards, pending actions among them, and the dealer's features, and opens their screens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void dashboardShowsItsCardsAndTheDealersFeaturesAndOpensTheirScreens() throws Exception {
        TeleCallerDashBoardActivity dash = Session.signInAndSync("sanjay", "sanjay123").get();

        // the dealer dashboard's pager: stock report, leads report, and the pending-actions card
        // (the stand-in holds pending actions for the dealer)
        Session.await(() -> dash.getSupportFragmentManager().getFragments().size() == 3);
        List<Class<?>> cards = new ArrayList<>();
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            cards.add(f.getClass());
        }
        assertTrue(cards.containsAll(Arrays.asList(DealerDashBoardStockReportFragment.class, DealerDashBoardLeadsReportFragment.class,
                DealerDashBoardPendingActionsFragment.class)));
        // on a phone screen, each tile of the stock card has its own height, and a tap on "Without images" opens that list
        DealerDashboardStockReportCardLayoutBinding stock = Session.stockCard(dash);
        TextView withoutImages = stock.tvWithoutImage;
        Session.await(() -> "1".contentEquals(withoutImages.getText()));
        for (View tile : Arrays.asList(stock.loginsCountRLayout, stock.approvalsCountRLayout, stock.disbursalsCountRLayout)) {
            assertTrue(tile.getHeight() > 0);
        }
        // the Car Plan+ coach mark covers the screen on a first launch; the owner taps it away first
        View screen = dash.getWindow().getDecorView();
        Session.await(() -> shown(screen, "GOT IT") != null);
        tap(shown(screen, "GOT IT"));
        tap(stock.approvalsCountRLayout);
        Intent withoutImagesList = Session.next(dash);
        assertEquals(StocksActivity.class.getName(), withoutImagesList.getComponent().getClassName());
        assertEquals(2, withoutImagesList.getIntExtra("source", 0));

        TextView pending = dash.findViewById(R.id.tvPendingCount);
        assertEquals("3", pending.getText().toString());
        pending.performClick();
        assertEquals(PendingActionActivity.class.getName(), Session.next(dash).getComponent().getClassName());
        // the leads report shows the month's received leads (those the Lead Finder lists from its tile)
        Session.await(() -> Host.receivedThisMonth().equals(((TextView) dash.findViewById(R.id.tv_received)).getText().toString()));
        // the dealer's availability (RSA and warranty on) shows their drawer items
        Session.await(() -> dash.findViewById(R.id.rsa).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.warranty).getVisibility());

        dash.findViewById(R.id.today_work).performClick();
        assertEquals(BuyerLeadBucketActivity.class.getName(), Session.next(dash).getComponent().getClassName());

        dash.findViewById(R.id.warranty).performClick();
        assertEquals(WarrantyDashboardActivity.class.getName(), Session.next(dash).getComponent().getClassName());

        // only the owner may add an employee: the dealer portal's page for this dealer
        dash.findViewById(R.id.txtAddEmployee).performClick();
        Intent addEmployee = Session.next(dash);
        assertEquals(WebViewActivity.class.getName(), addEmployee.getComponent().getClassName());
        assertTrue(addEmployee.getStringExtra("webview_url").endsWith("admin/webviewuser?access_key="
                + CommonUtils.getStringSharedPreference(dash, "access_code", "") + "&dealer_id=501"));

        // the bottom bar opens its screens by label: Car Plan+ (market search) is the third
        View third = dash.findViewById(R.id.tx_3);
        assertEquals(dash.getString(R.string.car_plan_plus), ((TextView) third).getText().toString());
        third.performClick();
        assertEquals(CarPlusPlanDealerInventoryActivity.class.getName(), Session.next(dash).getComponent().getClassName());
    }

    /** A finger's tap at the middle of the view, as the screen hands it to the window; what it posts then runs. */
    private static void tap(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Session.await(() -> true);
    }

    /** A tele-caller's first launch: the Car Plan+ coach mark waits until the today's-work one is dismissed. */
    @Test
    public void carPlanCoachMarkFollowsTheTodaysWorkOne() throws Exception {
        TeleCallerDashBoardActivity dash = Session.signInAndSync().get();
        View screen = dash.getWindow().getDecorView();
        String carPlan = "Tap here to view stock of nearby dealers";
        Session.await(() -> shown(screen, "Tap to view your pending leads") != null);
        assertEquals(null, shown(screen, carPlan));
        shown(screen, "GOT IT").performClick();
        Session.await(() -> shown(screen, carPlan) != null);
    }

    /** The text view on screen whose text contains this, or null. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A service executive with two dealers changes dealer from the menu; the new one is stored, shown and its availability fetched. */
    @Test
    public void changeDealerStoresTheNewDealerShowsItAndRefetchesItsAvailability() throws Exception {
        TeleCallerDashBoardActivity dash = Session.signInAndSync().get();
        // the first dealer's availability (warranty on) is in
        Session.await(() -> dash.findViewById(R.id.warranty).getVisibility() == View.VISIBLE);
        Menu menu = ((Toolbar) dash.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_change_dealer).isVisible());

        menu.performIdentifierAction(R.id.action_change_dealer, 0);
        Session.await(() -> dash.getSupportFragmentManager().findFragmentByTag(DealerPickerFragment.class.getName()) != null);
        DialogFragment picker = (DialogFragment) dash.getSupportFragmentManager().findFragmentByTag(DealerPickerFragment.class.getName());
        ListView dealers = ((AlertDialog) picker.getDialog()).getListView();
        assertEquals(2, dealers.getAdapter().getCount());
        assertEquals("Metro Honda Gurgaon", dealers.getAdapter().getItem(1));
        dealers.performItemClick(dealers.getChildAt(1), 1, 1);

        // the dealer change writes DEALER_ID, then UC_DEALER_ID, on a background thread
        Session.await(() -> CommonUtils.getIntSharedPreference("DEALER_ID", 0) == 502
                && CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0) == 9002);
        View header = ((NavigationView) dash.findViewById(R.id.nav_view)).getHeaderView(0);
        Session.await(() -> "Metro Honda Gurgaon".equals(((TextView) header.findViewById(R.id.dealer_name)).getText().toString()));
        assertEquals(dash.getString(R.string.gcd_code_placeholder, 1502), ((TextView) header.findViewById(R.id.gcd_code)).getText().toString());
        // the new dealer's availability (RSA on, warranty off) replaces the old one's
        Session.await(() -> dash.findViewById(R.id.rsa).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dash.findViewById(R.id.warranty).getVisibility());
        // and the new dealer's leads load
        android.content.Intent loading = shadowOf(dash).getNextStartedActivityForResult().intent;
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        LoadingActivity loader = org.robolectric.Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        Session.await(loader::isFinishing);
        // the Lead Finder (from today's work) lists dealer 502's own lead
        dash.findViewById(R.id.today_work).performClick();
        BuyerLeadBucketActivity buckets = org.robolectric.Robolectric.buildActivity(BuyerLeadBucketActivity.class, Session.next(dash)).setup().get();
        shadowOf(buckets).clickMenuItem(R.id.action_lead_finder);
        LeadFinderActivity finder = org.robolectric.Robolectric.buildActivity(LeadFinderActivity.class, Session.next(buckets)).setup().get();
        Session.await(() -> Arrays.asList("Rahul Khanna").equals(Session.names(finder)));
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
