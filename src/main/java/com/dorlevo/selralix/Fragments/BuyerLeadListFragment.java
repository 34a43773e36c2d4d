/*
 * Shows one tab of buyer leads from the leads content provider, picking rows by a follow-date
 * bucket chosen by the fragment number, which is also the loader id. onCreateView keeps the
 * container's context and inflates the binding. onViewCreated builds the views and starts the
 * loader, and onCreateLoader joins any search and filter clauses with fixed clauses for buyer,
 * date and status. Local broadcasts registered in onCreate replace the search or filter strings
 * and restart the loader. onLoadFinished then swaps the cursor into the adapter, starts a sync
 * behind a progress view, or shows the empty-state layout.
 */
package com.dorlevo.selralix.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.LeadsCursorAdapter;
import com.dorlevo.selralix.constants.AdapterType;
import com.dorlevo.selralix.databinding.FragmentBuyerLeadBinding;
import com.dorlevo.selralix.interfaces.OnListInteractionListener;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.ui.LeadAddActivity;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BuyerLeadListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Key for the fragment number in the arguments; onCreateLoader uses that number to pick the
     * date bucket.
     */
    private static final String FRAGMENT_NUMBER = "fragmentNumber";

    private final Uri LEADS_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.leads/leads");

    /**
     * SQL fragments with ? placeholders that arrive in search and filter broadcasts; an empty
     * string leaves that clause out of the query.
     */
    private String searchSelection = "";
    private String filterSelection = "";
    /**
     * Values for the placeholders in the matching selection string, in order; they go into the
     * query args ahead of the fixed ones.
     */
    private ArrayList<String> searchSelectionList;
    private ArrayList<String> filterSelectionList;
    /**
     * Stays true until a hideProgress broadcast arrives; while it is true and the device is
     * online, an empty result starts a sync instead of showing the empty-state screen.
     */
    private boolean initialLoading = true;

    /**
     * Taken from the container in onCreateView and used for the loader, the local broadcasts, the
     * detail intent and the unregister call in onDestroy.
     */
    private Context context;
    private View progressBar;
    private View errorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LeadsCursorAdapter adapter;
    private TextView bShowAllLeads;
    ListView lvcLeadList;
    private AdapterType adapterType;
    private OnListInteractionListener onListInteractionListener;
    /**
     * Set when a show-all click was triggered by another tab's broadcast, so that click does not
     * broadcast again; the click itself resets it.
     */
    private boolean receivedShowAllLeadsBroadcast;
    private FragmentBuyerLeadBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container must be non-null here because its context is read.
        context = container.getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_buyer_lead,  container, false);
        return binding.getRoot();
    }

    /**
     * Only the fragment number goes into the arguments; the adapter type and the listener are set
     * directly on the new instance's fields.
     */
    public static BuyerLeadListFragment newInstance(int fragmentNumber, AdapterType adapterType, OnListInteractionListener onListInteractionListener) {
        BuyerLeadListFragment fragment = new BuyerLeadListFragment();
        fragment.adapterType = adapterType;
        fragment.onListInteractionListener = onListInteractionListener;
        Bundle arguments = new Bundle();
        arguments.putInt(FRAGMENT_NUMBER, fragmentNumber);
        fragment.setArguments(arguments);
        return fragment;
    }

    /*
     * Initialize fragment components
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeVariables();

        initializeViews(view);

        // Runs after initializeViews so the adapter exists before the loader delivers a cursor.
        int fragmentNumber = getArguments().getInt(FRAGMENT_NUMBER);

        getLoaderManager().initLoader(fragmentNumber, null, this);
    }

    private void initializeVariables() {

        // Created before the loader starts because onCreateLoader adds their contents to the query
        // args.
        searchSelectionList = new ArrayList<>();
        filterSelectionList = new ArrayList<>();
    }


    private void initializeViews(View view) {


        lvcLeadList = binding.buyerLeadList;
        // Starts with no cursor; rows appear once onLoadFinished swaps in the loaded cursor.
        adapter = new LeadsCursorAdapter(getActivity(),
                null,
                adapterType,
                onListInteractionListener);

        lvcLeadList.setAdapter(adapter);

        /**
         * when user click on listView item view the lead Details
         */
        lvcLeadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle1 = new Bundle();
                // Each row holds the whole lead as JSON in the jsonFormat column, which Gson
                // parses into the model handed to the detail screen.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                LeadDetailModel model = ApplicationController.getGsonWorker().fromJson(cursor.getString(cursor.getColumnIndex("jsonFormat")), LeadDetailModel.class);
                Intent i = new Intent(context, LeadAddActivity.class);
                bundle1.putString("view_lead", "view_addlead");
                // adapterType can be null, and then the detail screen gets tab 0.
                try{
                    bundle1.putInt("SELECTED_TAB",adapterType.ordinal());
                } catch (NullPointerException ex){
                    bundle1.putInt("SELECTED_TAB",0);
                }

                bundle1.putSerializable("model_data", model);
                bundle1.putString("CALL_SOURCE", "ML");
                i.putExtras(bundle1);
                i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        errorLayout = view.findViewById(R.id.error_layout);

        progressBar = view.findViewById(R.id.progress_bar);

        bShowAllLeads = (TextView) view.findViewById(R.id.show_all_leads);
        bShowAllLeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears only the search; any active filter stays in the query.
                searchSelection = "";

                v.setVisibility(View.GONE);

                getLoaderManager().restartLoader(getArguments().getInt(FRAGMENT_NUMBER), null, BuyerLeadListFragment.this);

                // Tells the other tabs to clear their search too. Each receiver skips its own
                // fragment number and calls performClick with the flag set, so the echo stops
                // after one hop.
                if (!receivedShowAllLeadsBroadcast) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("showAllLeadsClicked").putExtra("fragmentNumber", getArguments().getInt(FRAGMENT_NUMBER)));
                } else {
                    receivedShowAllLeadsBroadcast = false;
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.primary);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Only asks for a sync and drops the spinner at once; new rows come back through
                // the loader, not through this callback.
                CommonUtils.requestSync("com.dorlevo.selralix.honda.syncadapter.leads");
                swipeRefreshLayout.setRefreshing(false);

                // Sends an analytics event labelled by tab; fragment numbers outside 0 to 3 send
                // none.
                switch (getArguments().getInt(FRAGMENT_NUMBER)) {
                    case 0:
                        ApplicationController.getInstance().getGAHelper().sendEvent("Buyer Leads List", "Pull Down Refresh", "|No Action Taken");
                        break;
                    case 1:
                        ApplicationController.getInstance().getGAHelper().sendEvent("Buyer Leads List", "Pull Down Refresh", "|Today's");
                        break;
                    case 2:
                        ApplicationController.getInstance().getGAHelper().sendEvent("Buyer Leads List", "Pull Down Refresh", "|Past");
                        break;
                    case 3:
                        ApplicationController.getInstance().getGAHelper().sendEvent("Buyer Leads List", "Pull Down Refresh", "|Upcoming");
                        break;
                    default:
                        break;
                }
            }
        });

        // The error layout's root is itself a SwipeRefreshLayout, so pulling down on the empty
        // state also requests a sync.
        final SwipeRefreshLayout errorSwipeRefreshLayout = (SwipeRefreshLayout) errorLayout;

        errorSwipeRefreshLayout.setColorSchemeResources(R.color.primary);

        errorSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CommonUtils.requestSync("com.dorlevo.selralix.honda.syncadapter.leads");
                errorSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /* Constructing the loader according to the fragment number
              * 0 : No Action Taken loads all the leads where followDate == 0
              * 1 : Today's Follow loads all the leads where followDate is between present day start time and next day start time
              * 2 : Past Follow loads all the leads where followDate is less than present start time and greater than 0
              * 3 : Upcoming Follow loads all the leads where followDate is at or after next day start time
             */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        String sortOrder = null;
        ArrayList<String> selectionArgsList = new ArrayList<>();

        // Placeholders are appended in the same order as selectionArgsList: search args, filter
        // args, then Buyer, the date bounds and the two statuses. For example, a search of name
        // LIKE ? on tab 0 gives name LIKE ? AND leadType = ? AND followDateAndroid = ? AND
        // lead_status NOT IN (?, ?) with args [search value, Buyer, 0, Closed, Converted].
        StringBuilder selection = new StringBuilder();

        if (!searchSelection.isEmpty()) {
            selection.append(searchSelection);
            selectionArgsList.addAll(searchSelectionList);
        }

        if (!filterSelection.isEmpty()) {
            if (selection.length() > 0) selection.append(" AND ");
            selection.append(filterSelection);
            selectionArgsList.addAll(filterSelectionList);
        }

        // Joins the optional clauses to the fixed ones; when neither is set, the query starts at
        // leadType.
        if (selection.length() > 0) {
            selection.append(" AND ");
        }

        selection.append("leadType = ? AND followDateAndroid");
        selectionArgsList.add("Buyer");

        switch (id) {
            case 0:
                selection.append(" = ?");
                selectionArgsList.add("0");
                sortOrder = "dateTime DESC";
                break;
            case 1:
                selection.append(" >= ? AND followDateAndroid < ?");
                // Bounds are epoch milliseconds at start of day in the device's default zone. They
                // are worked out each time the loader is created, so a restart after midnight
                // moves every bucket.
                selectionArgsList.add(String.valueOf(DateTime.now().withTimeAtStartOfDay().getMillis()));
                selectionArgsList.add(String.valueOf(DateTime.now().plusDays(1).withTimeAtStartOfDay().getMillis()));
                sortOrder = "followDateAndroid";
                break;

            case 2:
                selection.append(" < ? AND followDateAndroid > ?");
                selectionArgsList.add(String.valueOf(DateTime.now().withTimeAtStartOfDay().getMillis()));
                // Zero marks a lead with no follow date, which belongs to tab 0, so the past
                // bucket starts above it.
                selectionArgsList.add(String.valueOf(0));
                sortOrder = "followDateAndroid DESC";
                break;
            case 3:
                selection.append(" >= ?");
                selectionArgsList.add(String.valueOf(DateTime.now().plusDays(1).withTimeAtStartOfDay().getMillis()));
                sortOrder = "followDateAndroid";
                break;
            default:
                break;
        }

        // Closed and converted leads are left out of every tab.
        selection.append(" AND lead_status NOT IN (?, ?)");
        selectionArgsList.add("Closed");
        selectionArgsList.add("Converted");

        return new CursorLoader(context,
                LEADS_URI,
                new String[]{"jsonFormat", "_id"},
                selection.toString(),
                selectionArgsList.toArray(new String[selectionArgsList.size()]),
                sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // The count is reported before any view change, empty results included, so the listener
        // also hears zero counts.
        if (onListInteractionListener != null)
            onListInteractionListener.onLoadFinished(getArguments().getInt(FRAGMENT_NUMBER), data.getCount());

        if (data.getCount() == 0) {
            // The first empty load while online hides the list, requests a sync and shows the
            // progress view. Only the hideProgress broadcast clears initialLoading, and it also
            // reloads, so a reload that is still empty falls through to the empty-state screen.
            if (initialLoading && ApplicationController.checkInternetConnectivity()) {
                swipeRefreshLayout.setVisibility(View.GONE);

                CommonUtils.requestSync("com.dorlevo.selralix.honda.syncadapter.leads");
                progressBar.setVisibility(View.VISIBLE);
            } else {
                // This screen shows no subtext, no retry button and no show-all link.
                showError(R.drawable.no_lead_icon, R.string.no_lead_present, 0, false, false);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // changeCursor closes the cursor the adapter held before.
            adapter.changeCursor(data);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor so it keeps none that the loader is about to close.
        adapter.changeCursor(null);
    }

    /**
     * A zero errorSubTextResourceId hides the subtext line; enableRetry and showAllLeads decide
     * whether those controls appear.
     */
    private void showError(int errorImageResourceId, int errorTextResourceId, int errorSubTextResourceId, boolean enableRetry, boolean showAllLeads) {

        swipeRefreshLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        ImageView errorImage = (ImageView) errorLayout.findViewById(R.id.no_internet_img);
        errorImage.setImageResource(errorImageResourceId);


        TextView errorMessage = (TextView) errorLayout.findViewById(R.id.errorMessage);
        errorMessage.setText(errorTextResourceId);

        TextView errorSubText = (TextView) errorLayout.findViewById(R.id.checkconnection);
        if (errorSubTextResourceId == 0) {
            errorSubText.setVisibility(View.GONE);
        } else {
            errorSubText.setText(errorSubTextResourceId);
        }

        Button retry = (Button) errorLayout.findViewById(R.id.retry);
        if (enableRetry) {
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            retry.setVisibility(View.GONE);
        }

        LinearLayout llShowAllLeads = (LinearLayout) errorLayout.findViewById(R.id.showallleads);
        llShowAllLeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the show-all button's handler, so the search is cleared and the other
                // tabs are told as well.
                bShowAllLeads.performClick();
            }
        });
        llShowAllLeads.setVisibility(showAllLeads ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so broadcasts reach the fragment for
        // its whole life, not only while its view exists.
        IntentFilter filter = new IntentFilter();
        filter.addAction("search");
        filter.addAction("filter");
        filter.addAction("hideProgress");
        filter.addAction("showAllLeadsClicked");
        filter.addAction("actionScrollToTop");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An IllegalStateException from any branch is dropped, and the rest of that
            // broadcast's steps are skipped.
            try{
                switch (intent.getAction()) {
                    case "search":
                        // A search replaces the previous one and carries exactly one placeholder
                        // value.
                        searchSelectionList.clear();
                        searchSelection = intent.getStringExtra("selection");
                        searchSelectionList.add(intent.getStringExtra("selectionArgs"));
                        bShowAllLeads.setVisibility(View.VISIBLE);
                        getLoaderManager().restartLoader(getArguments().getInt(FRAGMENT_NUMBER), null, BuyerLeadListFragment.this);
                        break;
                    case "filter":
                        // Filters for other categories are ignored; selectionArgs must be a
                        // serialized ArrayList of strings.
                        if ("Buyer-Leads".equals(intent.getStringExtra("category"))) {
                            filterSelection = "";
                            filterSelectionList.clear();
                            filterSelection = intent.getStringExtra("selection");
                            filterSelectionList.addAll((ArrayList<String>) intent.getSerializableExtra("selectionArgs"));
                            getLoaderManager().restartLoader(getArguments().getInt(FRAGMENT_NUMBER), null, BuyerLeadListFragment.this);
                        }
                        break;
                    case "hideProgress":
                        // Ends the wait for the first-load sync; the reload that follows shows
                        // either rows or the empty state.
                        progressBar.setVisibility(View.GONE);
                        initialLoading = false;
                        getLoaderManager().restartLoader(getArguments().getInt(FRAGMENT_NUMBER), null, BuyerLeadListFragment.this);
                        break;
                    case "showAllLeadsClicked":
                        // The sender's own broadcast comes back to it as well, and it is skipped
                        // by comparing fragment numbers.
                        if (getArguments().getInt(FRAGMENT_NUMBER) != intent.getIntExtra("fragmentNumber", -1)) {
                            receivedShowAllLeadsBroadcast = true;
                            bShowAllLeads.performClick();
                        }
                        break;
                    case "actionScrollToTop":
                        int position = intent.getIntExtra("position", -1);
                        try {
                            // The position is matched against the adapter type's ordinal; a null
                            // adapter type throws, and the exception is logged to Crashlytics.
                            if (position == adapterType.ordinal())
                                scrollListToTop();
                        } catch (NullPointerException ex) {
                            Crashlytics.logException(ex);
                        }
                        break;
                }
            }catch(IllegalStateException ex){
                // ignored
            }
        }
    };

    public void scrollListToTop() {
        // setSelectionAfterHeaderView jumps to the first row below any header view, and only when
        // the list view is visible.
        if (lvcLeadList.getVisibility() == View.VISIBLE)
            lvcLeadList.setSelectionAfterHeaderView();
    }

}
