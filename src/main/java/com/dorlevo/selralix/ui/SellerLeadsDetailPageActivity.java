/*
 * Shows one seller lead fetched from the server and lets the user call the lead, tick a status,
 * pick a follow-up date and time, add a comment and submit the update. onCreate reads the
 * launching intent to get a lead id or a deep-link token: it may come from a notification, a deep
 * link, or a LeadDetailModel extra. requestSellerLeadsDetails then fetches the lead, and
 * initializeViews fills the car cards, follow-up fields, status checkboxes and comments. The
 * fields status, checkedCheckBox and followDateTime carry the user's choices from the checkbox and
 * picker handlers to updateLeadRequest, which checks them and posts them. Calls go through
 * callLead, which logs the call and either dials at once or leaves the number for
 * onRequestPermissionsResult.
 */
package com.dorlevo.selralix.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.model.AddLeadModel;
import com.dorlevo.selralix.model.Comments;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.SellerLeadsDetailModel;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.ui.viewpagerindicator.CirclePageIndicator;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GAHelper;
import com.dorlevo.selralix.utils.SimpleDividerItemDecoration;
import com.dorlevo.selralix.utils.Utils;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Response;

public class SellerLeadsDetailPageActivity extends FabBaseActivity {
    /**
     * Category under which fireGAEvent sends every event from this screen.
     */
    private static final String GA_CATEGORY = "Seller Leads Details";

    /**
     * Screen name sent to the GA tracker once in onCreate.
     */
    private static final String SCREEN_SELLER_LEADS_DETAILS = "Seller Leads Details";

    /**
     * Lead returned by the details request; null until that request succeeds, and read afterwards
     * by callLead and updateLeadRequest.
     */
    private LeadDetailModel leadDetailModel;

    /**
     * Comments of the loaded lead, shared by the single first-comment row and the adapter, which
     * reads this list on every count and bind.
     */
    private ArrayList<Comments> commentList;
    /**
     * Display format for the date field, also used to parse that field back in openTimePicker.
     */
    private final DateTimeFormatter dateDisplayFormat = DateTimeFormat.forPattern("dd MMM, yyyy");
    /**
     * Twelve-hour display format for the time field, also used to parse it back; for example 14:05
     * prints as 2:05 PM.
     */
    private final DateTimeFormatter timeDisplayFormat = DateTimeFormat.forPattern("h:mm a");
    /**
     * Server date-time format; followDateTime and next_follow use it, so a picked day at 2:05 PM
     * becomes that day followed by 14:05:00.
     */
    private final DateTimeFormatter sqlDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Statuses for which no follow-up time is required and past dates are accepted; the empty
     * entry matches the state with no checkbox ticked.
     */
    private final List<String> statusDateExceptions = Arrays.asList("", "Closed", "Converted");
    /**
     * Kept so openTimePicker does not open a second dialog while this one is showing.
     */
    private TimePickerDialog timePickerDialog;
    /**
     * Text of the ticked status checkbox, or empty when none is ticked; set by setLeadStatus and
     * changeStatus and sent as lead_status.
     */
    private String status = "";
    /**
     * Deep-link token; a non-empty value makes onCreate request the lead by token instead of by
     * slid.
     */
    private String token = "";
    /**
     * Number waiting for the phone permission, so onRequestPermissionsResult can dial it after the
     * prompt.
     */
    private String selectedNumberToCall = "";
    /**
     * Lead id from a notification or from model_data; stays empty for deep links, and
     * updateLeadRequest then uses the loaded lead's id.
     */
    private String sellerLeadId = "";
    /**
     * Button that started a call; disabled while the call is attempted and enabled again in
     * onResume or when there is no usable number.
     */
    private View callItem = null;
    /**
     * When true, a successful details load clicks the floating button to start a call.
     */
    private boolean performCall = false;
    /**
     * Checkbox currently ticked, so changeStatus can untick it when another is chosen and the
     * status boxes act as a single choice.
     */
    private AppCompatCheckBox checkedCheckBox = null;
    /**
     * Chosen follow-up moment in sqlDateTimeFormat, or empty; sent as next_follow.
     */
    private String followDateTime = "";


    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        // Inflates the detail layout with no parent.
        return View.inflate(this, R.layout.seller_leads_detail_page_layout, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before any views are filled.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.localFab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before calling so repeated taps do not start several
                // calls; callLead or onResume enables it again.
                callItem = v;
                callItem.setEnabled(false);
                callLead(false);
            }
        });
        ApplicationController.getInstance().getGAHelper().sendScreenName(GAHelper.TrackerName.APP_TRACKER, SCREEN_SELLER_LEADS_DETAILS);
        // Three launch sources are handled: a notification, a deep link with a token, or a plain
        // launch with a LeadDetailModel; without extras both id and token stay empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("fromNotification")) {
                // Notification launch: lead id and name come from the extras, then the
                // notification is marked, cancelled, tracked and logged.
                sellerLeadId = extras.getString("leadId");
                String leadName = extras.getString("leadname");
                setTitle(leadName);

                // ------------------ Updating notification type in db --------------------- //

                if (extras.containsKey("rowId")) {
                    // Sets type to 2 on the notification row whose _id is the rowId extra (0 when
                    // absent), handing action, provider URI, values and selection to
                    // DatabaseInsertionService.
                    ContentValues values = new ContentValues();
                    values.put("type", 2);
                    Utils.startService(SellerLeadsDetailPageActivity.this, new Intent(SellerLeadsDetailPageActivity.this, DatabaseInsertionService.class).putExtra("action", "update").putExtra("providerUri", Uri.parse("content://com.dorlevo.selralix.honda.provider.notification/tableNotification")).putExtra("contentValues", values).putExtra("selection", "_id = ?").putExtra("selectionArgs", new String[]{String.valueOf(extras.getLong("rowId", 0))}));
                }

                // Removes the notification from the tray using the number carried as the nID
                // string extra.
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancel(Integer.parseInt(extras.getString("nID")));

                // ------------------ Updating notification type in db --------------------- //

                // -------------------------- GA Events ---------------------------------- //
                if (extras.containsKey("performCall") && extras.getBoolean("performCall")) {
                    // The GA event depends on which call flag is set and on the title matching a
                    // string resource; a title that matches none of them sends nothing.
                    if (extras.getString("title").equals(getString(R.string.seller_lead))) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "New Seller Lead - Call Now", "");
                    }
                } else if (extras.containsKey("performExternalCall") && extras.getBoolean("performExternalCall")) {
                    if (extras.getString("title").equals(getString(R.string.seller_lead_follow_up_reminder))) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "Seller Follow Up - Call Now", "");
                    }
                } else {
                    if (extras.getString("title").equals(getString(R.string.seller_lead))) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "New Seller Lead - Opened", "");
                    } else if (extras.getString("title").equals(getString(R.string.seller_lead_follow_up_reminder))) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "Seller Follow Up - Opened", "");
                    }
                }
                // -------------------------- GA Events ---------------------------------- //

                if (extras.containsKey("performExternalCall") && extras.getBoolean("performExternalCall")) {
                    // Only the external-call flag with a non-empty mobile extra dials at once;
                    // callLead(true) takes the number from that extra because the lead is not
                    // loaded yet.
                    if (extras.containsKey("mobile") && !extras.getString("mobile").equals("")) {
                        callLead(true);
                    }
                }

                // Unless the extras carry read, the click is logged to the server with
                // GCM_RESPONSE_CODE 2 for internal notifications and 0 otherwise, and with all
                // extras as text; both callbacks ignore the result.
                if (!extras.containsKey("read")) {
                    // ------------------- For Logging GCM clicks to Server - Starts -------------//
                    HashMap<String, String> params = new HashMap<>();
                    params.put("GCM_RESPONSE_CODE", extras.containsKey("fromInternalNotification") ? "2" : "0");
                    params.put("SCREEN_NAME", this.getClass().getSimpleName());
                    params.put("GCM_MESSAGE", extras.toString());
                    params.put("method", "logNotification");
                    RetrofitRequest.Async.makeLogNotificationRequest(this, params, new RetrofitCallback<GeneralResponse>(this, null) {
                        @Override
                        protected void onApiFailure(@Nullable Response<GeneralResponse> response) {

                        }

                        @Override
                        protected void onApiSuccess(@NonNull GeneralResponse generalResponse) {

                        }

                    });
                    // ------------------- For Logging GCM clicks to Server - Ends -------------//
                }
            } else if (extras.containsKey("FROM_DEEPLINK")) {
                // A missing token becomes empty, which sends the request below by slid instead of
                // by token.
                this.token = extras.getString("token");
                if (this.token == null){
                    this.token = "";
                }
            } else {
                // Plain launch: the serialized model_data supplies both the title and the lead id.
                String leadName = ((LeadDetailModel) getIntent().getSerializableExtra("model_data")).getName();
                setTitle(leadName);
                sellerLeadId = ((LeadDetailModel) getIntent().getSerializableExtra("model_data")).getLeadId();
            }
        }
        // Guarantees a non-null id for the slid parameter and for the isEmpty check in
        // updateLeadRequest.
        if (sellerLeadId == null) {
            sellerLeadId = "";
        }
        // A non-empty token selects the deep-link request.
        requestSellerLeadsDetails(!this.token.isEmpty());
    }

    private void fireGAEvent(String event, String label) {
        // Sends the event under GA_CATEGORY with the given action and label.
        ApplicationController.getInstance().getGAHelper().sendEvent(GA_CATEGORY, event, label);
    }

    /**
     * Loads the lead. With no connectivity it toasts and closes the screen at once. did comes from
     * the DEALER_ID preference, -1 when unset; the lead is named by token for deep links and by
     * slid otherwise.
     */
    private void requestSellerLeadsDetails(boolean fromDeepLink) {

        if (!ApplicationController.checkInternetConnectivity()) {

            CommonUtils.showToast(SellerLeadsDetailPageActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT);
            finish();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "getSellerLeadDetails");
            params.put("did", String.valueOf(CommonUtils.getIntSharedPreference("DEALER_ID", -1)));

            if (fromDeepLink){
                params.put("token", this.token);
            } else {
                params.put("slid", this.sellerLeadId);
            }

            // The callback is built with the please-wait message; the result is shown on success
            // and each failure kind is handled below.
            RetrofitRequest.Async.getSellerLeadsDetails(params, new RetrofitCallback<SellerLeadsDetailModel>(this, R.string.please_wait, false) {
                @Override
                protected void onApiSuccess(@NonNull SellerLeadsDetailModel sellerLeadsDetailModel) {
                    // An empty body closes the screen instead of leaving an empty layout.
                    if (sellerLeadsDetailModel == null) {
                        finish();
                        return;
                    }
                    // Shows the content and hides the error layout, which matters when this
                    // success follows a retry.
                    findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.errorLayout).setVisibility(View.GONE);
                    initializeViews(sellerLeadsDetailModel.getLeadDetails());
                    // Starts a call through the floating button once the lead and its number are
                    // loaded.
                    if (performCall) {
                        fab.performClick();
                    }
                }

                @Override
                protected void onApiFailure(@Nullable Response<SellerLeadsDetailModel> response) {
                    // For deep links the error is shown in a dialog. The activity finishes on
                    // dismiss, so OK, back and an outside tap all close the screen. A request
                    // that got no answer is left to onFailure.
                    if (fromDeepLink) {
                        new AlertDialog.Builder(SellerLeadsDetailPageActivity.this)
                                .setTitle(getString(R.string.information))
                                .setMessage(Retrofit2_Util.getInstance().codeError(response))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                })
                                .create()
                                .show();
                    }
                    else if (response != null)
                    {
                        // Non-deep-link path: the server's error text is toasted before the screen
                        // closes.
                        CommonUtils.showToast(SellerLeadsDetailPageActivity.this, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_SHORT);
                        finish();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SellerLeadsDetailModel> call, @NonNull Throwable t) {
                    // The base failure handling runs first, then one of the two cases below.
                    super.onFailure(call, t);
                    // A DNS failure is reported as no connectivity. Any other failure shows the
                    // server error layout. Only the DNS path then finishes the activity.
                    if (t.getCause() instanceof UnknownHostException) {
                        Toast.makeText(SellerLeadsDetailPageActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        showServerErrorLayout();
                    }
                }
            });
        }
    }

    /**
     * Shows the error layout and wires its retry button. Retry passes false, so it requests by
     * slid and reports later server errors as toasts instead of a dialog.
     */
    private void showServerErrorLayout() {
        findViewById(R.id.errorLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSellerLeadsDetails(false);
            }
        });
    }

    /**
     * Fills the screen from the loaded lead and keeps it in leadDetailModel for calling and
     * updating. One car gets a fixed card, two or more get a swipeable pager with dots, and zero
     * cars show neither.
     */
    private void initializeViews(final LeadDetailModel leadDetailsObj) {

        // Stored first so the call and update paths can use the lead even if a later step here
        // fails.
        leadDetailModel = leadDetailsObj;
        setTitle(leadDetailsObj.getName());
        if (leadDetailsObj.getCarsList().size() == 1) {
            final LeadDetailModel carModel = leadDetailsObj.getCarsList().get(0);
            findViewById(R.id.singleView).setVisibility(View.VISIBLE);
            findViewById(R.id.leadPriceLayout).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.makeModelVersion)).setText(getString(R.string.insurance_makeModelVersion, carModel.getMakename(), carModel.getModel(), carModel.getVersion()));
            ((TextView) findViewById(R.id.kmYearOwner)).setText(getString(R.string.stock_km_year_type, getString(R.string.kms, carModel.getKm()), carModel.getYear(), carModel.getFuelType()));
            // A price of exactly "0" hides the price view; the text is still set on it.
            if (carModel.getPrice().equals("0")) {
                findViewById(R.id.price).setVisibility(View.INVISIBLE);
            }
            ((TextView) findViewById(R.id.price)).setText(getString(R.string.inr, carModel.getPrice()));
            // A null image URL becomes empty so Glide falls back to the placeholder.
            String image = carModel.getImageIcon() == null ? "" : carModel.getImageIcon();
            Glide.with(getApplicationContext()).load(image).placeholder(R.drawable.no_image_default_small).centerCrop().into((ImageView) findViewById(R.id.carImage));

            // Both card paths open BuySellerLeadDetailActivity with the car and its position,
            // reusing an existing instance through REORDER_TO_FRONT.
            final SellerLeadsDetailPageActivity activity = this;
            findViewById(R.id.singleView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireGAEvent("View Car Details", "");
                    startActivity(new Intent(activity, BuySellerLeadDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("position", 0).putExtra("MODEL", carModel));
                }
            });
        } else if (leadDetailsObj.getCarsList().size() > 1) {
            findViewById(R.id.viewPagerLayout).setVisibility(View.VISIBLE);
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
            final SellerLeadsDetailPageActivity activity = this;
            // Pages are inflated on demand from the cars list; each page view is also its key
            // object, which isViewFromObject relies on and destroyItem removes.
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    // position runs from 0 to getCount minus one, so it always indexes the cars
                    // list.
                    final LeadDetailModel carModel = leadDetailsObj.getCarsList().get(position);
                    LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.buy_seller_leads_row, container, false);
                    view.findViewById(R.id.leadPriceLayout).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.makeModelVersion)).setText(getString(R.string.insurance_makeModelVersion, carModel.getMakename(), carModel.getModel(), carModel.getVersion()));
                    ((TextView) view.findViewById(R.id.kmYearOwner)).setText(getString(R.string.stock_km_year_type, getString(R.string.kms, carModel.getKm()), carModel.getYear(), carModel.getFuelType()));
                    ((TextView) view.findViewById(R.id.price)).setText(getString(R.string.inr, carModel.getPrice()));
                    String image = carModel.getImageIcon() == null ? "" : carModel.getImageIcon();
                    Glide.with(SellerLeadsDetailPageActivity.this).load(image).placeholder(R.drawable.no_image_default_small).centerCrop().crossFade().into((ImageView) view.findViewById(R.id.carImage));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fireGAEvent("View Car Details", "");
                            startActivity(new Intent(activity, BuySellerLeadDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("position", position).putExtra("MODEL", carModel));
                        }
                    });
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getCount() {
                    return leadDetailsObj.getCarsList().size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });

            // Dots under the pager follow its current page.
            CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.circlePagerIndicator);
            indicator.setViewPager(viewPager);
        }
        // The follow-up is shown only when present and not the all-zero value. followDateTime is
        // set before parsing, so a value that fails to parse is still kept for sending while the
        // error goes to Crashlytics and the fields stay empty.
        if (!TextUtils.isEmpty(leadDetailsObj.getFollowDate()) && !"0000-00-00 00:00:00".equals(leadDetailsObj.getFollowDate())) {
            try {
                followDateTime = leadDetailsObj.getFollowDate();
                // A stored value such as a day at 14:05:00 fills the date field and shows 2:05 PM
                // in the time field.
                DateTime followDate = sqlDateTimeFormat.parseDateTime(leadDetailsObj.getFollowDate());
                ((EditText) findViewById(R.id.date)).setText(dateDisplayFormat.print(followDate));
                ((EditText) findViewById(R.id.time)).setText(timeDisplayFormat.print(followDate));
            } catch (IllegalArgumentException ex) {
                Crashlytics.logException(ex);
            }
        }
        // Only a non-empty status is matched against the checkboxes; otherwise status stays empty.
        if (!TextUtils.isEmpty(leadDetailsObj.getLeadStatus())) {
            setLeadStatus(leadDetailsObj.getLeadStatus());
        }
        ((TextView) findViewById(R.id.source)).setText(leadDetailsObj.getSource());

        final TextView tvMoreComments = (TextView) findViewById(R.id.moreComments);


        // Full comment list; the more-comments link shows it in place of the single first-comment
        // row and hides it again.
        RecyclerView commentListingRecyclerView = (RecyclerView) findViewById(R.id.commentListing);
        commentListingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentListingRecyclerView.setNestedScrollingEnabled(false);
        commentListingRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        commentListingRecyclerView.setHasFixedSize(false);
        commentListingRecyclerView.setAdapter(adapter);


        // With comments, the first one fills the single row and the header shows the count; the
        // more link appears only with two or more. For three comments: one row, a count of 3, and
        // the link with a down arrow.
        commentList = leadDetailsObj.getCommentsArrayList();
        if (CommonUtils.isValidField(commentList)) {
            TextView tvCommentCount = (TextView) findViewById(R.id.commentCount);
            tvCommentCount.setVisibility(View.VISIBLE);
            findViewById(R.id.commentRow).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.commentRow).findViewById(R.id.tvComment)).setText(commentList.get(0).getCmnts());
            ((TextView) findViewById(R.id.commentRow).findViewById(R.id.tvDatetime)).setText(DateTimeFormat.forPattern("dd MMM, yyyy h:mm a").print(sqlDateTimeFormat.parseDateTime(commentList.get(0).getCommentDate())));


            if (commentList.size() > 1) {
                tvMoreComments.setVisibility(View.VISIBLE);
                tvMoreComments.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down_orange_vector, 0, 0, 0);

            }
            tvCommentCount.setText(getString(R.string.previous_comments, commentList.size()));

        }



        // Toggles between the single row and the full list, switching the link text and arrow;
        // notifyDataSetChanged rebinds rows from commentList before the list is shown.
        tvMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListingRecyclerView.getVisibility() == View.GONE) {
                    fireGAEvent("View More Comments", "");
                    tvMoreComments.setText(R.string.view_less_comments);
                    tvMoreComments.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up_orange_vector, 0, 0, 0);
                    adapter.notifyDataSetChanged();
                    commentListingRecyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.commentRow).setVisibility(View.GONE);

                } else {
                    fireGAEvent("View Less Comments", "");
                    tvMoreComments.setText(R.string.view_more_comments);
                    tvMoreComments.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down_orange_vector,0, 0, 0);
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.commentRow).setVisibility(View.VISIBLE);
                    commentListingRecyclerView.setVisibility(View.GONE);
                }
            }
        });


        // The creation time is shown as its date and its time placed into the model_version
        // template.
        DateTime leadCreationDate = sqlDateTimeFormat.parseDateTime(leadDetailsObj.getOriginalDateTime());
        ((TextView)findViewById(R.id.tvLeadCreationDate)).setText(getString(R.string.model_version, dateDisplayFormat.print(leadCreationDate), timeDisplayFormat.print(leadCreationDate)));
    }

    /**
     * Adapter over commentList; each row shows the comment and its date reformatted from the
     * server format to day, month, year and twelve-hour time.
     */
    public RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Sets the portrait lock again whenever a row view is created.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvComment.setText(commentList.get(position).getCmnts());
            holder.tvDatetime.setText(DateTimeFormat.forPattern("dd MMM, yyyy h:mm a").print(sqlDateTimeFormat.parseDateTime(commentList.get(position).getCommentDate())));
        }

        @Override
        public int getItemCount() {
            // The count is read from commentList on each call, so it follows whatever list
            // initializeViews assigned.
            return commentList.size();
        }
    };


    /**
     * Ticks every checkbox in the three status rows whose text equals the given status and records
     * it in status and checkedCheckBox. When several match, the last one found is recorded; when
     * none match, status and checkedCheckBox keep their values.
     */
    private void setLeadStatus(String leadStatus) {
        LinearLayout llStatus = (LinearLayout) findViewById(R.id.statusRow1);
        for (int i = 0; i < llStatus.getChildCount(); i++) {
            View v = llStatus.getChildAt(i);

            if (v instanceof AppCompatCheckBox) {
                // Only exact text matches count; other child views and other boxes are skipped.
                if (!leadStatus.equals(((AppCompatCheckBox) v).getText())) {
                    continue;
                }

                ((AppCompatCheckBox) v).setChecked(true);
                status = leadStatus;
                checkedCheckBox = (AppCompatCheckBox) v;

            }
        }
        // Same matching for the second row of status boxes.
        llStatus = (LinearLayout) findViewById(R.id.statusRow2);
        for (int i = 0; i < llStatus.getChildCount(); i++) {
            View v = llStatus.getChildAt(i);

            if (v instanceof AppCompatCheckBox) {
                if (!leadStatus.equals(((AppCompatCheckBox) v).getText())) {
                    continue;
                }

                ((AppCompatCheckBox) v).setChecked(true);
                status = leadStatus;
                checkedCheckBox = (AppCompatCheckBox) v;
            }
        }

        // Same matching for the third row of status boxes.
        llStatus = (LinearLayout) findViewById(R.id.statusRow3);
        for (int i = 0; i < llStatus.getChildCount(); i++) {
            View v = llStatus.getChildAt(i);

            if (v instanceof AppCompatCheckBox) {
                if (!leadStatus.equals(((AppCompatCheckBox) v).getText())) {
                    continue;
                }

                ((AppCompatCheckBox) v).setChecked(true);
                status = leadStatus;
                checkedCheckBox = (AppCompatCheckBox) v;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the call button again on return, for example from the dialer or the permission
        // prompt.
        if (callItem != null) {
            callItem.setEnabled(true);
        }
    }

    /**
     * Logs a call event, then dials when the number is usable. From an external notification the
     * number and lead id come from the intent; otherwise they come from the loaded lead, with the
     * intent's leadId when none is loaded. A number N is dialed as tel:+91N.
     */
    private void callLead(boolean firedFromExternalNotification) {
        String number;
        if (firedFromExternalNotification) {
            number = getIntent().getStringExtra("mobile");
            logCallMade(number, getIntent().getStringExtra("leadId"));
        } else {
            number = leadDetailModel == null ? null : leadDetailModel.getNumber();
            logCallMade(number, leadDetailModel == null ? getIntent().getStringExtra("leadId") : leadDetailModel.getLeadId());
        }
        // An empty number or the literal text null is not dialed; the button is then enabled
        // again.
        if (!TextUtils.isEmpty(number) && !"null".equalsIgnoreCase(number)) {
            selectedNumberToCall = number;
            // permission is automatically granted on sdk<23 upon installation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !CommonUtils.checkForPermission(SellerLeadsDetailPageActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 102, "Phone")) {
                selectedNumberToCall = number;
            } else {
                // Stores the dialed number and starts the call listener, which targets
                // LeadFollowUpActivity, before the call intent starts.
                CommonUtils.setStringSharedPreference(SellerLeadsDetailPageActivity.this, "numberCalledFromApp", "+91"+number);
                fireGAEvent("Call Now", "");
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+91" + number));
                CommonUtils.activateLeadCallStateListener(this, false, null, "seller", LeadFollowUpActivity.class, "+91" + number, "view_addlead", 0, null);
                startActivity(callIntent);
            }
        } else if (callItem != null) {
            callItem.setEnabled(true);
        }
    }

    /**
     * Posts a CALL event for this screen with the number and lead id, either of which may be null;
     * both callbacks ignore the result.
     */
    private void logCallMade(String phoneNumber, String leadId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("SHARE_SOURCE", "Seller-Lead-Detail");
        params.put("SHARE_TYPE", ShareType.CALL.name());
        params.put("mobile", phoneNumber);
        params.put("leadID", leadId);
        params.put("method", "eventTracking");
        RetrofitRequest.Async.shareCarsRequest(this, params, new RetrofitCallback<GeneralResponse>(this) {
            @Override
            protected void onApiSuccess(@NonNull GeneralResponse generalResponse) {
                // do nothing
            }

            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                // do nothing
            }
        });
    }

    /**
     * Checks and submits status, follow-up and comment. Unless status is empty, Closed or
     * Converted, a follow-up time is required and must not be past. Reads leadDetailModel, so it
     * relies on the details having loaded.
     */
    public void updateLeadRequest(View view) {
        if (!statusDateExceptions.contains(status)) {
            if (followDateTime.isEmpty()) {
                CommonUtils.showToast(SellerLeadsDetailPageActivity.this, R.string.error_select_follow_date_time, Toast.LENGTH_SHORT);
                return;
            } else if (sqlDateTimeFormat.parseDateTime(followDateTime).isBeforeNow()) {
                CommonUtils.showToast(SellerLeadsDetailPageActivity.this, R.string.error_past_date, Toast.LENGTH_SHORT);
                return;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        // Credentials and dealer ids come from shared preferences, with -1 for an unset id.
        params.put("username", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
        params.put("normal_password", CommonUtils.getStringSharedPreference(this, "UC_DEALER_PASSWORD", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));

        params.put("method", "udpateSellerLead");

        params.put("next_follow", followDateTime);
        params.put("source", !TextUtils.isEmpty(leadDetailModel.getSource()) ? leadDetailModel.getSource() : "");
        // Uses the launch id, or the loaded lead's id when none came in, as after a deep link.
        params.put("leadID", sellerLeadId.isEmpty() ? leadDetailModel.getLeadId() : sellerLeadId);
        params.put("did", String.valueOf(CommonUtils.getIntSharedPreference("DEALER_ID", -1)));
        params.put("lead_status", status);
        // The comment is trimmed, so a comment of only spaces is sent empty and fires no comment
        // event.
        params.put("comment", ((EditText) findViewById(R.id.comment)).getText().toString().trim());

        RetrofitRequest.Async.updateSellerLeadsDetails(params, new RetrofitCallback<AddLeadModel>(this, R.string.please_wait, true) {
            @Override
            protected void onApiSuccess(@NonNull AddLeadModel addLeadModel) {
                // GA events compare the sent values with the lead as loaded: a comment, a changed
                // status labelled with a leading bar, and a new follow-up time each fire one
                // event.
                if (!TextUtils.isEmpty(params.get("comment"))) {
                    fireGAEvent("Add Comments", "");
                }
                if (!params.get("lead_status").equals(leadDetailModel.getLeadStatus())) {
                    fireGAEvent("Status", "|" + params.get("lead_status"));
                }
                if (!TextUtils.isEmpty(params.get("next_follow")) && !params.get("next_follow").equals(leadDetailModel.getFollowDate())) {
                    fireGAEvent("Follow Up Date and Time", "");
                }
                CommonUtils.showToast(SellerLeadsDetailPageActivity.this, "Lead Updated Successfully.", Toast.LENGTH_LONG);
                // Closes this screen and brings SellerLeadsActivity forward with CLEAR_TOP,
                // passing on SELECTED_TAB when it came in.
                SellerLeadsDetailPageActivity.this.finish();

                Intent intent = new Intent(SellerLeadsDetailPageActivity.this, SellerLeadsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (getIntent().hasExtra("SELECTED_TAB")) {
                    intent.putExtra("SELECTED_TAB", getIntent().getIntExtra("SELECTED_TAB", -1));
                }

                SellerLeadsDetailPageActivity.this.startActivity(intent);

            }

            @Override
            protected void onApiFailure(@Nullable Response<AddLeadModel> response) {
                // Failures only toast the error; the screen stays open so the user can try again.
                CommonUtils.showToast(SellerLeadsDetailPageActivity.this, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Completes a call held back for the phone permission: if granted it dials directly with
        // the call listener started; if denied it opens the dialer with the number filled in.
        if (requestCode == 102) {
            Intent intent;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.setStringSharedPreference(SellerLeadsDetailPageActivity.this, "numberCalledFromApp", "+91"+selectedNumberToCall);
                CommonUtils.activateLeadCallStateListener(this, false, null, "seller", LeadFollowUpActivity.class, "+91" + selectedNumberToCall, "view_addlead", 0, null);
                intent = new Intent(Intent.ACTION_CALL);
            } else {
                intent = new Intent(Intent.ACTION_DIAL);
            }
            fireGAEvent("Call Now", "");
            intent.setData(Uri.parse("tel:+91" + selectedNumberToCall));
            startActivity(intent);
        }
    }

    public void openDatePicker(View v) {
        // Opens a date picker preset to today. The picker's month is zero-based, hence the -1 here
        // and the +1 below.
        DateTime now = new DateTime().withTimeAtStartOfDay();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DateTime dateTime = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
                // A day before today is refused unless the status allows past dates; otherwise the
                // date field is set and the time picker follows.
                if (!statusDateExceptions.contains(status) && dateTime.isBefore(new DateTime().withTimeAtStartOfDay())) {
                    Toast.makeText(SellerLeadsDetailPageActivity.this, R.string.error_past_date, Toast.LENGTH_SHORT).show();
                } else {
                    ((EditText) findViewById(R.id.date)).setText(dateDisplayFormat.print(dateTime));
                    // Passes the picker's own view, whose id is not R.id.time, so openTimePicker
                    // may reuse a time already entered.
                    openTimePicker(view);
                }
            }
        }, now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth()).show();
    }

    /**
     * Sets followDateTime from the date field plus a time. Does nothing while the time dialog is
     * showing, and asks for a date first when the date field is empty.
     */
    public void openTimePicker(final View anchor) {
        if (null == timePickerDialog || !timePickerDialog.isShowing()) {
            final EditText date = (EditText) findViewById(R.id.date);
            if (date.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, R.string.error_select_date_first, Toast.LENGTH_SHORT).show();
            } else {
                // After a date pick with a time already filled, the two are combined and, when
                // allowed, saved without a dialog; a new day with 2:05 PM gives that day at
                // 14:05:00.
                if (anchor.getId() != R.id.time) {
                    final EditText time = (EditText) findViewById(R.id.time);
                    if (!time.getText().toString().trim().isEmpty()) {
                        DateTime dateTime = dateDisplayFormat.parseDateTime(date.getText().toString());
                        DateTime time1 = timeDisplayFormat.parseDateTime(time.getText().toString());
                        dateTime = dateTime.withHourOfDay(time1.getHourOfDay()).withMinuteOfHour(time1.getMinuteOfHour()).withSecondOfMinute(0);
                        if (statusDateExceptions.contains(status) || !dateTime.isBeforeNow()) {
                            followDateTime = sqlDateTimeFormat.print(dateTime);
                            return;
                        }
                    }
                }

                // The dialog is preset one minute ahead, a time that passes the past check.
                DateTime now = new DateTime().plusMinutes(1);
                // The final false selects the twelve-hour view, matching timeDisplayFormat.
                timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The date is read from the field when the time is set, so it uses the
                        // date shown at that moment.
                        DateTime dateTime = dateDisplayFormat.parseDateTime(date.getText().toString());
                        dateTime = dateTime.withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0);
                        if (!statusDateExceptions.contains(status) && dateTime.isBeforeNow()) {
                            Toast.makeText(SellerLeadsDetailPageActivity.this, R.string.error_past_date, Toast.LENGTH_SHORT).show();
                        } else {
                            ((EditText) findViewById(R.id.time)).setText(timeDisplayFormat.print(dateTime));
                            followDateTime = sqlDateTimeFormat.print(dateTime);
                        }
                    }
                }, now.getHourOfDay(), now.getMinuteOfHour(), false);
                timePickerDialog.show();
            }
        }
    }

    public void changeStatus(View view) {
        // Click handler that makes status a single choice: ticking a box unticks the previous one
        // and records its text; unticking the current box clears status, which lifts the follow-up
        // requirement.
        AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
        if (checkBox.isChecked()) {
            status = String.valueOf(checkBox.getText());
            if (checkedCheckBox != null) {
                checkedCheckBox.setChecked(false);
            }
            checkedCheckBox = checkBox;
        } else {
            status = "";
            checkedCheckBox = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the comment and date text views of one comment_row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvComment, tvDatetime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvDatetime = (TextView) itemView.findViewById(R.id.tvDatetime);
        }
    }
}
