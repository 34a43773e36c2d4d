/*
 * Checks screens outside the call and search flows: pending actions, web pages, performance,
 * warranty, seller leads, help and guide, RSA filters, the notification inbox and the EMI
 * calculator. Every test signs in and syncs through DealerSession. It then opens activities with
 * Robolectric directly, or from the intents the previous screen started. Small helpers lay out
 * recycler views, read text, find views by their text and click adapter rows, so that assertions
 * run on real row views. Most steps wait with Host.await for data from the stub server before
 * asserting.
 */
package com.dorlevo.selralix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.LeadCountReceiver;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.rsa.RSAModel.RSAPackage;
import com.dorlevo.selralix.rsa.RsaCasesActivity;
import com.dorlevo.selralix.rsa.RsaCasesFilterActivity;
import com.dorlevo.selralix.ui.activity.GuideActivity;
import com.dorlevo.selralix.ui.activity.HelpActivity;
import com.dorlevo.selralix.ui.activity.PendingActionActivity;
import com.dorlevo.selralix.ui.activity.WebViewActivity;
import com.dorlevo.selralix.ui.finance.FinanceEMICalculator;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.stubserver.DealerServer;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Pending actions and web pages, warranty dashboard, seller leads, EMI calculator. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    /**
     * Kept so that the retry test can stop and restart the stub server.
     */
    private DealerServer server;

    @Before
    public void signIn() throws Exception {
        // Every test here starts signed in and synced.
        server = DealerSession.signInAndSync();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent means a plain intent for the activity's own class. setup() takes the
        // activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent == null ? new Intent(Host.app(), type) : intent).setup().get();
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        // Measures 1080 px wide and 4000 px tall and lays the list out, so that enough row views
        // exist for getChildAt.
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingActionOpensItsWebPage() throws Exception {
        PendingActionActivity pending = open(PendingActionActivity.class, null);
        // Waits for an adapter holding at least two items, because the second row is used below.
        Host.await(() -> pending.<RecyclerView>findViewById(R.id.pending_action_list).getAdapter() != null
                && pending.<RecyclerView>findViewById(R.id.pending_action_list).getAdapter().getItemCount() >= 2);
        // The KYC action is expected in the second row.
        View kyc = laidOut(pending, R.id.pending_action_list).getChildAt(1);
        assertEquals("Complete your KYC", text(kyc, R.id.tv_header));
        kyc.findViewById(R.id.text_click).performClick();

        Intent next = shadowOf(pending).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity page = open(WebViewActivity.class, next);
        assertEquals("Complete your KYC", page.getTitle().toString());
        // The web page loads the action's URL, which the shadow WebView records as the last one
        // loaded.
        assertEquals("http://127.0.0.1/kyc", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void performanceShowsTodaysCalls() throws Exception {
        MyPerformanceActivity performance = open(MyPerformanceActivity.class, null);
        ViewPager pager = performance.findViewById(R.id.performancePager);
        // Waits until the pager has an adapter and its first page is attached.
        Host.await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        View today = pager.getChildAt(0);
        // the seed's two calls of today, one answered for 95 s
        assertEquals("2", text(today, R.id.leadCalled));
        assertEquals("1", text(today, R.id.totalConnectedCalls));
        // The 95 seconds of talk time are shown as 00:01:35, that is 1 minute and 35 seconds.
        assertEquals("00:01:35", text(today, R.id.totalTalkTime));
    }

    @Test
    public void warrantyDashboardShowsCasesAndBalance() throws Exception {
        WarrantyDashboardActivity warranty = open(WarrantyDashboardActivity.class, null);
        // The case count reads 3 once the warranty data has loaded.
        Host.await(() -> text(warranty.getWindow().getDecorView(), R.id.total_case_count).equals("3"));
        // Only the start of the balance is compared, so its rupee sign and Indian grouping are
        // checked but not its last digits.
        assertTrue(text(warranty.getWindow().getDecorView(), R.id.balance).startsWith("₹ 12,50"));
    }

    @Test
    public void sellerLeadIsBoughtFromTheBuyList() throws Exception {
        SellerLeadDashboardActivity dashboard = open(SellerLeadDashboardActivity.class, null);
        // The dashboard's balance of ₹ 1,500 shows that its data has loaded before buying.
        Host.await(() -> text(dashboard.getWindow().getDecorView(), R.id.balance).equals("₹ 1,500"));
        dashboard.findViewById(R.id.buyLead).performClick();
        // The buy list is started for a result, so its intent comes from the for-result queue.
        BuySellerLeadActivity buyList = open(BuySellerLeadActivity.class, shadowOf(dashboard).getNextStartedActivityForResult().intent);
        // The title ends with ")" once the count of leads for sale is filled in.
        Host.await(() -> String.valueOf(buyList.getTitle()).endsWith(")"));
        RecyclerView rows = laidOut(buyList, R.id.recyclerView);
        assertTrue(rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();

        BuySellerLeadDetailActivity detail = open(BuySellerLeadDetailActivity.class, shadowOf(buyList).getNextStartedActivityForResult().intent);
        // Before the purchase, the customer's name is masked with asterisks.
        assertEquals("**********", text(detail.getWindow().getDecorView(), R.id.customerName));
        detail.findViewById(R.id.buyLead).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the mask is replaced, after the confirmed purchase.
        Host.await(() -> !"**********".equals(text(detail.getWindow().getDecorView(), R.id.customerName)));
        assertEquals("Rohit Jain", text(detail.getWindow().getDecorView(), R.id.customerName));
        // The buy button is hidden once the lead belongs to the dealer.
        assertEquals(View.GONE, detail.findViewById(R.id.buyLead).getVisibility());
    }

    @Test
    public void boughtSellerLeadIsUpdatedAsClosed() throws Exception {
        // a lead the dealer has bought, opened as the buy detail's "customer details" opens it
        SellerLeadsDetailPageActivity page = open(SellerLeadsDetailPageActivity.class,
                new Intent(Host.app(), SellerLeadsDetailPageActivity.class).putExtra("model_data", new LeadDetailModel("Vikram Singh", "6003")));
        // The main layout becomes visible only after the lead's details have loaded.
        Host.await(() -> page.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        // The status and the button are found by their text, through a search of the view tree.
        withText(page.findViewById(R.id.mainLayout), "Closed").performClick();
        ((EditText) page.findViewById(R.id.comment)).setText("Sold elsewhere");
        withText(page.findViewById(R.id.mainLayout), "Update").performClick();
        Host.await(page::isFinishing);
        // After the update, the page finishes and starts the seller leads list.
        assertEquals(SellerLeadsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellerLeadPageOffersRetryWhileTheServerIsDown() throws Exception {
        Intent toPage = new Intent(Host.app(), SellerLeadsDetailPageActivity.class).putExtra("model_data", new LeadDetailModel("Vikram Singh", "6003"));
        // Declared outside try so that the retry steps after the finally block can use it.
        SellerLeadsDetailPageActivity page;
        // With the server stopped, the page's load fails and the error view must show.
        server.stop();
        try {
            page = open(SellerLeadsDetailPageActivity.class, toPage);
            Host.await(() -> page.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
            // A failed load is expected to keep the page open so that the user can retry.
            assertFalse(page.isFinishing());
        } finally {
            // In finally, so that the server comes back even when an assertion inside fails.
            server.start();
        }
        // With the server back, Retry loads the page again.
        page.findViewById(R.id.retry).performClick();
        Host.await(() -> page.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.errorLayout).getVisibility());
    }

    private static View withText(View root, String text) {
        // contentEquals compares a String with any CharSequence, including styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // A depth-first search: the root is tried first, then each child in order, and the first
        // match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returning null makes a caller's performClick throw, which fails the test at the missing
        // view.
        return null;
    }

    @Test
    public void helpTourEndsOnItsLastPageAndGuideLoadsItsPage() throws Exception {
        HelpActivity help = open(HelpActivity.class, null);
        ViewPager pages = help.findViewById(R.id.helpViewPager);
        // The page count limits the loop, so a tour that never finishes fails the assertion rather
        // than spinning.
        int count = pages.getAdapter().getCount();
        for (int i = 0; i < count && !help.isFinishing(); i++) {
            // Finds the current page by a tag equal to its position and taps its Next button.
            pages.findViewWithTag(pages.getCurrentItem()).findViewById(R.id.btnHelpNext).performClick();
            // Two seconds of looper time let the page change, or the finish, take effect.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertTrue(help.isFinishing());
        // The first-launch flag defaults to true, so the test fails if the tour did not store
        // false.
        assertFalse(CommonUtils.getBooleanSharedPreference(Host.app(), Constants.First_Time_Launch, true));

        GuideActivity guide = open(GuideActivity.class, null);
        // The guide page's URL is the stored REST_HOST preference followed by "guide".
        assertEquals(PreferenceManager.getDefaultSharedPreferences(Host.app()).getString("REST_HOST", "") + "guide",
                shadowOf((WebView) guide.findViewById(R.id.guideWebView)).getLastLoadedUrl());
    }

    @Test
    public void rsaCasesAreFilteredByStatus() throws Exception {
        // The filter is applied without a configuration change.
        filterRsaCasesToExpired(false);
    }

    @Test
    public void rsaFilterSurvivesARotationAndStillApplies() throws Exception {
        // The same filter, with the filter screen recreated once before it is used.
        filterRsaCasesToExpired(true);
    }

    /** Opens the RSA cases and their filter (turned once if asked), picks Status Expired and applies it. */
    private static void filterRsaCasesToExpired(boolean rotate) throws Exception {
        // The cases screen gets an empty list of RSA packages.
        RsaCasesActivity cases = open(RsaCasesActivity.class,
                new Intent(Host.app(), RsaCasesActivity.class).putExtra("RSA_PACKAGE", new ArrayList<RSAPackage>()));
        // Waits until all three cases are counted in the title.
        Host.await(() -> "RSA Cases (3)".contentEquals(cases.getTitle()));
        cases.findViewById(R.id.fab).performClick();
        Intent toFilter = shadowOf(cases).getNextStartedActivityForResult().intent;
        // The controller is kept because recreate needs it.
        ActivityController<RsaCasesFilterActivity> controller = Robolectric.buildActivity(RsaCasesFilterActivity.class, toFilter).setup();
        // 100 ms of looper time let the screen's posted setup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (rotate) {
            // recreate() goes through a configuration change such as a rotation, which replaces
            // the activity instance.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Reset on the recreated screen, before Status is picked.
            controller.get().findViewById(R.id.resetFilter).performClick();
        }
        // Taken after any recreate, so the current activity is used, not the destroyed one.
        RsaCasesFilterActivity filter = controller.get();

        rowOf(filter, "Status").performClick();
        // Running the looper lets the click on Status show its list of values before Expired is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        rowOf(filter, "Expired").performClick();
        filter.findViewById(R.id.apply_filter).performClick();
        assertTrue(filter.isFinishing());
        // Delivers the filter's result to the cases screen, as the system would.
        shadowOf(cases).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only one of the three cases remains with status Expired.
        Host.await(() -> "RSA Cases (1)".contentEquals(cases.getTitle()));
    }

    /** The filter screen's list row showing the text, found in the lists of its fragments. */
    private static View rowOf(RsaCasesFilterActivity filter, String text) {
        // Only fragments whose root view is a ListView are searched.
        for (Fragment fragment : filter.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() instanceof ListView) {
                ListView list = (ListView) fragment.getView();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // A fresh row view from the adapter, with no view to reuse, so the list need
                    // not be laid out. Each row is assumed to be a TextView.
                    View row = list.getAdapter().getView(i, null, list);
                    if (text.contentEquals(((TextView) row).getText())) {
                        final int position = i;
                        // Returns a stand-alone view whose click goes to the list's item click for
                        // that row. The position is also passed as the item id.
                        return new View(filter) {
                            @Override
                            public boolean performClick() {
                                return list.performItemClick(row, position, position);
                            }
                        };
                    }
                }
            }
        }
        // A missing row fails the test with the text that was looked for.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void morningLeadCountLandsInTheUnreadInboxAndMovesToReadWhenOpened() throws Exception {
        // the morning alarm the app set goes off
        Host.app().sendBroadcast(new Intent(Host.app(), LeadCountReceiver.class).setAction("MOR"));
        // The inbox is opened after the broadcast from the line above has been sent.
        NotificationActivity inbox = open(NotificationActivity.class, null);
        TabLayout tabs = inbox.findViewById(R.id.genericTabLayout);
        // The unread tab shows a count of one once the lead-count notice is stored.
        Host.await(() -> "Unread (1)".contentEquals(tabs.getTabAt(0).getText()));

        ListView unread = null;
        for (Fragment fragment : inbox.getSupportFragmentManager().getFragments()) {
            // The fragment whose "type" argument is 1 is taken as the unread list. If none
            // matches, unread stays null and the next line throws.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == 1) {
                unread = fragment.getView().findViewById(R.id.notification_list);
            }
        }
        // A fresh row view from the adapter, without a layout pass, like rowOf.
        View row = unread.getAdapter().getView(0, null, unread);
        assertTrue(text(row, R.id.notification_message).contains("to work on today"));
        // The click passes the adapter's own item id for the first row.
        unread.performItemClick(row, 0, unread.getAdapter().getItemId(0));
        // The count leaves the unread tab and shows on the read tab as one.
        Host.await(() -> "Unread".contentEquals(tabs.getTabAt(0).getText()) && "Read (1)".contentEquals(tabs.getTabAt(1).getText()));
    }

    @Test
    public void emiFollowsTheEditedPaybackPeriod() throws Exception {
        FinanceEMICalculator emi = open(FinanceEMICalculator.class, null);
        // The EMI shown for the calculator's default inputs.
        assertEquals("₹ 13,671", text(emi.getWindow().getDecorView(), R.id.tv_emi));
        emi.findViewById(R.id.editPaybackLayout).performClick();
        // The edit sheet is added as a fragment, so the test waits for it.
        Host.await(() -> !emi.getSupportFragmentManager().getFragments().isEmpty());
        Fragment sheet = emi.getSupportFragmentManager().getFragments().get(0);
        EditText field = sheet.getView().findViewById(R.id.editField);
        field.setText("48");
        // The Done action submits the typed value, as the keyboard's Done key would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("48 months", text(emi.getWindow().getDecorView(), R.id.tv_paybackPeriod));
        // A 48-month period lowers the EMI from ₹ 13,671 to ₹ 10,931.
        assertEquals("₹ 10,931", text(emi.getWindow().getDecorView(), R.id.tv_emi));
    }

    @Test
    public void emiAcceptsADecimalRate() throws Exception {
        FinanceEMICalculator emi = open(FinanceEMICalculator.class, null);
        emi.findViewById(R.id.editroiLayout).performClick();
        Host.await(() -> !emi.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment sheet = (DialogFragment) emi.getSupportFragmentManager().getFragments().get(0);
        EditText field = sheet.getView().findViewById(R.id.editField);
        // Read before the edit, to show that rejected input leaves the rate as it was.
        String shownRate = text(emi.getWindow().getDecorView(), R.id.tv_roi);
        // A lone decimal point is submitted as the rate.
        field.setText(".");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet stays open after the lone point: the input is not accepted.
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(shownRate, text(emi.getWindow().getDecorView(), R.id.tv_roi));
        field.setText("13.5");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The expected text comes from the same format resource, given 13.5 as a float.
        assertEquals(emi.getString(R.string.percentage, 13.5f), text(emi.getWindow().getDecorView(), R.id.tv_roi));
    }

    @Test
    public void paybackSheetReopensWithAThreeDigitPeriod() throws Exception {
        FinanceEMICalculator emi = open(FinanceEMICalculator.class, null);
        emi.findViewById(R.id.editPaybackLayout).performClick();
        Host.await(() -> !emi.getSupportFragmentManager().getFragments().isEmpty());
        Fragment sheet = emi.getSupportFragmentManager().getFragments().get(0);
        EditText field = sheet.getView().findViewById(R.id.editField);
        // A three-digit period of 102 months.
        field.setText("102");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("102 months", text(emi.getWindow().getDecorView(), R.id.tv_paybackPeriod));

        emi.findViewById(R.id.editPaybackLayout).performClick();
        // Waits until exactly one fragment is present and it is not the first sheet, that is,
        // until the earlier sheet is gone and a new one is open.
        Host.await(() -> emi.getSupportFragmentManager().getFragments().size() == 1
                && emi.getSupportFragmentManager().getFragments().get(0) != sheet);
        // The reopened sheet is expected to start with all three digits of the stored period.
        assertEquals("102", text(emi.getSupportFragmentManager().getFragments().get(0).getView(), R.id.editField));
    }
}
