/*
 * Shows a paged list of seller leads that can be bought, filtered through a separate filter
 * screen, and opened in a detail screen. getLeads loads page 1 on create, and pages after that as
 * the list scrolls. The first page's response also builds the filter option fragments once and
 * shows the floating button. Filter state travels to and from the filter activity as serialized
 * maps in the intent bundle. It is rebuilt into the shared params map by filterCarList before page
 * 1 is requested again. A lead bought in the detail screen is removed by position here, and this
 * screen then returns RESULT_OK when closed.
 */
package com.dorlevo.selralix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.EndlessScroll.RecyclerViewEndlessScrollListener;
import com.dorlevo.selralix.Fragments.FilterFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.interfaces.BindView;
import com.dorlevo.selralix.model.GenericListModel;
import com.dorlevo.selralix.model.KeyValueModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.model.StocksModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.GenericRecyclerAdapter;
import com.dorlevo.selralix.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import retrofit2.Call;
import retrofit2.Response;

public class BuySellerLeadActivity extends FabBaseActivity implements BindView {
    /**
     * Request codes that onActivityResult uses to tell the filter screen's reply from the lead
     * detail screen's reply.
     */
    private static final int FILTER_ACTION = 101;
    private static final int LEAD_DETAIL = 102;
    private static final String GA_CATEGORY = "Buy Seller Leads List";
    private static final String FAB_VISIBILITY = "fabVisibility";
    private static final String TOTAL_COUNT = "totalCount";
    /**
     * Backing list shared with the adapter; page 1 clears it and later pages append to it.
     */
    private ArrayList<LeadDetailModel> leads = new ArrayList<LeadDetailModel>();
    private RecyclerView recyclerView;

    //filters
    private HashMap<String, FilterFragment> filterOptionMap;
    /**
     * Selected values per filter group, keyed by group name such as "city" or "no. of owners";
     * filterCarList joins these into request params.
     */
    private HashMap<String, ArrayList<String>> filterParams;
    /**
     * Stays null until the filter screen returns with applyFilter set, or until state is restored.
     */
    private HashMap<String, ArrayList<Integer>> filterSelectedPositions = null;
    private HashMap<Integer, Integer> filterOptionCount;
    private FrameLayout noDataReceived;
    /**
     * -1 until page 1 reports a count, and reset to -1 whenever a filter is applied.
     */
    private int totalCount = -1;
    private DateTime screenStartTime;
    /**
     * Set once any lead is removed after a purchase, so onBackPressed reports RESULT_OK to the
     * caller.
     */
    private boolean leadBought = false;
    /**
     * Make name to make id, filled from the first response's filters and handed to the filter
     * screen.
     */
    private LinkedHashMap<String, String> makeHashMap;

    /**
     * Request parameters shared by every page request, so filter entries set by filterCarList stay
     * in force while later pages load.
     */
    private HashMap<String, String> params;
    private RecyclerViewEndlessScrollListener endlessScrollListener;
    /**
     * Read when the scroll listener fires, so it always reflects the most recently loaded page.
     */
    private boolean hasNextPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        screenStartTime = new DateTime();
        filterOptionMap = new HashMap<>();
        filterParams = new HashMap<>();
        filterOptionCount = new HashMap<>();
        makeHashMap = new LinkedHashMap<>();
        params = new HashMap<>();

        // Sends the current filter state to the filter screen, which sends its edited copies back
        // to FILTER_ACTION in onActivityResult.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("filterParams", filterParams);
                bundle.putSerializable("filterOptionCount", filterOptionCount);
                bundle.putSerializable("filterOptionMap", filterOptionMap);
                bundle.putSerializable("makeHashMap", makeHashMap);
                bundle.putSerializable("filterSelectedPositions", filterSelectedPositions);
                Intent intent = new Intent(BuySellerLeadActivity.this, BuySellerLeadFilterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                startActivityForResult(intent, FILTER_ACTION);
            }
        });

        noDataReceived = (FrameLayout) findViewById(R.id.noDataReceived);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        // The activity itself is passed as the BindView, so onBindViewHolder below fills each row
        // of buy_seller_leads_row.
        recyclerView.setAdapter(new GenericRecyclerAdapter<>(this, leads, this, ViewHolder.class, R.layout.buy_seller_leads_row));
        getLeads(1);
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FAB_VISIBILITY, fab.getVisibility());
        outState.putSerializable("filterOptionMap", filterOptionMap);
        outState.putSerializable("filterOptionCount", filterOptionCount);
        outState.putSerializable("filterSelectedPositions", filterSelectedPositions);
        // makeHashMap is saved as JSON rather than serialized, and onRestoreInstanceState parses
        // it back with Gson. The leads list itself is not saved here.
        outState.putString("makeHashMap", ApplicationController.getGsonWorker().toJson(makeHashMap));
        outState.putSerializable("filterParams", filterParams);
        outState.putInt(TOTAL_COUNT, totalCount);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to GONE, because the button is only shown once filters have been built.
        fab.setVisibility(savedInstanceState.getInt(FAB_VISIBILITY, View.GONE));
        filterOptionMap = (HashMap<String, FilterFragment>) savedInstanceState.getSerializable("filterOptionMap");
        filterOptionCount = (HashMap<Integer, Integer>) savedInstanceState.getSerializable("filterOptionCount");
        filterSelectedPositions = (HashMap<String, ArrayList<Integer>>) savedInstanceState.getSerializable("filterSelectedPositions");
        String makeMap = savedInstanceState.getString("makeHashMap");
        makeHashMap = ApplicationController.getGsonWorker().fromJson(makeMap, LinkedHashMap.class);
        filterParams = (HashMap<String, ArrayList<String>>) savedInstanceState.getSerializable("filterParams");
        totalCount = savedInstanceState.getInt(TOTAL_COUNT);
    }

    /**
     * Network call to fetch Leads from server
     */
    private void getLeads(final int pageNumber) {
        // Only method, page and rpp are written here; any filter keys already in params are sent
        // along with them.
        params.put("method", "getSellerLeadsBuyList");
        params.put("page", String.valueOf(pageNumber));
        params.put("rpp", "20");
        RetrofitRequest.Async.getSellerLeadsBuyList(this, params, new RetrofitCallback<GenericListModel<LeadDetailModel>>(this, R.string.please_wait, false) {
            @Override
            protected void onApiSuccess(@NonNull final GenericListModel<LeadDetailModel> leadDetailModelGenericListModel) {
                // Page 1 resets the screen: it sets the title count, builds filters, clears the
                // list and replaces the scroll listener, so an earlier listener's page counter
                // cannot carry over into the new result set. For example, a total of 57 gives the
                // title "...(57)". Pages after that only append.
                hasNextPage = leadDetailModelGenericListModel.isHasNext();
                if (pageNumber == 1) {
                    noDataReceived.setVisibility(View.GONE);
                    setTitle(getString(R.string.title_activity_buy_seller_lead) + "(" + leadDetailModelGenericListModel.getTotalCout() + ")");
                    totalCount = leadDetailModelGenericListModel.getTotalCout();
                    if (leadDetailModelGenericListModel.getFilters() != null) {
                        makeFilterRequest(leadDetailModelGenericListModel.getFilters());
                    }
                    leads.clear();
                    if (endlessScrollListener != null) {
                        recyclerView.removeOnScrollListener(endlessScrollListener);
                    }
                    endlessScrollListener = new RecyclerViewEndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
                        @Override
                        public void onLoadMore(int nextPageNo) {
                            // The listener's page number is offset by one before the request, and
                            // nothing is requested once the last response reported no next page.
                            if (hasNextPage) {
                                getLeads(nextPageNo + 1);
                            }
                        }
                    };
                    recyclerView.addOnScrollListener(endlessScrollListener);
                }
                leads.addAll(leadDetailModelGenericListModel.getData());
                // A full refresh is used even for appended pages, so positions bound earlier stay
                // valid for the detail screen's reply.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            protected void onApiFailure(@Nullable Response<GenericListModel<LeadDetailModel>> response) {
                showNoDataFound();
            }

            @Override
            public void onFailure(@NonNull Call<GenericListModel<LeadDetailModel>> call, @NonNull Throwable throwable) {
                // Network errors get a screen with a retry button; any other failure shows the
                // empty-result screen, which has no retry.
                super.onFailure(call, throwable);
                if (isNetworkError(throwable)) {
                    showNoInternetAvailable();
                } else {
                    showNoDataFound();
                }
            }
        });
    }

    /**
     * Make Filters request response and data structure
     */
    private void makeFilterRequest(StocksModel.Filters filterResponse) {
        if (filterOptionMap != null) {
            // Filter fragments are built only the first time, because later page-1 responses find
            // the "filters" key present and skip this whole block. The floating button becomes
            // visible only here.
            if (!filterOptionMap.containsKey("filters") || filterOptionMap.get("filters") == null) {

                filterOptionMap.put("filters", FilterFragment.getInstance(true, BuySellerLeadFilterActivity.list, false));
                filterOptionMap.put("city", FilterFragment.getInstance(false, filterResponse.getCity()));

                // The LinkedHashMap keeps server order. A repeated make name keeps its first
                // position but takes the later id.
                for (StockDetailModel model : filterResponse.getMake()) {
                    makeHashMap.put(model.getMake(), String.valueOf(model.getMakeid()));
                }

                filterOptionMap.put("make", FilterFragment.getInstance(false, makeHashMap, false));

                LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
                for (StockDetailModel model : filterResponse.getModel()) {
                    // Model names map to their make id, not to a model id.
                    modelMap.put(model.getModel(), String.valueOf(model.getMakeid()));
                }
                filterOptionMap.put("model", FilterFragment.getInstance(false, modelMap, false));

                filterOptionMap.put("year", FilterFragment.getInstance(false, filterResponse.getYear(), false));
                filterOptionMap.put("no. of owners", FilterFragment.getInstance(false, filterResponse.getOwner(), false));

                LinkedHashMap<String, String> priceMap = new LinkedHashMap<>();
                for (KeyValueModel model : filterResponse.getPrice()) {
                    // Price and km maps are keyed by the display value, mapping to the server key.
                    // This is the reverse of how KeyValueModel holds them.
                    priceMap.put(model.getValue(), model.getKey());
                }
                filterOptionMap.put("price", FilterFragment.getInstance(false, priceMap, true, false));

                LinkedHashMap<String, String> kmMap = new LinkedHashMap<>();
                for (KeyValueModel model : filterResponse.getKm()) {
                    kmMap.put(model.getValue(), model.getKey());
                }

                filterOptionMap.put("km", FilterFragment.getInstance(false, kmMap, true, false));

                ArrayList<String> imageOptions = new ArrayList<>();
                imageOptions.add("Yes");
                imageOptions.add("No");

                filterOptionMap.put("image availability", FilterFragment.getInstance(false, imageOptions, false));
                fab.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Show No Internet Screen
     */
    private void showNoInternetAvailable() {
        noDataReceived.setVisibility(View.VISIBLE);
        // Clears any earlier error view so that repeated failures do not stack layouts.
        noDataReceived.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_error, null, false);
        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view argument is not read by retryToLoadData, so null is passed.
                retryToLoadData(null);
            }
        });
        noDataReceived.addView(view);

    }

    /**
     * Retry to fetch data
     */
    public void retryToLoadData(View view) {
        noDataReceived.setVisibility(View.GONE);
        // Reloads from page 1 with whatever filter params are currently in params.
        getLeads(1);
    }

    /**
     * Show No Data Screen
     */
    private void showNoDataFound() {
        // Forces the title count to zero on any failure, whatever total was shown before.
        setTitle(getString(R.string.title_activity_buy_seller_lead) + "(0)");
        noDataReceived.setVisibility(View.VISIBLE);
        noDataReceived.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_error, null, false);
        ((ImageView) (view.findViewById(R.id.no_internet_img))).setImageResource(R.drawable.no_result_icons);
        ((TextView) (view.findViewById(R.id.errorMessage))).setText(R.string.noresult);
        // Unlike the no-internet screen, this one hides both the connection hint and the retry
        // button.
        view.findViewById(R.id.checkconnection).setVisibility(View.GONE);
        view.findViewById(R.id.retry).setVisibility(View.GONE);
        noDataReceived.addView(view);
    }

    @Override
    public void onBindViewHolder(final Object viewHolder, final int position) {
        // Position is captured at bind time and sent to the detail screen, which returns it so the
        // matching row can be removed.
        final LeadDetailModel model = leads.get(position);
        final ViewHolder holder = ((ViewHolder) viewHolder);
        holder.tvMakeModelVersion.setText(getString(R.string.insurance_makeModelVersion, model.getMakename(), model.getModel(), model.getVersion()));
        holder.tvKmYearOwner.setText(getString(R.string.stock_km_year_type,
                getString(R.string.kms, model.getKm()),
                model.getYear(),
                model.getOwner()));

        holder.tvPrice.setText(getString(R.string.inr, model.getPrice()));
        holder.tvLeadPrice.setText(getString(R.string.inr, model.getLeadPrice()));

        // Loads the row image with a placeholder shown until it arrives, and caches it on disk.
        Glide.with(this).load(model.getImageIcon()).placeholder(R.drawable.no_image_default_small).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivCarImage);
        final BuySellerLeadActivity activity = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(activity, BuySellerLeadDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("position", position).putExtra("MODEL", model), LEAD_DETAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILTER_ACTION:
                if (resultCode == Activity.RESULT_OK) {
                    // When applyFilter is false the stored filter state is kept, but filterCarList
                    // still rebuilds params and the button counter from it without reloading.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        boolean applyFilter = bundle.getBoolean("applyFilter");
                        if (applyFilter) {
                            filterOptionCount = (HashMap<Integer, Integer>) bundle.getSerializable("filterOptionCount");
                            filterParams = (HashMap<String, ArrayList<String>>) bundle.getSerializable("filterParams");
                            filterSelectedPositions = (HashMap<String, ArrayList<Integer>>) bundle.getSerializable("filterSelectedPositions");
                        }
                        filterCarList(applyFilter);
                    }
                }
                break;

            case LEAD_DETAIL:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 means no position came back, and then nothing is removed.
                    int position = data.getIntExtra("position", -1);
                    if (position > -1) {
                        leadBought = true;
                        // Removes the bought lead and lowers the shown count. For example, a title
                        // of 57 becomes 56. The count stays a display value only, and is not
                        // re-fetched.
                        leads.remove(position);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        totalCount--;
                        setTitle(getString(R.string.title_activity_buy_seller_lead) + "(" + totalCount + ")");
                    }
                }
                break;

            default:
                break;
        }
    }

    //sending event to ga
    private void fireGAEvent(String action, String label) {
        ApplicationController.getInstance().getGAHelper().sendEvent(GA_CATEGORY, action, label);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes through onBackPressed so that the purchase result is still
                // set.
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        return View.inflate(this, R.layout.activity_buy_seller_lead, null);
    }

    @Override
    public void onBackPressed() {
        // The result is set only when a lead was bought; otherwise the caller gets the default
        // result. finish is called directly instead of the superclass method.
        if (leadBought) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    private void filterCarList(boolean applyFilter) {
        // Clearing also drops method, page and rpp, but getLeads writes those again before every
        // request.
        params.clear();
        int count = 0;
        Iterator it = filterParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            // Only groups with at least one selected value count. For example, {"city": ["A","B"],
            // "year": []} gives params city="A,B" and a counter of 1.
            if (((ArrayList) pairs.getValue()).size() > 0) {
                count++;

                //append and separate by comma filter selected values
                StringBuilder values = new StringBuilder();
                for (String key : (ArrayList<String>) pairs.getValue()) {
                    if (values.length() > 0) {
                        values.append(",");
                    }
                    values.append(key);
                }
                // The "no. of owners" group name is sent as "owner"; every other group name is
                // used as the param key unchanged.
                params.put(pairs.getKey().equals("no. of owners") ? "owner" : (String) pairs.getKey(), values.toString());
                // One analytics event per non-empty group, labelled like "|city|A,B".
                fireGAEvent("Apply Filter", "|" + (pairs.getKey().equals("no. of owners") ? "owner" : (String) pairs.getKey()) + "|" + values.toString());
            }
        }
        setFabCounter(count);
        if (applyFilter) {
            // Resetting the count and loading page 1 makes the success handler clear the list and
            // rebuild the scroll listener for the filtered results.
            totalCount = -1;
            getLeads(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenStartTime != null) {
            // Reports how long the screen was open, in whole seconds, measured from onCreate.
            fireGAEvent(GA_CATEGORY + " - Total Duration", "|" + new Period(screenStartTime, new DateTime(), PeriodType.seconds()).getSeconds());
        }
    }

    /**
     * Looks up the row's views once so that onBindViewHolder can reuse them when rows are
     * recycled.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMakeModelVersion;
        TextView tvKmYearOwner;
        TextView tvPrice;
        TextView tvLeadPrice;
        ImageView ivCarImage;

        public ViewHolder(View itemView) {
            super(itemView);

            tvMakeModelVersion = (TextView) itemView.findViewById(R.id.makeModelVersion);
            tvKmYearOwner = (TextView) itemView.findViewById(R.id.kmYearOwner);
            tvPrice = (TextView) itemView.findViewById(R.id.price);
            tvLeadPrice = (TextView) itemView.findViewById(R.id.leadPrice);
            ivCarImage = (ImageView) itemView.findViewById(R.id.carImage);
        }
    }
}
