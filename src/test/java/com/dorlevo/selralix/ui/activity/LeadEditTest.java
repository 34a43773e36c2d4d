/*
 * Edits a lead and its requirements, assigns and unassigns stock cars, opens the car detail pager,
 * adds a new lead, and shares a lead over WhatsApp. Each test verifies the result in the stub
 * server's copy of the data. Setup runs the real sign-in and first sync through Session, so the
 * local lead data exists before any screen opens. The screen helpers come from LeadDetailTest.
 * Waits that depend on pager pages, list layout or delayed work use Session.await, which advances
 * the fake main-looper clock each round.
 */
package com.dorlevo.selralix.ui.activity;

import static com.dorlevo.selralix.ui.activity.LeadDetailTest.find;
import static com.dorlevo.selralix.ui.activity.LeadDetailTest.next;
import static com.dorlevo.selralix.ui.activity.LeadDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.Fragments.BuyerLeadShareFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.LeadAddActivity;
import com.dorlevo.selralix.ui.LeadAddOptionActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.LanguageSelectDialog;
import com.dorlevo.stubserver.DealerServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Editing a lead, its requirements and cars, the car detail pager, and adding a lead. */
@RunWith(RobolectricTestRunner.class)
public class LeadEditTest {
    /**
     * Set by Host.start in each setup; Session.signInAndSync then starts the host again and signs
     * in.
     */
    private DealerServer server;

    @Before
    public void signInAndSync() throws Exception {
        server = Host.start();
        // Signs in, runs the dashboard's first LoadingActivity sync and feeds its result back to
        // the dashboard, leaving the started-activity queue drained.
        Session.signInAndSync();
    }

    @Test
    public void editLeadReachesTheServerThroughTheLeadSync() throws Exception {
        BuyerLeadDetailActivity detail = open("5001");
        // Calls the options handler directly with a fake menu item, without inflating or clicking
        // the real toolbar menu.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Intent intent = next(detail, BuyerLeadEditActivity.class);
        BuyerLeadEditActivity edit = Robolectric.buildActivity(BuyerLeadEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.fullName)).setText("Amit K Verma");
        ((EditText) edit.findViewById(R.id.alternateMobile)).setText("9812345678");
        edit.findViewById(R.id.update).performClick();
        // The screen finishes with RESULT_OK as soon as Update is clicked; the server only sees
        // the change later through the lead sync, so that part is polled.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Host.await(() -> "Amit K Verma".equals(server.lead("5001").get("name").getAsString()));
        // Read only after the name arrived, since both fields travel in the same lead update.
        assertEquals("9812345678", server.lead("5001").get("alternateMobileNumber").getAsString());
    }

    @Test
    public void editRequirementsReachesTheServerThroughTheLeadSync() throws Exception {
        BuyerLeadDetailActivity detail = open("5001");
        // The requirements edit screen is reached from the lead_action view.
        detail.findViewById(R.id.lead_action).performClick();
        Intent intent = next(detail, BuyerLeadPreferenceEditActivity.class);
        BuyerLeadPreferenceEditActivity edit = Robolectric.buildActivity(BuyerLeadPreferenceEditActivity.class, intent).setup().get();
        ((Spinner) edit.findViewById(R.id.fuelType)).setSelection(2); // Diesel
        edit.findViewById(R.id.save).performClick();
        assertTrue(edit.isFinishing());
        Host.await(() -> {
            JsonObject pref = server.lead("5001").getAsJsonObject("preferences");
            // The saved requirements sit in the lead's nested "preferences" object on the server.
            return "Diesel".equals(pref.get("fuelType").getAsString());
        });
    }

    @Test
    public void assignedStockAndUnfavouritedCarReachTheServer() throws Exception {
        BuyerLeadDetailActivity detail = open("5001");
        detail.findViewById(R.id.all_stock).performClick();
        Intent intent = next(detail, BuyerStocksActivity.class);
        BuyerStocksActivity stocks = Robolectric.buildActivity(BuyerStocksActivity.class, intent).setup().get();
        CheckBox[] box = new CheckBox[1];
        // Session.await advances the clock so the stock list lays out its rows; the first favLeads
        // checkbox in tree order is ticked.
        Session.await(() -> (box[0] = find(stocks.getWindow().getDecorView(), CheckBox.class, c -> c.getId() == R.id.favLeads)) != null);
        box[0].performClick();
        stocks.findViewById(R.id.applyToLeadBtn).performClick();
        assertTrue(stocks.isFinishing());
        // Hands the stock screen's result back to the detail screen, as Android would when the
        // detail screen returns to the front.
        shadowOf(detail).receiveResult(intent, shadowOf(stocks).getResultCode(), shadowOf(stocks).getResultIntent());
        // Ticking one more car takes the lead's server-side favourites to three; unticking one
        // afterwards brings them back to two.
        Host.await(() -> server.lead("5001").getAsJsonArray("_favourites").size() == 3);

        // Unticking the first favourite on the car pager queues addCustomerlead with favourite 0.
        CheckBox assigned = find(detail.findViewById(R.id.cars), CheckBox.class, c -> c.getId() == R.id.assigned && c.isChecked());
        assigned.performClick();
        Host.await(() -> server.lead("5001").getAsJsonArray("_favourites").size() == 2);
    }

    @Test
    public void carPageOpensTheCarDetailPager() throws Exception {
        BuyerLeadDetailActivity detail = open("5001");
        ViewPager cars = detail.findViewById(R.id.cars);
        // Pager pages exist only after layout on later frames, hence Session.await rather than
        // Host.await.
        Session.await(() -> cars.getChildCount() > 0);
        cars.getChildAt(0).performClick();
        Intent intent = next(detail, BuyerLeadCarDetailActivity.class);
        BuyerLeadCarDetailActivity car = Robolectric.buildActivity(BuyerLeadCarDetailActivity.class, intent).setup().get();
        assertEquals("Amit Verma", car.getTitle().toString());
        ViewPager pager = car.findViewById(R.id.viewPager);
        // At least two pages means the car detail pager was given more than one car to swipe
        // through.
        Session.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 2);
    }

    @Test
    public void addedLeadReachesTheServerThroughTheLeadSync() throws Exception {
        LeadAddOptionActivity option = Robolectric.buildActivity(LeadAddOptionActivity.class).setup().get();
        // The option is picked by its visible label, because the tap target is located by text
        // rather than by id.
        LeadDetailTest.text(option.getWindow().getDecorView(), "Enter lead details").performClick();
        Intent intent = next(option, LeadAddActivity.class);
        LeadAddActivity add = Robolectric.buildActivity(LeadAddActivity.class, intent).setup().get();
        View root = add.getWindow().getDecorView();
        // The form's fields are told apart by their hints.
        find(root, EditText.class, e -> "Name".contentEquals(e.getHint())).setText("Kiran Das");
        // Typed with a space; the server assertion below expects "9876500099", so the digits reach
        // the server without it.
        find(root, EditText.class, e -> "Mobile number".contentEquals(e.getHint())).setText("98765 00099");
        LeadDetailTest.text(root, "Add lead").performClick();
        assertTrue(add.isFinishing());
        // A new lead has no known id here, so the whole server lead list is searched for the
        // number.
        Host.await(() -> server.leads().toString().contains("\"number\":\"9876500099\""));
    }

    /** The root view of the shown sheet of this type, or null while there is none. */
    private static View sheet(BuyerLeadDetailActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a dialog that exists and is showing counts, so a sheet that was dismissed but
            // is still attached is ignored.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    @Test
    public void shareAsksTheLanguageThenSendsByWhatsAppAndTheShareReachesTheServer() throws Exception {
        BuyerLeadDetailActivity detail = open("5001");
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        View[] lang = new View[1];
        Session.await(() -> (lang[0] = sheet(detail, LanguageSelectDialog.class)) != null);
        lang[0].findViewById(R.id.rb_lang1).performClick(); // English, kept as the default
        lang[0].findViewById(R.id.bt_confirm).performClick();
        // -1 is the default, so a stored 0 proves the confirm button saved the English choice.
        assertEquals(0, CommonUtils.getIntSharedPreference("language", -1));

        // The sheet's texts come from the availability answer the dashboard stored at sign-in.
        View[] whatsapp = new View[1];
        Session.await(() -> {
            View share = sheet(detail, BuyerLeadShareFragment.class);
            // Each share row carries a view with the whatsapp id, and some may be hidden; the
            // first shown one in tree order is the first row.
            return share != null && (whatsapp[0] = find(share, View.class, v -> v.getId() == R.id.whatsapp && v.isShown())) != null;
        });
        whatsapp[0].performClick(); // first row: the welcome message
        Intent chat = next(detail, null);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The package restricts the intent to the WhatsApp app instead of letting the system
        // choose.
        assertEquals("com.whatsapp", chat.getPackage());
        Uri uri = chat.getData();
        // The phone goes as country code plus number with no "+", unlike the "tel:+91…" form the
        // call test uses.
        assertEquals("919876500001", uri.getQueryParameter("phone"));
        assertTrue(uri.getQueryParameter("text"), uri.getQueryParameter("text").startsWith("Hi Amit Verma, this is ")
                && uri.getQueryParameter("text").contains(" from Metro Honda Pre-Owned."));

        // The share is recorded on the lead as its item label and channel.
        Host.await(() -> server.lead("5001").toString().contains("\"share\":{\"sharedItem\":\"Welcome Message Sent\",\"sharedBy\":\"WHATSAPP\"}"));
    }
}
