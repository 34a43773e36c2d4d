/*
 * Shows one follow-up bucket of seller leads as a paged list. onCreateView builds the views,
 * copies the host's current filters and search, and calls loadLeads(1). Scrolling near the end
 * asks for page + 1 while hasNext is set and no load is running. The host's callbacks replace the
 * filters or query and reload from page 1: onFilter, onSearch and showAllLeads. A generation
 * counter makes sure only the newest page-1 load, and pages fetched after it, touch the list. A
 * successful page 1 also passes the server's filter options back to the host through
 * onEventListener.
 */
package com.dorlevo.selralix.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.events.FilterEvent;
import com.dorlevo.selralix.events.SearchEvent;
import com.dorlevo.selralix.model.BuyerLeadCarModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.SellerLeadsListModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.ui.SellerLeadsActivity;
import com.dorlevo.selralix.ui.SellerLeadsDetailPageActivity;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * One tab of {@link SellerLeadsActivity}: the dealer's seller leads of one follow-up bucket, loaded
 * page by page from "getSellerLeads" with the filters and search the screen has applied. A tap opens
 * {@link SellerLeadsDetailPageActivity} with the lead as model_data and this tab as SELECTED_TAB.
 */
public class SellerLeadListFragment extends SellerLeadListBaseFragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_TYPE = "type";
    /**
     * Sent as "rpp", the number of rows asked for per page.
     */
    private static final int PAGE_SIZE = 20;

    private ListView listView;
    private TextView emptyView;
    private View retryView;
    private View progressView;
    /**
     * The adapter is built over this same list, so each change must be followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<LeadDetailModel> leads = new ArrayList<>();
    private ArrayAdapter<LeadDetailModel> adapter;

    private Map<String, String> filterParams = new HashMap<>();
    private String searchQuery = "";
    /**
     * page is the last page loaded. hasNext is the server's flag that another page exists. loading
     * stops onScroll from firing a second request while one is running.
     */
    private int page = 0;
    private boolean hasNext = false;
    private boolean loading = false;
    /**
     * Counts the page-1 loads, so that the answer of a superseded load is dropped.
     */
    private int loadGeneration = 0;

    /**
     * @param position the tab position, sent back as SELECTED_TAB
     * @param type     the follow-up bucket sent to the server as "type"
     */
    public static SellerLeadListFragment newInstance(int position, String type) {
        SellerLeadListFragment fragment = new SellerLeadListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class subscribes this list to the host here.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_seller_lead_list, container, false);
        listView = (ListView) view.findViewById(R.id.sellerLeadList);
        emptyView = (TextView) view.findViewById(R.id.sellerLeadEmpty);
        retryView = view.findViewById(R.id.sellerLeadRetry);
        progressView = view.findViewById(R.id.sellerLeadProgress);
        // showAllLeads is a field of the base class; updateShowAllLeads toggles it.
        showAllLeads = (LinearLayout) view.findViewById(R.id.showAllLeads);

        // A list created after a filter or search was applied starts with the host's current ones.
        if (getActivity() instanceof SellerLeadsActivity) {
            SellerLeadsActivity host = (SellerLeadsActivity) getActivity();
            // A copy, so later changes to the host's map do not alter this list's parameters until
            // onFilter passes new ones.
            filterParams = new HashMap<>(host.getFilterParams());
            searchQuery = host.getSearchQuery();
        }

        adapter = new ArrayAdapter<LeadDetailModel>(inflater.getContext(), R.layout.seller_lead_list_row, leads) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Reuses a recycled row when the list offers one; bindRow overwrites every field
                // it sets, so no stale text remains.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_lead_list_row, parent, false);
                bindRow(row, getItem(position));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the position indexes leads directly.
                LeadDetailModel lead = leads.get(position);
                startActivity(new Intent(getActivity(), SellerLeadsDetailPageActivity.class)
                        .putExtra("model_data", lead)
                        .putExtra("SELECTED_TAB", getFragmentPosition()));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for when the last rows come into view.
                if (hasNext && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 3) {
                    // loadLeads sets loading right away, so the repeated onScroll calls do not ask
                    // for the same page twice. For example, with 20 rows, first 12 and 6 visible,
                    // 18 >= 17 triggers page 2.
                    loadLeads(page + 1);
                }
            }
        });
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry is shown only after a page-1 failure, so it restarts from page 1.
                loadLeads(1);
            }
        });
        view.findViewById(R.id.showAllLeadsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host clears its filters and search and tells every list to show all leads.
                onEventListener.onEvent(SellerLeadListFragment.this, SellerLeadsActivity.REQUEST_SHOW_ALL);
            }
        });
        // Run before the first load, so the bar matches any filters or search copied from the
        // host.
        updateShowAllLeads();
        loadLeads(1);
        return view;
    }

    private void bindRow(View row, LeadDetailModel lead) {
        ((TextView) row.findViewById(R.id.sellerLeadName)).setText(lead.getName());
        ((TextView) row.findViewById(R.id.sellerLeadNumber)).setText(lead.getNumber());
        String car = "";
        ArrayList<BuyerLeadCarModel> cars = lead.getCarsList();
        if (cars != null && !cars.isEmpty()) {
            BuyerLeadCarModel first = cars.get(0);
            // Only the first car of a lead is shown, as make, model and version.
            car = getString(R.string.insurance_makeModelVersion, first.getMakename(), first.getModel(), first.getVersion());
        }
        ((TextView) row.findViewById(R.id.sellerLeadCar)).setText(car);
        // A lead without status gets the "no status" text, and the follow-up date is added to it
        // when there is one.
        String status = TextUtils.isEmpty(lead.getLeadStatus()) ? getString(R.string.seller_leads_no_status) : lead.getLeadStatus();
        String followDate = lead.getFollowDate();
        // An empty date and the all-zero MySQL date both mean "no follow-up".
        if (!TextUtils.isEmpty(followDate) && !"0000-00-00 00:00:00".equals(followDate)) {
            status = getString(R.string.seller_leads_status_follow, status, followDate);
        }
        ((TextView) row.findViewById(R.id.sellerLeadStatus)).setText(status);
    }

    /**
     * Loads one page; page 1 replaces the list.
     */
    private void loadLeads(final int pageNumber) {
        // Only a page-1 load starts a new generation. Later pages capture the current one, so they
        // are dropped if a page-1 load starts while they are in flight.
        if (pageNumber == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        // Set before the request and cleared only by a callback of the current generation. A stale
        // response that is dropped leaves it to the newer load to clear.
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // Filters go in first, so the fixed keys below replace any filter with the same name.
        HashMap<String, String> params = new HashMap<>(filterParams);
        params.put("method", "getSellerLeads");
        // A missing dealer id is sent as -1.
        params.put("did", String.valueOf(CommonUtils.getIntSharedPreference("DEALER_ID", -1)));
        // The arguments are set by newInstance, which this relies on.
        params.put("type", getArguments().getString(ARG_TYPE));
        params.put("page", String.valueOf(pageNumber));
        params.put("rpp", String.valueOf(PAGE_SIZE));
        if (!TextUtils.isEmpty(searchQuery)) {
            params.put("search", searchQuery);
        }
        RetrofitRequest.Async.getSellerLeads(getActivity(), params, new RetrofitCallback<SellerLeadsListModel>(getActivity()) {
            @Override
            protected void onApiSuccess(@NonNull SellerLeadsListModel response) {
                // Drops the answer of a superseded load, and any answer that arrives after
                // onDestroyView has cleared listView.
                if (generation != loadGeneration || listView == null) {
                    return;
                }
                loading = false;
                progressView.setVisibility(View.GONE);
                if (pageNumber == 1) {
                    leads.clear();
                    // Filter options are taken only from page 1; the host receives the whole
                    // response.
                    if (response.getFilters() != null) {
                        onEventListener.onEvent(response, SellerLeadsActivity.REQUEST_FILTERS);
                    }
                }
                // page moves only on success, so a failed page is not counted as loaded.
                page = pageNumber;
                hasNext = response.isHasNext();
                if (response.getData() != null) {
                    leads.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                // The empty text shows only when the whole list is empty, never for a later page
                // that brings no rows.
                if (leads.isEmpty()) {
                    emptyView.setText(R.string.seller_leads_empty);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onApiFailure(@Nullable Response<SellerLeadsListModel> response) {
                if (generation != loadGeneration || listView == null) {
                    return;
                }
                loading = false;
                progressView.setVisibility(View.GONE);
                // A failed later page keeps the rows already shown and stops asking for more.
                if (pageNumber == 1) {
                    leads.clear();
                    adapter.notifyDataSetChanged();
                    // A null response shows the network error text; any other failure shows the
                    // empty-list text with the retry.
                    emptyView.setText(response == null ? getString(R.string.network_error) : getString(R.string.seller_leads_empty));
                    emptyView.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.VISIBLE);
                } else {
                    // Clearing hasNext stops onScroll from asking again; the rows already shown
                    // stay.
                    hasNext = false;
                }
            }
        });
    }

    private void updateShowAllLeads() {
        // The show-all bar is visible whenever a filter or a non-empty search narrows the list.
        boolean narrowed = !filterParams.isEmpty() || !TextUtils.isEmpty(searchQuery);
        showAllLeads.setVisibility(narrowed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null listView tells the pending callbacks that the view is gone.
        listView = null;
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected int getFragmentPosition() {
        return getArguments().getInt(ARG_POSITION);
    }

    @Override
    protected int getRequestCode() {
        // The request code the base class sends to the host when it subscribes this list.
        return SellerLeadsActivity.REQUEST_SUBSCRIBE;
    }

    @Override
    protected Activity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void onFilter(FilterEvent filterEvent) {
        // A copy of the event's parameters; they replace the old filters completely.
        filterParams = new HashMap<>(filterEvent.getParams());
        updateShowAllLeads();
        loadLeads(1);
    }

    @Override
    public void onSearch(SearchEvent event) {
        // The event carries no text: the query is the one the host holds.
        if (getActivity() instanceof SellerLeadsActivity) {
            searchQuery = ((SellerLeadsActivity) getActivity()).getSearchQuery();
        }
        updateShowAllLeads();
        loadLeads(1);
    }

    @Override
    public void showAllLeads() {
        // A new empty map, not a cleared one, so a map shared with an earlier copy is left
        // unchanged.
        filterParams = new HashMap<>();
        searchQuery = "";
        updateShowAllLeads();
        loadLeads(1);
    }
}
