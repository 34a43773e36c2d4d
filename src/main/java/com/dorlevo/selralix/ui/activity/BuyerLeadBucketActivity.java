/*
 * Shows lead counts grouped by status for one day offset in a seven-day range, which the user
 * picks with a date flipper, and reads them from the local leads database off the main thread.
 * Each date change, data change or restart builds a LeadCursorLoader and passes it to startLoader,
 * which cancels the earlier loader so that only the newest result reaches the binding. A
 * ContentObserver on the leads URI debounces changes through mHandler and mRunnable, then reloads
 * the day on screen five seconds after the last change. Pull-to-refresh requests a lead sync and
 * waits for a local "hideProgress" broadcast before it stops the spinner. Tapping a status row
 * opens the lead list for that bucket and the day on screen.
 */
package com.dorlevo.selralix.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.selralix.library.baseview.activities.BaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ActivityBuyerLeadBucketLayoutBinding;
import com.dorlevo.selralix.model.BuyerLeadBucketModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.ui.LeadAddActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Screen state lives in the binding's model, which each finished loader replaces. The flipper's
 * displayed child index is the day offset from today that every loader and the list screen
 * receive.
 */
public class BuyerLeadBucketActivity extends BaseActivity {

    private ActivityBuyerLeadBucketLayoutBinding binding;
    private AdapterViewFlipper avfDateFlipper;
    private ImageView ivLeftNav;
    private ImageView ivRightNav;
    /**
     * Created on the first content change and set back to null by mRunnable after it runs, so a
     * non-null value means a reload is still pending. onStart uses that to run the pending reload
     * at once.
     */
    private Handler mHandler;

    /**
     * Reloads the day now on screen without a progress dialog, because it runs after background
     * data changes rather than after a user action.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startLoader(new LeadCursorLoader(BuyerLeadBucketActivity.this, avfDateFlipper.getDisplayedChild(), false));
            mHandler = null;
        }
    };

    /**
     * The newest loader. startLoader cancels it before replacing it, and onStop cancels it if it
     * has not finished.
     */
    private LeadCursorLoader mLoaderAsyncTask;
    /**
     * Built with a Handler created while the activity is constructed on the main thread, so
     * onChange runs on that thread and can touch mHandler without locking.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // Removing the callback before posting debounces bursts: ten changes one second apart
            // produce one reload, five seconds after the last change, rather than ten reloads.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 5 * 1000);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Callbacks that carry no URI go through the same debounce path.
            this.onChange(selfChange, null);
        }
    };

    /**
     * Request code for the search screen, which is started for a result.
     */
    private static final int SEARCH_EVENT = 101;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotation does not recreate the activity and restart its loaders.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buyer_lead_bucket_layout);
        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.primary));
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The receiver is registered only when a sync is actually requested, and it
                // unregisters itself on the first broadcast. When offline the spinner stops at
                // once, because no broadcast will follow.
                if (CommonUtils.isInternetAvailable(binding.getRoot())) {
                    IntentFilter intentFilter = new IntentFilter("hideProgress");
                    LocalBroadcastManager.getInstance(BuyerLeadBucketActivity.this)
                            .registerReceiver(syncReceiver, intentFilter);
                    CommonUtils.requestLeadSync();
                } else {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Analytics and notification bookkeeping for launches from a notification. Any exception
        // here is printed and the screen still builds.
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Bundle.getInt returns 0 when NotificationType is absent, and 0 falls to the
                // evening event.
                int type=getIntent().getExtras().getInt("NotificationType");
                if(type==1){
                    ApplicationController.getInstance().getGAHelper().sendEvent(
                            "Notifications",
                            "Pending Leads Morning Opened");
                }else if(type==2){
                    ApplicationController.getInstance().getGAHelper().sendEvent(
                            "Notifications",
                            "Pending Leads Afternoon Opened");
                }else{
                    ApplicationController.getInstance().getGAHelper().sendEvent(
                            "Notifications",
                            "Pending Leads Evening Opened");
                }
                // Marks the notification row whose id came in rowId as type 2, through the
                // insertion service.
                if (getIntent().getExtras().containsKey("rowId")) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("type",2);
                    Utils.startService(this,
                            DatabaseInsertionService.update(
                                    this,
                                    Uri.parse("content://com.dorlevo.selralix.honda.provider.notification/tableNotification"),
                                    contentValues,
                                    "_id = ?",
                                    new String[]{String.valueOf(getIntent().getExtras().getLong("rowId",0))}));
                }
                if (getIntent().getStringExtra("DEEPLINK_FAILED").equals("true")){
                    CommonUtils.showToast(BuyerLeadBucketActivity.this,getString(R.string.server_error),Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        avfDateFlipper = binding.dateFlipper;
        ivLeftNav = binding.leftNav;
        ivLeftNav.setEnabled(false);
        ivRightNav = binding.rightNav;
        // Position n shows the date n days from today. Position 0 is today and position 6 is six
        // days ahead, and a count of 7 is the whole range the arrows can reach.
        avfDateFlipper.setAdapter(new ArrayAdapter<String>(this, R.layout.buyer_lead_bucket_date, R.id.text1) {
            @Nullable
            @Override
            public String getItem(int position) {
                DateTime dateTime = new DateTime().plusDays(position);
                return DateTimeFormat.forPattern("E, MMM d, yyyy").print(dateTime);
            }

            @Override
            public int getCount() {
                return 7;
            }
        });
        ivLeftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is computed before showPrevious moves the flipper, so currentIndex is
                // the day about to be shown. Stepping from 1 to 0 disables the left arrow.
                // Stepping from 6 to 5 (count minus two) enables the right arrow again, which was
                // disabled on the last day.
                int currentIndex = avfDateFlipper.getDisplayedChild();
                currentIndex--;
                if (currentIndex == 0) {
                    view.setEnabled(false);
                } else if (currentIndex == avfDateFlipper.getCount() - 2) {
                    ivRightNav.setEnabled(true);
                }
                avfDateFlipper.showPrevious();
                startLoader(new LeadCursorLoader(view.getContext(), currentIndex));
            }
        });
        ivRightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentIndex = avfDateFlipper.getDisplayedChild();
                currentIndex++;
                // maxSwipe records the farthest index reached plus one. Moving 0→1 sets it to 2.
                if (maxSwipe < currentIndex + 1) {
                    maxSwipe = currentIndex+1;
                }
                // Reaching index 6 disables the right arrow. Leaving index 0 for 1 enables the
                // left arrow, which starts disabled.
                if (currentIndex == avfDateFlipper.getCount() - 1) {
                    view.setEnabled(false);
                } else if (currentIndex - 1 == 0) {
                    ivLeftNav.setEnabled(true);
                }
                avfDateFlipper.showNext();
                startLoader(new LeadCursorLoader(view.getContext(), currentIndex));
            }
        });

        if(getIntent().getExtras()!=null){
            boolean isSynced=getIntent().getBooleanExtra("RE_SYNCED",false);
            if(isSynced){
                CommonUtils.showToast(this,"Leads sync in Progress", Toast.LENGTH_LONG);
            }
        }
        // The first load shows today's bucket with the progress dialog. The observer passes false
        // for descendants, so it reacts to notifications for the leads URI itself and not to its
        // child URIs.
        startLoader(new LeadCursorLoader(this, 0));
        getContentResolver().registerContentObserver(LeadsContentProvider.Leads.CONTENT_URI, false, mContentObserver);
    }

    /**
     * Sends the action with an empty label under the Status Bucket category.
     */
    private void fireGaEvents(String action){
        fireGaEvents(action,"");
    }

    @Override
    protected String getScreenName() {
        return "Status Bucket screen";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.buyer_lead_bucket, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            switch (item.getItemId()) {
                case R.id.action_add_lead:
                    fireGaEvents("3 dot menu - Add Lead");
                    startActivity(new Intent(this, LeadAddActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            .putExtra("CALL_SOURCE", "NL"));
                    break;
                case R.id.action_search:
                    fireGaEvents("Search");
                    startActivityForResult(new Intent(this, BuyerLeadOverlaySearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                            SEARCH_EVENT);
                    CommonUtils.startActivityTransition(BuyerLeadBucketActivity.this, "enterFromCenter");
                    break;
                case R.id.action_lead_finder:
                    fireGaEvents("3 dot menu - Lead Finder");
                    if (CommonUtils.isInternetAvailable(binding.getRoot())) {
                        startActivity(new Intent(this, LeadFinderActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                .putExtra("title", "Lead Finder"));
                    }
                    break;
            }
            // Each menu item other than home still reaches the base class after its own action.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A loader that onStop cancelled is restarted quietly for the day on screen. Otherwise a
        // debounced reload that onStop removed while mHandler was still set runs at once.
        if (mLoaderAsyncTask != null && mLoaderAsyncTask.isCancelled()) {
            startLoader(new LeadCursorLoader(this, avfDateFlipper.getDisplayedChild(), false));
        } else if (mHandler != null) {
            mHandler.post(mRunnable);
        }
    }

    @Override
    protected void onStop() {
        // Cancelling with interruption stops a loader whose result would arrive while the screen
        // is stopped. onCancelled then closes any cursor it produced.
        if (mLoaderAsyncTask != null && mLoaderAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mLoaderAsyncTask.cancel(true);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onStop();
    }

    /**
     * Starts at 1, for today alone, and only grows, so the reported value is the farthest day
     * reached plus one. Reaching the last day gives 7.
     */
    private int maxSwipe=1;
    @Override
    protected void onDestroy() {
        if(maxSwipe>=1){
            // Reports maxSwipe as the event value when the screen is destroyed.
            ApplicationController.getInstance().getGAHelper().sendEvent("Status Bucket","Date picker","",maxSwipe);
        }
        // Releasing the observer here stops later lead changes from calling back into a destroyed
        // activity.
        getContentResolver().unregisterContentObserver(mContentObserver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        super.onDestroy();
    }

    private void fireGaEvents(String action,String label){
        ApplicationController.getInstance().getGAHelper().sendEvent("Status Bucket",action,label);
    }

    /**
     * Runs the bucket query for one day offset on a background thread, then maps the rows into a
     * new BuyerLeadBucketModel on the main thread. Position 0 covers a seven-day window that ends
     * at tonight's midnight, and any other position covers a single day.
     */
    private class LeadCursorLoader extends AsyncTask<Void, Void, Cursor> {

        private Context context;
        private int position;
        private ProgressDialog progressDialog;
        private boolean showProgress;

        /**
         * This constructor shows a progress dialog. Only mRunnable and onStart's restart pass
         * false.
         */
        private LeadCursorLoader(Context context, int position) {
            this(context, position, true);
        }

        private LeadCursorLoader(Context context, int position, boolean showProgress) {
            this.context = context;
            this.position = position;
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // No dialog is shown once the activity is finishing. An IllegalStateException while
            // showing it is swallowed, progressDialog stays null, and the load still runs.
            if (!isFinishing() && showProgress) {
                try {
                    progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait), true, true);
                } catch (IllegalStateException e) {

                }
            }
        }

        @Override
        protected void onCancelled(Cursor cursor) {
            super.onCancelled(cursor);
            if (cursor != null) {
                cursor.close();
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalStateException e) {

            }
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                // Counts start from the model's defaults, and each row sets one field chosen by
                // its lead_status and rating pair. Hot, Warm and Cold rows from Follow Up and from
                // Interested go through the same setters. Statuses with no case leave the model
                // unchanged.
                BuyerLeadBucketModel model = new BuyerLeadBucketModel();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            int count = cursor.getInt(cursor.getColumnIndex("count"));
                            switch (cursor.getString(cursor.getColumnIndex("lead_status"))) {
                                case "New":
                                    String status = cursor.getString(cursor.getColumnIndex("rating"));
                                    if ("Pending".equals(status)) {
                                        model.setPending(count);
                                    } else {
                                        model.setNewLead(count);
                                    }
                                    break;
                                case "Follow Up":
                                    String followRating = cursor.getString(cursor.getColumnIndex("rating"));
                                    if ("Hot".equals(followRating)) {
                                        model.setHot(count);
                                    } else if ("Warm".equals(followRating)) {
                                        model.setWarm(count);
                                    } else if ("Cold".equals(followRating)) {
                                        model.setCold(count);
                                    } else {
                                        model.setFollowLead(count);
                                    }
                                    break;
                                case "Interested":
                                    String rating = cursor.getString(cursor.getColumnIndex("rating"));
                                    if ("Hot".equals(rating)) {
                                        model.setHot(count);
                                    } else if ("Warm".equals(rating)) {
                                        model.setWarm(count);
                                    } else if ("Cold".equals(rating)) {
                                        model.setCold(count);
                                    } else {
                                        model.setOtherInterested(count);
                                    }
                                    break;
                                case "Walk-in Scheduled":
                                    String status2 = cursor.getString(cursor.getColumnIndex("rating"));
                                    if ("Reminder".equals(status2)) {
                                        model.setReminder(count);
                                    } else {
                                        model.setWalkIn(count);
                                    }
                                    break;
                                case "Walk-in Done":
                                    model.setWalkedIn(count);
                                    break;
                                case "Customer Offer":
                                    model.setCustomerOffer(count);
                                    break;
                                case "Booked":
                                    model.setBooked(count);
                                    break;
                                case "Converted":
                                    model.setConverted(count);
                                    break;
                                case "Closed":
                                    model.setClosed(count);
                                    break;
                            }
                            cursor.moveToNext();
                        }
                    }
                    // The cursor is closed after reading, because the model keeps only the counts.
                    cursor.close();
                }
                binding.setModel(model);
                // On today's bucket, a total of zero leads for a logged-in user opens
                // LoadMoreActivity.
                if(position == 0) {
                    if (Integer.parseInt(model.getAll()) == 0 && CommonUtils.getBooleanSharedPreference(BuyerLeadBucketActivity.this,
                            "USER_LOGGEDIN", false)) {
                        startActivity(new Intent(context, LoadMoreActivity.class));
                        ApplicationController.getInstance().getGAHelper().sendEvent("Load More","Load More");
                    }
                }
                // The dialog is dismissed only after the model is bound. An IllegalStateException
                // from a detached window is swallowed.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (IllegalStateException e) {

            }
        }

        @Override
        protected Cursor doInBackground(Void... arg) {
            // The query is a UNION of grouped counts, and every row is (lead_status, rating,
            // count), which onPostExecute reads by those column names. Dates are epoch
            // milliseconds compared with strict greater-than and less-than.
            long startDate;
            long endDate;
            String query = "";
            // Every part filters on this dealer id from shared preferences, which defaults to 0.
            int userId = CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0);
            if (position == 0) {//today bucket
                startDate = new DateTime().minusDays(6).withTimeAtStartOfDay().getMillis();;//startTime 00:00:00
                endDate = new DateTime().plusDays(1).withTimeAtStartOfDay().getMillis();//endTime 00:00:00
                // This is today's midnight. New leads created before it are
                // reported as 'Pending', and later ones as 'New'.
                long todayDate = new DateTime().withTimeAtStartOfDay().getMillis();
                // Leads created in the last week that are still in New status;
                // those created before today count as Pending
                query += "select lead_status, case when createdOn < " + todayDate + " then 'Pending' else 'New' end " +
                        "rating, count(*) as count from leads where dealerId = " + userId + " and createdOn > "
                        + startDate + " and createdOn < " + endDate + " and lead_status == 'New'" +
                        "group by lead_status, rating union ";
                // Walk-ins are chosen by follow-up date rather than creation date, and are
                // labelled Scheduled or Done.
                query += "select lead_status, case when lead_status == 'Walk-in Scheduled' then 'Scheduled' else 'Done' end " +
                        "rating, count(*) as count from leads where ( followDateAndroid > " + startDate + " and followDateAndroid < "
                        + endDate + ") and dealerId = " + userId
                        + " and lead_status In ('Walk-in Scheduled', 'Walk-in Done')group by lead_status, rating union ";
            } else {
                // Any other position is a single day, from midnight position days ahead to the
                // next midnight. For position 2 that is the whole day after tomorrow.
                startDate = new DateTime().plusDays(position).withTimeAtStartOfDay().getMillis();
                endDate = new DateTime().plusDays(position + 1).withTimeAtStartOfDay().getMillis();
                query += "select lead_status, case when lead_status == 'Walk-in Scheduled' then 'Scheduled' else 'Done' end " +
                        "rating, count(*) as count from leads where ( followDateAndroid > " + startDate + " and followDateAndroid < "
                        + endDate + ") and dealerId = " + userId
                        + " and lead_status In ('Walk-in Scheduled', 'Walk-in Done')group by lead_status, rating union ";
            }

            // Booked and Customer Offer are grouped by status alone, which gives one row per
            // status. onPostExecute does not read their rating.
            query += "select lead_status, leadRating as rating, count(*) as count " +
                    "from leads where dealerId = " + userId + " and followDateAndroid > "
                    + startDate + " and followDateAndroid < " + endDate + " and lead_status  in ('Booked', 'Customer Offer') " +
                    "group by lead_status union ";
            // This last part has no trailing union, while each earlier part ends with " union ",
            // so the pieces join in order.
            query += "select lead_status, leadRating as rating, count(*) as count " +
                    "from leads where dealerId = " + userId + " and followDateAndroid > " + startDate
                    + " and followDateAndroid < " + endDate + " and lead_status in " +
                    "('Interested', 'Follow Up') group by lead_status, rating";

            userId = CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0);
            Log.d("LeadBucket", query);
            // The cursor is returned open. onPostExecute or onCancelled closes it.
            return ApplicationController.getLeadsOfflineDB().getReadableDatabase().rawQuery(query, null);
        }
    }

    /**
     * Unregisters itself first, so each refresh registers it again and it fires once per request.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(BuyerLeadBucketActivity.this).unregisterReceiver(syncReceiver);
            binding.swipeRefreshLayout.setRefreshing(false);
            CommonUtils.showToast(BuyerLeadBucketActivity.this, R.string.leads_refreshed_successfully, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Called from the layout. Checks that the tapped bucket's count in the current model is above
     * zero before opening the list with the label and the day offset on screen. An unknown view id
     * leaves shouldEnable false and shows the no-lead toast.
     */
    public void onRowItemClicked(View view) {
        String buyerLeadLabel = "";
        boolean shouldEnable = false;
        BuyerLeadBucketModel buyerLeadBucketModel = binding.getModel();
        switch (view.getId()) {
            case R.id.new_layout:
                buyerLeadLabel = "New";
                shouldEnable = buyerLeadBucketModel.getNewLeads() > 0;
                break;
            case R.id.followup_layout:
                buyerLeadLabel = "Follow Up";
                shouldEnable = buyerLeadBucketModel.getFollowUps() > 0;
                break;
            case R.id.walk_ins_layout:
                buyerLeadLabel = "Walk In";
                shouldEnable = buyerLeadBucketModel.getWalkIns() > 0;
                break;
            case R.id.finalized_layout:
                buyerLeadLabel = "Booked & Cust Offer";
                shouldEnable = buyerLeadBucketModel.getFinalized() > 0;
                break;
            case R.id.alllead_layout:
                buyerLeadLabel = "All Leads";
                shouldEnable = Integer.parseInt(buyerLeadBucketModel.getAll()) > 0;
                break;
        }
        if (shouldEnable) {
            startActivity(new Intent(this, BuyerLeadListActivity.class).putExtra("title", buyerLeadLabel)
                    .putExtra("position", avfDateFlipper.getDisplayedChild()));
        } else {
            CommonUtils.showToast(this, R.string.no_lead_present, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Cancels the previous loader, whether or not it has finished, before running the new one.
     * Cancel has no effect on a finished task. An AsyncTask can execute only once, so every reload
     * builds a new LeadCursorLoader.
     */
    private void startLoader(LeadCursorLoader leadCursorLoader) {
        if (mLoaderAsyncTask != null) {
            mLoaderAsyncTask.cancel(true);
        }
        mLoaderAsyncTask = leadCursorLoader;
        mLoaderAsyncTask.execute();
    }
}
