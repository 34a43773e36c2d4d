/*
 * Exercises the stock screens of a signed-in owner under Robolectric, on a tall screen. Before
 * each test, signInAndSync clears ApplicationController's static SQLiteOpenHelper fields, starts
 * the server, signs in and keeps the dashboard in the static dash. stockController then uses that
 * dashboard to open StocksActivity for a given source. Tests act through helpers built on the
 * window list that windows reads by reflection. tap and clickPopupItem click a text in the newest
 * window that shows it, openRowMenu scrolls to a row and opens its menu, and listed and rowTexts
 * read the list. Results are checked on the server's stock fields, on started intents and on text
 * shown on screen.
 */
package com.dorlevo.selralix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.DealerDashboardStockReportCardLayoutBinding;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.ui.activity.Session;
import com.dorlevo.selralix.ui.activity.TeleCallerDashBoardActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.stubserver.DealerServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stock: the stock list and its views, stock detail, actions, sharing, photos, add/edit. */
@RunWith(RobolectricTestRunner.class)
// a tall phone, so lists and sheets lay out all their rows at once
@Config(qualifiers = "w360dp-h2000dp")
public class StocksTest {

    /**
     * Reassigned before each test; queried for stock fields such as active and priceSort.
     */
    private DealerServer server;
    /**
     * Static so that the static helpers, which StockPhotosTest calls too, can reach the dashboard;
     * set by each call to signInAndSync.
     */
    private static TeleCallerDashBoardActivity dash;

    @Before
    public void signIn() throws Exception {
        server = signInAndSync();
    }

    /** Signs in as the owner (the stock card's dashboard) through the first-login sync; the server, reset to its seed. */
    static DealerServer signInAndSync() throws Exception {
        // each test is a fresh app process: drop the database helpers an earlier test's app opened
        // (Robolectric keeps static fields between tests, the phone does not keep them between processes)
        for (Field field : ApplicationController.class.getDeclaredFields()) {
            // Only static fields whose type is SQLiteOpenHelper or a subclass are reset;
            // setAccessible lets private fields be written, and the null first argument addresses
            // the static field.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                    && android.database.sqlite.SQLiteOpenHelper.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        DealerServer server = Host.start();
        dash = Session.signInAndSync("sanjay", "sanjay123").get();
        return server;
    }

    @Test
    public void stockListShowsAvailableAndRemovedCars() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        assertEquals("Available (3)", text(stocks, R.id.txtTitle));
        // newest change first
        assertEquals(List.of("Hyundai Creta 1.6 SX", "Honda City 1.5 V MT", "Maruti Suzuki Swift VXi"), rowTexts(list, R.id.stockModelVersion));

        stocks.findViewById(R.id.menuIcon).performClick();
        // Switching to removed stock reloads the same ListView, so the test waits for its count to
        // drop to the single removed car.
        clickPopupItem("Removed Stock");
        Host.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Removed (1)", text(stocks, R.id.txtTitle));
        assertEquals(List.of("Honda Amaze 1.2 S MT"), rowTexts(list, R.id.stockModelVersion));
    }

    @Test
    public void withoutImagesViewListsOnlyCarsWithoutPhotos() throws Exception {
        // "without images": only the Swift has no photos
        StocksActivity stocks = openStock(2);
        ListView list = listed(stocks, 1);
        assertEquals("Without images (1)", text(stocks, R.id.txtTitle));
        assertEquals(List.of("Maruti Suzuki Swift VXi"), rowTexts(list, R.id.stockModelVersion));
    }

    @Test
    public void stockDetailShowsInfoLeadsAndTips() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        // the Honda City, second row
        list.performItemClick(list.getChildAt(1), list.getHeaderViewsCount() + 1, 0);
        Intent open = shadowOf(stocks).getNextStartedActivityForResult().intent;
        assertEquals(StockViewActivity.class.getName(), open.getComponent().getClassName());
        // The car_id extra, 7001, is the key the server uses for the City in the other tests.
        assertEquals("7001", open.getStringExtra("car_id"));

        StockViewActivity detail = Robolectric.buildActivity(StockViewActivity.class, open).setup().get();
        ViewPager tabs = detail.findViewById(R.id.pager);
        // The pager's adapter and the tips list appear only after loading, so both are awaited
        // before any field is read.
        Host.await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        Host.await(() -> detail.findViewById(R.id.tipsRecyclerView) != null);
        assertEquals("Honda City 1.5 V MT", text(detail, R.id.make_model));
        assertEquals("1/2", text(detail, R.id.tvPictureCount));
        // info: fuel, colour and registration place from the server's details
        List<String> info = new ArrayList<>();
        // Collects every TextView's text under the parent of R.id.data, so the values are found
        // whatever row or label holds them.
        texts((View) detail.findViewById(R.id.data).getParent(), info);
        assertTrue(info.toString(), info.containsAll(List.of("Petrol", "White", "Delhi")));
        // leads: Amit Verma has the City among his favourites
        RecyclerView leads = detail.findViewById(R.id.recyclerView);
        assertEquals(1, leads.getAdapter().getItemCount());
        // tips: the flagged photo, too few photos, ...
        RecyclerView tips = detail.findViewById(R.id.tipsRecyclerView);
        assertTrue(tips.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void removeAndAddBackFromTheRowMenu() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);

        // remove the Swift: sold by another dealer
        openRowMenu(list, "Maruti Suzuki Swift VXi");
        tap("Remove");
        Host.await(() -> hasWindowText("Car sold by another dealer"));
        tap("Car sold by another dealer");
        // Picking the reason removes the Swift on the server, where active becomes "0" and
        // _removeReason "2"; the list then shrinks from 3 to 2.
        Host.await(() -> "0".equals(server.stockField("7002", "active")));
        assertEquals("2", server.stockField("7002", "_removeReason"));
        Host.await(() -> list.getAdapter().getCount() == 2);

        // add the Amaze back from the removed list
        stocks.findViewById(R.id.menuIcon).performClick();
        tap("Removed Stock");
        Host.await(() -> rowTexts(list, R.id.stockModelVersion).contains("Honda Amaze 1.2 S MT"));
        openRowMenu(list, "Honda Amaze 1.2 S MT");
        tap("Add to Stock");
        // Adding back the Amaze, id 7004, sets its active field to "1".
        Host.await(() -> "1".equals(server.stockField("7004", "active")));
    }

    @Test
    public void priceEditFromTheRowMenu() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        // price: the City is inspected, so "Edit" only changes its price
        editCityPrice(list, "715000");
        // The server's priceSort must equal the typed price, 715000 in place of 725000.
        Host.await(() -> "715000".equals(server.stockField("7001", "priceSort")));

    }

    @Test
    public void priceUnderTwentyThousandIsRefusedWithoutAsking() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        editCityPrice(list, "19999");
        Host.await(() -> stocks.getString(R.string.error_please_enter_valid_price).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server still holds 725000 and the sheet still shows Update, so the refused price was
        // not sent and the sheet stayed open.
        assertEquals("725000", server.stockField("7001", "priceSort"));
        assertTrue(hasWindowText("Update"));
    }

    @Test
    public void priceTooLongForANumberIsRefusedWithoutAsking() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        // Eleven digits, larger than Integer.MAX_VALUE (2,147,483,647).
        editCityPrice(list, "99999999999");
        Host.await(() -> stocks.getString(R.string.error_please_enter_valid_price).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("725000", server.stockField("7001", "priceSort"));
        assertTrue(hasWindowText("Update"));
    }

    @Test
    public void removeReasonsStayOnScreenWhenTheListIsRecreated() throws Exception {
        ActivityController<StocksActivity> controller = stockController(0);
        ListView list = listed(controller.get(), 3);
        openRowMenu(list, "Maruti Suzuki Swift VXi");
        tap("Remove");
        Host.await(() -> hasWindowText("Car sold by another dealer"));
        // turning the phone recreates the list with the sheet still open
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Host.await(() -> hasWindowText("Car sold by another dealer"));
        assertTrue(hasWindowText("Entered car details are incorrect"));
    }

    @Test
    public void shareSheetStaysUsableWhenTheListIsRecreated() throws Exception {
        ActivityController<StocksActivity> controller = stockController(0);
        openRowMenu(listed(controller.get(), 3), "Honda City 1.5 V MT");
        tap("More");
        Host.await(() -> hasWindowText(controller.get().getString(R.string.share_by_sms)));
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After recreate, controller.get() returns the new activity, so its strings and started
        // intents are read from that instance.
        StocksActivity stocks = controller.get();
        tap(stocks.getString(R.string.share_by_sms));
        tap("SEND TO NUMBER");
        ((EditText) find(sheet(), EditText.class)).setText("9876500001");
        tap("Send");
        String text = shadowOf(stocks).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(text, text.contains("2019 Honda City 1.5 V MT"));
    }

    @Test
    public void stockDetailTabsKeepTheCarWhenTheDetailIsRecreated() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        list.performItemClick(list.getChildAt(1), list.getHeaderViewsCount() + 1, 0);
        ActivityController<StockViewActivity> controller = Robolectric.buildActivity(StockViewActivity.class,
                shadowOf(stocks).getNextStartedActivityForResult().intent).setup();
        Host.await(() -> controller.get().findViewById(R.id.tipsRecyclerView) != null);
        controller.recreate();
        StockViewActivity detail = controller.get();
        Host.await(() -> detail.findViewById(R.id.tipsRecyclerView) != null
                && ((RecyclerView) detail.findViewById(R.id.tipsRecyclerView)).getAdapter() != null);
        List<String> info = new ArrayList<>();
        texts((View) detail.findViewById(R.id.data).getParent(), info);
        assertTrue(info.toString(), info.containsAll(List.of("Petrol", "White", "Delhi")));
    }

    @Test
    public void carWithoutACreatedDateIsStillListed() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        ContentValues noDate = new ContentValues();
        noDate.putNull(ViewStockModel.CREATE_DATE);
        // Clears CREATE_DATE for the City's row, id 7001, through the provider, which makes the
        // list reload.
        stocks.getContentResolver().update(ViewStockProvider.CONTENT_URI, noDate, ViewStockModel.STOCK_ID + " = ?", new String[]{"7001"});
        // the list reloads with the City's row (second) as it now is
        Host.await(() -> {
            // The adapter's items are Cursors; the row at header count plus one is the City's, and
            // the wait ends once its date column reads null.
            Cursor city = (Cursor) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
            return city.isNull(city.getColumnIndex(ViewStockModel.CREATE_DATE));
        });
        assertEquals(List.of("Hyundai Creta 1.6 SX", "Honda City 1.5 V MT", "Maruti Suzuki Swift VXi"), rowTexts(list, R.id.stockModelVersion));
    }

    @Test
    public void stockSheetPdfIsDownloadedAndSharedOnWhatsApp() throws Exception {
        // Granted before the download, so the storage permission is already held when the sheet is
        // saved.
        shadowOf(Host.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        stocks.findViewById(R.id.menuDownload).performClick();
        Host.await(() -> hasWindowText(stocks.getString(R.string.share_by_direct_whatsapp)));
        tap(stocks.getString(R.string.share_by_direct_whatsapp));

        Intent chooser = shadowOf(stocks).getNextStartedActivity();
        // The started intent is a chooser; the share intent sits inside it under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("application/pdf", share.getType());
        android.net.Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] bytes = Host.app().getContentResolver().openInputStream(pdf).readAllBytes();
        // ISO-8859-1 maps each byte to one char, so the PDF's bytes become a string without loss
        // and can be searched for the car's title.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("2019 Honda City 1.5 V MT"));
    }

    @Test
    public void addStockSendsTheFormAndListsTheNewCar() throws Exception {
        // makes and models come with the dashboard's Sync
        Session.sync(dash);
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        // The add button starts the stock form, which is then built from that intent.
        stocks.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(stocks).getNextStartedActivity();
        StockAddActivityRevamp form = Robolectric.buildActivity(StockAddActivityRevamp.class, add).setup().get();

        // pick the model in the app's own picker
        form.findViewById(R.id.stock_form_model).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        com.dorlevo.selralix.ui.activity.MakeModelActivity picker = Robolectric.buildActivity(
                com.dorlevo.selralix.ui.activity.MakeModelActivity.class, pick.intent).setup().get();
        ((EditText) picker.findViewById(R.id.search_text)).setText("Creta");
        ListView results = picker.findViewById(R.id.lv_results);
        // Idling lets the search for "Creta" fill the results list before its first row is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        // RESULT_OK with the picker's intent hands the chosen make and model to the form.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        ((EditText) form.findViewById(R.id.stock_form_version)).setText("1.6 SX");
        ((EditText) form.findViewById(R.id.stock_form_make_year)).setText("2021");
        ((EditText) form.findViewById(R.id.stock_form_kms)).setText("18000");
        ((EditText) form.findViewById(R.id.stock_form_price)).setText("1250000");
        ((EditText) form.findViewById(R.id.stock_form_colour)).setText("Blue");
        form.findViewById(R.id.stock_form_save).performClick();

        // The seeded stock grows to 6 cars, and the new one is stored under id 7006.
        Host.await(() -> server.stockCount() == 6);
        assertEquals("Creta", server.stockField("7006", "modelName"));
        assertEquals("1250000", server.stockField("7006", "priceSort"));
        assertEquals("18000", server.stockField("7006", "kms"));
        // the form syncs the stock, so the new car is listed
        Host.await(() -> rowTexts(list, R.id.stockModelVersion).contains("Hyundai Creta 1.6 SX") && list.getAdapter().getCount() == 4);
    }

    /** Post to Facebook from the row menu: the dealer's page gets the car, through the Graph stand-in. */
    @Test
    public void stockPostedToFacebookFromTheRowMenu() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        openRowMenu(list, "Honda City 1.5 V MT");
        tap(stocks.getString(R.string.post_to_facebook));
        // the page picker lists the dealer's pages
        Host.await(() -> hasWindowText("Metro Honda Pre-Owned"));
        tap("Metro Honda Pre-Owned");
        tap("Post");
        // Waits for the post on the server, then checks that the feature use was logged under
        // post_to_facebook.
        Host.await(() -> server.facebook("posts").contains("Honda City"));
        assertTrue(server.logged("featureLog").toString().contains("post_to_facebook"));
    }

    /** The non-classified tile's list adds a car to the classifieds; the stock list renews an old listing. */
    @Test
    public void classifyAndRenewFromTheRowMenu() throws Exception {
        // Source 3 lists non-classified cars; listed is not used because no fixed count is
        // asserted, so the test waits for the Creta row instead.
        StocksActivity stocks = openStock(3);
        ListView list = stocks.findViewById(R.id.stocksList);
        Host.await(() -> list.getAdapter() != null && rowTexts(list, R.id.stockModelVersion).contains("Hyundai Creta 1.6 SX"));
        openRowMenu(list, "Hyundai Creta 1.6 SX");
        tap(stocks.getString(R.string.add_to_classified));
        // Adding the Creta, id 7003, to the classifieds sets its isClassified field to "1".
        Host.await(() -> "1".equals(server.stockField("7003", "isClassified")));

        // the Swift was listed 40 days ago, past the dealer's 15-day renew gap
        ListView all = listed(openStock(0), 3);
        openRowMenu(all, "Maruti Suzuki Swift VXi");
        // String resources are the same on every activity, so the first list's strings serve for
        // the second one opened from the dashboard.
        tap(stocks.getString(R.string.renew_post_now));
        Host.await(() -> hasWindowText(stocks.getString(R.string.renew_caps)));
        tap(stocks.getString(R.string.renew_caps));
        Host.await(() -> "1".equals(server.stockField("7002", "stockRenewDone")));
    }

    /* ---------------------------------------------------------------- helpers */

    /**
     * Opens the stock list from the dashboard: all stock (source 0) through the bottom bar's Stock,
     * the others through their tile of the stock card (2 without images, 3 non-classified).
     */
    static StocksActivity openStock(int source) throws Exception {
        return stockController(source).get();
    }

    /** {@link #openStock}, keeping the list's controller (to recreate it as the phone does). */
    static ActivityController<StocksActivity> stockController(int source) throws Exception {
        DealerDashboardStockReportCardLayoutBinding card = Session.stockCard(dash);
        // Source 0 uses tx_1, source 2 uses approvalsCountRLayout, and any other source uses
        // loginsCountRLayout.
        View entry = source == 0 ? dash.findViewById(R.id.tx_1) : source == 2 ? card.approvalsCountRLayout : card.loginsCountRLayout;
        // a tile opens its list once its count has loaded
        TextView count = source == 2 ? card.tvWithoutImage : card.tvWithoutLeads;
        // The tile's count text must read something other than "0" before it is clicked; source 0
        // needs no count and passes at once.
        Session.await(() -> source == 0 || !"0".contentEquals(count.getText()));
        entry.performClick();
        Intent open = Session.next(dash);
        // The source extra is read with default 0 and must match the source asked for.
        assertEquals(source, open.getIntExtra("source", 0));
        // Returns the controller after setup, so callers can recreate the list.
        return Robolectric.buildActivity(StocksActivity.class, open).setup();
    }

    /** The stock list, once it lists this many cars. */
    static ListView listed(StocksActivity stocks, int cars) throws Exception {
        ListView list = stocks.findViewById(R.id.stocksList);
        // Waits for an exact count, not a minimum, so extra or missing cars make the wait fail to
        // end.
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == cars);
        return list;
    }

    /** Edit on the City's row: the inspected car's price sheet, where this price is typed and sent with Update. */
    private static void editCityPrice(ListView list, String price) throws Exception {
        openRowMenu(list, "Honda City 1.5 V MT");
        tap("Edit");
        Host.await(() -> hasWindowText("Update"));
        ((EditText) sheet().findViewById(R.id.edtStockPrice)).setText(price);
        tap("Update");
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The views of the windows on screen (dialogs, popups, sheets), newest last. */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        // Reads the hidden field mViews from WindowManagerGlobal's instance by reflection; the
        // list is copied, so windows added or removed later do not change what callers iterate.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(instance));
        for (View root : roots) {
            // the phone lays out each window it shows; do so for those not laid out yet
            if (root.isShown() && (root.getWidth() == 0 || root.isLayoutRequested())) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
        }
        return roots;
    }

    /** Clicks the item of the popup menu or list on screen that shows this text. */
    static void clickPopupItem(String title) throws Exception {
        // Idling first lets a popup that was just posted join the window list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<View> roots = windows();
        // Scans from the newest window down and looks at the first ListView in each. Every adapter
        // row is built fresh with getView and clicked by position and item id when its text
        // matches.
        for (int w = roots.size() - 1; w >= 0; w--) {
            ListView list = find(roots.get(w), ListView.class);
            if (list == null) {
                continue;
            }
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (hasText(row, title)) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // When nothing matches, the error lists the texts of all windows, to show what was on
        // screen.
        List<String> seen = new ArrayList<>();
        for (View root : roots) {
            texts(root, seen);
        }
        throw new AssertionError("no popup item " + title + " among " + seen);
    }

    /**
     * Depth-first, with the view itself checked before its children; returns the first match in
     * that order, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * TextView subclasses such as EditText and Button count too; texts are appended in depth-first
     * order.
     */
    static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Needs an exact match of the whole text, not a substring; "Edit" does not match "Edit price".
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the "more" icon of the list row that shows this make, model and version. */
    static void openRowMenu(ListView list, String modelVersion) throws Exception {
        // Goes through every position, headers included. setSelection and idle bring that position
        // on screen, and then only the laid-out children are searched.
        for (int position = 0; position < list.getCount(); position++) {
            // scrolls the row into view, as a finger would, so its menu has a window to open in
            list.setSelection(position);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView name = row.findViewById(R.id.stockModelVersion);
                // The row's text is trimmed before the exact comparison, so padding spaces in the
                // row do not matter.
                if (name != null && modelVersion.equals(name.getText().toString().trim())) {
                    row.findViewById(R.id.imgMore).performClick();
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + modelVersion);
    }

    static boolean hasWindowText(String text) {
        // Wraps the checked exception from windows so callers, including lambdas, need no throws
        // clause. Only windows that are shown count.
        try {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (View root : windows()) {
                if (root.isShown() && hasText(root, text)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static int count(String text, String part) {
        int n = 0;
        // The next search starts one char past the last hit, so overlapping matches count: "aaa"
        // holds "aa" twice, at 0 and 1.
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            n++;
        }
        return n;
    }

    /** The newest window on screen (a sheet, dialog or popup). */
    static View sheet() throws Exception {
        List<View> roots = windows();
        // The last root in the window list, which windows returns newest last.
        return roots.get(roots.size() - 1);
    }

    /**
     * Taps what shows this text in the newest window that has it: an item of a popup menu, or the
     * clickable view around a text in a sheet or dialog.
     */
    static void tap(String text) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<View> roots = windows();
        for (int w = roots.size() - 1; w >= 0; w--) {
            // Windows that are hidden, or that lack the text, are skipped, starting from the
            // newest.
            if (!roots.get(w).isShown() || !hasText(roots.get(w), text)) {
                continue;
            }
            ListView list = find(roots.get(w), ListView.class);
            // A match inside a ListView goes to clickPopupItem, which searches all windows again
            // and clicks the matching adapter row.
            if (list != null && hasText(list, text)) {
                clickPopupItem(text);
                return;
            }
            View view = withText(roots.get(w), text);
            // Climbs from the matching TextView to its nearest clickable ancestor, such as a sheet
            // row whose label is not itself clickable.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return;
        }
        List<String> seen = new ArrayList<>();
        for (View root : roots) {
            texts(root, seen);
        }
        throw new AssertionError("nothing shows " + text + " among " + seen);
    }

    /**
     * Same depth-first order as find, but matches an exact text; returns the first match or null.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // Starts after the headers and builds each row with getView, so rows off screen are read
        // too; texts are trimmed.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(id)).getText().toString().trim());
        }
        return out;
    }

    @Test
    public void stockSharedBySmsToANumberCarriesTheCar() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        openRowMenu(list, "Honda City 1.5 V MT");
        tap("More");
        tap(stocks.getString(R.string.share_by_sms));
        tap("SEND TO NUMBER");
        ((EditText) find(sheet(), EditText.class)).setText("9876500001");
        tap("Send");
        // without the SEND_SMS permission the SMS app opens with the text
        Intent sms = shadowOf(stocks).getNextStartedActivity();
        // The SMS goes to the typed number, and the body carries the car's title and its link
        // ending in id 7001.
        assertEquals("smsto:9876500001", sms.getDataString());
        String text = sms.getStringExtra("sms_body");
        assertTrue(text, text.contains("2019 Honda City 1.5 V MT") && text.contains("http://127.0.0.1/metrohonda/7001"));
    }

    @Test
    public void editOfAnAvailableCarOpensTheFormWithItsKms() throws Exception {
        StocksActivity stocks = openStock(0);
        ListView list = listed(stocks, 3);
        // the Swift is not inspected, so Edit opens the whole form
        openRowMenu(list, "Maruti Suzuki Swift VXi");
        tap("Edit");
        Intent[] edit = new Intent[1];
        // Edit starts the form after the menu closes, so the test waits for the started intent;
        // the array holds it, because a lambda cannot assign a local.
        Host.await(() -> (edit[0] = shadowOf(stocks).getNextStartedActivity()) != null);
        StockAddActivityRevamp form = Robolectric.buildActivity(StockAddActivityRevamp.class, edit[0]).setup().get();
        // Commas are stripped, so a grouped value such as 54,000 compares as 54000.
        assertEquals("54000", ((EditText) form.findViewById(R.id.stock_form_kms)).getText().toString().replace(",", ""));
    }
}
