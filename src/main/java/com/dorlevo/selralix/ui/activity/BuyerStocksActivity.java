/*
 * Lists available stock rows from a local SQLite view so the user can tick cars and attach them to
 * a buyer lead. The SQL sent to the loader is cached in queryStatement, which setQueryStatement
 * rebuilds from three parts: a fixed base condition set in onCreate, a filter fragment built by
 * onFilterEvent from FilterActivity results, and a search fragment from onQueryTextChange. After
 * each change the inherited mRunnable is reposted with a 100 ms delay. Ticked stock ids gather in
 * selectedLeads, which drives the bottom bar and the title; applying them queues an offline
 * update, returns the ids as the activity result and finishes.
 */
package com.dorlevo.selralix.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.FilterFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.RecyclerViewBindingHolder;
import com.dorlevo.selralix.databinding.BuyerStockBtmBtnLayoutBinding;
import com.dorlevo.selralix.databinding.BuyerStocksItemBinding;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.events.FilterEvent;
import com.dorlevo.selralix.model.BuyerStockModel;
import com.dorlevo.selralix.model.KeyValueModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.model.StocksModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.ui.FilterActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Selection state lives only in selectedLeads, and each rebinding row reads its checkbox state
 * from that set.
 */
public class BuyerStocksActivity extends BaseCursorListActivity implements View.OnClickListener {

    private static final int FILTER_REQUEST_CODE = 101;
    /**
     * Built once in onCreate and never cleared, so the excluded ids stay excluded for every later
     * filter or search.
     */
    private String primaryWhereStatement;
    private String queryStatement;
    /**
     * Null until the first filter event; each part it holds starts with " AND ", so it can follow
     * the base clause directly.
     */
    private String filterQuery;
    /**
     * Null until the first keystroke and "" when the box is cleared; setQueryStatement treats both
     * alike through TextUtils.isEmpty.
     */
    private String searchQuery;

    /**
     * Holds stock ids, not lead ids, and a set keeps a row that is ticked twice from being counted
     * twice.
     */
    private Set<String> selectedLeads;
    private BuyerStockBtmBtnLayoutBinding bottomView;

    /**
     * Make name to make id, kept in insertion order; a make name that appears twice keeps the last
     * id seen.
     */
    private LinkedHashMap<String, String> makeHashMap;
    private HashMap<Integer, Integer> filterOptionCount;
    private HashMap<String, FilterFragment> filterOptionMap;
    /**
     * Stays null until FilterActivity returns with applyFilter true, and is sent back to it as
     * null before that.
     */
    private HashMap<String, ArrayList<Integer>> filterSelectedPositions = null;
    private HashMap<String, ArrayList<String>> filterParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Lock screen to portrait mode.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        ((EditText) findViewById(R.id.edit_text_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Comma-separated stock ids that must not be listed; the extra may be missing, and then
        // nothing is excluded.
        String excludedLeads = getIntent().getStringExtra("excludedLeadsId");

        // Only active, unbooked stock with a nonzero SELRALIX_ID is listed. The statement always
        // opens with " where (", so later fragments only append conditions.
        primaryWhereStatement = " where (" + ViewStockModel.ACTIVE + " = '" + "1"
                + "' and " + ViewStockModel.SELRALIX_ID + " != '" + "0" + "' "
                + "and " + ViewStockModel.BOOKED + " = '" + "0"
                + "' ) ";


        // For example " 12, 34,,56" becomes '12','34','56' for the NOT IN list, and an absent
        // extra yields "" so no clause is added.
        String excludedLeadsList = toSqlLiteralList(excludedLeads);
        if (!TextUtils.isEmpty(excludedLeadsList)) {
            primaryWhereStatement = primaryWhereStatement + " and " + ViewStockModel.SELRALIX_ID + " NOT IN (" + excludedLeadsList + ") ";
        }

        filterOptionMap = new HashMap<>();
        filterParams = new HashMap<>();
        makeHashMap = new LinkedHashMap<>();
        filterOptionCount = new HashMap<>();

        // Must run after primaryWhereStatement is complete and before initLoader, because getQuery
        // only returns the cached string.
        setQueryStatement();

        // Created before the loader starts, because onBindView reads this set for every row.
        selectedLeads = new HashSet<>();

        getView().findViewById(R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.buyer_bucket_background));

        processView();

        initLoader();

        // Filter options are built only when stored filter data with a make list exists.
        StocksModel.Filters filters = DBFunction.getFilterData();
        if (filters != null && filters.getMake() != null) {
            makeFilterRequest(filters);
        }
    }

    /**
     * Splits on commas, trims each piece, skips blank pieces and quotes each one with
     * sqlEscapeString, which also doubles embedded quotes. For example "a, b'c" gives 'a','b''c'.
     * Null or empty input, or input made only of commas, returns "".
     */
    private static String toSqlLiteralList(String commaSeparated) {
        if (TextUtils.isEmpty(commaSeparated)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String id : commaSeparated.split(",")) {
            String trimmed = id.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(DatabaseUtils.sqlEscapeString(trimmed));
        }
        return builder.toString();
    }

    @Override
    protected void onFailure(String ex) {
        super.onFailure(ex);
        // The count title is reset only when nothing is ticked, so the "n selected" title from
        // showHideBottomLayout is not replaced.
        if (selectedLeads.size() == 0) {
            setActivityTitle(0l);
        }
    }

    /**
     * Builds the FilterFragment for each option once. The "filters" key guards entry, so after one
     * successful run later calls change nothing.
     */
    private void makeFilterRequest(StocksModel.Filters response) {

        if (null != response && null != filterOptionMap && (!filterOptionMap.containsKey("filters") || null == filterOptionMap.get("filters"))) {
            if (response.getMake() == null) return;
            filterOptionMap.put("filters", FilterFragment.getInstance(true, FilterActivity.list));

            filterOptionMap.put("reg no", FilterFragment.getInstance(true, "Search car by Reg no"));

            filterOptionMap.put("certified", FilterFragment.getInstance(false, new ArrayList<String>(Arrays.asList
                    (new String[]{"TrustMark"})), false));


            // makeHashMap is a field and is not cleared, so makes from this response are added to
            // any already present.
            for (StockDetailModel stockDetail : response.getMake()) {
                makeHashMap.put(stockDetail.getMake(), String.valueOf(stockDetail.getMakeid()));
            }

            filterOptionMap.put("make", FilterFragment.getInstance(false, makeHashMap, false));
            LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
            // Maps model name to its make id rather than a model id, and a repeated model name
            // keeps the last make id.
            for (StockDetailModel stockDetail : response.getModel()) {
                hashMap.put(stockDetail.getModel(), String.valueOf(stockDetail.getMakeid()));
            }
            filterOptionMap.put("model", FilterFragment.getInstance(false, hashMap, false));
            filterOptionMap.put("fuel type", FilterFragment.getInstance(false, response.getFuelType(), false));
            filterOptionMap.put("year", FilterFragment.getInstance(false, response.getYear(), false));

            // Price and km entries are inverted so that the display value is the key and the
            // server key is the value.
            LinkedHashMap<String, String> mHashMap = new LinkedHashMap<>();
            for (KeyValueModel stockDetail : response.getPrice()) {
                mHashMap.put(stockDetail.getValue(), stockDetail.getKey());
            }
            filterOptionMap.put("price", FilterFragment.getInstance(false, mHashMap, true, false));

            mHashMap = new LinkedHashMap<>();
            for (KeyValueModel stockDetail : response.getKm()) {
                mHashMap.put(stockDetail.getValue(), stockDetail.getKey());
            }
            filterOptionMap.put("km", FilterFragment.getInstance(false, mHashMap, true, false));
        }
    }

    private void processView() {
        // Attaches the bar to the content layout at once, so bottomView.bottomLayout exists before
        // showHideBottomLayout can run. Both buttons go to onClick.
        bottomView = DataBindingUtil.inflate(getLayoutInflater(), R.layout.buyer_stock_btm_btn_layout, binding.content.contentLayout, true);
        bottomView.applyToLeadBtn.setOnClickListener(this);
        bottomView.resetBtn.setOnClickListener(this);
    }


    @Override
    protected int getRowLayoutId() {
        return R.layout.buyer_stocks_item;
    }

    @Override
    protected CharSequence getSearchViewHint() {
        return getString(R.string.search);
    }

    @Override
    protected Class getModelType() {
        return BuyerStockModel.class;
    }

    @Override
    protected SQLiteDatabase getDB() {
        return ApplicationController.getGCloudStocksDB().getReadableDatabase();
    }

    @Override
    protected int getMenuPreferences() {
        return 6;
    }

    @Override
    protected Uri getUri() {
        return ViewStockProvider.CONTENT_URI;
    }

    @Override
    protected String getQuery() {
        return queryStatement;
    }

    @Override
    protected String getListTitle() {
        return getString(R.string.assign_to_lead);
    }

    @Override
    protected void onFilterAction() {
        // The filter state goes out as serializable extras, and FilterActivity sends the updated
        // maps back to onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putSerializable("filterParams", filterParams);
        bundle.putSerializable("filterOptionCount", filterOptionCount);
        bundle.putSerializable("filterOptionMap", filterOptionMap);
        bundle.putSerializable("makeHashMap", makeHashMap);
        bundle.putSerializable("filterSelectedPositions", filterSelectedPositions);
        startActivityForResult(new Intent(BuyerStocksActivity.this, FilterActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtras(bundle), FILTER_REQUEST_CODE);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty box sets searchQuery to "" so that setQueryStatement drops the search clause
        // altogether.
        if (TextUtils.isEmpty(newText)) {
            searchQuery = "";
        } else {
            // escape single quotes for the SQL literal
            newText = newText.toLowerCase().replace("'", "''");
            // Each column is a prefix match on lowercased text, and the make plus model joins also
            // match across both names. For example "honda c" matches make Honda and model City
            // through the spaced join "honda city".
            searchQuery = " and (" + "lower(" + ViewStockModel.MAKE_NAME + ") like '" + newText + "%' " + "or " + "lower(" + ViewStockModel.MODEL_NAME + ") like '" + newText + "%' or " +
                    "lower(" + ViewStockModel.REG_NO + ") like '" + newText + "%' or " + "(lower(" + ViewStockModel.MAKE_NAME + " || " + ViewStockModel.MODEL_NAME + ")) like '" + newText + "%' or " +
                    "(lower(" + ViewStockModel.MAKE_NAME + " || " + "' '" + " || " + ViewStockModel.MODEL_NAME + ")) like '" + newText + "%') ";

        }
        setQueryStatement();
        // Removing the pending run before posting means fast typing triggers one run, 100 ms after
        // the last change.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 100);
        return false;
    }

    @Override
    protected String getScreenName() {
        return "All Stock";
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, Object object) {

        final BuyerStocksItemBinding binding = (BuyerStocksItemBinding) ((RecyclerViewBindingHolder) viewHolder).getBinding();
        final BuyerStockModel model = (BuyerStockModel) object;

        //Bind vehicle details
        binding.otherFeatures.setText(getString(R.string.stock_km_year_type,
                getString(R.string.kms, model.getKms())
                , model.getYear(),
                model.getFuelType()));

        binding.modelName.setText(model.getModelName());
        binding.price.setText(getString(R.string.inr, model.getPrice()));

        // Trimmed and uppercased with the English locale, so " ka01ab " shows as "KA01AB" whatever
        // the device locale is.
        binding.regNumber.setText(model.getRegNumber().trim().toUpperCase(Locale.ENGLISH));


        // A null or blank URL falls back to the local stock drawable instead of starting a network
        // load.
        if (model.getImageUrl() != null && !model.getImageUrl().trim().isEmpty()) {
            Glide.with(this)
                    .load(model.getImageUrl())
                    .placeholder(R.drawable.stock)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.leadImage);
        } else {
            Glide.with(this)
                    .load(R.drawable.stock)
                    .centerCrop()
                    .into(binding.leadImage);
        }


        if (model.isTrustmarked()) {
            binding.trustmarkLayout.setVisibility(View.VISIBLE);
        } else {
            binding.trustmarkLayout.setVisibility(View.GONE);
        }

        // The listener is cleared before setChecked so that a recycled view does not fire the old
        // row's listener and add or remove the wrong stock id.
        binding.favLeads.setOnCheckedChangeListener(null);

        binding.favLeads.setChecked(selectedLeads.contains(model.getStockId()));

        binding.favLeads.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    selectedLeads.remove(model.getStockId());
                } else {
                    selectedLeads.add(model.getStockId());
                }

                showHideBottomLayout();
            }
        });

        // Tapping anywhere on the row toggles the checkbox through performClick, which fires the
        // listener above.
        binding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.favLeads.performClick();
            }
        });
    }

    /**
     * Must be called after any of the three parts changes; the loader only sees the rebuilt string
     * when mRunnable runs.
     */
    public void setQueryStatement() {
        // The clauses are appended in this order: the base where clause, then filters, then
        // search, and results are always ordered by SELRALIX_ID. Each appended fragment starts with
        // its own and/AND.
        queryStatement = "select * from " + ViewStockModel.AVAILABLE_TABLE + primaryWhereStatement
                + (TextUtils.isEmpty(filterQuery) ? "" : filterQuery)
                + (TextUtils.isEmpty(searchQuery) ? "" : searchQuery)
                + " order by " + ViewStockModel.SELRALIX_ID;
    }

    /**
     * The bar and the title follow the set size: with three ticked, the title reads
     * item_is_selected with "3"; with none, it shows the list title and getListCount.
     */
    private void showHideBottomLayout() {
        if (!selectedLeads.isEmpty()) {
            bottomView.bottomLayout.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.item_is_selected, String.valueOf(selectedLeads.size())));
        } else {
            bottomView.bottomLayout.setVisibility(View.GONE);
            setTitle(getString(R.string.title_count_holder, getListTitle(), getListCount()));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes nothing. With RESULT_OK but applyFilter false, the old maps
        // are kept and filterStockList only logs without changing the query.
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                boolean apply_filter = bundle.getBoolean("applyFilter");
                if (apply_filter) {
                    filterOptionCount = (HashMap<Integer, Integer>) bundle.getSerializable("filterOptionCount");
                    filterParams = (HashMap<String, ArrayList<String>>) bundle.getSerializable("filterParams");
                    filterSelectedPositions = (HashMap<String, ArrayList<Integer>>) bundle.getSerializable("filterSelectedPositions");
                }
                filterStockList(apply_filter);
            }
        }
    }

    /**
     * Joins each non-empty option list with commas, for example make [Honda, Maruti] becomes
     * "Honda,Maruti", and counter counts such options for the FAB badge.
     */
    private void filterStockList(boolean apply_filter) {
        CommonUtils.hideKeyboard(binding.content.contentLayout);
        try {


            int counter = 0;
            Map<String, String> localParams = new HashMap<>();
            for (Map.Entry<String, ArrayList<String>> entry : filterParams.entrySet()) {
                if (entry.getValue().size() > 0) {
                    counter++;
                    StringBuilder values = new StringBuilder();
                    for (String value : entry.getValue()) {
                        if (values.length() > 0) {
                            values.append(",");
                        }
                        values.append(value);
                    }
                    localParams.put(entry.getKey(), values.toString());

                    // An analytics event is sent for each non-empty option, including when
                    // apply_filter is false.
                    ApplicationController.getInstance().getGAHelper().sendEvent("All Stock", "Filter", "|" + entry.getKey() + "|" + values.toString());
                }
            }

            // A reg no entry whose first value is empty still has size one, so it was counted
            // above and is taken back off here.
            if (null != filterParams.get("reg no") && filterParams.get("reg no").get(0).isEmpty() && counter > 0) {
                counter--;
            }

            if (apply_filter) {
                onFilterEvent(new FilterEvent(localParams, 0));
                setFabCounter(counter);
            }

        } catch (NullPointerException ex) {
            // A NullPointerException anywhere in the block is reported to Crashlytics, and the
            // query and counter are left unchanged.
            Crashlytics.logException(ex);
        }
    }

    /**
     * Turns each filter value into its own " AND ..." fragment, or "" when that value is absent,
     * then rebuilds the query and reposts the reload.
     */
    public void onFilterEvent(FilterEvent event) {

        Map<String, String> params = event.getParams();

        String reg_no = "";
        try {
            // A missing "reg no" key makes replace throw, which leaves reg_no as "".
            reg_no = params.get("reg no").replace(" ", "");
        } catch (NullPointerException ex) {
            // no registration number filter set
        }

        String model = params.get("model");
        String make = params.get("make");
        String fueltype = params.get("fuel type");
        String km = params.get("km");
        String price = params.get("price");
        String certify = params.get("trustmark_certified");
        String year = params.get("year");


        if (TextUtils.isEmpty(reg_no)) {
            reg_no = "";
        } else {
            // Spaces are removed from both sides and a substring is matched, so "KA 01" matches a
            // stored "KA01AB12" through the pattern %KA01%.
            reg_no = " AND replace(" + ViewStockModel.REG_NO + ",' ', '') LIKE '%" + reg_no.trim().replace("'", "''") + "%' ";
        }

        if (TextUtils.isEmpty(model)) {
            model = "";
        } else {
            // The comma-joined list from filterStockList is handed to CommonUtils, and its result
            // goes inside IN ( ).
            model = CommonUtils.addSingleQuotesInString(model);
            model = " AND " + ViewStockModel.MODEL_NAME + " IN  ( " + model + " ) ";
        }

        if (TextUtils.isEmpty(make)) {
            make = "";
        } else {
            make = CommonUtils.addSingleQuotesInString(make);
            make = " AND " + ViewStockModel.MAKE_NAME + " IN  ( " + make + " ) ";
        }

        if (TextUtils.isEmpty(fueltype)) {
            fueltype = "";
        } else {
            fueltype = CommonUtils.addSingleQuotesInString(fueltype);
            fueltype = " AND " + ViewStockModel.FUEL_TYPE + " IN ( " + fueltype + " )";
        }

        if (TextUtils.isEmpty(km)) {
            km = "";
        } else {
            // Only the first and last elements of the returned list are used, as the lower and
            // upper km bounds.
            ArrayList<Integer> kmRange = CommonUtils.optimisefilterInString(km, 10000);
            km = " AND " + ViewStockModel.KM_SORT + " >=  '" + String.valueOf(kmRange.get(0)) + "'" + " AND "
                    + ViewStockModel.KM_SORT + " <= " + String.valueOf(kmRange.get(kmRange.size() - 1));
        }

        if (TextUtils.isEmpty(certify)) {
            certify = "";
        } else {
            certify = " AND " + ViewStockModel.TRUST_MARK_CERTIFY
                    + " = " + "'" + certify + "' ";
        }

        if (TextUtils.isEmpty(price)) {
            price = "";
        } else {
            // Same range handling as km, with the 100000 step passed to CommonUtils and the first
            // and last elements taken as the price bounds.
            ArrayList<Integer> priceRange = CommonUtils.optimisefilterInString(price, 100000);
            price = " AND " + ViewStockModel.PRICE_SORT + " >=  '" + String.valueOf(priceRange.get(0)) + "'" + " AND "
                    + ViewStockModel.PRICE_SORT + " <= " + String.valueOf(priceRange.get(priceRange.size() - 1));
        }

        if (TextUtils.isEmpty(year)) {
            year = "";
        } else {
            year = CommonUtils.addSingleQuotesInString(year);
            year = " AND " + ViewStockModel.MODEL_YEAR + " IN ( " + year + " )";
        }


        // The order inside the fragment does not matter, because each piece is an independent AND
        // condition.
        filterQuery = reg_no +
                fueltype +
                price +
                km +
                certify +
                make +
                model +
                year;

        setQueryStatement();
        // Same debounce as search, so a filter result and a keystroke close together cause one
        // reload.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 100);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.resetBtn:
                // The adapter refresh is needed because visible checkboxes only take their state
                // from selectedLeads when they are bound again.
                selectedLeads.clear();
                showHideBottomLayout();
                getRecyclerView().getAdapter().notifyDataSetChanged();
                break;
            case R.id.applyToLeadBtn:
                CommonUtils.hideKeyboard(v);
                // An empty selection does nothing, since the bar is hidden then anyway.
                if (!selectedLeads.isEmpty()) {
                    ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "Assigned to lead");
                    requestToAddCustomerLead();
                }

        }
    }

    private void requestToAddCustomerLead() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);

        final Map<String, String> params = new HashMap<>();
        // HashSet.toString gives "[a, b]", and stripping the brackets leaves "a, b" with a space
        // after each comma, in no defined order.
        String carIds = selectedLeads.toString();
        carIds = carIds.substring(1, carIds.length() - 1);
        params.put("carid", carIds);
        params.put("lead_id", getIntent().getStringExtra("id"));
        params.put("favourite", "1");
        params.put("method", "addCustomerlead");

        ContentValues values = new ContentValues();
        // The request is stored as JSON in the offline update table through
        // DatabaseInsertionService; requestLeadSync is then asked to send it.
        values.put("json", ApplicationController.getGsonWorker().toJson(params));

        Utils.startService(this, DatabaseInsertionService.insert(this, LeadsContentProvider.OfflineUpdate.CONTENT_URI, values));

        // The caller gets the ticked stock ids as a HashSet under SELECTED_STOCK, even before any
        // sync has finished.
        setResult(Activity.RESULT_OK, new Intent().putExtra("SELECTED_STOCK", (HashSet) selectedLeads));

        CommonUtils.requestLeadSync();
        // The dialog is dismissed in the same method that showed it, so it shows only for the
        // queueing steps above.
        progressDialog.dismiss();
        CommonUtils.showToast(BuyerStocksActivity.this, R.string.added_to_favourites, Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean superVal = super.onCreateOptionsMenu(menu);
        // Both inherited actions are hidden because search uses the inline edit text from onCreate
        // and filtering goes through onFilterAction.
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        return superVal;
    }
}
