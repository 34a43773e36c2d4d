/*
 * Lists the dealer's buyer leads for one bucket and one day, read with raw SQL from the offline
 * leads database and shown through the base cursor list screen. The bucket comes from the "title"
 * extra and the day offset from the position extra. setQueryStatement turns these, plus any search
 * filter, into the statement that getQuery hands to the base loader. Tapping a row opens the lead
 * detail screen for a result. On return the row is removed or rebuilt in place. Pull-to-refresh
 * starts a lead sync and waits for a "hideProgress" local broadcast to stop the spinner.
 */
package com.dorlevo.selralix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.RecyclerViewBindingHolder;
import com.dorlevo.selralix.databinding.BuyerLeadListItemBinding;
import com.dorlevo.selralix.model.BuyerLeadListModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.utils.CommonUtils;

import org.joda.time.DateTime;

public class BuyerLeadListActivity extends BaseCursorListActivity implements AdapterView.OnItemClickListener {
    public static final String ALL_LEADS = "All Leads";
    public static final String FINALIZED = "Booked & Cust Offer";
    public static final String WALK_IN = "Walk In";
    public static final String FOLLOW_UP = "Follow Up";
    public static final String NEW_LEAD = "New";
    public static final String POSITION = "position";
    private static final int DETAIL_PAGE_OPEN = 102;
    private String title;
    private String queryStatement;
    private int clickedPosition = -1;
    /**
     * Registered only while a refresh is in flight. It unregisters itself on the first broadcast,
     * so every refresh registers it again, and a sync that finishes twice stops the spinner once.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(BuyerLeadListActivity.this).unregisterReceiver(syncReceiver);
            binding.content.swipeRefreshLayout.setRefreshing(false);
            CommonUtils.showToast(BuyerLeadListActivity.this, R.string.leads_refreshed_successfully, Toast.LENGTH_SHORT);
        }
    };
    private int datePosition;
    /**
     * Contains the user search query
     */
    private String searchQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * Get the title from the intent call
         */
        title = getIntent().getStringExtra("title");
        // The title is read before super.onCreate so that it is already set if the base class asks
        // for getListTitle or getScreenName while it is being created.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getView().findViewById(R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.buyer_bucket_background));
        // datePosition must be set before setQueryStatement, because the date window is computed
        // from it. The statement must exist before initLoader so getQuery returns it.
        datePosition = getIntent().getIntExtra(POSITION, 0);
        setQueryStatement("");
        initLoader();
    }

    /**
     * Maps each bucket title to the screen name reported for analytics; any other title is
     * reported as it stands.
     */
    private String sendTitleForGaScreenEvent() {
        String gaScreenTitle;
        switch (title) {
            case FINALIZED:
                gaScreenTitle = "Finalized screen";
                break;
            case WALK_IN:
                gaScreenTitle = "Walk Ins screen";
                break;
            case FOLLOW_UP:
                gaScreenTitle = "Follow Ups screen";
                break;
            case NEW_LEAD:
                gaScreenTitle = "New screen";
                break;
            case ALL_LEADS:
                gaScreenTitle = "All Leads screen";
                break;
            default:
                gaScreenTitle = title;
                break;
        }
        return gaScreenTitle;
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no connection the spinner is stopped at once, because no sync is started
                // and no broadcast will come.
                if (CommonUtils.isInternetAvailable(binding.getRoot())) {
                    final IntentFilter filter = new IntentFilter("hideProgress");
                    LocalBroadcastManager.getInstance(BuyerLeadListActivity.this).registerReceiver(syncReceiver, filter);
                    CommonUtils.requestLeadSync();
                } else {
                    binding.content.swipeRefreshLayout.setRefreshing(false);
                }
            }

        };
    }

    @Override
    protected String getScreenName() {
            return sendTitleForGaScreenEvent();
    }

    @Override
    protected void onDestroy() {
        // Drops the receiver in case the screen closes before a started sync has broadcast its
        // completion.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        super.onDestroy();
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
    protected Class getModelType() {
        return BuyerLeadListModel.class;
    }

    @Override
    protected SQLiteDatabase getDB() {
        return ApplicationController.getLeadsOfflineDB().getReadableDatabase();
    }

    @Override
    protected int getMenuPreferences() {
        return 4;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, Object model) {
        BuyerLeadListItemBinding listItemBinding = (BuyerLeadListItemBinding) ((RecyclerViewBindingHolder) holder).getBinding();
        BuyerLeadListModel buyerLeadModel = (BuyerLeadListModel) model;
        LeadDetailModel leadDetailModel = buyerLeadModel.getLeadDetailModel();
        // Falls back to the phone number when the lead has no name.
        listItemBinding.tvCustomerName.setText(TextUtils.isEmpty(leadDetailModel.getName()) ? leadDetailModel.getNumber() : leadDetailModel.getName());
        if (TextUtils.isEmpty(leadDetailModel.getModel())) {
            listItemBinding.tvModelName.setText(R.string.na);
            listItemBinding.makeLogo.setVisibility(View.GONE);
        } else {
            if (leadDetailModel.getMakeId() > 0) {
                listItemBinding.makeLogo.setVisibility(View.VISIBLE);
                // The logo resource is looked up in makeLogoMap by make id; ids of zero or less
                // hide the logo instead.
                listItemBinding.makeLogo.setImageResource(ApplicationController.makeLogoMap.get(leadDetailModel.getMakeId()));
            } else {
                listItemBinding.makeLogo.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(leadDetailModel.getVersion())) {
                listItemBinding.tvModelName.setText(leadDetailModel.getModel());
            } else
                listItemBinding.tvModelName.setText(getString(R.string.model_version, leadDetailModel.getModel(), leadDetailModel.getVersion()));
        }
        // setting drawables
        GradientDrawable sideViewDrawable = (GradientDrawable) listItemBinding.sideColorView.getBackground().mutate();
        // mutate() gives this row its own drawable instance, so setting its color does not recolor
        // other rows that share the same background.
        GradientDrawable customerRatingDrawable = (GradientDrawable) listItemBinding.tvCustomerRating.getBackground().mutate();
        if ((leadDetailModel.isVerified() && leadDetailModel.getOptVerified())) {
            listItemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
            listItemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_verified);

        } else if (leadDetailModel.isVerified()) {
            listItemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
            listItemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_verified);
        } else if (leadDetailModel.isOtpVerified()) {
            listItemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
            listItemBinding.tvLeftBadge.setBackgroundColor(ContextCompat.getColor(this, R.color.otp_background_colour));
            listItemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_otp_verified);
        } else {
            listItemBinding.tvLeftBadge.setVisibility(View.GONE);
        }
        // Each of these views is shown or hidden explicitly because holders are recycled; skipping
        // the else branch would leave a previous lead's color or text visible. A color of 0 means
        // that element is absent.
        if (buyerLeadModel.getSideViewColor() != 0) {
            listItemBinding.sideColorView.setVisibility(View.VISIBLE);
            sideViewDrawable.setColor(ContextCompat.getColor(this, buyerLeadModel
                    .getSideViewColor()));
        } else
            listItemBinding.sideColorView.setVisibility(View.GONE);
        if (buyerLeadModel.getLeadStatusColor() != 0) {
            listItemBinding.tvLeadStatus.setVisibility(View.VISIBLE);
            listItemBinding.tvLeadStatus.setFlagColor(buyerLeadModel.getLeadStatusColor());
            listItemBinding.tvLeadStatus.setText(buyerLeadModel.getLeadStatusName());
        } else {
            listItemBinding.tvLeadStatus.setVisibility(View.GONE);
        }
        if (buyerLeadModel.getSubStatusColor() != 0) {
            listItemBinding.tvCustomerRating.setVisibility(View.VISIBLE);
            listItemBinding.tvCustomerRating.setText(buyerLeadModel.getSubStatusName());
            customerRatingDrawable.setColor(ContextCompat.getColor(this, buyerLeadModel
                    .getSubStatusColor()));
        } else
            listItemBinding.tvCustomerRating.setVisibility(View.GONE);
        listItemBinding.tvAddress.setText(buyerLeadModel.getLeadAddress());
        // The clock icon is tinted with SRC_IN so only its opaque pixels take the color the model
        // chose.
        listItemBinding.ivClock.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, buyerLeadModel.getClockColor()), PorterDuff.Mode.SRC_IN));
        listItemBinding.tvTimeSubTitle.setText(buyerLeadModel.getTimeSubText());
        listItemBinding.tvDate.setText(buyerLeadModel.getTimeText());

    }

    private void leadClicked(String id) {
        // The request code lets onActivityResult recognise this return and apply the changed lead
        // to the row at clickedPosition.
        startActivityForResult(new Intent(this, BuyerLeadDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("id", id), DETAIL_PAGE_OPEN);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText == null || newText.equals("")) {
            searchQuery = "";
        } else {
            // escape quotes so the text stays inside the SQL literal
            String escapedText = newText.replace("'", "''");
            // Prefix match on name or number, for example "Ra" becomes "name like 'Ra%' or number
            // like 'Ra%'". It is applied as a where clause around the bucket subquery.
            searchQuery = " where (name like '" + escapedText + "%' or number like '" + escapedText + "%') ";
        }
        setQueryStatement(searchQuery);
        // Cancels any pending run of mRunnable and schedules it 100 ms later, so a burst of
        // keystrokes posts it once, after the last change.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 100L);
        return false;
    }


    @Override
    protected void onFailure(String message) {
        /**
         * To return to last bucket when no result is found
         */
        if (TextUtils.isEmpty(searchQuery)) {
            // With no search active an empty result closes the screen. During a search the screen
            // stays open so the user can change the text.
            finish();
        }
        super.onFailure(message);

    }

    /**
     * Builds the bucket query for the selected day and stores it in queryStatement with the given
     * where clause appended. The window is seven days when datePosition is 0: for today, minDate
     * is midnight six days ago and maxDate is midnight tomorrow. For any other offset it is that
     * day alone, from its midnight to the next midnight.
     */
    public void setQueryStatement(String where) {
        long selectedDayStart;
        // Overdue ranking is measured from the start of the selected day.
        DateTime dt = DateTime.now().plusDays(datePosition).withTimeAtStartOfDay();
        selectedDayStart = dt.getMillis();
        long minDate, maxDate;
        if (datePosition == 0) {
            minDate = dt.minusDays(6).getMillis();
            maxDate = dt.getMillis() + DateUtils.DAY_IN_MILLIS;
        } else {
            minDate = dt.getMillis();
            maxDate = minDate + DateUtils.DAY_IN_MILLIS;
        }


        // Buckets 1 to 3 each match two lead statuses whose follow-up date falls inside the
        // window; getQueryStatement holds their shared ranking and order.
        String finazileQuery = getQueryStatement(1, "Booked", "Customer Offer", minDate, maxDate, selectedDayStart);
        String followUpQuery = getQueryStatement(3, "Interested", "Follow Up", minDate, maxDate, selectedDayStart);
        String walkInQuery = getQueryStatement(2, "Walk-in Scheduled", "Walk-in Done", minDate, maxDate, selectedDayStart);
        // New leads are selected by creation time, not follow-up date, and listed newest first.
        String newQuery = "select *,4 as bucket from (select jsonFormat, _id, name,number,CASE leadRating WHEN 'Hot' THEN 1 WHEN 'Warm'THEN 2" +
                " ELSE 3 END rating , followDateAndroid,lead_status,createdOn from leads where dealerId = " +
                CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0) + " and createdOn> " + minDate +
                " and createdOn < " + maxDate + " and lead_status in ('New')) order by createdOn DESC";

        // All open leads: a lead qualifies if either its follow-up or its creation time lies in
        // the window, and Converted and Closed are left out. Each row gets the bucket number of
        // its status. Ranking uses the later of the two times. Leads due from the selected day's
        // start up to maxDate rank 1 and come first, soonest first. Older leads rank 2 and follow,
        // most recent first.
        String allQuery = "select * from (select jsonFormat, _id, name, number,CASE leadRating WHEN 'Hot' THEN 1 WHEN 'Warm'THEN 2" +
                " ELSE 3 END rating , followDateAndroid,lead_status,createdOn,CASE lead_status WHEN 'New' THEN 4 WHEN 'Follow Up' THEN 3 WHEN 'Interested' THEN 3 WHEN 'Walk-in Scheduled' THEN 2 " +
                "WHEN 'Walk-in Done' THEN 2 WHEN 'Booked' THEN 1 WHEN 'Customer Offer' THEN 1 END bucket," +
                "CASE WHEN MAX(CAST(followDateAndroid as long),CAST(createdOn as long)) >= " + selectedDayStart +
                " and MAX(cast(followDateAndroid as long),cast(createdOn as long)) <= " + maxDate + " THEN 1 ELSE 2 END as overdueRanking " +
                "from leads where dealerId = " + CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0) + " and ((followDateAndroid > " + minDate + " and followDateAndroid < " + maxDate + ") or (createdOn > " + minDate + " and createdOn < " + maxDate + ")) " +
                "and lead_status NOT IN " + " ( 'Converted', 'Closed'))order by overdueRanking ASC ," +
                "CASE overdueRanking WHEN 1 THEN MAX (cast(followDateAndroid as long), " +
                "cast(createdOn as long)) END ASC,CASE overdueRanking WHEN 2 THEN MAX " +
                "(cast(followDateAndroid as long), cast(createdOn as long)) END DESC";

        Log.d("QueryLog", allQuery);


        switch (title) {
            case FINALIZED:
                queryStatement = "select * from (" + finazileQuery + ")" + where;
                break;
            case WALK_IN:
                queryStatement = "select * from (" + walkInQuery + ")" + where;
                break;
            case FOLLOW_UP:
                queryStatement = "select * from (" + followUpQuery + ")" + where;
                break;
            case NEW_LEAD:
                queryStatement = "select * from (" + newQuery + ")" + where;
                break;
            case ALL_LEADS:
                queryStatement = "select * from (" + allQuery + ")" + where;
                break;
        }

    }

    /**
     * Rows whose follow-up lies after todayMilis and before maxDate rank 1 and sort ascending; the
     * rest of the window ranks 2 and sorts descending. For today, a follow-up at 10:00 today ranks
     * 1, while one three days ago, still after minDate, ranks 2.
     */
    private String getQueryStatement(int bucket, String status1, String status2, long minDate, long maxDate, long todayMilis) {
        return "select *," + bucket + " as bucket from (select jsonFormat, _id, name,number,CASE leadRating WHEN 'Hot' THEN 1 WHEN 'Warm'THEN 2" +
                " ELSE 3 END rating , CASE WHEN followDateAndroid > " + todayMilis + " and followDateAndroid < " + maxDate +
                " THEN 1 ELSE 2 END as overdueRanking,followDateAndroid,lead_status from leads where dealerId = " +
                CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0) + " and followDateAndroid> " + minDate +
                " and followDateAndroid < " + maxDate + " and lead_status in " +
                "('" + status1 + "', '" + status2 + "')) order by overdueRanking , " +
                "CASE overdueRanking WHEN 1 THEN followDateAndroid END ASC," +
                "CASE overdueRanking WHEN 2 THEN followDateAndroid END DESC";
    }

    @Override
    protected Uri getUri() {
        return LeadsContentProvider.Leads.CONTENT_URI;
    }


    @Override
    protected String getQuery() {
        return queryStatement;
    }


    @Override
    protected String getListTitle() {
        return title;
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.buyer_lead_list_item};
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks on the row's root view, the id listed in getViewIds, open the detail screen.
        switch (view.getId()) {
            case R.id.buyer_lead_list_item:
                /*
                * Hide the keyboard if shown when a record is clicked
                */
                CommonUtils.hideKeyboard(binding.getRoot());
                // Remembered so the result from the detail screen can be applied to this row.
                clickedPosition = position;
                String leadId = ((BuyerLeadListModel) items.get(position)).getLeadId();
                leadClicked(leadId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DETAIL_PAGE_OPEN:

                // Only a RESULT_OK return that carries a "leadmodel" extra changes the list; any
                // other return leaves the row as it was.
                if (resultCode == RESULT_OK) {
                    LeadDetailModel leadDetailModel = (LeadDetailModel) data.getSerializableExtra("leadmodel");
                    if (leadDetailModel != null) {
                        updateChangesToLeadModel(leadDetailModel);

                    }
                }
        }
    }

    /**
     * Update lead model according to lead status
     *
     * @param leadDetailModel model to be updated to
     */
    private void updateChangesToLeadModel(LeadDetailModel leadDetailModel) {
        if (leadDetailModel != null && clickedPosition != -1) {
            // Converted and Closed leads are removed at once, matching their exclusion from the
            // all-leads query, and the title count is refreshed with the new size.
            if ("Converted".equals(leadDetailModel.getLeadStatus()) || "Closed".equals(leadDetailModel.getLeadStatus())) {
                items.remove(clickedPosition);
                adapter.notifyItemRemoved(clickedPosition);
                setActivityTitle(items.size());
            } else {
                BuyerLeadListModel buyerLeadListModel = new BuyerLeadListModel();
                // Other statuses rebuild the row model from the returned lead so its colors and
                // time texts match the new state.
                buyerLeadListModel.convert(leadDetailModel, this);
                buyerLeadListModel.setLeadDetailModel(leadDetailModel);
                updateItem(clickedPosition, buyerLeadListModel);
            }

        }
        // Reset whether or not a change was applied, so a later result cannot touch a stale row.
        clickedPosition = -1;
    }

}
