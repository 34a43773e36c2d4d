/*
 * Loads the dealer's warranty cars page by page into a list shared by the adapter and the load
 * callbacks. A tab change, an applied filter or a retry starts again at page 1 and raises a
 * generation counter, so replies from earlier requests are dropped. Scrolling near the end asks
 * for the next page while the last reply said more exist and no request is pending. The first
 * issued-tab reply that carries filter options builds them, and only then does the filter button
 * appear. The filter screen's answer is turned into comma-joined request parameters.
 */
package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.EndlessScroll.RecyclerViewEndlessScrollListener;
import com.dorlevo.selralix.Fragments.FilterFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.model.WarrantyCarModel;
import com.dorlevo.selralix.model.WarrantyListModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The dealer's warranty cars in two tabs: certified cars ("getCertifiedCars") and cars with an
 * issued warranty ("getIssuedWarranties", filtered through {@link WarrantyFilter}). Extra
 * openIssuedWarranty (boolean) opens on the issued warranty tab.
 */
public class SelralixWarrantyActivity extends FabBaseActivity {

    private static final int TAB_CERTIFIED = 0;
    private static final int TAB_ISSUED = 1;
    /**
     * Request code for the filter screen; onActivityResult reads only results that come back with
     * it.
     */
    private static final int FILTER_ACTION = 101;

    /**
     * Backs the adapter. Replies clear it only for page 1, so the old rows stay on screen until
     * the new first page arrives.
     */
    private final ArrayList<WarrantyCarModel> cars = new ArrayList<>();
    private RecyclerView recyclerView;
    private FrameLayout noDataReceived;
    /**
     * Also read by the adapter at bind time to pick the detail line.
     */
    private int selectedTab = TAB_CERTIFIED;
    /**
     * Last page loaded with success; a failed page leaves it unchanged, so the next scroll asks
     * for the same page again.
     */
    private int page = 0;
    /**
     * Taken from each reply, and set to false after a failed later page so scrolling stops asking.
     */
    private boolean hasNext = false;
    /**
     * Keeps the scroll listener from sending a second next-page request while one is pending.
     */
    private boolean loading = false;
    /**
     * Counts the page-1 loads, so that the answer of a superseded load (other tab, new filter) is
     * dropped.
     */
    private int loadGeneration = 0;

    // filters of the issued warranty list
    private HashMap<String, FilterFragment> filterOptionMap = new HashMap<>();
    /**
     * Selections from the filter screen, filter key to chosen values; the source of
     * appliedFilters.
     */
    private HashMap<String, ArrayList<String>> filterParams = new HashMap<>();
    private HashMap<Integer, Integer> filterOptionCount = new HashMap<>();
    /**
     * Stays null until the filter screen first returns a selection.
     */
    private HashMap<String, HashSet<String>> filterSelectedPositions = null;
    /**
     * Make name to make id, in reply order; a repeated name keeps its first position but takes the
     * later id.
     */
    private LinkedHashMap<String, String> makeHashMap = new LinkedHashMap<>();
    /**
     * Query parameters sent only with the issued list; rebuilt by filterCars.
     */
    private final HashMap<String, String> appliedFilters = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setFloatingButtonImage(R.drawable.filter);
        // Hands the whole current filter state to the filter screen, so it reopens with the last
        // choices; its answer comes back under FILTER_ACTION.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("filterParams", filterParams);
                bundle.putSerializable("filterOptionCount", filterOptionCount);
                bundle.putSerializable("filterOptionMap", filterOptionMap);
                bundle.putSerializable("makeHashMap", makeHashMap);
                bundle.putSerializable("filterSelectedPositions", filterSelectedPositions);
                Intent intent = new Intent(SelralixWarrantyActivity.this, WarrantyFilter.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                startActivityForResult(intent, FILTER_ACTION);
            }
        });

        noDataReceived = (FrameLayout) findViewById(R.id.noDataReceived);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        // The adapter is a field initializer, so it already exists here.
        recyclerView.setAdapter(adapter);
        // nextPageNo is ignored; the next page comes from this activity's own page counter.
        recyclerView.addOnScrollListener(new RecyclerViewEndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int nextPageNo) {
                if (hasNext && !loading) {
                    loadCars(page + 1);
                }
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.warrantyTabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.warranty_tab_certified));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.warranty_tab_issued));
        // The issued tab is selected before the tab listener is added, so this selection starts no
        // load; the single first load comes at the end of onCreate.
        if (getIntent().getBooleanExtra("openIssuedWarranty", false)) {
            selectedTab = TAB_ISSUED;
            tabLayout.getTabAt(TAB_ISSUED).select();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab change restarts from page 1 of that tab.
                selectedTab = tab.getPosition();
                loadCars(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab only scrolls to the top; it does not reload.
                recyclerView.scrollToPosition(0);
            }
        });
        loadCars(1);
    }

    /**
     * Loads one page of the selected tab; page 1 replaces the list. The issued list carries the
     * applied filters.
     */
    private void loadCars(final int pageNumber) {
        if (pageNumber == 1) {
            // A newer generation makes every reply still pending, including a next-page one, get
            // ignored; updateFab hides the filter button on the certified tab.
            loadGeneration++;
            updateFab();
        }
        // Kept in finals so the callback works with the tab and generation of this request, not
        // the current ones.
        final int generation = loadGeneration;
        final int tab = selectedTab;
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        if (tab == TAB_ISSUED) {
            // Filters go in first, so method, dealer_id and page below override any filter key of
            // the same name.
            params.putAll(appliedFilters);
        }
        params.put("method", tab == TAB_ISSUED ? "getIssuedWarranties" : "getCertifiedCars");
        // Without a stored dealer id the request carries "-1".
        params.put("dealer_id", String.valueOf(CommonUtils.getIntSharedPreference("DEALER_ID", -1)));
        params.put("page", String.valueOf(pageNumber));
        RetrofitRequest.Async.getWarrantyCars(this, params, new RetrofitCallback<WarrantyListModel>(this,
                pageNumber == 1 ? getString(R.string.please_wait) : null, false) {
            @Override
            protected void onApiSuccess(@NonNull WarrantyListModel response) {
                if (generation != loadGeneration) {
                    return;
                }
                loading = false;
                // The title shows the reply's total record count, not the number of rows loaded so
                // far.
                setTitle(getString(tab == TAB_ISSUED ? R.string.warranty_title_issued : R.string.warranty_title_certified,
                        response.getTotalRecords()));
                if (pageNumber == 1) {
                    cars.clear();
                    if (tab == TAB_ISSUED && response.getFilters() != null) {
                        // Only issued-tab first pages build filter options, and makeFilterOptions
                        // does so only once.
                        makeFilterOptions(response.getFilters());
                    }
                }
                page = pageNumber;
                hasNext = response.isHasNext();
                if (response.getData() != null) {
                    cars.addAll(response.getData());
                }
                // Refreshes the whole list, whether rows were replaced or added.
                adapter.notifyDataSetChanged();
                // An empty result, even after a filter, shows the no-result view instead of the
                // list.
                if (cars.isEmpty()) {
                    showNoDataFound();
                } else {
                    noDataReceived.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onApiFailure(@Nullable Response<WarrantyListModel> response) {
                if (generation != loadGeneration) {
                    return;
                }
                loading = false;
                // A failed later page keeps the rows already shown and stops asking for more.
                if (pageNumber == 1) {
                    // A failed first page empties the list and sets the title count to 0, so rows
                    // from the other tab or the old filter do not stay.
                    cars.clear();
                    adapter.notifyDataSetChanged();
                    setTitle(getString(tab == TAB_ISSUED ? R.string.warranty_title_issued : R.string.warranty_title_certified, 0));
                    showNoDataFound();
                } else {
                    hasNext = false;
                }
            }

            @Override
            public void onFailure(@NonNull Call<WarrantyListModel> call, @NonNull Throwable t) {
                super.onFailure(call, t);
                // The no-internet view with retry appears only for the current first-page load and
                // only for a network error.
                if (generation == loadGeneration && pageNumber == 1 && isNetworkError(t)) {
                    showNoInternetAvailable();
                }
            }
        });
    }

    /**
     * The filter button belongs to the issued warranty list, once its options exist.
     */
    private void updateFab() {
        // The "filters" key is set only in makeFilterOptions, so the button stays hidden until an
        // issued reply has brought options.
        boolean filterReady = filterOptionMap.get("filters") != null;
        fab.setVisibility(selectedTab == TAB_ISSUED && filterReady ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the filter screen's options once, from the first reply that carries them. Keys are the
     * lowercased entries of {@link WarrantyFilter#list}.
     */
    private void makeFilterOptions(WarrantyListModel.Filters filters) {
        // Later replies must not rebuild the options, which would replace the instances held in
        // filterOptionMap.
        if (filterOptionMap.get("filters") != null) {
            return;
        }
        // The other keys match the entries of WarrantyFilter.list in lower case.
        filterOptionMap.put("filters", FilterFragment.getInstance(true, WarrantyFilter.list, false));
        filterOptionMap.put("reg no", FilterFragment.getInstance(true, "By Reg no"));
        if (filters.getMake() != null) {
            for (StockDetailModel model : filters.getMake()) {
                makeHashMap.put(model.getMake(), String.valueOf(model.getMakeid()));
            }
        }
        filterOptionMap.put("make", FilterFragment.getInstance(false, makeHashMap, false, true));
        LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
        if (filters.getModel() != null) {
            for (StockDetailModel model : filters.getModel()) {
                // Model name to the make id it belongs to, as the filter screen links models to makes.
                modelMap.put(model.getModel(), String.valueOf(model.getMakeid()));
            }
        }
        // Model map values are make ids, e.g. a model of make id 7 maps to "7".
        filterOptionMap.put("model", FilterFragment.getInstance(false, modelMap, true));
        // Status and type lists go from the reply to the filter screen unchanged.
        filterOptionMap.put("warranty status", FilterFragment.getInstance(false, filters.getWarrantyStatus(), false));
        filterOptionMap.put("warranty type", FilterFragment.getInstance(false, filters.getWarrantyType(), false));
        // Now that options exist, the button shows if the issued tab is selected.
        updateFab();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_ACTION && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // Without applyFilter the old filter state stays and nothing reloads.
            if (bundle.getBoolean("applyFilter")) {
                // These replace the stored state; a null filterParams gives an empty filter.
                filterOptionCount = (HashMap<Integer, Integer>) bundle.getSerializable("filterOptionCount");
                filterParams = (HashMap<String, ArrayList<String>>) bundle.getSerializable("filterParams");
                filterSelectedPositions = (HashMap<String, HashSet<String>>) bundle.getSerializable("filterSelectedPositions");
                filterCars();
            }
        }
    }

    /**
     * Joins each non-empty selection with commas ({"make": ["3","7"]} gives make=3,7), shows their
     * number on the button and reloads the issued list. An empty reg no text is no filter.
     */
    private void filterCars() {
        // Rebuilt from the full selection each time, so a cleared filter disappears from the
        // request.
        appliedFilters.clear();
        if (filterParams != null) {
            for (Map.Entry<String, ArrayList<String>> entry : filterParams.entrySet()) {
                StringBuilder values = new StringBuilder();
                if (entry.getValue() != null) {
                    for (String value : entry.getValue()) {
                        // Empty values are skipped: {"reg no": [""]} adds nothing and {"make":
                        // ["", "7"]} gives make=7.
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        if (values.length() > 0) {
                            values.append(",");
                        }
                        values.append(value);
                    }
                }
                if (values.length() > 0) {
                    appliedFilters.put(entry.getKey(), values.toString());
                }
            }
        }
        // Counts filter keys, not values: make=3,7 with model=12 shows 2.
        setFabCounter(appliedFilters.size());
        // Reloads from page 1; the new generation drops any reply to the old filter.
        loadCars(1);
    }

    private void showNoDataFound() {
        noDataReceived.setVisibility(View.VISIBLE);
        // Old error views are removed first, so repeated calls never stack them.
        noDataReceived.removeAllViews();
        View view = View.inflate(this, R.layout.layout_error, null);
        ((ImageView) view.findViewById(R.id.no_internet_img)).setImageResource(R.drawable.no_result_icons);
        ((TextView) view.findViewById(R.id.errorMessage)).setText(R.string.noresult);
        // The no-result view has no retry; only the no-internet view offers one.
        view.findViewById(R.id.checkconnection).setVisibility(View.GONE);
        view.findViewById(R.id.retry).setVisibility(View.GONE);
        noDataReceived.addView(view);
    }

    private void showNoInternetAvailable() {
        noDataReceived.setVisibility(View.VISIBLE);
        noDataReceived.removeAllViews();
        View view = View.inflate(this, R.layout.layout_error, null);
        // Retry hides the error view and starts a fresh first page of the current tab.
        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataReceived.setVisibility(View.GONE);
                loadCars(1);
            }
        });
        noDataReceived.addView(view);
    }

    /**
     * Reads cars directly, so every change to that list is followed by notifyDataSetChanged.
     */
    private final RecyclerView.Adapter<CarHolder> adapter = new RecyclerView.Adapter<CarHolder>() {
        @Override
        public CarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.warranty_car_row, parent, false));
        }

        @Override
        public void onBindViewHolder(CarHolder holder, int position) {
            WarrantyCarModel car = cars.get(position);
            holder.name.setText(getString(R.string.insurance_makeModelVersion, car.getMake(), car.getModel(), car.getVersion()));
            holder.regNo.setText(car.getRegNo());
            // The detail line follows the tab selected at bind time.
            if (selectedTab == TAB_ISSUED) {
                holder.detail.setText(getString(R.string.warranty_issued_detail, car.getWarrantyType(), car.getWarrantyStatus(),
                        car.getStartDate(), car.getEndDate()));
            } else {
                holder.detail.setText(getString(R.string.warranty_certified_on, car.getCertifiedDate()));
            }
            // A missing image becomes an empty string before it goes to Glide; the placeholder
            // shows while loading.
            String image = car.getImageIcon() == null ? "" : car.getImageIcon();
            Glide.with(SelralixWarrantyActivity.this).load(image).placeholder(R.drawable.no_image_default_small).centerCrop().into(holder.image);
        }

        @Override
        public int getItemCount() {
            return cars.size();
        }
    };

    /**
     * Keeps the four row views, found once per inflated row.
     */
    private static class CarHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView regNo;
        final TextView detail;

        CarHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.warrantyCarImage);
            name = (TextView) itemView.findViewById(R.id.warrantyCarName);
            regNo = (TextView) itemView.findViewById(R.id.warrantyCarRegNo);
            detail = (TextView) itemView.findViewById(R.id.warrantyCarDetail);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getScreenName() {
        // The screen name follows the launch extra, not the tab selected later.
        return getIntent().getBooleanExtra("openIssuedWarranty", false) ? "Issued Warranty" : "Certified Cars";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        return View.inflate(this, R.layout.activity_selralix_warranty, null);
    }
}
