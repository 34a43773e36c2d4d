/*
 * Exercises the market search, the dealer sheet, dealer calls and used-car valuation for an owner
 * who has signed in and synced. The helpers chain screens the way the app does: a tap starts an
 * activity, the test takes the started intent from the shadow, builds that activity with
 * Robolectric, and for pickers passes the result back by hand. Dealer-call tests reuse CallsTest's
 * fake call log, so the reported duration comes from the row set there. Each test waits on server
 * logs or screen titles before asserting.
 */
package com.dorlevo.selralix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.activity.CarPlusPlanDealerInventoryActivity;
import com.dorlevo.selralix.ui.activity.CarPlusStockListActivity;
import com.dorlevo.selralix.ui.activity.Session;
import com.dorlevo.selralix.ui.UsedCarValuationActivity;
import com.dorlevo.selralix.ui.activity.TeleCallerDashBoardActivity;
import com.dorlevo.selralix.utils.RangeSeekBar;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.stubserver.DealerServer;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Market search (filters, make/model and city pickers, results, dealer sheet, call history). */
@RunWith(RobolectricTestRunner.class)
public class MarketSearchTest {
    /**
     * Set fresh for each test; the call tests read its request logs.
     */
    private DealerServer server;
    /**
     * The dashboard after sign-in and sync. Every screen in these tests starts from it.
     */
    private TeleCallerDashBoardActivity dash;

    @Before
    public void signIn() throws Exception {
        // The server is started before signing in, since sign-in talks to it.
        server = Host.start();
        // the owner signs in, then runs the dashboard's Sync, which brings makes, models and cities
        dash = Session.signInAndSync("sanjay", "sanjay123").get();
        // A second explicit sync brings the makes, models and cities the pickers search.
        Session.sync(dash);
    }

    /** Car Plan+ in the dashboard's bottom bar opens the market search filters. */
    private CarPlusPlanDealerInventoryActivity filters() throws Exception {
        View carPlan = dash.findViewById(R.id.tx_3);
        // The label is checked before the tap, so a change in the bottom bar's order fails here
        // rather than opening the wrong screen.
        assertEquals(dash.getString(R.string.car_plan_plus), ((TextView) carPlan).getText().toString());
        carPlan.performClick();
        // Session.next gives the intent the dashboard just started, which is then built and set
        // up.
        return Robolectric.buildActivity(CarPlusPlanDealerInventoryActivity.class, Session.next(dash)).setup().get();
    }

    /** Runs the picker the filter screen started, types the text, taps the first row and hands the result back. */
    private void pick(Activity filters, int field, int search, int list, String text) {
        // Tapping the field starts the picker for a result.
        filters.findViewById(field).performClick();
        Intent asked = shadowOf(filters).getNextStartedActivityForResult().intent;
        // Builds the picker from the class named in its intent, so one helper serves the city and
        // model pickers alike.
        Activity picker = Robolectric.buildActivity(classOf(asked), asked).setup().get();
        ((EditText) picker.findViewById(search)).setText(text);
        ListView rows = picker.findViewById(list);
        // Taps the first row left after the typed text; the callers expect it to be the match they
        // check next.
        shadowOf(rows).performItemClick(0);
        // Picking a row is expected to finish the picker with its result set.
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the filter screen, as the system would
        // deliver it.
        shadowOf(filters).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The cast is unchecked, but building the picker fails at once if the named class is
            // not an activity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test through AssertionError rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Taps search on the filter screen and opens the results screen with the intent it sends. */
    private CarPlusStockListActivity search(Activity filters) throws Exception {
        // The search tap is expected to start exactly the results screen, which is checked before
        // it is built.
        filters.findViewById(R.id.ll_search).performClick();
        Intent sent = shadowOf(filters).getNextStartedActivity();
        assertEquals(CarPlusStockListActivity.class.getName(), sent.getComponent().getClassName());
        CarPlusStockListActivity results = Robolectric.buildActivity(CarPlusStockListActivity.class, sent).setup().get();
        // The title starts with "Matching Cars" only once the results are in, which avoids
        // asserting on an empty list.
        Host.await(() -> String.valueOf(results.getTitle()).startsWith("Matching Cars"));
        return results;
    }

    /**
     * A fixed 360x640dp screen, so that a real layout pass places the result rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoFilterSetsFindTheirOwnCars() throws Exception {
        // the dealer's city, with the budget's upper thumb dragged to the end of the bar
        CarPlusPlanDealerInventoryActivity filters = filters();
        // The city defaults to the dealer's own city, Delhi.
        assertEquals("Delhi", ((TextView) filters.findViewById(R.id.et_city)).getText().toString());
        RangeSeekBar budget = filters.findViewById(R.id.rangeseek);
        // The thumb's width is taken as a third of the bar's height.
        float thumb = budget.getHeight() / 3f;
        // Places the touch on the right thumb's centre: its value is mapped over the width minus
        // one thumb, then half a thumb is added. For example, with width 300, thumb 20, value 60
        // and maximum 100, that gives 60 × 280 / 100 + 10 = 178.
        float from = budget.getRightValue() * (budget.getWidth() - thumb) / budget.getMaxValue() + thumb / 2;
        float y = budget.getHeight() / 2f;
        // Down, move and up, with event times 0, 10 and 20 ms. The move and up land on the last
        // thumb centre, width minus half a thumb.
        budget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        budget.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, budget.getWidth() - thumb / 2, y, 0));
        budget.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, budget.getWidth() - thumb / 2, y, 0));
        // The test expects the dragged thumb to read 95 at the end of the bar.
        assertEquals(95, budget.getRightValue());
        RecyclerView hondas = search(filters).findViewById(R.id.recyclerView);
        // Session.texts reads each row's model and version, in list order.
        assertEquals(List.of("Honda City 1.5 V MT", "Honda City 1.5 ZX CVT"), Session.texts(hondas, R.id.stockModelVersion));
        // both matching cars are laid out on one phone screen
        Session.await(() -> hondas.getChildCount() == 2);

        // another city, and more kilometres allowed
        filters = filters();
        // Typing "gur" narrows the city list so that its first row is Gurgaon.
        pick(filters, R.id.et_city, R.id.city, R.id.lv_cityList, "gur");
        assertEquals("Gurgaon", ((TextView) filters.findViewById(R.id.et_city)).getText().toString());
        ((SeekBar) filters.findViewById(R.id.km_seekbar)).setProgress(100000);
        // Setting the progress updates the distance label, written in Indian digit grouping.
        assertEquals("Below 1,00,000 km", ((TextView) filters.findViewById(R.id.tv_km_driven)).getText().toString());
        CarPlusStockListActivity results = search(filters);
        // The count in the title and the single listed car must agree.
        assertEquals("Matching Cars (1)", results.getTitle().toString());
        assertEquals(List.of("Maruti Suzuki Swift VXi"), Session.texts(results.findViewById(R.id.recyclerView), R.id.stockModelVersion));
    }

    @Test
    public void modelPickerNarrowsTheSearchToNothingAndSaysSo() throws Exception {
        CarPlusPlanDealerInventoryActivity filters = filters();
        // Typing "city" in the model picker leaves Honda City as its first row.
        pick(filters, R.id.et_model, R.id.search_text, R.id.lv_results, "city");
        assertEquals("Honda City", ((TextView) filters.findViewById(R.id.et_model)).getText().toString());

        // Delhi's Honda Citys cost more than the default budget of 3 to 6 lakh.
        CarPlusStockListActivity results = search(filters);
        // With no match, the title shows zero and the no-data view is shown.
        assertEquals("Matching Cars (0)", results.getTitle().toString());
        assertEquals(View.VISIBLE, results.findViewById(R.id.noDataReceived).getVisibility());
    }

    @Test
    public void dealerSheetCallsTheDealerAndReportsTheCall() throws Exception {
        // The sheet belongs to the one Gurgaon Swift that dealerSheet opens.
        Fragment sheet = dealerSheet();
        assertEquals("Maruti Suzuki Swift", ((TextView) sheet.getView().findViewById(R.id.txtTile)).getText().toString());
        // The floating button dials the dealer's number directly with ACTION_CALL.
        sheet.getView().findViewById(R.id.fab).performClick();
        Intent call = shadowOf(sheet.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822200002", call.getDataString());

        // Ending the call makes the app read the fake call log, whose row says 42 seconds.
        callEnds();
        // Waits for both uploads: the call history and the feature log.
        Host.await(() -> !server.logged("callHistory").isEmpty() && !server.logged("featureLog").isEmpty());
        String history = server.logged("callHistory").get(0);
        // The call history row is expected to carry the car id, the 42 seconds from the call log,
        // and the ids of the calling and called dealers.
        assertTrue(history, history.contains("\"car_id\":\"9102\"") && history.contains("\"call_duration\":\"42\"")
                && history.contains("\"receiver_dealer_id\":\"503\"") && history.contains("\"caller_dealer_id\":\"501\""));
        assertTrue(server.logged("featureLog").get(0).contains("view_dealer_details"));
    }

    @Test
    public void dealerCallCancelledBeforeItWasPlacedIsNotReportedWithALaterCall() throws Exception {
        Fragment sheet = dealerSheet();
        // the first dialing is cancelled (the phone never goes off hook), the second call is made
        sheet.getView().findViewById(R.id.fab).performClick();
        sheet.getView().findViewById(R.id.fab).performClick();
        callEnds();
        // Only the second dialing was answered, so one history row is expected.
        Host.await(() -> !server.logged("callHistory").isEmpty());
        // dialing cancelled again, then a call comes in and is answered
        sheet.getView().findViewById(R.id.fab).performClick();
        // An incoming call rings after another dialing that never went off hook.
        shadowOf((TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "9811100009");
        callEnds();
        // A real one-second pause gives any report from this second round time to reach the
        // server.
        Thread.sleep(1000);
        // Still only the one history row from the first round: neither the cancelled dialing nor
        // the incoming call is reported.
        assertEquals(1, server.logged("callHistory").size());
    }

    /** The dealer sheet of the one Gurgaon car under 1,00,000 km; the phone's call log says the call made lasted 42 s. */
    private Fragment dealerSheet() throws Exception {
        // Both the call permission and the call log permission are granted before the fab is
        // tapped and the call log is read.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        // An outgoing 42-second call, in the column order that PhoneCallLog.query expects.
        CallsTest.PhoneCallLog.last = new Object[]{"9811100009", 42L, CallLog.Calls.OUTGOING_TYPE};
        // Registered before any call ends, so the app's call log query reaches this row.
        Robolectric.buildContentProvider(CallsTest.PhoneCallLog.class).create(CallLog.AUTHORITY);
        CarPlusPlanDealerInventoryActivity filters = filters();
        // Gurgaon with up to 1,00,000 km leaves one car, as twoFilterSetsFindTheirOwnCars shows.
        pick(filters, R.id.et_city, R.id.city, R.id.lv_cityList, "gur");
        ((SeekBar) filters.findViewById(R.id.km_seekbar)).setProgress(100000);
        CarPlusStockListActivity results = search(filters);
        RecyclerView list = results.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand, so that its first row view exists for
        // getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.ll_dealer_detail).performClick();
        // The sheet is added as a fragment, possibly after a posted step, so the test waits until
        // one is present.
        Host.await(() -> !results.getSupportFragmentManager().getFragments().isEmpty());
        return results.getSupportFragmentManager().getFragments().get(0);
    }

    /** The call is placed and ends; the call log row is read a moment after. */
    private static void callEnds() {
        // The state is set without a number, which is what this dealer call flow receives.
        TelephonyManager phone = (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Two seconds of looper time let the delayed call log read and its upload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void dealerWithoutMarketSearchIsOfferedACallToTheBm() throws Exception {
        // the dealer's cached availability says market search is not in the plan
        String availability = CommonUtils.getStringSharedPreference(Host.app(), "insuranceAvailabilityModel", "");
        // First checks that the cached answer holds is_d2d 1, so that the replacement below really
        // changes it.
        assertTrue(availability.contains("\"is_d2d\":\"1\""));
        // Market search is switched off only in the cached availability answer that DealerSession
        // stored.
        CommonUtils.setStringSharedPreference(Host.app(), "insuranceAvailabilityModel", availability.replace("\"is_d2d\":\"1\"", "\"is_d2d\":\"0\""));
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);

        CarPlusPlanDealerInventoryActivity filters = filters();
        filters.findViewById(R.id.ll_search).performClick();
        CarPlusStockListActivity results = Robolectric.buildActivity(CarPlusStockListActivity.class,
                shadowOf(filters).getNextStartedActivity()).setup().get();
        // Without market search, the results list is hidden.
        assertEquals(View.GONE, results.findViewById(R.id.recyclerView).getVisibility());
        // The call button on that screen dials the number the test expects for the BM.
        results.findViewById(R.id.call_bm).performClick();
        Intent call = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9811100009", call.getDataString());
    }

    /** Used-car valuation from the drawer: the dealer's city, a model picked, year and kms; the market prices of its versions. */
    @Test
    public void usedCarValuationGivesThePricesOfTheModelsVersions() throws Exception {
        // The drawer entry starts the valuation screen, which Session.next takes from the
        // dashboard.
        dash.findViewById(R.id.used_car_valuation).performClick();
        UsedCarValuationActivity valuation = Robolectric.buildActivity(UsedCarValuationActivity.class, Session.next(dash)).setup().get();
        // The valuation city defaults to the dealer's city.
        assertEquals("Delhi", ((TextView) valuation.findViewById(R.id.valuation_city)).getText().toString());
        // The same picker helper works here because the valuation screen also starts the model
        // picker for a result.
        pick(valuation, R.id.valuation_model, R.id.search_text, R.id.lv_results, "city");
        ((EditText) valuation.findViewById(R.id.valuation_year)).setText("2018");
        ((EditText) valuation.findViewById(R.id.valuation_km)).setText("40000");
        valuation.findViewById(R.id.valuation_check).performClick();
        RecyclerView prices = valuation.findViewById(R.id.valuation_result);
        // Waits until the result list holds the prices of the two versions.
        Host.await(() -> prices.getAdapter().getItemCount() == 2);
    }
}
