/*
 * Drives the lead detail screen for the seeded lead "5001" and checks both what it shows and what
 * reaches the stub server. Each test signs in against a freshly started DealerServer, then opens
 * the screen through `open`, which waits until the toolbar subtitle is filled. Follow-up screens
 * are caught with `next`, which takes the next intent the screen started and builds that activity
 * from it. `find` and `text` walk the view tree to reach rows and dialog options that have no
 * fixed id. Assertions on server state are polled with Host.await, because the app sends its
 * changes asynchronously.
 */
package com.dorlevo.selralix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.stubserver.DealerServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.function.Predicate;

/** The lead detail screen and what it sends, from the screen the user starts from. */
@RunWith(RobolectricTestRunner.class)
public class LeadDetailTest {
    /**
     * Reassigned before every test by `signIn`, so each test reads the events and leads of its own
     * server.
     */
    private DealerServer server;

    @Before
    public void signIn() throws Exception {
        server = Host.start();
        Host.signIn();
    }

    /** Opens the lead as BuyerLeadListActivity does (extra "id") and waits until it is shown. */
    static BuyerLeadDetailActivity open(String leadId) throws Exception {
        Intent intent = new Intent(Host.app(), BuyerLeadDetailActivity.class).putExtra("id", leadId);
        BuyerLeadDetailActivity detail = Robolectric.buildActivity(BuyerLeadDetailActivity.class, intent).setup().get();
        // The subtitle is set only once the lead's data is bound, so a non-null subtitle marks the
        // screen as ready.
        Host.await(() -> detail.getSupportActionBar().getSubtitle() != null);
        return detail;
    }

    /**
     * Waits until the activity has started another screen, then returns that intent; passing null
     * as `expected` skips the class check for intents that the caller inspects itself.
     */
    static Intent next(Activity activity, Class<?> expected) throws Exception {
        // A one-slot array lets the lambda store the intent it polls for, because a lambda cannot
        // assign a captured local.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so every call here
        // consumes one started screen.
        Host.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        if (expected != null) {
            assertEquals(expected.getName(), next[0].getComponent().getClassName());
        }
        return next[0];
    }

    /**
     * Depth-first and in child order, with the root tested before its children; the first view of
     * `type` that passes `which` wins, and null means no match anywhere below `root`.
     */
    static <T extends View> T find(View root, Class<T> type, Predicate<T> which) {
        if (type.isInstance(root) && which.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView text(View root, String text) {
        // Matches the whole text exactly, so "Add" would not match a view reading "Add lead".
        return find(root, TextView.class, v -> text.contentEquals(v.getText()));
    }

    @Test
    public void showsTheLeadAndOpensItsFullHistory() throws Exception {
        BuyerLeadDetailActivity detail = open("5001");
        assertEquals("Amit Verma", detail.getTitle().toString());
        assertEquals("9876500001", detail.getSupportActionBar().getSubtitle().toString());

        detail.findViewById(R.id.view_all_history).performClick();
        Intent history = next(detail, LeadHistoryActivity.class);
        LeadHistoryActivity screen = Robolectric.buildActivity(LeadHistoryActivity.class, history).setup().get();
        View root = screen.getWindow().getDecorView();
        Host.await(() -> {
            // The predicate accepts any RecyclerView, so this takes the first one in the tree,
            // which is the history list.
            RecyclerView list = find(root, RecyclerView.class, r -> true);
            // The adapter may still be missing while the history loads; the test expects exactly
            // two history entries for this lead.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
    }

    @Test
    public void callDialsTheLeadAndLogsTheCall() throws Exception {
        // The permission is granted before the screen opens, so the click is expected to start the
        // call intent directly.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        BuyerLeadDetailActivity detail = open("5001");
        detail.findViewById(R.id.callLead).performClick();
        // The call intent is checked by action and data below, so no activity class is passed.
        Intent call = next(detail, null);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919876500001", call.getDataString());
        // The logged call reaches the server as an event whose JSON carries SHARE_TYPE CALL.
        Host.await(() -> server.events().toString().contains("\"SHARE_TYPE\":\"CALL\""));
    }

    @Test
    public void lmsUpdateReachesTheServerThroughTheLeadSync() throws Exception {
        BuyerLeadDetailActivity detail = open("5001");
        detail.findViewById(R.id.updateLeadLayout).performClick();
        View[] option = new View[1];
        Host.await(() -> {
            // The update choices appear in a dialog fragment whose dialog may not exist yet, so
            // each round rescans the fragments until the option text is found.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && (option[0] = text(((DialogFragment) f).getDialog().getWindow().getDecorView(), "Interested, follow up in 2 days")) != null) {
                    return true;
                }
            }
            return false;
        });
        ((View) option[0].getParent()).performClick();
        Host.await(() -> "Interested".equals(server.lead("5001").get("leadStatus").getAsString()));
        JsonObject lead = server.lead("5001");
        // The chosen option schedules a later follow-up, so the stored follow date must not begin
        // with today's ISO date (yyyy-MM-dd).
        assertFalse(lead.get("followDate").getAsString().startsWith(java.time.LocalDate.now().toString()));
    }
}
