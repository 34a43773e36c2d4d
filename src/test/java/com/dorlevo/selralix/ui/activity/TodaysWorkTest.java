/*
 * Works through "today's work" after the real sign-in and first sync: the bucket screen's counts,
 * a bucket's lead list, Load more, the local search and the server-backed Lead Finder with its
 * sort and filter. Every test starts from `openBuckets`, which signs in through Session, taps the
 * dashboard's today tile and waits until the bucket layout's binding has its model. Later screens
 * are built from the intents their parents start and are read through Session.next. Results are
 * polled with Session.await, which advances the fake clock so list layout and debounced searches
 * can run. Lead lists are read with Session.names, which binds every adapter row instead of only
 * the visible ones.
 */
package com.dorlevo.selralix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.Fragments.SortLeadsBottomSheetDialogFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.databinding.ActivityBuyerLeadBucketLayoutBinding;
import com.dorlevo.selralix.model.BaseFilterModel;
import com.dorlevo.selralix.model.MultiSelectFilterOption;
import com.dorlevo.selralix.model.MultiselectFilterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Each test begins with a new sign-in, so state such as synced leads and preferences comes from
 * the stub server's seeded data.
 */
@RunWith(RobolectricTestRunner.class)
public class TodaysWorkTest {

    private static BuyerLeadBucketActivity openBuckets() throws Exception {
        TeleCallerDashBoardActivity dash = Session.signInAndSync().get();
        dash.findViewById(R.id.today_work).performClick();
        BuyerLeadBucketActivity buckets = Robolectric.buildActivity(BuyerLeadBucketActivity.class, Session.next(dash)).setup().get();
        // The bucket layout is data-bound, and its counts come from the binding's model.
        ActivityBuyerLeadBucketLayoutBinding binding = DataBindingUtil.findBinding(buckets.findViewById(R.id.new_layout));
        // A null model means the bucket counts are not loaded yet, so later reads of the count
        // texts would be premature.
        Session.await(() -> binding.getModel() != null);
        return buckets;
    }

    /** Today's buckets count the synced leads, and a bucket lists its leads. */
    @Test
    public void bucketsCountTodaysLeadsAndABucketListsThem() throws Exception {
        BuyerLeadBucketActivity buckets = openBuckets();
        ActivityBuyerLeadBucketLayoutBinding binding = DataBindingUtil.findBinding(buckets.findViewById(R.id.new_layout));
        // a follow-up (hot) and a walk-in due today, a new lead from yesterday (pending)
        assertEquals("03", binding.allLeadsCount.getText().toString());
        // Hot and Pending are counted separately from the total, one lead each.
        assertEquals("1 Hot", binding.hot.getText().toString());
        assertEquals("1 Pending", binding.newLabel.getText().toString());

        buckets.findViewById(R.id.followup_layout).performClick();
        Intent list = Session.next(buckets);
        // The bucket passes its own title to the list screen through the "title" extra.
        assertEquals("Follow Up", list.getStringExtra("title"));
        BuyerLeadListActivity followUps = Robolectric.buildActivity(BuyerLeadListActivity.class, list).setup().get();
        Session.await(() -> !Session.names(followUps).isEmpty());
        // Only the follow-up lead belongs to this bucket, although three leads are due.
        assertEquals(Collections.singletonList("Amit Verma"), Session.names(followUps));
    }

    /** Load more (opened by the bucket when today has no leads) asks the sync for older leads. */
    @Test
    public void loadMoreWithNoOlderLeadsSaysSoAndOffersTheWayBack() throws Exception {
        BuyerLeadBucketActivity buckets = openBuckets();
        // Load more is built straight from an intent here, not reached through the bucket.
        LoadMoreActivity loadMore = Robolectric.buildActivity(LoadMoreActivity.class, new Intent(buckets, LoadMoreActivity.class)).setup().get();
        loadMore.findViewById(R.id.load_more).performClick();
        // Either outcome stops the wait; the message check below then shows which state the screen
        // ended in.
        Session.await(() -> loadMore.findViewById(R.id.go_back).getVisibility() == View.VISIBLE || loadMore.isFinishing());
        assertEquals(loadMore.getString(R.string.no_pending_leads_enjoy_your_day),
                ((TextView) loadMore.findViewById(R.id.message)).getText().toString());
    }

    /** The bucket's search finds a synced lead by the start of its name, without the server. */
    @Test
    public void searchFindsALocalLeadByName() throws Exception {
        BuyerLeadBucketActivity buckets = openBuckets();
        shadowOf(buckets).clickMenuItem(R.id.action_search);
        BuyerLeadOverlaySearchActivity search = Robolectric.buildActivity(BuyerLeadOverlaySearchActivity.class, Session.next(buckets)).setup().get();
        ((EditText) search.findViewById(R.id.searchField)).setText("neha");
        ListView results = search.findViewById(R.id.resultList);
        // The search runs after typing stops, so the clock is advanced until exactly one row is
        // listed.
        Session.await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        // Results are backed by a cursor, so each adapter item is a cursor positioned on its row.
        android.database.Cursor row = (android.database.Cursor) results.getAdapter().getItem(0);
        assertEquals("Neha Gupta", row.getString(row.getColumnIndex("name")));
    }

    /** A search that stops matching after a match hands its text to the Lead Finder from the keyboard's search key. */
    @Test
    public void searchKeyOpensTheLeadFinderOnceTheTextMatchesNoLocalLead() throws Exception {
        BuyerLeadBucketActivity buckets = openBuckets();
        shadowOf(buckets).clickMenuItem(R.id.action_search);
        BuyerLeadOverlaySearchActivity search = Robolectric.buildActivity(BuyerLeadOverlaySearchActivity.class, Session.next(buckets)).setup().get();
        EditText field = search.findViewById(R.id.searchField);
        ListView results = search.findViewById(R.id.resultList);
        field.setText("neha");
        Session.await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        // One extra letter leaves no local match, so the error text is shown and the result list
        // is hidden.
        field.setText("nehaz");
        Session.await(() -> search.findViewById(R.id.errorMessage).getVisibility() == View.VISIBLE && !results.isShown());

        // Simulates the keyboard's search key on the field, which opens the Lead Finder instead of
        // searching locally.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent finder = Session.next(search);
        assertEquals(LeadFinderActivity.class.getName(), finder.getComponent().getClassName());
        // The unmatched text is handed over unchanged as "searchString".
        assertEquals("nehaz", finder.getStringExtra("searchString"));
    }

    /** Lead Finder lists the dealer's leads from the server, last updated first; sort and filter change that. */
    @Test
    public void leadFinderSortsAndFiltersTheServersLeads() throws Exception {
        BuyerLeadBucketActivity buckets = openBuckets();
        shadowOf(buckets).clickMenuItem(R.id.action_lead_finder);
        LeadFinderActivity finder = Robolectric.buildActivity(LeadFinderActivity.class, Session.next(buckets)).setup().get();
        // These names come from the server, not the local sync: all four of the dealer's leads are
        // listed, most recently updated first.
        Session.await(() -> Session.names(finder).size() == 4);
        assertEquals(Arrays.asList("Amit Verma", "Sanjay Rao", "Neha Gupta", "Kavita Iyer"), Session.names(finder));

        // the sort sheet's second row: recently created first
        shadowOf(finder).clickMenuItem(R.id.action_sort);
        // The sort sheet is registered under its class name as the fragment tag.
        Session.await(() -> finder.getSupportFragmentManager().findFragmentByTag(SortLeadsBottomSheetDialogFragment.class.getName()) != null);
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment)
                finder.getSupportFragmentManager().findFragmentByTag(SortLeadsBottomSheetDialogFragment.class.getName());
        android.support.v7.widget.RecyclerView rows = sheet.getDialog().findViewById(R.id.recyclerView);
        // The sheet offers two sort rows; the second is the recently-created order.
        Session.await(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        // The wait ends when the list has been reloaded with the newest-created lead first.
        Session.await(() -> Session.names(finder).size() == 4 && "Sanjay Rao".equals(Session.names(finder).get(0)));
        assertEquals(Arrays.asList("Sanjay Rao", "Neha Gupta", "Amit Verma", "Kavita Iyer"), Session.names(finder));

        // the filter screen returns the models with status Converted picked
        shadowOf(finder).clickMenuItem(R.id.action_filter);
        // The filter screen is not run here; its intent only supplies the filter models that the
        // test edits.
        Intent filter = shadowOf(finder).getNextStartedActivityForResult().intent;
        assertEquals(LeadFinderFilterActivity.class.getName(), filter.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<BaseFilterModel> models = (ArrayList<BaseFilterModel>) filter.getSerializableExtra(Constants.FilterModel);
        // The first model is the multi-select status filter; only "Converted" ends up selected,
        // and every other option is cleared.
        for (MultiSelectFilterOption option : ((MultiselectFilterModel) models.get(0)).filterParams) {
            option.setSelected("Converted".equals(option.getOptionId()));
        }
        // Returning the edited models as an OK result stands in for the filter screen's Apply.
        shadowOf(finder).receiveResult(filter, android.app.Activity.RESULT_OK, new Intent().putExtra(Constants.FilterModel, models));
        // One of the four leads has status Converted, so the list shrinks to that single lead.
        Session.await(() -> Session.names(finder).equals(Collections.singletonList("Kavita Iyer")));
    }

    /** Lead Finder's filter screen: two statuses ticked on its Status page narrow the list to those leads. */
    @Test
    public void leadFinderFilterOfTwoStatusesNarrowsTheList() throws Exception {
        BuyerLeadBucketActivity buckets = openBuckets();
        shadowOf(buckets).clickMenuItem(R.id.action_lead_finder);
        LeadFinderActivity finder = Robolectric.buildActivity(LeadFinderActivity.class, Session.next(buckets)).setup().get();
        Session.await(() -> Session.names(finder).size() == 4);
        shadowOf(finder).clickMenuItem(R.id.action_filter);
        Intent open = shadowOf(finder).getNextStartedActivityForResult().intent;
        LeadFinderFilterActivity filter = Robolectric.buildActivity(LeadFinderFilterActivity.class, open).setup().get();
        // The filter screen's first fragment is the Status page, and its root view is the list of
        // statuses.
        ListView statuses = (ListView) filter.getSupportFragmentManager().getFragments().get(0).getView();
        for (int row : new int[]{0, 1}) { // New, Follow Up
            // Each row view is made fresh from the adapter and clicked with the row index as both
            // position and id, which toggles that status.
            statuses.performItemClick(statuses.getAdapter().getView(row, null, statuses), row, row);
        }
        filter.findViewById(R.id.apply_filter).performClick();
        // The filter screen's own result, built by Apply, is handed to the finder as Android would
        // return it.
        shadowOf(finder).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only the leads whose status is New or Follow Up remain, in the finder's default order.
        Session.await(() -> Session.names(finder).equals(Arrays.asList("Amit Verma", "Sanjay Rao")));
    }
}
