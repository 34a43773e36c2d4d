/*
 * Shows a paged, searchable, sortable and filterable list of buyer leads fetched from a server. It
 * has two modes: a general finder mode when the "leadType" extra is absent, and a dashboard mode
 * when it is present. onCreate builds the filter definitions and sort options, then either passes
 * an initial search to the search field or starts a download. Each download runs in a
 * DownloadConvertTask, which calls one of two synchronous fetch methods, converts each
 * LeadDetailModel into a BuyerLeadListModel row, and appends the rows in onPostExecute while
 * advancing pageNumber. Search, sort and filter changes all go through refreshList, which resets
 * paging before reloading. Tapping a row requests a lead sync and waits for a local "hideProgress"
 * broadcast before opening the detail screen, whose returned model then updates or removes the
 * tapped row.
 */
package com.dorlevo.selralix.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.SortLeadsBottomSheetDialogFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.RecyclerViewBindingHolder;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.databinding.BuyerLeadListItemBinding;
import com.dorlevo.selralix.interfaces.SortListClickListener;
import com.dorlevo.selralix.model.BaseFilterModel;
import com.dorlevo.selralix.model.BuyerLeadListModel;
import com.dorlevo.selralix.model.CustomFilterModel;
import com.dorlevo.selralix.model.DateFilterModel;
import com.dorlevo.selralix.model.DateFilterOptionModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.LeadSortModel;
import com.dorlevo.selralix.model.LeadsModel;
import com.dorlevo.selralix.model.MultiSelectFilterOption;
import com.dorlevo.selralix.model.MultiselectFilterModel;
import com.dorlevo.selralix.model.SingleSelectFilterModel;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadFinderActivity extends BaseListActivity implements SortListClickListener, AdapterView.OnItemClickListener {
    /**
     * Filter definitions sent to and received back from the filter screen; filterStockList turns
     * their selected options into filterRequest.
     */
    ArrayList<BaseFilterModel> leadFinderFilterArrayList;
    /**
     * Latest server response, written by the fetch methods on the background thread and read by
     * onPostExecute for the total record count shown in the toolbar.
     */
    LeadsModel serverLeadModel;
    /**
     * Number of filter groups that currently have a selection; shown on the filter button and
     * required to be above zero before the total-records subtitle appears.
     */
    int count = 0;
    /**
     * First day of the current month, keeping the current time of day; used as the from-date of
     * the default creation-date range in "totallead" mode.
     */
    DateTime dateTime = DateTime.now().withDayOfMonth(1);
    /**
     * Formats dates as yyyy-MM-dd, so the dates placed in the filter JSON carry no time part.
     */
    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    private List<LeadSortModel> sortList;
    private static final int FILTER_ACTION = 101;
    private static final int DETAIL_PAGE_OPEN = 102;
    /**
     * Text sent as the "search" parameter; onCreate replaces a null or empty extra with an empty
     * string, because later code calls isEmpty on it.
     */
    private String searchString = "";
    /**
     * One-based page to request next; onPostExecute increments it after each non-empty page and
     * refreshList sets it back to 1.
     */
    private int pageNumber = 1;
    /**
     * Sort code sent as "sorting"; onItemClick stores the chosen option's index plus one.
     */
    private int sortType = 1;
    /**
     * Set by the fetch methods when a page is at least the server page size, meaning another page
     * may exist; loadMore reads it in finder mode.
     */
    private boolean hasNext;
    /**
     * Maps each lowercased filter group key to its value; the whole map is serialized into one
     * JSON object for the "filters" parameter.
     */
    private Map<String, String> filterRequest;
    /**
     * Most recent download; getServerData cancels it if it is still running before starting a new
     * one.
     */
    private DownloadConvertTask task;
    private ProgressDialog leadLoadProgress;
    /**
     * True from a row tap until the matching "hideProgress" broadcast arrives, so broadcasts not
     * preceded by a tap on this screen are ignored.
     */
    private boolean leadSyncRequested;
    private String selectedLeadId;
    /**
     * Dashboard category from the intent; null means finder mode. filterStockList sets it back to
     * null once the user applies filters.
     */
    private String leadType;

    /**
     * After a tap, the "hideProgress" broadcast clears the flag, closes the loading dialog and
     * opens the detail screen for selectedLeadId, expecting a result under DETAIL_PAGE_OPEN.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (leadSyncRequested && "hideProgress".equals(intent.getAction())) {
                leadSyncRequested = false;
                leadLoadProgress.dismiss();
                startActivityForResult(BuyerLeadDetailActivity.startActivity(context, selectedLeadId), DETAIL_PAGE_OPEN);

            }
        }
    };
    /**
     * Adapter position of the tapped row, or -1 when there is none; updateChangesToLeadModel reads
     * it and then resets it.
     */
    private int clickedPosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that leadType is already set while the base class's
        // onCreate runs; getListTitle and makeFilterRequest both depend on it.
        leadType = getIntent().getStringExtra("leadType");

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter("hideProgress"));

        getView().findViewById(R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.buyer_bucket_background));
        searchString = getIntent().getStringExtra("searchString");
        leadFinderFilterArrayList = new ArrayList<>();
        filterRequest = new HashMap<>();

        // Runs after the filter list and map are created, because it appends to the list and, in
        // "totallead" mode, writes a default date range into the map.
        makeFilterRequest();
        initSortList();

        // With an initial search, the text is placed in the search field; only the branch without
        // an initial search starts a download directly.
        if (!TextUtils.isEmpty(searchString)) {
            showSearchField(true, searchString);
        } else {
            searchString = "";
            getServerData();
        }
    }

    /**
     * Options are listed in display order; onItemClick turns a chosen index into the sort code
     * index + 1.
     */
    private void initSortList() {
        sortList = new ArrayList<>();

        LeadSortModel sortModel = new LeadSortModel(1, R.drawable.ic_updated, getString(R.string.last_updated));
        sortList.add(sortModel);

        LeadSortModel recentlyCreatedSort = new LeadSortModel(1, R.drawable.ic_recent, getString(R.string.recently_created));
        sortList.add(recentlyCreatedSort);
    }

    /**
     * Builds four filter groups in this order: Status, Source, Verified and Date, all starting
     * unselected. The two Verified options carry ids "1" and "2", which filterStockList joins with
     * commas when both are selected.
     */
    private void makeFilterRequest() {
        DateFilterOptionModel leadCreationOptionModel;
        DateFilterOptionModel leadUpdateOptionModel;
        DateFilterModel dateFilterModel;
        ArrayList<MultiSelectFilterOption> statusOptions = new ArrayList<>();
        statusOptions.add(new MultiSelectFilterOption("New", false));
        statusOptions.add(new MultiSelectFilterOption("Follow Up", false));
        statusOptions.add(new MultiSelectFilterOption("Interested", false));
        statusOptions.add(new MultiSelectFilterOption("Walk-in Scheduled", false));
        statusOptions.add(new MultiSelectFilterOption("Walk-in Done", false));
        statusOptions.add(new MultiSelectFilterOption("Customer Offer", false));
        statusOptions.add(new MultiSelectFilterOption("Booked", false));
        statusOptions.add(new MultiSelectFilterOption("Converted", false));
        statusOptions.add(new MultiSelectFilterOption("Closed", false));
        leadFinderFilterArrayList.add(new MultiselectFilterModel(statusOptions, "Status"));

        // Source options come from the source_array resource, each marked unselected by
        // CommonUtils.
        String[] filterParams = getResources().getStringArray(R.array.source_array);
        ArrayList<MultiSelectFilterOption> sourceModel = CommonUtils.getMultiSelectionFilterOptionModel(filterParams, false);
        leadFinderFilterArrayList.add(new MultiselectFilterModel(sourceModel, "Source"));

        ArrayList<MultiSelectFilterOption> verifyFilterParams = new ArrayList<>();
        verifyFilterParams.add(new MultiSelectFilterOption("Call Verified", false, "1"));
        verifyFilterParams.add(new MultiSelectFilterOption("Otp Verified", false, "2"));
        leadFinderFilterArrayList.add(new MultiselectFilterModel(verifyFilterParams, "Verified"));

        leadCreationOptionModel = new DateFilterOptionModel();
        leadCreationOptionModel.setLabel("Lead Creation");
        leadCreationOptionModel.setRowId(Constants.LeadCreation);
        leadUpdateOptionModel = new DateFilterOptionModel();
        leadUpdateOptionModel.setLabel("Lead Updated");
        leadUpdateOptionModel.setRowId(Constants.LeadUpdate);
        ArrayList<DateFilterOptionModel> dateFilterParams = new ArrayList<>();
        dateFilterParams.add(leadCreationOptionModel);
        dateFilterParams.add(leadUpdateOptionModel);
        // In "totallead" mode the creation-date range is preset from the first of the month to
        // today, marked as shown, and stored in filterRequest. This way the first request is
        // already filtered and the filter button shows 1. For example, on the 17th the range runs
        // from the 1st to the 17th of the same month.
        if (null != leadType) {
            if (leadType.equals("totallead")) {
                leadCreationOptionModel.setFromDate(dateTimeFormatter.print(dateTime.getMillis()));
                leadCreationOptionModel.setToDate(dateTimeFormatter.print(DateTime.now()));
                leadCreationOptionModel.setShow(true);

                if (filterRequest == null) {
                    filterRequest = new HashMap<>();
                }
                // Removes any earlier entries so that this date range is the only active filter.
                filterRequest.clear();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(Constants.DateId, leadCreationOptionModel.getRowId());
                    jsonObject.put(Constants.FromDate, leadCreationOptionModel.getFromDate());
                    jsonObject.put(Constants.ToDate, leadCreationOptionModel.getToDate());
                    // Stored under "date", the same lowercased key filterStockList uses for the
                    // Date group, so applying filters later replaces this entry.
                    filterRequest.put("Date".toLowerCase(), jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dateFilterModel = new DateFilterModel(dateFilterParams, "Date");
                // Marks the Date group as having one active selection, matching the counter shown
                // on the filter button.
                dateFilterModel.setLeftSideKeyCount(1);
                setFabCounter(1);
            } else {
                dateFilterModel = new DateFilterModel(dateFilterParams, "Date");
            }
        } else {
            dateFilterModel = new DateFilterModel(dateFilterParams, "Date");
        }

        leadFinderFilterArrayList.add(dateFilterModel);

    }

    @Override
    protected int getMenuPreferences() {

        return 7;
    }

    @Override
    protected String getListTitle() {
        // In dashboard mode the title first shows a count of 0; onPostExecute later replaces it
        // with the real count.
        return leadType == null ? getString(R.string.lead_finder) : getTitleString(leadType, 0);
    }

    /**
     * Builds a title with the count in parentheses; for example, ("converted", 12) gives the
     * conversions string followed by " (12)". Any type not listed gets the pending-leads title
     * with no count.
     */
    private String getTitleString(String leadsType, int leadsCount) {
        String titleString;
        switch (leadsType) {
            case "converted":
                titleString = getString(R.string.conversions) + " (" + leadsCount + ")";
                break;

            case "totallead":
                titleString = getString(R.string.received) + " (" + leadsCount + ")";
                break;

            case "walkindone":
                titleString = getString(R.string.walk_ins_dealer) + " (" + leadsCount + ")";
                break;

            default:
                titleString = getString(R.string.pending_leads);
                break;
        }
        return titleString;
    }

    @Override
    protected void loadMore() {
        // In finder mode more pages are requested only while hasNext is true. In "totallead" mode
        // they are requested whatever hasNext says, and other dashboard types never page.
        if ((hasNext && null == leadType) || "totallead".equals(leadType)) {
            isLoading(true);
            getServerData();
            ApplicationController.getInstance().getGAHelper().sendScreenName("Load More screen");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected int getRowLayoutId() {
        return R.layout.buyer_lead_list_item;
    }


    @Override
    protected CharSequence getSearchViewHint() {
        return getString(R.string.search_by_name_number);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Each submit and each keystroke resets paging and reloads; getServerData cancels any
        // download still running, and a cancelled AsyncTask does not reach onPostExecute.
        searchString = query;
        refreshList();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchString = newText;
        refreshList();
        return false;
    }

    @Override
    protected String getScreenName() {
        return "Lead Finder screen";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Finder and "totallead" modes get the base class's menu setup; other dashboard types
        // return true without it.
        if (null == leadType) {
            return super.onCreateOptionsMenu(menu);
        } else if (leadType.equals("totallead")) {
            return super.onCreateOptionsMenu(menu);
        } else
            return true;

    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, Object model) {

        // Assumes the holder is the binding holder for buyer_lead_list_item, as set by
        // getRowLayoutId.
        BuyerLeadListItemBinding listItemBinding = ((BuyerLeadListItemBinding) ((RecyclerViewBindingHolder) holder).getBinding());

        BuyerLeadListModel buyerLeadModel = (BuyerLeadListModel) model;

        listItemBinding.tvCustomerName.setText(buyerLeadModel.getName());

        // The logo is hidden when the model name equals the "not available" string or the make id
        // is not positive; otherwise it is looked up in makeLogoMap by make id.
        if (getString(R.string.na).equals(buyerLeadModel.getModelName())) {
            listItemBinding.makeLogo.setVisibility(View.GONE);
        } else if (buyerLeadModel.getMakeId() > 0) {
            listItemBinding.makeLogo.setVisibility(View.VISIBLE);
            listItemBinding.makeLogo.setImageResource(ApplicationController.makeLogoMap.get(buyerLeadModel.getMakeId()));
        } else {
            listItemBinding.makeLogo.setVisibility(View.GONE);
        }
        listItemBinding.tvModelName.setText(buyerLeadModel.getModelName());

        // The badge shows the verified text when the lead is call verified, with or without OTP.
        // It shows the OTP text on its own colour when only OTP verified, and is hidden otherwise.
        if (buyerLeadModel.isVerified() && buyerLeadModel.isOtpVerified()) {
            listItemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
            listItemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_verified);
            listItemBinding.tvLeftBadge.setBackgroundColor(getResources().getColor(R.color.buyer_lead_verified_background));
        } else if (buyerLeadModel.isVerified()) {
            listItemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
            listItemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_verified);
            listItemBinding.tvLeftBadge.setBackgroundColor(getResources().getColor(R.color.buyer_lead_verified_background));
        } else if (buyerLeadModel.isOtpVerified()) {
            listItemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
            listItemBinding.tvLeftBadge.setBackgroundColor(getResources().getColor(R.color.otp_background_colour));
            listItemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_otp_verified);
        } else {
            listItemBinding.tvLeftBadge.setVisibility(View.GONE);
        }

        // mutate() gives this row its own drawable state, so setting a colour does not change
        // other rows that share the same background drawable.
        GradientDrawable sideViewDrawable = (GradientDrawable) listItemBinding.sideColorView.getBackground().mutate();
        GradientDrawable customerRatingDrawable = (GradientDrawable) listItemBinding.tvCustomerRating.getBackground().mutate();
        if (buyerLeadModel.isVerified() || buyerLeadModel.isOtpVerified()) {
            listItemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
        } else {
            listItemBinding.tvLeftBadge.setVisibility(View.GONE);
        }

        // A colour of 0 means none and hides the view; any other value is treated as a colour
        // resource id and resolved through ContextCompat.
        if (buyerLeadModel.getSideViewColor() != 0) {
            listItemBinding.sideColorView.setVisibility(View.VISIBLE);
            sideViewDrawable.setColor(ContextCompat.getColor(this, buyerLeadModel.getSideViewColor()));
        } else {
            listItemBinding.sideColorView.setVisibility(View.GONE);
        }

        // The status flag appears only when the lead has a status colour; its text is the status
        // name.
        if (buyerLeadModel.getLeadStatusColor() != 0) {
            listItemBinding.tvLeadStatus.setVisibility(View.VISIBLE);
            listItemBinding.tvLeadStatus.setFlagColor(buyerLeadModel.getLeadStatusColor());
            listItemBinding.tvLeadStatus.setText(buyerLeadModel.getLeadStatusName());
        } else {
            listItemBinding.tvLeadStatus.setVisibility(View.GONE);
        }

        // The rating chip is shown and tinted only when a sub-status colour exists.
        if (buyerLeadModel.getSubStatusColor() != 0) {
            listItemBinding.tvCustomerRating.setVisibility(View.VISIBLE);
            listItemBinding.tvCustomerRating.setText(buyerLeadModel.getSubStatusName());
            customerRatingDrawable.setColor(ContextCompat.getColor(this, buyerLeadModel.getSubStatusColor()));
        } else {
            listItemBinding.tvCustomerRating.setVisibility(View.GONE);
        }

        listItemBinding.tvAddress.setText(buyerLeadModel.getLeadAddress());

        // Closed and Converted leads show a status icon in place of the time block. Every other
        // status shows the time texts, and the clock is tinted when a clock colour is given.
        switch (buyerLeadModel.getLeadStatus()) {
            case "Closed":
                listItemBinding.timeLayout.setVisibility(View.GONE);
                listItemBinding.leadStatus.setVisibility(View.VISIBLE);
                listItemBinding.leadStatus.setImageResource(R.drawable.ic_closed);
                break;
            case "Converted":
                listItemBinding.timeLayout.setVisibility(View.GONE);
                listItemBinding.leadStatus.setVisibility(View.VISIBLE);
                listItemBinding.leadStatus.setImageResource(R.drawable.ic_convert);
                break;

            default:
                listItemBinding.timeLayout.setVisibility(View.VISIBLE);
                listItemBinding.leadStatus.setVisibility(View.GONE);

                if (buyerLeadModel.getClockColor() != 0) {
                    listItemBinding.ivClock.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, buyerLeadModel.getClockColor()),
                            PorterDuff.Mode.SRC_IN));
                }
                listItemBinding.tvTimeSubTitle.setText(buyerLeadModel.getTimeSubText());
                listItemBinding.tvDate.setText(buyerLeadModel.getTimeText());

                break;
        }
    }

    @Override
    protected void onSortAction() {
        // Passes the options together with the current sortType, which is one more than the chosen
        // option's index.
        Bundle args = new Bundle();
        args.putSerializable("sortList", (ArrayList) sortList);
        args.putInt("position", sortType);

        String fragmentName = SortLeadsBottomSheetDialogFragment.class.getName();
        BottomSheetDialogFragment fragment = (BottomSheetDialogFragment) BottomSheetDialogFragment.instantiate(this, fragmentName, args);
        fragment.show(getSupportFragmentManager(), fragmentName);
    }

    @Override
    public void onItemClick(int position) {
        // Called by the sort sheet with a zero-based index; for example, index 1 ("recently
        // created") sends sorting=2 on the reload.
        ApplicationController.getInstance().getGAHelper().sendEvent("Lead Finder", "Sort", "|" + sortList.get(position).getName());
        sortType = (position + 1);
        refreshList();
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and prints it as abbreviated month, two-digit day and
     * short weekday. Empty or null input gives "", and text that does not match the pattern makes
     * parseDateTime throw IllegalArgumentException.
     */
    private String getVisitedOnDate(String sqlDateString) {

        String visitedOn = "";
        if (!TextUtils.isEmpty(sqlDateString)) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTime = formatter.parseDateTime(sqlDateString);

            DateTimeFormatter otherDayFormatter = DateTimeFormat.forPattern("MMM dd, EEE");
            visitedOn = otherDayFormatter.print(dateTime);

        }
        return visitedOn;
    }

    /**
     * Returns "day" and "time" entries, with both empty for empty input.
     */
    private Map<String, String> getDateTime(String sqlDateString) {
        Map<String, String> result = new HashMap<>();

        if (TextUtils.isEmpty(sqlDateString)) {
            result.put("day", "");
            result.put("time", "");
        } else {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTimeFromServer = formatter.parseDateTime(sqlDateString);

            DateTime today = DateTime.now();
            DateTime yesterdayDate = today.minusDays(1).withTimeAtStartOfDay();
            DateTime currentDate = today.withTimeAtStartOfDay();
            DateTime tomorrowDate = today.withTimeAtStartOfDay().plusDays(1);

            DateTimeFormatter todayTimeFormatter = DateTimeFormat.forPattern("h:mm a");
            DateTimeFormatter otherDayFormatter = DateTimeFormat.forPattern("MMM dd, EEE");

            // Case by case: the same calendar day gives "today" plus a time such as "10:00 AM". A
            // time after midnight starting yesterday and before midnight starting today gives
            // "yesterday" for both entries. A time after midnight starting tomorrow gives
            // "future". Anything else, including exactly one of those two midnights, gives
            // "otherday".
            if (dateTimeFromServer.withTimeAtStartOfDay().isEqual(currentDate)) {
                //current day will get hour:minutes AM/PM i.e 10:00 AM
                result.put("day", "today");
                // Uppercasing and removing dots makes the AM/PM marker uniform for locales that
                // print it as "a.m.".
                result.put("time", todayTimeFormatter.print(dateTimeFromServer).toUpperCase().replace(".", ""));
            } else if (dateTimeFromServer.isAfter(yesterdayDate) && dateTimeFromServer.isBefore(currentDate)) {
                // check for yesterday date
                result.put("day", "yesterday");
                result.put("time", "yesterday");
            } else if (dateTimeFromServer.isAfter(tomorrowDate)) {
                // check for future date time
                result.put("day", "future");
                result.put("time", otherDayFormatter.print(dateTimeFromServer));
            } else {
                // other days are shown as month, day and weekday

                result.put("day", "otherday");
                result.put("time", otherDayFormatter.print(dateTimeFromServer));
            }
        }
        return result;
    }


    /**
     * Paged finder request. It is a synchronous network call and is invoked from doInBackground.
     */
    private List<LeadDetailModel> fetchLeadsFromServer(String leadType) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "leadfinderlms");
        params.put("pageNumber", String.valueOf(pageNumber));
        if (null != leadType && leadType.equals("totallead")) {
        }
        // The map becomes one JSON object. A date entry's value is already JSON text, so it is
        // embedded as an escaped string, not as a nested object.
        if (filterRequest != null && filterRequest.size() > 0) {
            params.put("filters", new JSONObject(filterRequest).toString());
        }

        // A sortType of 0 leaves the "sorting" parameter out.
        if (sortType != 0) {
            params.put("sorting", String.valueOf(sortType));
        }

        // Empty or null search text leaves the "search" parameter out.
        if (!TextUtils.isEmpty(searchString)) {
            params.put("search", searchString);
        }


        serverLeadModel = RetrofitRequest.Sync.getBuyerLeads(params);

        // A force-logout code logs the user out and yields an empty list. A null response or empty
        // lead list clears hasNext and also yields an empty list.
        if (serverLeadModel != null && Constants.ERROR_CODE_FOR_WRONG_CREDENTIALS.equals(serverLeadModel.getForceLogout())) {
            CommonUtils.logoutAndOpenSplash(this);
            return new ArrayList<>();
        } else if (serverLeadModel != null && CommonUtils.isValidField(serverLeadModel.getLeads())) {
            if (null != leadType && leadType.equals("totallead")) {
                // In "totallead" mode the server's total record count is saved under
                // "totalLeadRecived".
                CommonUtils.setStringSharedPreference(this, "totalLeadRecived", String.valueOf(serverLeadModel.getTotalRecords()));
            }
            // For example, with a page size of 20, a page of 20 leads sets hasNext and a page of
            // 13 clears it.
            hasNext = serverLeadModel.getLeads().size() >= serverLeadModel.getPageSize();
            return serverLeadModel.getLeads();
        } else {
            hasNext = false;
            return new ArrayList<>();
        }
    }

    /**
     * Dashboard request: it sends only the method and category, with no page, search, sort or
     * filter. For "converted" and "walkindone" it saves the number of returned leads in shared
     * preferences; other categories save nothing.
     */
    public List<LeadDetailModel> fetchServerDataByLeadType(String leadsDetails) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getDealerDashboardDetail");
        params.put("leaddetail", leadsDetails);
        serverLeadModel = RetrofitRequest.Sync.getBuyerLeads(params);

        if (serverLeadModel != null && Constants.ERROR_CODE_FOR_WRONG_CREDENTIALS.equals(serverLeadModel.getForceLogout())) {
            CommonUtils.logoutAndOpenSplash(this);
            return new ArrayList<>();
        } else if (serverLeadModel != null && CommonUtils.isValidField(serverLeadModel.getLeads())) {
            switch (leadsDetails) {
                case "converted":
                    CommonUtils.setStringSharedPreference(this, "convertedLeads", String.valueOf(serverLeadModel.getLeads().size()));
                    break;
                case "walkindone":
                    CommonUtils.setStringSharedPreference(this, "walkindone", String.valueOf(serverLeadModel.getLeads().size()));
                    break;
            }
            hasNext = serverLeadModel.getLeads().size() >= serverLeadModel.getPageSize() ? true : false;
            return serverLeadModel.getLeads();
        } else {
            hasNext = false;
            return new ArrayList<>();
        }
    }


    @Override
    protected void onFilterAction() {
        Bundle bundle = new Bundle();
        // Sends the current definitions, including their selections, so the filter screen opens
        // showing the existing state.
        bundle.putSerializable(Constants.FilterModel, leadFinderFilterArrayList);
        Intent intent = new Intent(LeadFinderActivity.this, LeadFinderFilterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivityForResult(intent, FILTER_ACTION);
    }

    /**
     * A FILTER_ACTION result replaces the filter definitions and rebuilds the request. A
     * DETAIL_PAGE_OPEN result carries the edited lead under "leadmodel". Results other than
     * RESULT_OK are ignored in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILTER_ACTION:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        leadFinderFilterArrayList = (ArrayList<BaseFilterModel>) bundle.getSerializable(Constants.FilterModel);
                        filterStockList();
                    }
                }
                break;
            case DETAIL_PAGE_OPEN:
                if (resultCode == RESULT_OK) {
                    LeadDetailModel leadModel = (LeadDetailModel) data.getSerializableExtra("leadmodel");
                    if (leadModel != null) {
                        updateChangesToLeadModel(leadModel);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds filterRequest and count from scratch. Setting leadType to null switches to finder
     * mode, so later loads use fetchLeadsFromServer. For example, Status with two options chosen
     * plus both Verified options gives count 2, a "status" entry, and "verified" = "1,2".
     */
    private void filterStockList() {
        if (leadFinderFilterArrayList != null && leadFinderFilterArrayList.size() > 0) {
            if (filterRequest == null) {
                filterRequest = new HashMap<>();
            }
            filterRequest.clear();
            count = 0;
            leadType = null;
            for (int i = 0; i < leadFinderFilterArrayList.size(); i++) {
                BaseFilterModel singleModel = leadFinderFilterArrayList.get(i);
                if (singleModel instanceof MultiselectFilterModel) {
                    boolean countIncremented = false;//this will keep track of a single filter option so that count for the same filter can not be incremented more than once.
                    MultiselectFilterModel multiselectFilterModel = (MultiselectFilterModel) singleModel;
                    if (multiselectFilterModel.filterParams != null && multiselectFilterModel.filterParams.size() > 0) {
                        StringBuilder multiSelectBuiler = new StringBuilder("");
                        for (int j = 0; j < multiselectFilterModel.filterParams.size(); j++) {
                            if (multiselectFilterModel.filterParams.get(j).isSelected()) {
                                if (!countIncremented) {
                                    count++;
                                    countIncremented = true;
                                }
                                multiSelectBuiler.append(multiselectFilterModel.filterParams.get(j).getOptionId());
                                multiSelectBuiler.append(",");
                            }
                        }

                        String value = multiSelectBuiler.toString();

                        if (!TextUtils.isEmpty(value)) {
                            // Drops the trailing comma, so "1,2," becomes "1,2". A group with
                            // nothing selected produces an empty string and is left out of the
                            // request.
                            value = value.substring(0, value.length() - 1);
                            filterRequest.put(multiselectFilterModel.getLeftSideKey().toLowerCase(), value);
                            // The analytics label uses the builder's text, which still ends with a
                            // comma.
                            ApplicationController.getInstance().getGAHelper().sendEvent(getScreenName(), "Filter", "|" + multiselectFilterModel.getLeftSideKey() + "|" + multiSelectBuiler.toString());
                        }
                    }

                } else if (singleModel instanceof SingleSelectFilterModel) {
                    // single select filters add nothing to the request
                } else if (singleModel instanceof CustomFilterModel) {
                    DateFilterModel dateFilterModel = (DateFilterModel) singleModel;

                    if (dateFilterModel.filterParams != null && dateFilterModel.filterParams.size() > 0) {

                        // Only the first shown row with a from-date or a to-date is sent, after
                        // which the loop stops. A shown row with neither date also stops the loop,
                        // so later rows are not checked.
                        for (int k = 0; k < dateFilterModel.filterParams.size(); k++) {
                            if (dateFilterModel.filterParams.get(k).isShow()) {
                                if (TextUtils.isEmpty(dateFilterModel.filterParams.get(k).getFromDate()) && TextUtils.isEmpty(dateFilterModel.filterParams.get(k).getToDate())) {
                                    break;
                                }
                                try {

                                    count++;
                                    JSONObject jsonObject = new JSONObject();
                                    // When a row's id is empty, the id is chosen from its label:
                                    // "Lead Creation" maps to LeadCreation and "Lead Updated" maps
                                    // to LeadUpdate.
                                    if (dateFilterModel.filterParams.get(k).getLabel().equals("Lead Creation") && dateFilterModel.filterParams.get(k).getRowId().isEmpty()) {
                                        jsonObject.put(Constants.DateId, Constants.LeadCreation);
                                    } else if (dateFilterModel.filterParams.get(k).getLabel().equals("Lead Updated") && dateFilterModel.filterParams.get(k).getRowId().isEmpty()) {
                                        jsonObject.put(Constants.DateId, Constants.LeadUpdate);
                                    } else {
                                        jsonObject.put(Constants.DateId, dateFilterModel.filterParams.get(k).getRowId());
                                    }
                                    jsonObject.put(Constants.FromDate, dateFilterModel.filterParams.get(k).getFromDate());
                                    jsonObject.put(Constants.ToDate, dateFilterModel.filterParams.get(k).getToDate());
                                    filterRequest.put(dateFilterModel.getLeftSideKey().toLowerCase(), jsonObject.toString());
                                    ApplicationController.getInstance().getGAHelper().sendEvent(getScreenName(), "Filter", "|" + dateFilterModel.getLeftSideKey().toLowerCase() + "|" + dateFilterModel.filterParams.get(k).getRowId());
                                    break;
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

            }
            // The filter button shows the number of groups counted, and the list reloads from page
            // 1.
            setFabCounter(count);
            refreshList();
        }
    }

    /**
     * Without internet nothing is requested and the current list stays as it is. A running
     * download is cancelled with interruption and its dialog closed before the new task starts.
     */
    private void getServerData() {
        if (CommonUtils.isInternetAvailable(getView())) {
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
                if (task.progressDialog != null) task.progressDialog.dismiss();
            }
            task = new DownloadConvertTask();
            task.execute();
        }
    }

    @Override
    protected void onDestroy() {

        // Cancels a pending download and closes its dialog so neither outlives the activity.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
            if (task.progressDialog != null) task.progressDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Paging is reset before clearing and reloading, so the next download requests page 1 and
     * onPostExecute runs its first-page handling of title, subtitle and empty results.
     */
    private void refreshList() {
        hasNext = false;
        pageNumber = 1;
        clearData();
        addScrollView();
        getServerData();
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.buyer_lead_list_item};
    }

    /**
     * A tap shows a blocking dialog, remembers the row and lead id, sets leadSyncRequested and
     * asks CommonUtils to sync the lead. The detail screen opens only when the receiver gets
     * "hideProgress".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ApplicationController.checkInternetConnectivity()) {
            if (view.getId() == R.id.buyer_lead_list_item) {
                selectedLeadId = ((BuyerLeadListModel) items.get(position)).getLeadId();

                leadLoadProgress = ProgressDialog.show(this, "", getString(R.string.loading_lead_data), true);
                clickedPosition = position;

                Bundle args = new Bundle();
                args.putString("id", selectedLeadId);
                leadSyncRequested = true;
                CommonUtils.requestLeadSync(args);
            }
        } else {
            CommonUtils.showToast(LeadFinderActivity.this, R.string.no_internet_msg, 0);
        }

    }

    private void updateChangesToLeadModel(LeadDetailModel leadDetailModel) {

        // Without a remembered position the result is ignored. clickedPosition is reset either
        // way, so a later result cannot reuse a stale position.
        if (leadDetailModel != null && clickedPosition != -1) {

            ArrayList<String> arrayList = new ArrayList<>();

            arrayList.add("status");
            arrayList.add(leadDetailModel.getLeadStatus());

            // && binds tighter than ||, so the row is removed when a non-empty search no longer
            // matches the name or number (in any case), or when the contains check is true.
            // Otherwise the row is rebuilt in place from the returned model.
            if (!searchString.isEmpty() && !(leadDetailModel.getName() + " " + leadDetailModel.getNumber()).toLowerCase().contains(searchString.toLowerCase()) || leadFinderFilterArrayList.contains(arrayList)) {
                items.remove(clickedPosition);
                adapter.notifyDataSetChanged();
            } else {
                // Rebuilds the row with the same conversion the download uses, so an updated row
                // looks the same as a freshly loaded one.
                BuyerLeadListModel buyerLeadListModel = new BuyerLeadListModel();
                buyerLeadListModel.convert(leadDetailModel, LeadFinderActivity.this);
                updateItem(clickedPosition, buyerLeadListModel);
            }
        }
        clickedPosition = -1;

    }

    /**
     * Fetches and converts one page off the main thread. Any leadType other than "totallead" uses
     * the dashboard request, while null and "totallead" use the paged finder request.
     */
    private class DownloadConvertTask extends AsyncTask<Void, Integer, List<BuyerLeadListModel>> {

        /**
         * Created only for a first page; both getServerData and onDestroy close it when they
         * cancel the task.
         */
        private ProgressDialog progressDialog;

        @Override
        protected List<BuyerLeadListModel> doInBackground(Void... leadList) {
            List<BuyerLeadListModel> buyerLeadModelList = new ArrayList<>();
            try {
                List<LeadDetailModel> leadServerList;
                if (null != leadType && !leadType.equals("totallead")) {
                    leadServerList = fetchServerDataByLeadType(leadType);
                } else {
                    leadServerList = fetchLeadsFromServer(leadType);
                }
                if (CommonUtils.isValidField(leadServerList)) {
                    for (LeadDetailModel leadDetailModel : leadServerList) {
                        BuyerLeadListModel model = new BuyerLeadListModel().convert(leadDetailModel, LeadFinderActivity.this);
                        buyerLeadModelList.add(model);
                    }

                }
            } catch (Exception error) {
                // Only a failure caused by UnknownHostException shows the no-internet toast. Any
                // other error returns null, which onPostExecute leaves without changing the list.
                if (error.getCause() instanceof UnknownHostException) {
                    // After reporting the unknown host, execution falls through and returns the
                    // rows built so far, which is an empty list when the fetch itself failed.
                    publishProgress(500);
                } else {
                    return null;
                }
            }
            return buyerLeadModelList;
        }

        @Override
        protected void onPreExecute() {
            // Only first-page loads show this dialog; later pages are loaded after loadMore has
            // called isLoading(true).
            if (pageNumber == 1 && progressDialog == null) {
                progressDialog = ProgressDialog.show(LeadFinderActivity.this, "", getString(R.string.please_wait), true);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (values[0] == 500) {
                CommonUtils.showToast(LeadFinderActivity.this, R.string.no_internet_msg, 0);
            }
        }

        @Override
        protected void onPostExecute(List<BuyerLeadListModel> buyerLeadListModels) {
            super.onPostExecute(buyerLeadListModels);

            try {
                // Clears the loading state before the null check, so a failed download still ends
                // the loading indicator.
                isLoading(false);
                if (buyerLeadListModels == null) {
                    return;
                }
                if (buyerLeadListModels.size() > 0) {

                    // First-page header. Finder mode shows a total-records subtitle only when
                    // filters are active and the server reports a positive total; for example,
                    // count 2 and total 57 gives the total-records text followed by " 57".
                    // Dashboard mode puts the server total in the title, or the number of rows
                    // when that total is not positive.
                    if (pageNumber == 1) {
                        if (null == leadType) {
                            if (count > 0 && serverLeadModel != null && serverLeadModel.getTotalRecords() > 0) {
                                binding.toolbar.setSubtitle(getString(R.string.total_records) + " " + serverLeadModel.getTotalRecords());
                            } else {
                                binding.toolbar.setSubtitle("");
                            }
                            binding.toolbar.setTitle(getListTitle());
                        } else {
                            if (serverLeadModel.getTotalRecords() > 0) {
                                binding.toolbar.setTitle(getTitleString(leadType, serverLeadModel.getTotalRecords()));
                            } else {
                                binding.toolbar.setTitle(getTitleString(leadType, buyerLeadListModels.size()));
                            }
                        }
                        onSuccess();
                    }
                    addItems(buyerLeadListModels);
                    // Advances only after a non-empty page, so an empty page leaves the next
                    // request pointing at the same page number.
                    pageNumber++;
                } else {
                    // An empty first page shows the no-data message and closes the screen when
                    // there is neither search text nor any filter. An empty later page changes
                    // nothing.
                    if (pageNumber == 1) {
                        if (null == leadType) {
                            if (count > 0 && serverLeadModel != null && serverLeadModel.getTotalRecords() > 0) {
                                binding.toolbar.setSubtitle(getString(R.string.total_records) + " " + serverLeadModel.getTotalRecords());
                            } else {
                                binding.toolbar.setSubtitle("");
                            }
                            binding.toolbar.setTitle(getListTitle());
                        } else {
                            binding.toolbar.setTitle(getTitleString(leadType, buyerLeadListModels.size()));
                        }
                        onFailure(getString(R.string.no_data_found));
                        if (searchString.isEmpty() && filterRequest.isEmpty()) {
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while updating the UI is swallowed. The finally block still closes
                // the dialog in every case, including the early return for a null result.
                return;
            } finally {
                if (progressDialog != null) progressDialog.dismiss();
            }


        }
    }
}
