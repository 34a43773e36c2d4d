package com.dorlevo.selralix.ui.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.crashlytics.android.Crashlytics;
import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.selralix.library.baseview.adapters.RecyclerviewAdapter;
import com.selralix.lmslibrary.Parser;
import com.selralix.lmslibrary.callbacks.LmsResultListener;
import com.selralix.lmslibrary.enumerations.LeadStatus;
import com.selralix.lmslibrary.enumerations.Tasks;
import com.selralix.lmslibrary.models.LeadData;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.BuyerLeadShareFragment;
import com.dorlevo.selralix.Fragments.LmsCarSelectionFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.constants.ContactType;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.databinding.ActivityBuyerLeadDetailBinding;
import com.dorlevo.selralix.databinding.BuyerLeadDetailCarItemBinding;
import com.dorlevo.selralix.databinding.CarShareDetailsTemplateLayoutBinding;
import com.dorlevo.selralix.databinding.LeadHistoryListItemBinding;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.events.ShareTypeEvent;
import com.dorlevo.selralix.interfaces.CallLogsItemClickInterface;
import com.dorlevo.selralix.interfaces.DialogDoneListener;
import com.dorlevo.selralix.interfaces.OnContactSelectedListener;
import com.dorlevo.selralix.interfaces.OnEventListener;
import com.dorlevo.selralix.interfaces.ShareUsingWhatsApp;
import com.dorlevo.selralix.model.BuyerLeadCarModel;
import com.dorlevo.selralix.model.BuyerLeadPreferenceModel;
import com.dorlevo.selralix.model.CallLogItem;
import com.dorlevo.selralix.model.ContactListItem;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.InsuranceAvailabilityModel;
import com.dorlevo.selralix.model.KeyValueModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.LeadHistoryResponse;
import com.dorlevo.selralix.model.LeadsModel;
import com.dorlevo.selralix.model.LmsModel;
import com.dorlevo.selralix.model.UserDetail;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.syncadapter.LeadsSyncService;
import com.dorlevo.selralix.ui.ContactsPickerFragment;
import com.dorlevo.selralix.ui.WhatsAppSelectionActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GShareToUtil;
import com.dorlevo.selralix.utils.LanguageSelectDialog;
import com.dorlevo.selralix.utils.LocalityHelper;
import com.dorlevo.selralix.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Response;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class BuyerLeadDetailActivity extends FabBaseActivity implements LmsResultListener, LmsCarSelectionFragment.LmsCarSelectionListener,
        OnEventListener,ContactsPickerFragment.OnContactsOptionSelectedListener, ShareUsingWhatsApp,
        CallLogsItemClickInterface, OnContactSelectedListener, DialogDoneListener, LanguageSelectDialog.OnLanguageSelectedListener {
    /**
     * Request codes for startActivityForResult that onActivityResult switches on. BUYER_LEAD_EDIT
     * is also the fragment type that onShareTypeSelected accepts from BuyerLeadShareFragment, so
     * share sheet events opened elsewhere are ignored here.
     */
    private static final int LEAD_EDIT = 101;
    private static final int PREFERENCE_EDIT = 102;
    private static final int ASSIGN_LEADS = 103;
    private static final int BUYER_LEAD_EDIT = 104;
    private static final int FROM_CAR_DETAIL_PAGE = 105;
    private static final String TAG = BuyerLeadDetailActivity.class.getName();
    private ActivityBuyerLeadDetailBinding binding;
    /**
     * The lead on screen. BackgroundLoader parses it from the stored JSON, and it stays null until
     * the first load finishes. Edits, task results and car assignment change it in place, and it
     * is then written back to the provider as JSON.
     */
    private LeadDetailModel leadDetailModel;
    /**
     * Amount and car chosen in LmsCarSelectionFragment, delivered through onSubmit. syncData
     * copies them into the lead and the request only when a car is set and the amount is
     * non-empty.
     */
    private String amount;
    private LeadDetailModel carSelected;
    /**
     * True from onPostResume to onPause. A call-finished broadcast that arrives while the screen
     * is hidden leaves startCallLms set, and the update flow opens on the next onPostResume.
     */
    private boolean isVisible;
    /**
     * Marks whether the current update flow began with a call. callBuyerLead sets it and
     * updateLeadClicked clears it. syncData and onLmsDismiss add call duration, time and type to
     * the request only while it is true.
     */
    private boolean call;
    private List<BuyerLeadCarModel> similarCars;

    /**
     * Static hand-off to BuyerLeadCarDetailActivity, filled just before that screen opens. When it
     * returns RESULT_OK, favoriteCarList is read back as the lead's car list and saved.
     */
    public static List<BuyerLeadCarModel> favoriteCarList;

    public static List<BuyerLeadCarModel> similarCarList;
    /**
     * Number held while the CALL_PHONE prompt is open. The request-code-102 result dials it with
     * ACTION_CALL when granted, and otherwise opens the dialer with ACTION_DIAL.
     */
    private String selectedNumberToCall = "";
    /**
     * The button that started a call. It stays disabled while the call is set up and is re-enabled
     * in onPostResume or when the number chooser closes.
     */
    private View callItem;
    /**
     * Column values for the local leads row, filled by addParamsForTask and syncData, with dates
     * stored as epoch-millisecond strings. It is never cleared in this class, so a column set by
     * an earlier update on this screen is written again with later updates.
     */
    private ContentValues leadOffline = new ContentValues();
    /**
     * Set after any local edit. onBackPressed then returns the changed lead to the caller under
     * "leadmodel".
     */
    private boolean isLeadUpdated;
    /**
     * Parses history timestamps. The single "d" accepts one- or two-digit days.
     */
    private DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-d HH:mm:ss");

    /**
     * History rows show the date as "MMM d" (for example "Mar 5") and the time as "h:mm a" (for
     * example "3:07 PM").
     */
    private DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("MMM d");
    private DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h:mm a");
    /**
     * Created on the first inflatLeadData, or lazily by the share paths, and then reused. Because
     * getItemPosition returns POSITION_NONE, each notifyDataSetChanged rebuilds every page.
     */
    private CarPagerAdapter carPagerAdapter;
    /**
     * Pending request to open the update flow after a call. onPostResume consumes it, and startLms
     * sets it again when the parser throws IllegalStateException.
     */
    private boolean startCallLms;
    /**
     * Tracking strings gathered from each task callback in one update flow. It is reset when the
     * flow starts or is dismissed and is sent under Constants.LMS_TRACKING.
     */
    private String lmsTrackingData = "";
    /**
     * Duration and start time of the last call, taken from the "CallReciever" broadcast extras.
     * The duration is -1 when the extra is absent.
     */
    private int callDuration;
    private String startTime;
    /**
     * Set when a notification asks for a call. inflatLeadData clicks the call button once the lead
     * has loaded and then clears the flag.
     */
    private boolean performCall;
    /**
     * Keeps the update flow that opens automatically from the launch intent's flag to a single run
     * per activity instance.
     */
    private boolean trueCallerPopUpLmsOperationPerformed;
    /**
     * Receives the local "CallReciever" broadcast after a call placed from this screen ends. It
     * unregisters itself so one call triggers one update and clears the stored called number. It
     * then opens the update flow now if the screen is visible, or leaves startCallLms for
     * onPostResume.
     */
    private BroadcastReceiver callReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(BuyerLeadDetailActivity.this).unregisterReceiver(callReciever);
            CommonUtils.setStringSharedPreference(BuyerLeadDetailActivity.this, "numberCalledFromApp", "");
            startCallLms = true;
            callDuration = intent.getIntExtra("call_duration", -1);
            startTime = intent.getStringExtra("call_time");
            ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "Call", "", callDuration);
            if (isVisible) {
                startLms(true);
            } else {
                startCallLms = true;
            }
        }
    };
    /**
     * Number of sync completions this screen still waits for. Each sync request adds 2 and each
     * handled "hideProgress" broadcast subtracts 1. Once it reaches 0, further broadcasts are
     * ignored.
     */
    private int leadSyncRequested = 0;
    /**
     * Reloads the lead when the sync service reports completion through the "hideProgress" local
     * broadcast. It is registered each time a sync is requested and unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while syncs are pending, and skips broadcasts that carry
            // Constants.D_COUNT.
            if (leadSyncRequested > 0 && "hideProgress".equals(intent.getAction()) && intentNotFromDCountUpdate(intent)) {
                if (leadSyncRequested == 0)
                    LocalBroadcastManager.getInstance(BuyerLeadDetailActivity.this).unregisterReceiver(this);
                try {
                    if (leadLoadProgress != null)
                        leadLoadProgress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An "id" extra names the synced lead. It is reloaded from the provider with
                // showError true, so a lead that is still missing closes the screen. Without the
                // extra, startBackgroundLoader reloads the current lead, and does so only when a
                // task result exists.
                if (intent.hasExtra("id")) {
                    leadSyncRequested--;
                    new BackgroundLoader(BuyerLeadDetailActivity.this, Integer.valueOf(Integer.parseInt(intent.getStringExtra("id"))), true).execute();
                } else {
                    leadSyncRequested--;
                    startBackgroundLoader(false);
                }
            }
        }

        // Returns false only for intents whose extras include Constants.D_COUNT. Intents with no
        // extras count as lead sync results.
        private boolean intentNotFromDCountUpdate(Intent intent) {
            boolean result = true;
            if (intent.getExtras() != null) {
                if (intent.hasExtra(Constants.D_COUNT)) {
                    result = false;
                }
            }
            return result;
        }
    };
    /**
     * Deep-link token sent to the getLeads request. It is empty when the extra is missing.
     */
    private String token = "";
    /**
     * Texts for the feature-highlight overlays chained by showFeatureDiscoveryScreensIfNeeded.
     */
    private String historyMessage = "View your last activity, past comments and call history here";
    private String updateLeadMessage = "Tap to update lead status, add follow up and comments";
    private String editMessage = "Capture customer budget, desired fuel type, make model for future reference and suggest recommended cars";
    private String carDetailsMessage = "Tap on the card to view car details, features and on road price";
    /**
     * Spinner shown while a lead syncs. The receiver dismisses it, or requestBuyerLeadsDetails
     * does when the deep link finds no lead.
     */
    private ProgressDialog leadLoadProgress;
    /**
     * True when the share sheet chose car photos. The share log then includes sharedCarId, and
     * startWhatsAppShare opens the photo picker.
     */
    private boolean shareImages;
    /**
     * Message for the pending share. The share sheet, a task share or the notification welcome
     * path sets it, and GShareToUtil formats it at send time.
     */
    private String shareText;
    /**
     * Label of the chosen share kind, for example "Car Photos Sent". It selects the WhatsApp path
     * (photos, car details or plain text) and is logged as shared_item.
     */
    private String shareSelectedRadioBtnName;
    private GShareToUtil mGShareToUtil;
    /**
     * Car id of the current pager page when the share starts. Welcome and location shares clear
     * it.
     */
    private String sharedCarId;
    private UserDetail userDetail;
    private ProgressDialog progressDialog;
    /**
     * Snapshot of the car card rendered for a photo share.
     */
    private Bitmap bitmap;
    /**
     * Language picked for the current share, -1 when none. The message builders pick the Hindi
     * string when the saved language is 1 and English otherwise. It is set just before a share
     * resumes and reset right after.
     */
    private int selectedLanguage = -1;
    /**
     * Last share sheet event. Its share type is logged when an SMS or email share completes.
     */
    private ShareTypeEvent event;
    /**
     * One more than the highest pager index reached, which is the number of cars seen. Reaching
     * index 2 makes it 3. onDestroy reports it when it is above 1.
     */
    private int maxSwipe = 1;
    /**
     * Number chosen for a WhatsApp photo or car-details share. It is kept across the
     * storage-permission prompt (request 106) and saved with the instance state.
     */
    private String mobileNumberSelected = null;
    /**
     * Lead id and mobile number from a notification. They stand in for the lead while
     * leadDetailModel is not loaded and are saved with the instance state.
     */
    private String leadIdFromNotification;
    private String leadMobileFromNotification;
    /**
     * Request fields for the pending lead edit, built up over the task callbacks. syncData or
     * onLmsDismiss queues them as JSON, and startLms resets the map to null.
     */
    Map<String, String> params;
    /**
     * Last task result parsed from the update library. startBackgroundLoader reloads only when it
     * is set and chains a return task when returnStatus is true.
     */
    private LmsModel lmsLeadData;

    /**
     * Time the update flow opened, in milliseconds. syncData reports the elapsed time.
     */
    long startLmsTime;
    /**
     * Status reported by the library in onLmsUpdate. changeLeadStatusBeforeSync maps it back to
     * the lead's status text.
     */
    private LeadStatus leadStatus;

    /**
     * Binds one history entry per row from leadDetailModel.getHistory(). The row count is fixed
     * when inflateInformation creates the adapter, so a new adapter is made whenever the history
     * changes.
     */
    private class HistoryAdapter extends RecyclerviewAdapter {

        HistoryAdapter(int layoutResourceId, int _rowsCount) {
            super(layoutResourceId, _rowsCount);
        }

        /**
         * Fills a row with date, time, status, amount and feedback text, call, comment and share
         * details. Any part without data is hidden, because rows are recycled and would otherwise
         * keep earlier values.
         */
        @Override
        protected void updateBinding(ViewDataBinding binding, int position) {
            LeadHistoryListItemBinding historyListItemBinding = (LeadHistoryListItemBinding) binding;
            LeadHistoryResponse.History historyModel = leadDetailModel.getHistory().get(position);
            LeadHistoryResponse.Status statusModel = historyModel.getStatus();
            // Joda throws IllegalArgumentException if the stored timestamp does not fit dtf's
            // pattern.
            DateTime dateTime = dtf.parseDateTime(historyModel.getDatetime());
            String date = dateFormatter.print(dateTime.getMillis());
            String time = timeFormatter.print(dateTime.getMillis());
            historyListItemBinding.dateView.setText(date);
            historyListItemBinding.timeView.setText(time);

            final String STATUS_CONVERTED = "Converted";
            final String STATUS_BOOKED = "Booked";
            final String STATUS_CUSTOMER_OFFER = "Customer Offer";

            // Booked, Customer Offer and Converted entries start with the matching amount line,
            // and any feedback goes on a new line below it. A booking with feedback therefore
            // shows the booking price line, then the feedback.
            String feedText = "";
            if (statusModel != null) {
                if (!TextUtils.isEmpty(statusModel.getStatus())) {
                    if (STATUS_BOOKED.equals(statusModel.getStatus())) {
                        if (!TextUtils.isEmpty(statusModel.getBooking_amount())) {
                            feedText = getString(R.string.lead_booking_price, getString(R.string.inr, statusModel.getBooking_amount()));
                        }
                    } else if (STATUS_CUSTOMER_OFFER.equals(statusModel.getStatus())) {
                        if (!TextUtils.isEmpty(statusModel.getOffer_amount())) {
                            feedText = getString(R.string.lead_offer_price, getString(R.string.inr, statusModel.getOffer_amount()));
                        }
                    } else if (STATUS_CONVERTED.equals(statusModel.getStatus())) {
                        if (!TextUtils.isEmpty(statusModel.getSale_amount())) {
                            feedText = getString(R.string.lead_sale_price, getString(R.string.inr, statusModel.getSale_amount()));
                        }
                    }
                    historyListItemBinding.statusView.setText(historyModel.getStatus().getStatus());
                    historyListItemBinding.statusView.setVisibility(View.VISIBLE);
                } else
                    historyListItemBinding.statusView.setVisibility(View.GONE);
            } else
                historyListItemBinding.statusView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(historyModel.getFeedback())) {
                if (TextUtils.isEmpty(feedText))
                    feedText = historyModel.getFeedback();
                else
                    feedText = feedText + "\n" + historyModel.getFeedback();
            }
            if (TextUtils.isEmpty(feedText)) {
                historyListItemBinding.feedBackView.setVisibility(View.GONE);
            } else {
                historyListItemBinding.feedBackView.setVisibility(View.VISIBLE);
                historyListItemBinding.feedBackView.setText(feedText);
            }

            LeadHistoryResponse.Call call = historyModel.getCall();
            if (call != null && !TextUtils.isEmpty(call.getDuration())) {
                historyListItemBinding.callLayout.setVisibility(View.VISIBLE);
                historyListItemBinding.callTextView.setText(getString(R.string.call_min_sec, call.getDuration()));
                // The call type picks the icon. Only "incoming", "missed" and "outgoing" change
                // it.
                switch (call.getType()) {
                    case "incoming":
                        historyListItemBinding.callStatusIcon.setImageResource(R.drawable.call_recieve);
                        break;
                    case "missed":
                        historyListItemBinding.callStatusIcon.setImageResource(R.drawable.call_missed);
                        break;
                    case "outgoing":
                        historyListItemBinding.callStatusIcon.setImageResource(R.drawable.call_outgoing);
                        break;
                }
            } else
                historyListItemBinding.callLayout.setVisibility(View.GONE);

            LeadHistoryResponse.Comment commentModel = historyModel.getComment();
            if (commentModel != null && !TextUtils.isEmpty(commentModel.getCommentText())) {
                historyListItemBinding.commentView.setVisibility(View.VISIBLE);
                historyListItemBinding.commentView.setText(getString(R.string.lead_history_comment, commentModel.getCommentText()));
            } else {
                historyListItemBinding.commentView.setVisibility(View.GONE);
            }

            LeadHistoryResponse.Share shareModel= historyModel.getShare();
            if(shareModel!=null && !TextUtils.isEmpty(shareModel.getSharedBy())) {
                historyListItemBinding.sharedText.setText(shareModel.getSharedItem());
                historyListItemBinding.sharedLayout.setVisibility(View.VISIBLE);
                // Lowercased so that "WhatsApp", "Email" and "SMS" in any case choose the icon.
                switch (shareModel.getSharedBy().toLowerCase()) {
                    case "email":
                        historyListItemBinding.shareIconView.setImageResource(R.drawable.ic_email_vector);
                        break;
                    case "whatsapp":
                        historyListItemBinding.shareIconView.setImageResource(R.drawable.ic_whatsapp_vector);
                        break;
                    case "sms":
                        historyListItemBinding.shareIconView.setImageResource(R.drawable.ic_message_selector);
                        break;
                }
            }
            else {
                historyListItemBinding.sharedLayout.setVisibility(View.GONE);
            }

            // The last row hides its connector line.
            if (position == leadDetailModel.getHistory().size() - 1)
                historyListItemBinding.bottomLine.setVisibility(View.INVISIBLE);
            else
                historyListItemBinding.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pages show favourite cars first, then suggested cars. Index i below the favourite count is
     * carsList[i], and any other index is similarCars[i - count]. With 2 favourites and 3
     * suggestions there are 5 pages, and page 3 is similarCars[1].
     */
    private class CarPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return leadDetailModel.getCarsList().size() + similarCars.size();
        }

        /**
         * Inflates a card straight into the pager (attach true) and returns its root.
         * isViewFromObject and destroyItem use that root as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            BuyerLeadCarModel carModel;
            int favouriteCarCount = leadDetailModel.getCarsList().size();
            if (position < favouriteCarCount) {
                carModel = leadDetailModel.getCarsList().get(position);
            } else {
                carModel = similarCars.get(position - favouriteCarCount);
            }
            BuyerLeadDetailCarItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.buyer_lead_detail_car_item, container, true);
            binding.makeModel.setText(getString(R.string.make_model_version, carModel.getMakename(), carModel.getParentModel(), carModel.getVersion()));
            binding.budget.setText(getString(R.string.inr, CommonUtils.displayBudget(carModel.getPrice())));
            // An empty km leaves the field blank. Otherwise the number goes through
            // CommonUtils.customFormat with the "##,##,###" pattern.
            if (TextUtils.isEmpty(carModel.getKm()))
                binding.kilometer.setText("");
            else
                binding.kilometer.setText(getString(R.string.kms, CommonUtils.customFormat("##,##,###", Double.parseDouble(carModel.getKm()))));
            binding.year.setText(carModel.getYear());
            binding.fuelType.setText(carModel.getFuelType());
            binding.registrationNumber.setText(carModel.getRegNo().trim().toUpperCase(Locale.ENGLISH));
            // The checkbox shows whether the car is a favourite. Its listener is attached after
            // this, on a freshly inflated card, so setting the state here triggers neither assign
            // nor unassign.
            binding.assigned.setChecked(position < favouriteCarCount);
            // Cars flagged isDisableUnassign show the logo in place of the toggle and cannot be
            // moved between lists.
            if (carModel.isDisableUnassign()) {
                binding.assigned.setVisibility(View.GONE);
                binding.imgCdLogo.setVisibility(View.VISIBLE);
            } else {
                binding.assigned.setVisibility(View.VISIBLE);
                binding.imgCdLogo.setVisibility(View.GONE);
                final BuyerLeadCarModel model = carModel;
                binding.assigned.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking a suggestion moves it to the front of the favourites, and
                        // unchecking removes the favourite at this page index. Both rebuild every
                        // page and the indicator, because positions shift.
                        if (isChecked)
                            assignCar(model);
                        else
                            unassignCar(model, position);
                        notifyDataSetChanged();
                        BuyerLeadDetailActivity.this.binding.pageIndicator.notifyDataSetChanged();
                    }
                });
            }
            // An offer takes priority over booked when both flags are set.
            if (carModel.isOffered()) {
                binding.offerTag.setBackgroundColor(ContextCompat.getColor(BuyerLeadDetailActivity.this, R.color.buyer_status_badge_yellow));
                binding.offerTag.setVisibility(View.VISIBLE);
                binding.offerTag.setText(getString(R.string.offer));
            } else if (carModel.isBooked()) {
                binding.offerTag.setBackgroundColor(ContextCompat.getColor(BuyerLeadDetailActivity.this, R.color.buyer_status_badge_green));
                binding.offerTag.setVisibility(View.VISIBLE);
                binding.offerTag.setText(getString(R.string.booked));
            } else
                binding.offerTag.setVisibility(View.GONE);
            binding.trustmark.setVisibility(carModel.isVerified() ? View.VISIBLE : View.GONE);
            binding.sold.setVisibility(carModel.isSold() ? View.VISIBLE : View.GONE);
            // Joins the offer-count and lead-count strings with " • ", leaving out any count that
            // is zero.
            SpannableStringBuilder offerLeadCount = new SpannableStringBuilder();
            if (carModel.getOfferCount() > 0) {
                offerLeadCount.append(getString(R.string.count_customer_offers, carModel.getOfferCount()));
            }
            if (carModel.getLeadCount() > 0) {
                if (offerLeadCount.length() > 0)
                    offerLeadCount.append(" • ");
                offerLeadCount.append(getString(R.string.count_leads, carModel.getLeadCount()));
            }
            binding.offerLeads.setText(offerLeadCount);
            RequestManager glideLoader = Glide.with(container.getContext());
            // Cars without an icon URL load the stock drawable.
            glideLoader.load(TextUtils.isEmpty(carModel.getImageIcon()) ? R.drawable.stock : carModel.getImageIcon()).placeholder(R.drawable.stock).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.carImage);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening car details needs a connection. The favourite and suggestion lists
                    // go over through the static fields, with the lead and the page index as
                    // extras.
                    if (CommonUtils.isInternetAvailable(v)) {
                        favoriteCarList = leadDetailModel.getCarsList();
                        similarCarList = similarCars;
                        Intent intent = new Intent(BuyerLeadDetailActivity.this, BuyerLeadCarDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("id", leadDetailModel.getLeadId()).putExtra("leadmodel", leadDetailModel).putExtra("position", position);
                        startActivityForResult(intent, FROM_CAR_DETAIL_PAGE);
                    }
                }
            });
            return binding.getRoot();
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages, so cards
         * follow list moves.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns the car on the current page, or null when both lists are empty. Callers take
         * null to mean there is no car to share.
         */
        LeadDetailModel getCurrentModel() {
            LeadDetailModel model = null;
            if (leadDetailModel.getCarsList().size()!= 0 || similarCars.size()!= 0) {
                int position = binding.cars.getCurrentItem();
                int favouriteCarCount = leadDetailModel.getCarsList().size();
                if (position < favouriteCarCount) {
                    model = leadDetailModel.getCarsList().get(position);
                } else {
                    model = similarCars.get(position - favouriteCarCount);
                }
            }
            return model;
        }
    }

    /**
     * Builds the intent that opens a lead by id. The id has to be a numeric string, because
     * onCreate parses it with Integer.parseInt.
     */
    public static Intent startActivity(Context context, String leadId) {
        return new Intent(context, BuyerLeadDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("id", leadId);
    }

    /**
     * Sets up the screen and loads the lead by one of three paths. A notification syncs the lead
     * and reloads it through the receiver, a deep link looks it up by token, and a plain id reads
     * it from the local provider. Without extras, nothing is loaded or set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS}, 123);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The signed-in user's details come from the "userData" JSON in shared preferences and
            // supply the sender name in share texts.
            userDetail = ApplicationController.getGsonWorker().
                    fromJson(CommonUtils.getStringSharedPreference(this, "userData", ""), UserDetail.class);
            // similarCars is created only here, so the pager and the loaders rely on extras having
            // been present.
            similarCars = new ArrayList<>();
            mGShareToUtil = new GShareToUtil(this);
            // The LMS task trees the update sheets are drawn from, kept up to date from the server.
            String lmsHost = CommonUtils.getStringSharedPreference(this, "REST_HOST", "https://www.dealer-portal.example/") + "lms/";
            Parser.initialize(this).checkForUpdates(lmsHost + "callUpdateLead.json", lmsHost + "buttonUpdateLead.json");
            if (extras.getBoolean("fromNotification")) {
                // The spinner stays up until the receiver handles a sync result.
                leadLoadProgress = ProgressDialog.show(this, "", getString(R.string.loading_lead_data), true);
                leadIdFromNotification = extras.getString("id");
                // A notification-opened lead has to sync from the server, so without a connection
                // the screen closes at once.
                if (!ApplicationController.checkInternetConnectivity()) {
                    CommonUtils.showToast(this, R.string.no_internet_msg, Toast.LENGTH_SHORT);
                    finish();
                    return;
                }
                // Adding 2 lets the receiver act on up to two completion broadcasts for this sync
                // request.
                leadSyncRequested += 2;
                LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("hideProgress"));
                Bundle args = new Bundle();
                args.putString("id", leadIdFromNotification);
                args.putBoolean("fromNotification", true);
                CommonUtils.requestLeadSync(args);

                // nID is the notification id as a string. A non-numeric value is caught and the
                // notification is left in place.
                if (extras.containsKey("nID")) {
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    try {
                        manager.cancel(Integer.parseInt(extras.getString("nID")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Sets type to 2 on the stored notification row with the given rowId, through the
                // insertion service.
                if (extras.containsKey("rowId")) {
                    ContentValues values = new ContentValues();
                    values.put("type", 2);
                    Utils.startService(this, DatabaseInsertionService.update(this, Uri.parse("content://com.dorlevo.selralix.honda.provider.notification/tableNotification"), values, "_id = ?", new String[]{String.valueOf(extras.getLong("rowId", 0))}));
                }

                // Unless the extras carry "read", the opening is reported with response code "2"
                // for internal notifications and "0" otherwise. The whole extras bundle is sent as
                // text, and the result is ignored.
                if (!extras.containsKey("read")) {
                    HashMap<String, String> logParams = new HashMap<>();
                    logParams.put("GCM_RESPONSE_CODE", extras.containsKey("fromInternalNotification") ? "2" : "0");
                    logParams.put("SCREEN_NAME", getClass().getSimpleName());
                    logParams.put("GCM_MESSAGE", extras.toString());
                    logParams.put("method", "logNotification");
                    RetrofitRequest.Async.makeLogNotificationRequest(this, logParams, new RetrofitCallback<GeneralResponse>(this, null) {
                        @Override
                        protected void onApiSuccess(@NonNull GeneralResponse response) {
                        }

                        @Override
                        protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                        }
                    });
                }
                String extrasTitle = extras.getString("title");
                leadMobileFromNotification = extras.getString("mobile");
                String car_name = extras.getString("car_name");
                String lead_name = extras.getString("lead_name");
                // The title names the reminder kind. Only the matching event is sent, labelled
                // Call Now or Opened depending on the call flags.
                if (extrasTitle != null) {
                    if (extras.getBoolean("performExternalCall")) {
                        if (extrasTitle.equals(getString(R.string.buyer_follow_up_reminder))) {
                            ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "Buyer Follow Up - Call Now", "");
                        } else if (extrasTitle.equals(getString(R.string.buyer_walk_in_reminder))) {
                            ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "Buyer Walk in - Call Now", "");
                        }
                    } else {
                        if (getString(R.string.buyer_follow_up_reminder).equals(extrasTitle)) {
                            ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "Buyer Follow Up - Opened", "");
                        } else if (getString(R.string.buyer_walk_in_reminder).equals(extrasTitle)) {
                            ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "Buyer Walk in - Opened", "");
                        }
                    }
                    if (extras.getBoolean("performCall") && extrasTitle.equals(getString(R.string.buyer_lead_notification))) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "New Buyer Lead - Call Now", "");
                    }
                    // performCall waits for the lead to load before calling in-app.
                    // performExternalCall dials the notification number right away as a reminder
                    // call, which needs no lead.
                    if (extras.getBoolean("performCall", false)) {
                        performCall = true;
                    } else if (extras.getBoolean("performExternalCall", false) && !TextUtils.isEmpty(leadMobileFromNotification)) {
                        callLead(leadMobileFromNotification, true);
                    }
                    if (!extras.getBoolean("performCall") && extrasTitle.equals(getString(R.string.buyer_lead_notification))) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "New Buyer Lead - Opened", "");
                    }

                    if (extras.getBoolean("performWhatsapp")) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Notifications", "New Buyer Lead - Whatsapp", "user");
                        // The lead is not loaded yet, so the welcome text uses the notification's
                        // lead and car names.
                        shareText = getWelcomeShareText(null, getInsuranceModelFromSharedPref(), lead_name, car_name);
                        if (leadMobileFromNotification != null) {
                            // keep only the last 10 digits of the number
                            leadMobileFromNotification = leadMobileFromNotification.length() > 10 ? leadMobileFromNotification.substring(leadMobileFromNotification.length() - 10,
                                    leadMobileFromNotification.length()) : leadMobileFromNotification;

                            Uri uri;
                            try {
                                // Country code 91 goes in front of the trimmed number, and the
                                // formatted text is URL-encoded into the link.
                                uri = Uri.parse("https://api.whatsapp.com/send?phone=91" + PhoneNumberUtils.stripSeparators(leadMobileFromNotification)+"&text="+ URLEncoder.encode(mGShareToUtil.getSharingTextFormat(shareText), "UTF-8"));
                                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                                whatsappIntent.setData(uri);
                                shareSelectedRadioBtnName= "Welcome Message Sent";
                                // Logged as a Welcome Message share. Since no lead is loaded,
                                // BackgroundLoader fills lead id and mobile from the notification
                                // fields.
                                uploadShareInformation("whatsapp",shareSelectedRadioBtnName);
                                startActivity(whatsappIntent);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            } catch (ActivityNotFoundException e){
                                Toast.makeText(getApplicationContext(),R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                }
                // A notification without a title can still request an external call.
                if (extrasTitle == null && extras.getBoolean("performExternalCall", false) && !TextUtils.isEmpty(leadMobileFromNotification)) {
                    callLead(leadMobileFromNotification, true);
                }
            } else {
                // Deep-link path: the lead is found on the server by token, synced, and then
                // loaded by the receiver.
                if (extras.containsKey("FROM_DEEPLINK")) {
                    token = extras.getString("token");
                    if (token == null) {
                        token = "";
                    }
                    if (leadLoadProgress == null) {
                        leadLoadProgress = ProgressDialog.show(this, "", getString(R.string.loading_lead_data), true);
                    }
                    leadLoadProgress.show();
                    requestBuyerLeadsDetails();
                } else {
                    // Plain open: the lead is read from the provider. If it is absent,
                    // BackgroundLoader (showError false) requests a sync.
                    new BackgroundLoader(this, Integer.valueOf(Integer.parseInt(extras.getString("id"))), false).execute();
                }
            }

            // Each tab change calls showNext on detailHistoryFlipper instead of picking a fixed
            // child, so tab order and flipper child order have to agree.
            binding.detailHistoryTabLayout.addTab(binding.detailHistoryTabLayout.newTab().setText(R.string.details));
            binding.detailHistoryTabLayout.addTab(binding.detailHistoryTabLayout.newTab().setText(R.string.history));

            binding.detailHistoryTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 1) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "History");
                    }
                    binding.detailHistoryFlipper.showNext();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Padding with clipToPadding off lets the neighbouring cards show at each side, spaced
            // by half the horizontal margin.
            binding.cars.setClipToPadding(false);
            int padding = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
            binding.cars.setPadding(padding, 0, padding, 0);
            binding.cars.setPageMargin(padding / 2);
            binding.cars.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (maxSwipe <= position) {
                        maxSwipe = position + 1;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Devices that report a permanent menu key or a back key get three times the flipper's
            // top and bottom padding.
            if (ViewConfiguration.get(this).hasPermanentMenuKey() || KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)) {

                int paddingBottom = binding.detailHistoryFlipper.getPaddingBottom();
                int paddingTop = binding.detailHistoryFlipper.getPaddingTop();
                int paddingLeft = binding.detailHistoryFlipper.getPaddingLeft();
                int paddingRight = binding.detailHistoryFlipper.getPaddingRight();

                binding.detailHistoryFlipper.setPadding(paddingLeft, paddingTop * 3, paddingRight, paddingBottom * 3);

            }

            showFeatureDiscoveryScreensIfNeeded();
        }
    }

    /**
     * Looks up the deep-linked lead on the server by token, using the saved dealer credentials. On
     * a hit, it restarts the sync service and requests a sync of the first lead's id, and the
     * receiver then loads it. With no connection the screen closes. An empty result also closes it
     * and opens BuyerLeadBucketActivity with DEEPLINK_FAILED.
     */
    private void requestBuyerLeadsDetails() {
        if ((!ApplicationController.checkInternetConnectivity())) {
            CommonUtils.showToast(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT);
            finish();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("method", "getLeads");
            params.put("token", token);
            params.put("username", CommonUtils.getStringSharedPreference(ApplicationController.getInstance(), "UC_DEALER_USERNAME", ""));
            params.put("normal_password", CommonUtils.getStringSharedPreference(ApplicationController.getInstance(), "UC_DEALER_PASSWORD", ""));
            RetrofitRequest.Async.getLeadData(params, new RetrofitCallback<LeadsModel>(this, null, true) {
                @Override
                protected void onApiSuccess(@NonNull LeadsModel leadsModel) {
                    if (leadsModel.getLeads() != null && leadsModel.getLeads().size() != 0) {
                        // Only the first returned lead is used.
                        String leadId = (leadsModel.getLeads().get(0)).getLeadId();
                        leadSyncRequested += 2;
                        LocalBroadcastManager.getInstance(BuyerLeadDetailActivity.this).registerReceiver(receiver, new IntentFilter("hideProgress"));
                        Bundle args = new Bundle();
                        args.putString("id", String.valueOf(leadId));
                        // The sync service is stopped and started again before the sync request is
                        // made.
                        Intent intentService = new Intent(BuyerLeadDetailActivity.this, LeadsSyncService.class);
                        stopService(intentService);
                        Utils.startService(BuyerLeadDetailActivity.this, intentService);
                        CommonUtils.requestLeadSync(args);
                    } else {
                        try {
                            if (leadLoadProgress != null)
                                leadLoadProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                        Intent intent = new Intent(getApplicationContext(), BuyerLeadBucketActivity.class);
                        intent.putExtra("DEEPLINK_FAILED", "true");
                        startActivity(intent);
                    }
                }

                @Override
                protected void onApiFailure(@Nullable Response<LeadsModel> response) {
                    // The error dialog closes the screen however it is dismissed, including via
                    // OK.
                    new AlertDialog.Builder(BuyerLeadDetailActivity.this)
                            .setTitle(getString(R.string.information))
                            .setMessage(Retrofit2_Util.getInstance().codeError(response))
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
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
                    if (response != null)
                        Log.d(TAG, response.message());
                }
            });
        }
    }

    /**
     * Chains highlight overlays: the History tab first, then the update button once that one is
     * dismissed. A launch counter in shared preferences counts up to 3, and the edit overlay,
     * chained to the first car card, shows only when the counter already equals 3. Stored values
     * 0, 1 and 2 are bumped to 1, 2 and 3. From then on the value stays 3, so the edit overlay
     * call runs on every later launch.
     */
    private void showFeatureDiscoveryScreensIfNeeded(){
        // The tab strip's first child holds the tab views, and index 1 is the History tab.
        View view = ((ViewGroup) binding.detailHistoryTabLayout.getChildAt(0)).getChildAt(1);
        CommonUtils.showCircleScreen("HistoryKey", this, view, historyMessage, 100, 3000, true, new IShowcaseListener() {
            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

            }

            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                CommonUtils.showRectangleScreen("UpdateLeadKey", BuyerLeadDetailActivity.this, binding.updateLeadLayout, updateLeadMessage, 0, null);
            }
        });
        int numberOfTypeScreenOpen = CommonUtils.getIntSharedPreference(Constants.Screen_Launh_Number, 0);
        if (numberOfTypeScreenOpen < 3) {
            CommonUtils.setIntSharedPreference(this, Constants.Screen_Launh_Number, numberOfTypeScreenOpen + 1);
        } else {
            if (numberOfTypeScreenOpen == 3) {
                CommonUtils.showCircleScreen("LeadEditKey", this, binding.leadAction, editMessage, 100, 0, true, new IShowcaseListener() {

                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        // Cars load asynchronously, so the pager may still have no card when this
                        // runs.
                        if (binding.cars != null && binding.cars.getChildCount() > 0)
                            CommonUtils.showRectangleScreen("CarDetailsKey", BuyerLeadDetailActivity.this, binding.cars.getChildAt(0), carDetailsMessage, 0, null);
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    /**
     * Request 102 follows finallyMakeCall's CALL_PHONE check and dials the held number either way.
     * Request 106 follows the storage check for a car-details share and retries it once the
     * permission is granted and a number is still pending.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            Intent intent;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(Intent.ACTION_CALL);
                // Only the granted path stores "+91" plus the number before ACTION_CALL, as
                // finallyMakeCall does. The dialer fallback stores nothing.
                CommonUtils.setStringSharedPreference(this, "numberCalledFromApp", "+91" + selectedNumberToCall);
            } else
                intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:+91" + selectedNumberToCall));
            startActivity(intent);
        }else if(requestCode == 106
                &&  ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                && mobileNumberSelected!=null && !mobileNumberSelected.isEmpty()) {
            shareCarDetailsWithProfileImage(mobileNumberSelected);
        }
    }

    /**
     * Shows the pager and indicator when any car exists, and the no-stock view otherwise. The
     * adapter refresh re-creates every page.
     */
    private void inflateCars(boolean inflate) {
        if (inflate) {
            binding.pageIndicator.setVisibility(View.VISIBLE);
            binding.cars.setVisibility(View.VISIBLE);
            binding.noStockLayout.setVisibility(View.GONE);
            carPagerAdapter.notifyDataSetChanged();
        } else {
            binding.pageIndicator.setVisibility(View.GONE);
            binding.cars.setVisibility(View.GONE);
            binding.noStockLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the status summary, history, location, source, preferences and interest count for the
     * given lead.
     */
    private void inflateDetails(LeadDetailModel model) {
        inflateInformation(model);
        // Location is a numeric locality id. 0 shows NA; any other id shows the local locality
        // name, or the lead's stored locality name when the lookup is empty.
        int locationID = Integer.parseInt(model.getLocation());
        if (locationID != 0) {
            String location = LocalityHelper.getLocalityName(this, locationID);
            binding.location.setText(TextUtils.isEmpty(location) ? leadDetailModel.getLocalityName() : location);
        } else
            binding.location.setText(R.string.na);
        binding.source.setText(model.getSource());
        inflatePreferences(model.getPreferences());
        // interestCount includes this lead, so the other interests number count - 1. A count of 3
        // shows 2 others, and 1 or less shows the no-other-interest message.
        binding.interestCount.setText(model.getInterestCount() > 1 ? getString(R.string.lead_interest_count, model.getInterestCount() - 1) : getString(R.string.lead_no_other_interest_message));
    }

    /**
     * Starts a BackgroundLoader with no job fields, which refreshes favourites and recomputes
     * suggestions, then writes the preference summary. The summary joins budget, fuel,
     * transmission, the first make (or, without makes, the first model) with +N for the rest, and
     * the first body type with +N, separated by " • ".
     */
    private void inflatePreferences(BuyerLeadPreferenceModel preferences) {
        new BackgroundLoader(this).execute();
        // Without preferences there is nothing to match on, so suggestions are cleared. The action
        // text changes, and editPreferences reads it to tell add from edit.
        if (preferences == null) {
            binding.leadAction.setText(R.string.add);
            binding.preferences.setText(R.string.no_lead_preference_message);
            similarCars.clear();
        } else {
            binding.leadAction.setText(R.string.edit);
            StringBuilder stringBuilder = new StringBuilder();
            if (preferences.getBudget() > 0)
                stringBuilder.append(getString(R.string.inr, CommonUtils.displayBudget(String.valueOf(preferences.getBudget()))));
            if (!TextUtils.isEmpty(preferences.getFuelType())) {
                if (stringBuilder.length() > 0)
                    stringBuilder.append(" • ");
                stringBuilder.append(preferences.getFuelType());
            }
            if (!TextUtils.isEmpty(preferences.getTransmission())) {
                if (stringBuilder.length() > 0)
                    stringBuilder.append(" • ");
                stringBuilder.append(preferences.getTransmission());
            }
            if (CommonUtils.isValidField(preferences.getMake())) {
                // With makes set, the +N counts the other makes plus every model. 2 makes and 3
                // models give "Make +4", because 2 - 1 + 3 = 4.
                int count = preferences.getMake().size() - 1;
                if (CommonUtils.isValidField(preferences.getModel()))
                    count += preferences.getModel().size();
                if (stringBuilder.length() > 0)
                    stringBuilder.append(" • ");
                stringBuilder.append(getMake(preferences.getMake().get(0)));
                if (count >= 1)
                    stringBuilder.append(" +").append(count);
            } else if (CommonUtils.isValidField(preferences.getModel())) {
                if (stringBuilder.length() > 0)
                    stringBuilder.append(" • ");
                stringBuilder.append(getModel(preferences.getModel().get(0)));
                if (preferences.getModel().size() > 1) {
                    stringBuilder.append(" +").append(preferences.getModel().size() - 1);
                }
            }
            if (CommonUtils.isValidField(preferences.getBodyType())) {
                if (stringBuilder.length() > 0)
                    stringBuilder.append(" • ");
                stringBuilder.append(preferences.getBodyType().get(0));
                if (preferences.getBodyType().size() > 1) {
                    stringBuilder.append(" +").append(preferences.getBodyType().size() - 1);
                }
            }
            binding.preferences.setText(stringBuilder);
        }
    }

    /**
     * Looks up a make name by id in the make/model/version database, returning "" when there is no
     * match.
     */
    private String getMake(Integer makeId) {
        String make = "";
        Cursor cursor = ApplicationController.getMakeModelVersionDB().getReadableDatabase().query(true, "make", new String[]{"makename"}, "makeid = ?", new String[]{String.valueOf(makeId)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                make = cursor.getString(cursor.getColumnIndex("makename"));
            cursor.close();
        }
        return make;
    }

    /**
     * Looks up a model name by id in the make/model/version database, returning "" when there is
     * no match.
     */
    private String getModel(Integer modelId) {
        String model = "";
        Cursor cursor = ApplicationController.getMakeModelVersionDB().getReadableDatabase().query(true, "model", new String[]{"modelname"}, "modelid = ?", new String[]{String.valueOf(modelId)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                model = cursor.getString(cursor.getColumnIndex("modelname"));
            cursor.close();
        }
        return model;
    }

    /**
     * Sets the summary by status: a date for scheduled, done, closed, follow-up and new leads, an
     * amount for offers, and the amount or the status word for booked and converted. A status
     * outside these cases leaves the previous text. History and the update button are bound
     * afterwards.
     */
    private void inflateInformation(LeadDetailModel model) {
        switch (model.getLeadStatus()) {
            case "Walk-in Scheduled":
                binding.information.setText(getFormattedDate(model.getWalkinDate()));
                binding.informationLabel.setText(R.string.walk_in);
                break;
            case "Walk-in Done":
                binding.information.setText(getFormattedDate(model.getWalkinDate()));
                binding.informationLabel.setText(R.string.visited_on);
                break;
            case "Customer Offer":
                binding.information.setText(TextUtils.isEmpty(model.getOfferAmount())?getString(R.string.na) : getString(R.string.inr, CommonUtils.displayBudget(model.getOfferAmount())));
                binding.informationLabel.setText(R.string.offer);
                break;
            case "Booked":
                if (!TextUtils.isEmpty(model.getBookingAmount())) {
                    binding.information.setText(getString(R.string.inr, CommonUtils.displayBudget(model.getBookingAmount())));
                    binding.informationLabel.setText(R.string.booked);
                } else {
                    binding.information.setText("Booked");
                    binding.informationLabel.setText(R.string.status);
                }
                break;
            case "Converted":
                if (!TextUtils.isEmpty(model.getSaleAmount())) {
                    binding.information.setText(getString(R.string.inr, CommonUtils.displayBudget(model.getSaleAmount())));
                    binding.informationLabel.setText(R.string.status_converted);
                } else {
                    binding.information.setText("Converted");
                    binding.informationLabel.setText(R.string.status);
                }
                break;
            case "Closed":
                binding.information.setText(getFormattedDate(model.getChangeTime()));
                binding.informationLabel.setText(R.string.closed);
                break;
            case "Interested":
            case "Follow Up":
                binding.information.setText(getFormattedDate(model.getFollowDate()));
                binding.informationLabel.setText(R.string.follow_up);
                break;
            case "New":
                binding.information.setText(getFormattedDate(model.getCreatedDate()));
                binding.informationLabel.setText(R.string.created_on);
                break;
        }
        // A new adapter sized to the current history is set each time, because HistoryAdapter
        // fixes its row count at creation.
        if (CommonUtils.isValidField(model.getHistory())) {
            binding.historyRecyclerLayout.setVisibility(View.VISIBLE);
            binding.noHistoryView.setVisibility(View.GONE);
            binding.historyRecyclerView.setPadding(0,20,0,0);
            binding.historyRecyclerView.setClipToPadding(false);
            binding.historyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            binding.historyRecyclerView.setAdapter(new HistoryAdapter(R.layout.lead_history_list_item, model.getHistory().size()));
        } else {
            binding.historyRecyclerLayout.setVisibility(View.GONE);
            binding.noHistoryView.setVisibility(View.VISIBLE);
        }
        changeUpdateButton(model.getLeadStatus());
    }

    /**
     * Reports a call event to the server with the source screen, number and car id. The response
     * is ignored. Reminder calls pass an empty car id.
     */
    private void logCallMade(String number, String carId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("SHARE_SOURCE", "Buyer-Lead-Detail");
        params.put("SHARE_TYPE", ShareType.CALL.name());
        params.put("mobile", number);
        params.put("car_id", carId);
        params.put("apikey", "YOUR_API_KEY");
        params.put("method", "eventTracking");
        params.put("username", CommonUtils.getStringSharedPreference(getApplicationContext(), "UC_DEALER_USERNAME", ""));
        params.put("normal_password", CommonUtils.getStringSharedPreference(getApplicationContext(), "UC_DEALER_PASSWORD", ""));
        RetrofitRequest.Async.shareCarsRequest(this, params, new RetrofitCallback<GeneralResponse>(getApplicationContext()) {
            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> response) {

            }

            @Override
            protected void onApiSuccess(@NonNull GeneralResponse shareResponse) {
            }
        });
    }

    /**
     * Picks the number to dial and logs the call before dialing. A null number with an alternate
     * on file opens a chooser, which calls back with the pick and returns; without an alternate,
     * the primary is used. Reminder calls skip the lead entirely, so they work before it loads.
     */
    private void callLead(String mobileNumber, boolean isReminderNotification) {
        // A normal call without a loaded lead closes the screen.
        if (leadDetailModel == null && !isReminderNotification) {
            finish();
        } else {
            if (isReminderNotification) {
                logCallMade(mobileNumber, "");
            } else {
                if (mobileNumber == null) {
                    if (!TextUtils.isEmpty(leadDetailModel.getAlternateMobileNumber())) {
                        new AlertDialog.Builder(this).setTitle(R.string.choose_any_one).setSingleChoiceItems(new String[]{"Primary - " + leadDetailModel.getNumber(), "Alternate - " + leadDetailModel.getAlternateMobileNumber()}, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                callLead(i == 0 ? leadDetailModel.getNumber() : leadDetailModel.getAlternateMobileNumber(), false);
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Re-enables the button that started the call however the chooser
                                // closes.
                                callItem.setEnabled(true);
                            }
                        }).create().show();
                        return;
                    } else {
                        mobileNumber = leadDetailModel.getNumber();
                    }
                } else {
                    if (mobileNumber.equals(leadMobileFromNotification))
                        mobileNumber = leadMobileFromNotification;
                }
                logCallMade(mobileNumber, (leadDetailModel!=null)?leadDetailModel.getCarID():"");
            }
            finallyMakeCall(mobileNumber);
        }
    }

    /**
     * Dials "+91" plus the number at once when the device is below API 23 or
     * CommonUtils.checkForPermission reports CALL_PHONE. Otherwise the number waits in
     * selectedNumberToCall for the request-code-102 result. Empty numbers and the text "null" are
     * ignored.
     */
    private void finallyMakeCall(String mobileNumber) {
        if (!TextUtils.isEmpty(mobileNumber) && !"null".equalsIgnoreCase(mobileNumber)) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CALL_PHONE);
            Intent intent;
            if (Build.VERSION.SDK_INT < 23 || CommonUtils.checkForPermission(this, permissions.toArray(new String[permissions.size()]), 102, "Phone")) {
                // The dialed number is stored under "numberCalledFromApp" before dialing.
                // callReciever and onDestroy reset it to "".
                CommonUtils.setStringSharedPreference(this, "numberCalledFromApp", "+91" + mobileNumber);
                intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:+91" + mobileNumber));
                startActivity(intent);
            } else
                selectedNumberToCall = mobileNumber;
        }
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" timestamp as time of day when it falls from today's start
     * through tomorrow's start, and as "dd MMM, yy" otherwise. The time is uppercased with dots
     * removed, so "3:07 p.m." becomes "3:07 PM". Empty input, or input containing "0000-00-00",
     * gives "".
     */
    private String getFormattedDate(String anyDate) {
        if (!TextUtils.isEmpty(anyDate) && !anyDate.contains("0000-00-00")) {
            DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(anyDate);
            DateTime today = DateTime.now().withTimeAtStartOfDay();
            DateTime tomorrow = DateTime.now().plusDays(1).withTimeAtStartOfDay();
            if (!(dateTime.isBefore(today) || dateTime.isAfter(tomorrow)))
                return (DateTimeFormat.forPattern("h:mm a").print(dateTime)).toUpperCase().replace(".", "");
            else
                return DateTimeFormat.forPattern("dd MMM, yy").print(dateTime);
        }
        return "";
    }

    @Override
    protected String getScreenName() {
        return "New Buyer Lead Detail screen";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    /**
     * Supplies the content view to the base activity. binding is assigned only here, and onCreate
     * uses it after super.onCreate.
     */
    @Override
    protected View getView() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_buyer_lead_detail, null, false);
        return binding.getRoot();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LEAD_EDIT:
                // Applies only the edits returned. A missing localityId reads as -2 and leaves the
                // location alone, 0 clears it to NA, and any other id looks up the locality name.
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("name")) {
                        String name = data.getStringExtra("name");
                        setTitle(name);
                        leadDetailModel.setName(name);
                    }
                    int id = data.getIntExtra("localityId",-2);
                    if(id>-2) {
                        leadDetailModel.setLocation(String.valueOf(id));
                        if (id != 0) {
                            String location = LocalityHelper.getLocalityName(this, id);
                            leadDetailModel.setLocalityName(location);
                            binding.location.setText(location);
                        }
                        else
                        {
                            leadDetailModel.setLocalityName("");
                            binding.location.setText(R.string.na);
                        }
                    }
                    if (data.hasExtra("email"))
                        leadDetailModel.setEmailID(data.getStringExtra("email"));
                    if (data.hasExtra("alternateNumber"))
                        leadDetailModel.setAlternateMobileNumber(data.getStringExtra("alternateNumber"));
                    isLeadUpdated = true;
                }
                break;
            // The car detail screen may have changed favourites through the static list. The lead
            // JSON is saved with that list and then reloaded from the provider.
            case FROM_CAR_DETAIL_PAGE:
                if (resultCode == RESULT_OK) {
                    ContentValues values = new ContentValues();
                    leadDetailModel.setCarsList((ArrayList<BuyerLeadCarModel>) favoriteCarList);
                    values.put("jsonFormat", ApplicationController.getGsonWorker().toJson(leadDetailModel));
                    getContentResolver().update(LeadsContentProvider.Leads.CONTENT_URI, values, "leadID = ?", new String[]{String.valueOf(leadDetailModel.getLeadId())});
                    new BackgroundLoader(this, Integer.valueOf(Integer.parseInt(leadDetailModel.getLeadId())), true).execute();

                }
                break;
            case PREFERENCE_EDIT:
                // A missing MODEL sets the preferences to null, which also clears the suggestions
                // in inflatePreferences.
                if (resultCode == RESULT_OK) {
                    BuyerLeadPreferenceModel preferenceModel = null;
                    if (data != null) {
                        if (data.getExtras() != null)
                            preferenceModel = (BuyerLeadPreferenceModel) data.getSerializableExtra("MODEL");
                    }
                    leadDetailModel.setPreferences(preferenceModel);
                    inflatePreferences(preferenceModel);
                    isLeadUpdated = true;
                }
                break;
            // The chosen stock ids are loaded from the stock provider and placed in front of the
            // favourites.
            case ASSIGN_LEADS:
                if (resultCode == RESULT_OK)
                    new BackgroundLoader(this, (HashSet<String>) data.getSerializableExtra("SELECTED_STOCK")).execute();
                break;
            case 2001:
                // number chosen for an SMS share
                if (RESULT_OK == resultCode) {
                    // onShareTypeSelected also calls this with a synthetic intent. The send and
                    // the share log sit in one try, so a failed send is not logged and shows the
                    // invalid-number toast.
                    String mobile = data.getStringExtra("mobile");
                    try {
                        mGShareToUtil.sendSMSHelp(mobile, mGShareToUtil.getSharingTextFormat(shareText), "", false);
                        uploadShareInformation(event.getShareType().toString(), shareSelectedRadioBtnName);
                    } catch (Exception ex) {
                        CommonUtils.showToast(BuyerLeadDetailActivity.this, R.string.error_could_not_send_sms_invalid_number, Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.buyer_lead_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void fireGaEvents(String action) {
        fireGaEvents(action, "");
    }

    private void fireGaEvents(String action, String label) {
    }

    /**
     * Edit opens the lead editor for a result. Share asks for a language first when no default is
     * saved and resumes in onLanguageSelected; with a saved default it resumes the share now. Home
     * goes through onBackPressed so the result intent is set.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_edit:
                ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Edit Lead details","");
                startActivityForResult(new Intent(this, BuyerLeadEditActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("MODEL", leadDetailModel), LEAD_EDIT);
                break;
            case R.id.action_share:
                // -1 means no default language is saved.
                if(CommonUtils.getIntSharedPreference("language",-1)==-1) {
                    LanguageSelectDialog selectDialog = new LanguageSelectDialog();
                    Bundle arg = new Bundle();
                    arg.putInt("requestID", LangSelect.RQ_D_SHARE);
                    selectDialog.setArguments(arg);
                    selectDialog.show(getSupportFragmentManager(),null);
                    break;
                }
                selectedLanguage = CommonUtils.getIntSharedPreference("language",-1);
                if(selectedLanguage!=-1) {
                    resumeOpMenuInitiatedShare();
                    selectedLanguage = -1;
                    break;
                }
                // falls through
            case android.R.id.home:
                onBackPressed();
                // falls through
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Opens the share sheet for the current car with three texts prepared: the reminder or welcome
     * text, the location text, and the car details (empty when there is no car). The photos option
     * is offered when the car has at least one image. Without the cached dealership model in
     * preferences, only a toast and a log line result.
     */
    private void resumeOpMenuInitiatedShare() {
        // Created lazily so a share can start even if inflatLeadData has not created the adapter.
        if(carPagerAdapter==null)
            carPagerAdapter = new CarPagerAdapter();

        LeadDetailModel carModel = carPagerAdapter.getCurrentModel();
        if(carModel!=null)
            sharedCarId = carModel.getCar_id();

        InsuranceAvailabilityModel insuranceAvailabilityModel = new Gson().fromJson(CommonUtils.getStringSharedPreference(BuyerLeadDetailActivity.this, "insuranceAvailabilityModel", ""), InsuranceAvailabilityModel.class);
        if(insuranceAvailabilityModel==null){
            CommonUtils.showToast(this, getString(R.string.failed_to_share), Toast.LENGTH_SHORT);
            Crashlytics.log("Failed to share due to Constants.INSURANCE_AVAILABILITY_MODEL InsuranceAvailabilityModel is null");
        }
        else {
            BuyerLeadShareFragment.newInstance(BUYER_LEAD_EDIT, carModel == null ? null : getString(R.string.model_version, carModel.getMakename(), carModel.getParentModel()), ((carModel != null)?(carModel.getImages() != null) ?carModel.getImages().size():0 : 0) > 0
                    , getCallFailMessageShareText(carModel, insuranceAvailabilityModel), getLocationShareText(insuranceAvailabilityModel), carModel == null ? "" : getCarDetailsMessage(carModel, insuranceAvailabilityModel)).show(getSupportFragmentManager(), BuyerLeadShareFragment.class.getName());
            ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "Share", "");
        }
    }

    /**
     * Builds the reminder message in Hindi when the saved language is 1 and in English otherwise,
     * naming the lead, the user, the dealership, the car and the assistance contact. The car text
     * is the given car's make and model, else the lead's make, model name and version when all
     * three are set, else "a used car".
     */
    private String getCallFailMessageShareText(LeadDetailModel carModel, InsuranceAvailabilityModel insuranceAvailabilityModel) {
        String mmvText = "a used car";
        if (carModel != null) {
            if (!TextUtils.isEmpty(carModel.getMakename()) && !TextUtils.isEmpty(carModel.getModel())) {
                mmvText = getString(R.string.model_version, carModel.getMakename(), carModel.getModel());
            }
        } else if (!TextUtils.isEmpty(leadDetailModel.getMakename()) && !TextUtils.isEmpty(leadDetailModel.getModelName()) && !TextUtils.isEmpty(leadDetailModel.getVersion())) {
            mmvText = getString(R.string.insurance_makeModelVersion, leadDetailModel.getMakename(), leadDetailModel.getModelName(), leadDetailModel.getVersion());
        }
        final int selectedLanguage = CommonUtils.getIntSharedPreference("language",-1);
        int stringId;
        if(selectedLanguage== 1)
            stringId = R.string.buyer_reminder_message_HINDI;
        else
            stringId = R.string.buyer_reminder_message_ENGLISH;

        return getString(stringId, leadDetailModel.getName(), CommonUtils.toTitleCase(userDetail != null ? userDetail.getName() : ""), insuranceAvailabilityModel.getDealershipName(), mmvText, mGShareToUtil.getUserMobileAnyAssistance());
    }

    /**
     * Fills the car-details template from the car and the dealership model. Fuel is wrapped in
     * parentheses when set, km is formatted when present, and the link is the car's website.
     */
    private String getCarDetailsMessage(LeadDetailModel carModel, InsuranceAvailabilityModel insuranceAvailabilityModel) {
        return getString(R.string.buyer_car_details_message, leadDetailModel.getName(),
                CommonUtils.toTitleCase(userDetail.getName()), insuranceAvailabilityModel.getDealershipName(),
                carModel.getMakename(), carModel.getModel(), "",
                TextUtils.isEmpty(carModel.getFuelType())?"":"(" + carModel.getFuelType() + ")", carModel.getYear(),
                carModel.getColor(), (carModel.getKm() != null) ? CommonUtils.customFormat("##,##,###", Double.parseDouble(carModel.getKm())) : "",
                CommonUtils.displayBudget(carModel.getPrice()), carModel.getWebsite(), mGShareToUtil.getUserMobileFurtherDetails());
    }

    /**
     * Uses the dealership's address text and the first two entries of its location list, so that
     * list needs at least two entries.
     */
    private String getLocationShareText(InsuranceAvailabilityModel insuranceAvailabilityModel) {
        return getString(R.string.buyer_location_message, leadDetailModel.getName(), CommonUtils.toTitleCase(userDetail.getName()), insuranceAvailabilityModel.getDealershipName(), insuranceAvailabilityModel.getAddress().getText(), insuranceAvailabilityModel.getAddress().getLocation().get(0), insuranceAvailabilityModel.getAddress().getLocation().get(1), mGShareToUtil.getUserMobileFurtherDetails());
    }

    /**
     * Unlike the other builders, this one takes the dealership name from the lead rather than from
     * the cached dealership model. The car falls back to "used car".
     */
    private String getWalkinReminderShareText(LeadDetailModel carModel){
        String mmvText = "used car";
        if (carModel != null && !TextUtils.isEmpty(carModel.getMakename()) && !TextUtils.isEmpty(carModel.getModel())) {
            mmvText = getString(R.string.model_version, carModel.getMakename(), carModel.getModel());
        }
        int stringId;
        if(CommonUtils.getIntSharedPreference("language",-1)== 1)
            stringId = R.string.walkin_reminder_message_HINDI;
        else
            stringId = R.string.walkin_reminder_message_ENGLISH;
        return getString(stringId, leadDetailModel.getName(), CommonUtils.toTitleCase(userDetail.getName()),
                leadDetailModel.getDealershipName(), mmvText, mGShareToUtil.getUserMobileFurtherDetails());
    }

    /**
     * Passes the lead name, the car, the assistance contact and then the user name, in that order.
     */
    private String getCallReminderShareText(LeadDetailModel carModel){
        String mmvText = "used car";
        if (carModel != null && !TextUtils.isEmpty(carModel.getMakename()) && !TextUtils.isEmpty(carModel.getModel())) {
            mmvText = getString(R.string.model_version, carModel.getMakename(), carModel.getModel());
        }
        int stringId;
        if(CommonUtils.getIntSharedPreference("language",-1)== 1)
            stringId = R.string.call_reminder_message_HINDI;
        else
            stringId = R.string.call_reminder_message_ENGLISH;
        return getString(stringId,leadDetailModel.getName(), mmvText, mGShareToUtil.getUserMobileAnyAssistance(), userDetail.getName());
    }

    /**
     * Same message as the reminder text, but usable before the lead loads. With no car and without
     * the lead's make, parent model and version all set, it falls back to the mmv argument; with
     * no lead it names lead_name.
     */
    private String getWelcomeShareText(LeadDetailModel carModel, InsuranceAvailabilityModel insuranceAvailabilityModel, String lead_name, String mmv) {
        String mmvText = "a used car";
        if (carModel != null) {
            if (!TextUtils.isEmpty(carModel.getMakename()) && !TextUtils.isEmpty(carModel.getModel())) {
                mmvText = getString(R.string.model_version, carModel.getMakename(), carModel.getModel());
            }
        } else if (leadDetailModel != null && !TextUtils.isEmpty(leadDetailModel.getMakename()) && !TextUtils.isEmpty(leadDetailModel.getParentModel()) && !TextUtils.isEmpty(leadDetailModel.getVersion())) {
            mmvText = getString(R.string.insurance_makeModelVersion, leadDetailModel.getMakename(), leadDetailModel.getModelName(), leadDetailModel.getVersion());
        }else {
            mmvText = mmv;
        }
        final int selectedLanguage = CommonUtils.getIntSharedPreference("language",-1);
        int stringId;
        if(selectedLanguage== 1)
            stringId = R.string.buyer_reminder_message_HINDI;
        else
            stringId = R.string.buyer_reminder_message_ENGLISH;

        return (leadDetailModel != null) ? getString(stringId, leadDetailModel.getName(), CommonUtils.toTitleCase(userDetail != null ? userDetail.getName() : ""), insuranceAvailabilityModel.getDealershipName(), mmvText, mGShareToUtil.getUserMobileAnyAssistance()):
                getString(stringId, lead_name, CommonUtils.toTitleCase(userDetail != null ? userDetail.getName() : ""), insuranceAvailabilityModel.getDealershipName(), mmvText, mGShareToUtil.getUserMobileAnyAssistance());
    }

    /**
     * Opens the preference editor with the lead, and onActivityResult applies the result. The
     * event label depends on whether the button reads "ADD".
     */
    public void editPreferences(View view) {
        if (((TextView) view).getText().toString().equals("ADD"))
            ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Add Customer Requirements","");
        else
            ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","EDIT Customer Requirements","");
        startActivityForResult(new Intent(this, BuyerLeadPreferenceEditActivity.class).putExtra("MODEL", leadDetailModel).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), PREFERENCE_EDIT);
    }

    /**
     * Disables the call button for one second, registers callReciever fresh, marks the flow as a
     * call and dials. When a notification number is present it is dialed directly, instead of
     * choosing between the lead's numbers.
     */
    public void callBuyerLead(final View view) {
        binding.callLead.setEnabled(false);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.callLead.setEnabled(true);
                    }
                },1000);
                call = true;
                IntentFilter filter = new IntentFilter("CallReciever");
                try {
                    // Unregistering before registering keeps a single registration even after
                    // repeated taps.
                    LocalBroadcastManager.getInstance(BuyerLeadDetailActivity.this).unregisterReceiver(callReciever);
                }catch (Exception ignore){ignore.printStackTrace();}
                LocalBroadcastManager.getInstance(BuyerLeadDetailActivity.this).registerReceiver(callReciever, filter);
                callItem = view;
                callItem.setEnabled(false);
                if (leadMobileFromNotification != null)
                    callLead(leadMobileFromNotification, false);
                else
                    callLead(null, false);
            }
        });

    }

    public void onAllStockClick(View view) {
        goForStockSelection();
    }

    /**
     * Sends the current favourite ids as a comma-and-space list, for example "12, 15, 20", so the
     * stock picker excludes them. The ids picked come back under ASSIGN_LEADS.
     */
    public void goForStockSelection() {
        ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "All Stock");
        List<BuyerLeadCarModel> carList = leadDetailModel.getCarsList();
        StringBuilder carids = new StringBuilder("");
        for (int i = 0; i < carList.size(); i++) {
            LeadDetailModel carModel = carList.get(i);
            if (i == 0)
                carids.append(carModel.getCarID());
            else {
                carids.append(", ").append(carModel.getCarID());
            }
        }
        Intent intent = new Intent(BuyerLeadDetailActivity.this, BuyerStocksActivity.class);
        intent.putExtra("excludedLeadsId", carids.toString());
        intent.putExtra("id", leadDetailModel.getLeadId());
        startActivityForResult(intent, ASSIGN_LEADS);
    }

    /**
     * Moves a suggested car to the front of the favourites and queues the favourite change. The
     * list is created first when CommonUtils.isValidField rejects it.
     */
    private void assignCar(BuyerLeadCarModel carModel) {
        similarCars.remove(carModel);
        if (!CommonUtils.isValidField(leadDetailModel.getCarsList())) {
            leadDetailModel.setCarsList(new ArrayList<BuyerLeadCarModel>());
        }
        leadDetailModel.getCarsList().add(0, carModel);
        CommonUtils.showToast(this, R.string.added_to_favourites, Toast.LENGTH_SHORT);
        ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Favorite a car");
        new BackgroundLoader(this, carModel.getCarID(), true).execute();
    }

    /**
     * Removes the favourite by pager position, which equals its favourite index because favourites
     * come first, then appends the car to suggestions and queues the change.
     */
    private void unassignCar(BuyerLeadCarModel carModel, int position) {
        leadDetailModel.getCarsList().remove(position);
        similarCars.add(carModel);
        CommonUtils.showToast(this, R.string.removed_from_favourites, Toast.LENGTH_SHORT);
        new BackgroundLoader(this, carModel.getCarID(), false).execute();
    }

    /**
     * Reuses the all-stock button's click handler.
     */
    public void addCar(View view) {
        binding.allStock.performClick();
    }

    public void openHistory(View view) {
        ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "History- View All");
        if(ApplicationController.checkInternetConnectivity()) {
            startActivity(new Intent(this, LeadHistoryActivity.class).putExtra("id", leadDetailModel.getLeadId()).putExtra("title", getString(R.string.history)).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
        else
            CommonUtils.showToast(this, R.string.no_internet_msg, Toast.LENGTH_SHORT);
    }

    /**
     * Opens the update flow as a non-call update, with the button disabled for half a second
     * against double taps.
     */
    public void updateLeadClicked(View view) {
        binding.updateLeadLayout.setEnabled(false);
        ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Update");
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.updateLeadLayout.setEnabled(true);
                    }
                },500);
                call = false;
                startLms(false);
            }
        });
    }

    /**
     * Runs a deferred post-call update once the screen is visible again.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        isVisible = true;
        if (callItem != null)
            callItem.setEnabled(true);
        if (startCallLms)
            startLms(true);
    }

    /**
     * Maps the lead's status text to a LeadStatus and opens the library's update flow 200 ms
     * later. Results arrive through onLmsUpdate and onLmsDismiss. Status text outside these cases
     * leaves leadData.leadStatus unset.
     */
    private void startLms(boolean call) {
        // Clearing params starts a fresh request for this flow, and onLmsUpdate creates it again.
        params = null;
        startLmsTime = Calendar.getInstance().getTimeInMillis();
        startCallLms = false;
        fireGaEvents("Update", (call) ? "|Call" : "");
        final LeadData leadData = new LeadData();
        switch (leadDetailModel.getLeadStatus()) {
            case "New":
                leadData.leadStatus = LeadStatus.New;
                break;
            case "Follow Up":
                leadData.leadStatus = LeadStatus.Follow_up;
                break;
            case "Interested":
                leadData.leadStatus = LeadStatus.Interested;
                break;
            // The library expects the walk-in date as dd/MM/yyyy, so the stored yyyy-MM-dd date is
            // converted. If it is missing or unparsable, yesterday's date is used.
            case "Walk-in Scheduled":
                leadData.leadStatus = LeadStatus.WalkIn;
                String walkInDateText = "";
                SimpleDateFormat sdfLib = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                try {
                    Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(leadDetailModel.getWalkinDate());
                    walkInDateText = sdfLib.format(d);
                } catch (Exception ignore) {
                }
                if (TextUtils.isEmpty(walkInDateText)) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, -1);
                    Date yesterday = c.getTime();
                    walkInDateText = sdfLib.format(yesterday);
                }
                leadData.walkInDate = walkInDateText;
                break;
            case "Walk-in Done":
                leadData.leadStatus = LeadStatus.WalkedIn;
                break;
            case "Customer Offer":
                leadData.leadStatus = LeadStatus.CustomerOffer;
                break;
            case "Booked":
                leadData.leadStatus = LeadStatus.Booked;
                break;
            case "Converted":
                leadData.leadStatus = LeadStatus.Converted;
                break;
            case "Closed":
                leadData.leadStatus = LeadStatus.Close;
                break;
        }
        // Call-started flows pass the last call's duration.
        if (call)
            leadData.callDurationSeconds = callDuration;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    lmsTrackingData = "";
                    Parser.initialize(BuyerLeadDetailActivity.this).parse(leadData, call, BuyerLeadDetailActivity.this);
                } catch (IllegalStateException i) {
                    startCallLms = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Reports how many cars were swiped through, clears the stored called number and unregisters
     * both receivers.
     */
    @Override
    protected void onDestroy() {
        if (maxSwipe > 1) {
            ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "Swipe Favorite Cars - Collapsed view", "", maxSwipe);
        }
        CommonUtils.setStringSharedPreference(this, "numberCalledFromApp", "");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callReciever);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The library calls this with each finished task as JSON. It stamps the request with lead id,
     * mobile, method leadedit and the offline time, and addParamsForTask then acts on the task.
     */
    @Override
    public void onLmsUpdate(String lmsTaskJson,LeadStatus newStatus) {
        this.leadStatus = newStatus;
        if(params==null) {
            params = new HashMap<>();
        }
        params.put("lead_id", leadDetailModel.getLeadId());
        params.put("offline_datetime", DateTimeFormat.forPattern("YYYY-MM-dd HH:mm:ss").print(DateTime.now()));
        params.put("mobile", leadDetailModel.getNumber());
        params.put("method","leadedit");
        // offline_datetime is written again from the device time shifted by the stored
        // serverTimeDifference, in milliseconds, and this later value replaces the one above. A
        // difference of 60000 moves it one minute ahead.
        params.put("offline_datetime", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(new DateTime(DateTime.now().getMillis() + CommonUtils.getLongSharedPreference(this, "serverTimeDifference", 0L))));
        addParamsForTask(lmsTaskJson);
    }

    /**
     * When the flow closes after a call with a known start time, this queues a leadedit with just
     * the call details, requests a sync and reloads. Afterwards the walked-in flag is dropped from
     * any pending params.
     */
    @Override
    public void onLmsDismiss() {
        if (call&&!TextUtils.isEmpty(startTime)) {
            if(params==null)
            {
                params = new HashMap<>();
            }
            params.put("call_duration", String.valueOf(callDuration));
            params.put("call_time", startTime);
            params.put("call_type", getString(R.string.Outgoing));
            params.put("lead_id", leadDetailModel.getLeadId());
            params.put("mobile", leadDetailModel.getNumber());
            params.put("method","leadedit");
            ContentValues insertValues = new ContentValues();
            insertValues.put("json", ApplicationController.getGsonWorker().toJson(params));
            Utils.startService(this, DatabaseInsertionService.insert(this, LeadsContentProvider.OfflineUpdate.CONTENT_URI, insertValues));
            leadSyncRequested += 2;
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("hideProgress"));
            CommonUtils.requestLeadSync();
            // Clearing call stops syncData from attaching the same call to a later update.
            call = false;
            startBackgroundLoader(false);
        }
        if(params!=null &&params.containsKey(Constants.Walked_in))
            params.remove(Constants.Walked_in);
        lmsTrackingData = "";
    }

    /**
     * Converts the library's status back to the lead's status text, and writes lead_status only
     * when it differs, ignoring case. WalkedIn becomes "Walk-in Done", for example. An unmapped
     * status shows a toast and leaves both the lead and the request unchanged.
     */
    private void changeLeadStatusBeforeSync() {
        String oldLeadStatus = leadDetailModel.getLeadStatus();
        String currentParamStatus;
        switch (leadStatus) {
            case New:
                currentParamStatus = "New";
                break;
            case Follow_up:
                currentParamStatus = "Follow Up";
                break;
            case Interested:
                currentParamStatus = "Interested";
                break;
            case WalkedIn:
                currentParamStatus = "Walk-in Done";
                break;
            case Booked:
                currentParamStatus = "Booked";
                break;
            case CustomerOffer:
                currentParamStatus = "Customer Offer";
                break;
            case Converted:
                currentParamStatus = "Converted";
                break;
            case Close:
                currentParamStatus = "Closed";
                break;
            case WalkIn:
                currentParamStatus = "Walk-in Scheduled";
                break;
            default:
                CommonUtils.showToast(this, R.string.Invalid_Lead_Status_From_Library, 0);
                return;
        }
        if (!oldLeadStatus.equalsIgnoreCase(currentParamStatus)) {
            params.put("lead_status", currentParamStatus);
            leadDetailModel.setLeadStatus(currentParamStatus);
        }
    }

    /**
     * Records the chosen car on the lead and the request, then stores the amount under the field
     * matching the status: offer_amount, booking_amount or sale_amount. A customer offer also
     * flags the favourite as offered, raises its offerCount, and adds one to offerCount in the
     * local stock table.
     */
    private void setCarSelectionDetailInModel() {
        leadDetailModel.setCar_id(carSelected.getCar_id());
        params.put("car_id", carSelected.getCar_id());
        switch (leadDetailModel.getLeadStatus()) {
            case "Customer Offer":
                leadDetailModel.setOfferAmount(amount);
                params.put("offer_amount", amount);
                // -1 when the chosen car is not a favourite. Only the lead-level offer amount is
                // then set.
                int position = getSelectedCarModelIndex();
                if (position != -1) {
                    leadDetailModel.getCarsList().get(position).setOffered(true);
                    leadDetailModel.getCarsList().get(position).setOfferCount(leadDetailModel.getCarsList().get(position).getOfferCount()+1);
                    String updateQuery = "update " + ViewStockModel.AVAILABLE_TABLE + " set offerCount = offerCount+1 where " +
                            ViewStockModel.SELRALIX_ID + " = ?";

                    ApplicationController.getGCloudStocksDB().getWritableDatabase().execSQL(updateQuery, new Object[]{String.valueOf(leadDetailModel.getCarsList().get(position).getCar_id())});
                }
                break;
            case "Booked":
                leadDetailModel.setBookingAmount(amount);
                params.put("booking_amount", amount);
                break;
            case "Converted":
                leadDetailModel.setSaleAmount(amount);
                params.put("sale_amount", amount);
                break;
        }
    }

    /**
     * Finishes an update: it fixes the status, applies the car choice, writes the lead JSON and
     * status to the local row, queues params as an offline update, requests a sync and schedules
     * the reload. Every step writes to params, so onLmsUpdate must have created it first.
     */
    private void syncData() {
        long timeTaken = Calendar.getInstance().getTimeInMillis() - startLmsTime;
        try{
        ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "Update Done", "", timeTaken);
        }catch (Exception e){e.printStackTrace();}
        changeLeadStatusBeforeSync();

        if (carSelected != null && amount!=null && amount.length()>0) {
            setCarSelectionDetailInModel();
        }

        leadOffline.put("jsonFormat", ApplicationController.getGsonWorker().toJson(leadDetailModel));
        leadOffline.put("lead_status", leadDetailModel.getLeadStatus());

        // Sends the tracking gathered over the whole flow with this request.
        params.put(Constants.LMS_TRACKING, lmsTrackingData);
        if (call) {
            params.put("call_duration", String.valueOf(callDuration));
            params.put("call_time", startTime);
            params.put("call_type", "Outgoing");
        }
        // For a walk-in whose reminder is later than the walk-in time, the walk-in moves to the
        // reminder time. A walk-in at 10:00 with a reminder at 12:00 sends the 12:00 timestamp as
        // walkinDate and stores its epoch milliseconds. Parse failures skip this step.
        if (leadStatus == LeadStatus.WalkIn && !TextUtils.isEmpty(leadDetailModel.getReminderDate())) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date reminderDate = sdf.parse(leadDetailModel.getReminderDate());
                Date walkInDate = sdf.parse(leadDetailModel.getWalkinDate());
                if (walkInDate.compareTo(reminderDate) < 0) {
                    params.put("walkinDate", leadDetailModel.getReminderDate());
                    leadDetailModel.setWalkinDate(leadDetailModel.getReminderDate());
                    leadOffline.put("walkinDate", String.valueOf(reminderDate.getTime()));
                }
            } catch (Exception ignore) {
            }
        }
        Utils.startService(this, DatabaseInsertionService.update(this, LeadsContentProvider.Leads.CONTENT_URI, leadOffline, "leadID = ?", new String[]{String.valueOf(leadDetailModel.getLeadId())}));
        ContentValues insertValues = new ContentValues();
        insertValues.put("json", ApplicationController.getGsonWorker().toJson(params));
        Utils.startService(this, DatabaseInsertionService.insert(this, LeadsContentProvider.OfflineUpdate.CONTENT_URI, insertValues));
        leadSyncRequested += 2;
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("hideProgress"));
        CommonUtils.requestLeadSync();
        startBackgroundLoader(true);
        isLeadUpdated = true;
        // Pages are rebuilt after the chosen car's flags changed.
        if(carSelected != null && amount!=null && amount.length()>0){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    carPagerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * After 500 ms, reloads the lead from the provider if a task result exists. When called after
     * an update, it shows the success toast and, if the task asks to return, reopens the flow with
     * the return status name and task id.
     */
    private void startBackgroundLoader(final boolean checkForReturnLms) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lmsLeadData != null) {
                    new BackgroundLoader(BuyerLeadDetailActivity.this, Integer.valueOf(Integer.parseInt(leadDetailModel.getLeadId())), true).execute();
                    if (checkForReturnLms)
                        Toast.makeText(BuyerLeadDetailActivity.this, R.string.lead_updated_successfully, Toast.LENGTH_SHORT).show();
                    if (lmsLeadData.returnStatus && checkForReturnLms) {
                        LeadData leadData = new LeadData();
                        // returnStatusName is read as the name of a LeadStatus constant.
                        leadData.leadStatus = LeadStatus.valueOf(lmsLeadData.returnStatusName);
                        leadData.returnStatusName = lmsLeadData.returnStatusName;
                        leadData.returnTaskId = lmsLeadData.returnTaskId;
                        Parser.initialize(BuyerLeadDetailActivity.this).parse(leadData, call, BuyerLeadDetailActivity.this);
                    }
                }
            }
        }, 500);
    }

    /**
     * Returns the index of the favourite whose car id equals the chosen car's, or -1.
     */
    private int getSelectedCarModelIndex() {
        for (int i = 0; i < leadDetailModel.getCarsList().size(); i++) {
            if (leadDetailModel.getCarsList().get(i).getCarID().equals(carSelected.getCarID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parses the task JSON into lmsLeadData and, for each task kind, adds request fields, updates
     * the lead, stores dates as epoch milliseconds in leadOffline and calls syncData. Booked,
     * offer and converted tasks first open the car picker, and onSubmit continues from there. Call
     * and Share tasks start those actions instead. Any exception shows the could-not-update toast.
     */
    private void addParamsForTask(String lmsTaskJson) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            lmsLeadData = ApplicationController.getGsonWorker().fromJson(lmsTaskJson, LmsModel.class);
            // Tracking accumulates over all tasks in one flow.
            lmsTrackingData += lmsLeadData.getTracking();
            // The task id is matched with commas on both sides, so it only matches a whole entry:
            // an id of 7 would match ",7," but not ",17,".
            if(lmsLeadData!=null && !TextUtils.isEmpty(lmsLeadData.getTracking())
                    && lmsLeadData.getTracking().contains(","+Constants.WalkedInTaskId+",") &&
                    leadDetailModel.getLeadStatus().equals("Walk-in Scheduled"))
                params.put(Constants.Walked_in, "true");
            // getTaskPerform must name a Tasks constant.
            switch (Tasks.valueOf(lmsLeadData.getTaskPerform())) {
                case WalkIn:
                    params.put("walkinDate", lmsLeadData.getDate() + " " + lmsLeadData.getTime());
                    leadDetailModel.setWalkinDate(lmsLeadData.getDate() + " " + lmsLeadData.getTime());
                    // Date and time arrive as separate strings, are joined with a space and parsed
                    // as yyyy-MM-dd HH:mm:ss.
                    Date walkInDate = sdf.parse(leadDetailModel.getWalkinDate());
                    leadOffline.put("walkinDate", String.valueOf(walkInDate.getTime()));
                    if (lmsLeadData.getComment() != null && lmsLeadData.getComment().length() > 0) {
                        params.put("comment", lmsLeadData.getComment());
                        leadDetailModel.setComments(lmsLeadData.getComment());

                    }
                    if (lmsLeadData.getSetReminder()) {
                        params.put("next_follow", lmsLeadData.getReminderdate() + " " + lmsLeadData.getRemindertime());
                        leadDetailModel.setReminderDate(lmsLeadData.getReminderdate() + " " + lmsLeadData.getRemindertime());
                        Date reminderDate = sdf.parse(leadDetailModel.getReminderDate());
                        leadOffline.put("reminderDate", String.valueOf(reminderDate.getTime()));
                    }
                    syncData();
                    break;
                case Close:
                    params.put("feedback", lmsLeadData.getCloseReason());
                    params.put("feedback_id", lmsLeadData.getCloseReasonId());
                    // The close time is the offline_datetime that onLmsUpdate has just set.
                    leadDetailModel.setChangeTime(params.get("offline_datetime"));
                    syncData();
                    break;
                case Follow_up:
                    // During a walk-in, the follow-up date is stored as the reminder instead of
                    // the follow date.
                    if (leadStatus != LeadStatus.WalkIn) {
                        leadDetailModel.setFollowDate(lmsLeadData.getDate() + " " + lmsLeadData.getTime());
                        Date followupDate = sdf.parse(leadDetailModel.getFollowDate());
                        leadOffline.put("followDateAndroid", String.valueOf(followupDate.getTime()));
                    } else {
                        leadDetailModel.setReminderDate(lmsLeadData.getDate() + " " + lmsLeadData.getTime());
                        Date reminderDate = sdf.parse(leadDetailModel.getReminderDate());
                        leadOffline.put("reminderDate", String.valueOf(reminderDate.getTime()));
                    }
                    params.put("next_follow", lmsLeadData.getDate() + " " + lmsLeadData.getTime());
                    if(lmsLeadData.getAmount() != null && lmsLeadData.getAmount().length() > 0){
                        params.put("offer_amount", lmsLeadData.getAmount());
                        leadDetailModel.setOfferAmount(lmsLeadData.getAmount());
                    }
                    if (lmsLeadData.getLeadRating() != null && lmsLeadData.getLeadRating().length() > 0) {
                        // Ratings 1, 2 and 3 map to Hot, Warm and Cold. Any other value keeps the
                        // old rating, though the current rating is still written to leadOffline.
                        if (Integer.valueOf(lmsLeadData.getLeadRating()) == 1) {
                            params.put("rating", "Hot");
                            leadDetailModel.setRating("Hot");
                        } else if (Integer.valueOf(lmsLeadData.getLeadRating()) == 2) {
                            params.put("rating", "Warm");
                            leadDetailModel.setRating("Warm");
                        } else if (Integer.valueOf(lmsLeadData.getLeadRating()) == 3) {
                            params.put("rating", "Cold");
                            leadDetailModel.setRating("Cold");
                        }
                        leadOffline.put("leadRating", leadDetailModel.getRating());
                    }
                    if (lmsLeadData.getComment() != null && lmsLeadData.getComment().length() > 0) {
                        params.put("comment", lmsLeadData.getComment());
                        leadDetailModel.setComments(lmsLeadData.getComment());
                    }
                    syncData();
                    break;
                // Confirming a walk-in resends the existing walk-in time and sets it as both the
                // next follow-up and the reminder.
                case WalkInConfirmed:
                    params.put("walkinDate", leadDetailModel.getWalkinDate());
                    Date walkInConfirmedDate = sdf.parse(leadDetailModel.getWalkinDate());
                    leadOffline.put("walkinDate", String.valueOf(walkInConfirmedDate.getTime()));
                    params.put("next_follow", leadDetailModel.getWalkinDate());
                    leadDetailModel.setReminderDate(leadDetailModel.getWalkinDate());
                    Date reminderDate = sdf.parse(leadDetailModel.getReminderDate());
                    leadOffline.put("reminderDate", String.valueOf(reminderDate.getTime()));
                    syncData();
                    break;

                case Booked:
                    showCarSelectionUi(Tasks.Booked);
                    break;
                case CustomerOffer:
                    showCarSelectionUi(Tasks.CustomerOffer);
                    break;
                case Converted:
                    showCarSelectionUi(Tasks.Converted);
                    break;
                case Call:
                    // The Call task dials as if the call button had been tapped.
                    callBuyerLead(binding.callLead);
                    break;
                case Share:{
                    // With no saved language, the dialog is asked first and the share type travels
                    // in "key1" to onLanguageSelected.
                    if(CommonUtils.getIntSharedPreference("language",-1)==-1) {
                        LanguageSelectDialog selectDialog = new LanguageSelectDialog();
                        Bundle extra = new Bundle();
                        extra.putInt("requestID", LangSelect.RQ_LMS_UD_SHARE);
                        extra.putString("key1", lmsLeadData.shareType);
                        selectDialog.setArguments(extra);
                        selectDialog.show(getSupportFragmentManager(), null);
                    }
                    else
                    {
                        selectedLanguage = CommonUtils.getIntSharedPreference("language",-1);
                        if(selectedLanguage!=-1) {
                            resumeLmsInitiatedShare(lmsLeadData.shareType);
                            selectedLanguage = -1;
                            ShareTypeEvent shareTypeEvent = new ShareTypeEvent();
                            shareTypeEvent.setShareType(ShareType.WHATSAPP);
                            // carPagerAdapter exists here once the lead has loaded.
                            LeadDetailModel carModel = carPagerAdapter.getCurrentModel();
                            if(shareSelectedRadioBtnName.equals("Car Photos Sent") && (carModel == null || carModel.getImages().size() <= 0)){
                                Toast.makeText(this,R.string.no_photos_to_share, Toast.LENGTH_SHORT).show();
                            }else
                            showNumberSelectionDialog(shareTypeEvent);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Lead could not be updated", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets shareText and shareSelectedRadioBtnName for a task share type, and
     * showNumberSelectionDialog then sends them on WhatsApp. If the dealership model or the car is
     * missing, only a toast appears and the earlier share values stay in place.
     */
    private void resumeLmsInitiatedShare(String shareType) {
        switch (shareType) {
            case "Welcome_message":
                ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Share- Usage","Welcome Message Sent | WHATSAPP| LMS");
                InsuranceAvailabilityModel insuranceAvailabilityModel = getInsuranceModelFromSharedPref();
                if(insuranceAvailabilityModel==null) {
                    CommonUtils.showToast(this, getString(R.string.failed_to_share), Toast.LENGTH_SHORT);
                }
                else {
                    shareSelectedRadioBtnName = "Welcome Message Sent";
                    shareText = getWelcomeShareText(carPagerAdapter.getCurrentModel(), insuranceAvailabilityModel, null, null);
                }
                break;
            case "Location":
                ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Share- Usage","Dealership Location Sent | WHATSAPP | LMS");
                insuranceAvailabilityModel = getInsuranceModelFromSharedPref();
                if(insuranceAvailabilityModel==null) {
                    CommonUtils.showToast(this, getString(R.string.failed_to_share), Toast.LENGTH_SHORT);
                    Crashlytics.log("Failed to share due to Constants.INSURANCE_AVAILABILITY_MODEL InsuranceAvailabilityModel is null");
                }
                else {
                    shareSelectedRadioBtnName = "Dealership Location Sent";
                    shareText = getLocationShareText(insuranceAvailabilityModel);
                }
                break;
            case "Walkin_reminder":
                ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Share- Usage","Walk-in Reminder Sent | WHATSAPP | LMS");
                shareSelectedRadioBtnName = "Walk-in Reminder Sent";
                shareText = getWalkinReminderShareText(carPagerAdapter.getCurrentModel());
                break;
            case "Call_reminder":
                ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Share- Usage","Call Reminder Sent | WHATSAPP | LMS");
                insuranceAvailabilityModel = getInsuranceModelFromSharedPref();
                if(insuranceAvailabilityModel==null) {
                    CommonUtils.showToast(this, getString(R.string.failed_to_share), Toast.LENGTH_SHORT);
                }
                else {
                    shareSelectedRadioBtnName = "Call Reminder Sent";
                    shareText = getCallReminderShareText(carPagerAdapter.getCurrentModel());
                }
                break;
            case "Car_details":
                ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Share- Usage","Car Details Sent | WHATSAPP | LMS");
                insuranceAvailabilityModel = getInsuranceModelFromSharedPref();

                if (carPagerAdapter.getCurrentModel() == null) {
                    Toast.makeText(this, "No car assigned", Toast.LENGTH_SHORT).show();
                }
                else if(insuranceAvailabilityModel==null) {
                    CommonUtils.showToast(this, getString(R.string.failed_to_share), Toast.LENGTH_SHORT);
                }
                else {
                    shareSelectedRadioBtnName = "Car Details Sent";

                    shareText = getCarDetailsMessage(carPagerAdapter.getCurrentModel(), insuranceAvailabilityModel);
                }
                break;
            // A photo share carries no text, because the card image and the photos are sent
            // instead.
            case "Car_photos": {
                ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Share- Usage","Car Photos Sent | WHATSAPP | LMS");
                shareSelectedRadioBtnName = "Car Photos Sent";
                shareText ="";
                break;
            }
        }
    }

    /**
     * Parses the cached dealership model. Gson returns null for an empty string, which callers
     * treat as unavailable.
     */
    private InsuranceAvailabilityModel getInsuranceModelFromSharedPref() {
        return ApplicationController.getGsonWorker().fromJson(CommonUtils.getStringSharedPreference(BuyerLeadDetailActivity.this, "insuranceAvailabilityModel", ""), InsuranceAvailabilityModel.class);
    }

    /**
     * Opens a non-cancelable car picker for the task with the lead, and the choice comes back
     * through onSubmit.
     */
    private void showCarSelectionUi(Tasks currentTask) {
        LmsCarSelectionFragment lmsCarSelectionFragment = new LmsCarSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lmsdata", leadDetailModel);
        bundle.putString("Task", currentTask.toString());
        lmsCarSelectionFragment.setCancelable(false);
        lmsCarSelectionFragment.setArguments(bundle);
        lmsCarSelectionFragment.show(getSupportFragmentManager(), "lms");
    }

    /**
     * Stores the choice, then after 500 ms either completes a Converted update or hands the chosen
     * status back to the library to continue the flow. A converted car gets a queued removeStock
     * request with reason 1 and is marked inactive locally before syncData runs.
     */
    @Override
    public void onSubmit(LeadDetailModel selectedLeadDetailModel, String amount,LeadStatus leadStatus) {
        this.carSelected = selectedLeadDetailModel;
        this.amount = amount;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (leadStatus == LeadStatus.Converted) {
                    ContentValues values = new ContentValues();
                    // The stock id for removeStock comes from the stock table row matching the car
                    // id. Without a row, only syncData runs.
                    Cursor stockCursor = getContentResolver().query(ViewStockProvider.CONTENT_URI, new String[]{ViewStockModel.STOCK_ID},
                            ViewStockModel.SELRALIX_ID + " = ?", new String[]{String.valueOf(carSelected.getCarID())}, null);
                    if (stockCursor != null) {
                        if (stockCursor.moveToFirst()) {
                            Map<String, String> params = new HashMap<>();
                            // sold_price is sent only for a non-empty amount.
                            if (BuyerLeadDetailActivity.this.amount.length() > 0)
                                params.put("sold_price", BuyerLeadDetailActivity.this.amount);
                            params.put("reason_id",""+1);
                            params.put("creator_source", "dealer");
                            params.put("creator_id", String.valueOf(CommonUtils.getIntSharedPreference("DEALER_ID", 0)));
                            params.put("username", CommonUtils.getStringSharedPreference(getApplicationContext(), "UC_DEALER_USERNAME", ""));
                            params.put("car_id", stockCursor.getString(stockCursor.getColumnIndex(ViewStockModel.STOCK_ID)));
                            params.put("apikey", "YOUR_API_KEY");
                            params.put("method", "removeStock");
                            values.put("json", ApplicationController.getGsonWorker().toJson(params));

                            Utils.startService(BuyerLeadDetailActivity.this, DatabaseInsertionService.insert(BuyerLeadDetailActivity.this, LeadsContentProvider.OfflineUpdate.CONTENT_URI, values));
                            values.clear();
                            values.put(ViewStockModel.ACTIVE, "0");
                            getContentResolver().update(ViewStockProvider.CONTENT_URI, values, ViewStockModel.SELRALIX_ID + " = ?", new String[]{String.valueOf(carSelected.getCarID())});
                        }
                        stockCursor.close();
                    }
                    syncData();
                } else {
                    LeadData leadData = new LeadData();
                    leadData.leadStatus = leadStatus;
                    Parser.initialize(BuyerLeadDetailActivity.this).parse(leadData, call, BuyerLeadDetailActivity.this);
                }
            }
        }, 500);
    }

    /**
     * Share sheet choices arrive here as a ShareTypeEvent.
     */
    @Override
    public void onEvent(Object object, int requestCode) {
        if (object instanceof ShareTypeEvent)
            onShareTypeSelected((ShareTypeEvent) object);
    }

    /**
     * Routes a contact-source choice. Below API 23 it acts at once; otherwise it acts only when
     * CommonUtils.checkForPermission reports the needed permission. WhatsApp goes straight to
     * startWhatsAppShare and SMS to the contacts dialog.
     */
    @Override
    public void onContactsOptionSelected(ContactsPickerFragment f, ContactType contactType, int requestCode, String shareText, ShareType shareType, String carId, String imgUrl) {
        switch (contactType) {
            case CONTACTS:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (CommonUtils.checkForPermission(this, new String[]{Manifest.permission.READ_CONTACTS}, 101, "Contacts")) {
                        if (shareType == ShareType.WHATSAPP) {
                            startWhatsAppShare(shareText);
                        } else if (shareType == ShareType.SMS) {
                            mGShareToUtil.showContactsDialog(shareText, shareType, carId, imgUrl);
                        }
                    }
                } else {
                    if (shareType == ShareType.WHATSAPP) {
                        startWhatsAppShare(shareText);
                    } else if (shareType == ShareType.SMS) {
                        mGShareToUtil.showContactsDialog(shareText, shareType, carId, imgUrl);
                    }
                }
                break;
            case CALL_LOGS:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (CommonUtils.checkForPermission(this, new String[]{Manifest.permission.READ_CALL_LOG}, 103, "Phone"))
                        mGShareToUtil.showCallLogsDialog(shareText, shareType, carId, imgUrl);
                } else
                    mGShareToUtil.showCallLogsDialog(shareText, shareType, carId, imgUrl);
                break;
            case NEW_CONTACT:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (CommonUtils.checkForPermission(this, new String[]{Manifest.permission.WRITE_CONTACTS}, 101, "Contacts"))
                        mGShareToUtil.showAddNameToContactDialog(shareText, carId,this,leadDetailModel.getName(),leadDetailModel.getNumber());
                } else
                    mGShareToUtil.showAddNameToContactDialog(shareText, carId,this,leadDetailModel.getName(),leadDetailModel.getNumber());
                break;
            case SEND_TO_NUMBER:
                mGShareToUtil.showAddNewNumToSendSMSDialog(shareText, carId);
                break;
        }
    }

    /**
     * For WhatsApp, entries with a name share at once, and entries with a null name or "null" open
     * the add-contact dialog first. For SMS, the further-details line is appended unless the text
     * already contains "Please call on ", so it is not added twice.
     */
    @Override
    public void onCallLogSelected(CallLogItem callLogItem, ShareType shareType, String shareText, String STOCKID, String STOCKIMAGEURL) {
        if (shareType == ShareType.WHATSAPP) {
            if (!"null".equalsIgnoreCase(callLogItem.getName()) && callLogItem.getName() != null) {
                startWhatsAppShare(shareText);
            } else {
                mGShareToUtil.showAddNameToContactDialog(callLogItem.getNumber(), shareText, STOCKID,this);
            }
        } else if (shareType == ShareType.SMS) {
            try {
                if (!shareText.contains("Please call on "))
                    shareText = mGShareToUtil.getSharingTextFormat(shareText.concat(mGShareToUtil.getUserMobileFurtherDetails()));
                mGShareToUtil.sendSMSHelp(callLogItem.getNumber(), shareText, STOCKID);
            } catch (Exception ex) {
                CommonUtils.showToast(BuyerLeadDetailActivity.this, R.string.error_could_not_send_sms_invalid_number, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Handles only WhatsApp, using the same named versus unnamed rule as call logs.
     */
    @Override
    public void onContactSelected(ContactListItem contactListItem, String shareText, ShareType shareType, String STOCKID, String STOCKIMAGEURL) {
        if (shareType == ShareType.WHATSAPP) {
            if (!"null".equalsIgnoreCase(contactListItem.getContactName()) && contactListItem.getContactName() != null) {
                startWhatsAppShare(shareText);
            } else {
                mGShareToUtil.showAddNameToContactDialog(contactListItem.getContactNumber(), shareText, STOCKID,this);
            }
        }
    }

    /**
     * Handles the share sheet result for this screen. The event's car id field carries the chosen
     * option index 0 to 3, which sets the share kind, and is then replaced with the current car's
     * stock id, or "0" when there is no car. WhatsApp goes to the number chooser, SMS to the 2001
     * send with the primary or chosen number, and email to the email dialog.
     */
    private void onShareTypeSelected(ShareTypeEvent event) {
        if (event.getFragmentType() == BUYER_LEAD_EDIT) {
            this.event = event;
            shareText = event.getShareText();
            int radioBtnPressedNumber = 0;
            // The option index arrives as a string in getCarId, so "3" means car photos.
            radioBtnPressedNumber = Integer.parseInt(event.getCarId());
            shareSelectedRadioBtnName="";
            switch (radioBtnPressedNumber) {
                case 0:
                    shareImages = false;
                    sharedCarId =null;
                    shareSelectedRadioBtnName= "Welcome Message Sent";
                    break;
                case 1:
                    shareImages = false;
                    sharedCarId =null;
                    shareSelectedRadioBtnName = "Dealership Location Sent";
                    break;
                case 2:
                    shareImages = false;
                    shareSelectedRadioBtnName = "Car Details Sent";
                    break;
                case 3:
                    shareImages = true;
                    shareSelectedRadioBtnName = "Car Photos Sent";
                    break;
            }
            LeadDetailModel carModel = carPagerAdapter.getCurrentModel();
            if (carModel != null) {
                event.setCarId(DBFunction.getCarIdBySelralixId(carModel.getCarID()));
            } else {
                event.setCarId("0");
            }
            switch (event.getShareType()) {
                case WHATSAPP:
                    if (radioBtnPressedNumber == 3) {
                        // A photo share for a car with no images stops here with a toast.
                        if (carModel != null && carModel.getImages().size() <= 0) {
                            Toast.makeText(this, R.string.no_photos_to_share, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    showNumberSelectionDialog(event);
                    break;
                case SMS:
                    if (TextUtils.isEmpty(leadDetailModel.getAlternateMobileNumber())) {
                        // With one number, the 2001 branch of onActivityResult sends the SMS
                        // directly.
                        onActivityResult(2001,RESULT_OK,new Intent().putExtra("mobile",leadDetailModel.getNumber()));
                    }
                    else {
                        new AlertDialog.Builder(this).setTitle(R.string.choose_any_one).setSingleChoiceItems(new String[]{"Primary - " + leadDetailModel.getNumber(), "Alternate - " + leadDetailModel.getAlternateMobileNumber()}, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onActivityResult(2001,RESULT_OK,new Intent().putExtra("mobile",i == 0 ? leadDetailModel.getNumber() : leadDetailModel.getAlternateMobileNumber()));
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
                    }
                    break;
                case EMAIL:
                    mGShareToUtil.showSendEmailDialog(event, String.valueOf(leadDetailModel.getLeadId()),this,leadDetailModel.getEmailID());
                    break;
            }
            ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail","Share- Usage",shareSelectedRadioBtnName+" | "+event.getShareType().toString());
        }
    }

    /**
     * Asks for primary or alternate when an alternate exists, then sends photos with
     * shareAllPicDirectly or text with directWhatsAppChat. With one number it uses the primary at
     * once.
     */
    private void showNumberSelectionDialog(final ShareTypeEvent event) {
        if (!TextUtils.isEmpty(leadDetailModel.getAlternateMobileNumber())) {
            new AlertDialog.Builder(this).setTitle(R.string.choose_any_one).setSingleChoiceItems(new String[]{"Primary - " + leadDetailModel.getNumber(), "Alternate - " + leadDetailModel.getAlternateMobileNumber()}, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String mobileNumber;
                    mobileNumber = i == 0 ? leadDetailModel.getNumber() : leadDetailModel.getAlternateMobileNumber();
                    if(shareSelectedRadioBtnName.equals("Car Photos Sent")){
                        shareAllPicDirectly(event,mobileNumber);
                    }
                    else
                        directWhatsAppChat(event,mobileNumber);
                    dialogInterface.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
        } else if(shareSelectedRadioBtnName.equals("Car Photos Sent")) {
            shareAllPicDirectly(event, leadDetailModel.getNumber());
        }
        else {
            directWhatsAppChat(event,leadDetailModel.getNumber());
        }
    }

    /**
     * Car details go through shareCarDetailsWithProfileImage to attach the car's icon, and other
     * kinds send plain text. The share is logged right after the send starts.
     */
    private void directWhatsAppChat(ShareTypeEvent event, String mobileNumber){
        if(shareSelectedRadioBtnName.equals("Car Details Sent")){
            shareCarDetailsWithProfileImage(mobileNumber);
        }else
            mGShareToUtil.sendWhatsapp(this, mGShareToUtil.getSharingTextFormat(shareText), mobileNumber);
        uploadShareInformation(event.getShareType().toString(), shareSelectedRadioBtnName);
    }

    /**
     * Renders a details card for the current car off-screen, waits for Glide to load the first
     * photo into it, saves a snapshot of the card to MediaStore, and sends that image with the
     * car's photos to the number. The progress dialog is handed to GShareToUtil, or dismissed here
     * on failure.
     */
    private void shareAllPicDirectly(ShareTypeEvent event, String mobileNumber){
        // Kept for the storage-permission result and for instance state.
        mobileNumberSelected = mobileNumber;
        LeadDetailModel carModel = carPagerAdapter.getCurrentModel();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Image Download in Progress");
        progressDialog.show();
        if (layoutInflater != null) {
            CarShareDetailsTemplateLayoutBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.car_share_details_template_layout, null, false);
            StringBuilder makeModel = new StringBuilder();
            makeModel.append(!TextUtils.isEmpty(carModel.getMakename()) ? carModel.getMakename() : "").append(" ");
            makeModel.append(!TextUtils.isEmpty(carModel.getParentModel()) ? carModel.getParentModel() : "").append(" ");
            makeModel.append(!TextUtils.isEmpty(carModel.getVersion()) ? carModel.getVersion() : "");
            binding.model.setText(makeModel);
            binding.price.setText(CommonUtils.displayBudget(carModel.getPrice()));
            if (!TextUtils.isEmpty(carModel.getKm()))
                binding.km.setText(String.format("%s Kms", carModel.getKm()));
            if (!TextUtils.isEmpty(carModel.getYear()))
                binding.year.setText(carModel.getYear());
            if (!TextUtils.isEmpty(carModel.getFuelType()))
                binding.fuelType.setText(carModel.getFuelType());
            if (!TextUtils.isEmpty(carModel.getOwner())) {
                binding.owner.setVisibility(View.VISIBLE);
                binding.owner.setText(CommonUtils.getOwnerType(carModel.getOwner()));
            }
            binding.mobileNo.setText(CommonUtils.getStringSharedPreference(this, "UC_DEALER_MOBILE", ""));
            binding.dealerName.setText(CommonUtils.getStringSharedPreference(this, "dealershipName", ""));
            if(carModel.getImages().size()>0) {
                Glide.with(binding.getRoot().getContext()).load(carModel.getImages().get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(binding.stocksImage) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        // The snapshot is taken only after the photo is in the image view, so the
                        // photo appears in the card.
                        bitmap = getBitmapFromView(binding.getRoot());
                        try {
                            // insertImage returns the saved image's content URI as a string, or
                            // null if it could not be saved.
                            String path = MediaStore.Images.Media.insertImage(BuyerLeadDetailActivity.this.getContentResolver(), bitmap, "car_details_image", null);
                            mGShareToUtil.sendImagesWhatsapp(BuyerLeadDetailActivity.this, carModel.getCarID(), mobileNumber, carModel.getImages(), path, progressDialog);
                            uploadShareInformation(event.getShareType().toString(), shareSelectedRadioBtnName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }


                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        progressDialog.dismiss();
                        CommonUtils.showToast(BuyerLeadDetailActivity.this, "While sending as WhatsApp message, some unknown error occurred.", 1);
                    }
                });
            }
        }
    }

    /**
     * Queues a leadedit share log in the background, unless the share label is empty.
     */
    private void uploadShareInformation(String sharedBy, String shareType) {
        if (!TextUtils.isEmpty(shareType)) {
            new BackgroundLoader(BuyerLeadDetailActivity.this, sharedBy, shareType).execute();
        }
    }

    /**
     * A photo share for a car with images opens WhatsAppSelectionActivity with the photos and the
     * details to log. Otherwise plain text goes to the com.whatsapp package and is logged once
     * that activity starts.
     */
    private void startWhatsAppShare(String shareText) {
        LeadDetailModel carModel = carPagerAdapter.getCurrentModel();
        if (carModel != null && CommonUtils.isValidField(carModel.getImages()) && shareImages) {
            startActivity(new Intent(this, WhatsAppSelectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("STOCK_ID", carModel.getCarID()).putExtra("SHARE_TEXT", shareText).putExtra("mobile", leadDetailModel.getNumber()).putExtra("id", leadDetailModel.getLeadId()).putExtra("SHARE_TYPE", shareSelectedRadioBtnName).putExtra("shared_by",event.getShareType().toString()).putExtra("STOCK_IMAGES", carModel.getImages()));
        } else {
            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                whatsappIntent.setType("text/plain");
                startActivity(whatsappIntent);
                uploadShareInformation(event.getShareType().toString(), shareSelectedRadioBtnName);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getBaseContext(), R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only the pending share number and the notification lead details survive recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("mobileNumberSelected", mobileNumberSelected);
        outState.putString("leadIdFromNotification", leadIdFromNotification);
        outState.putString("leadMobileFromNotification", leadMobileFromNotification);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mobileNumberSelected = savedInstanceState.getString("mobileNumberSelected");
        leadIdFromNotification = savedInstanceState.getString("leadIdFromNotification");
        leadMobileFromNotification = savedInstanceState.getString("leadMobileFromNotification");
    }

    /**
     * With an icon URL, sends the text plus the icon once storage write permission is held; below
     * API 23 the check is skipped. Otherwise mobileNumberSelected keeps the number, and the
     * request-106 result retries. Without an icon, sends the text only.
     */
    private void shareCarDetailsWithProfileImage(String mobileNumber){
        LeadDetailModel carModel = carPagerAdapter.getCurrentModel();
        String urlToCheck;
        try {
            urlToCheck = carModel.getImageIcon();
            if (urlToCheck != null && !urlToCheck.isEmpty()) {
                mobileNumberSelected = mobileNumber;
                if (Build.VERSION.SDK_INT < 23 || (CommonUtils.checkForPermission(BuyerLeadDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 106, "Write"))) {
                    if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                        mGShareToUtil.sendWhatsapp(BuyerLeadDetailActivity.this, carModel.getCarID(), mGShareToUtil.getSharingTextFormat(shareText), urlToCheck, mobileNumber);
                    }
                }
            } else {
                mGShareToUtil.sendWhatsapp(BuyerLeadDetailActivity.this, mGShareToUtil.getSharingTextFormat(shareText), mobileNumber);
            }
        }catch (ActivityNotFoundException e){
            Toast.makeText(getBaseContext(), R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Measures with UNSPECIFIED so the view takes its natural size, lays it out at that size and
     * draws it into an ARGB_8888 bitmap of the same size. This lets a view that is not in any
     * window be captured.
     */
    public Bitmap getBitmapFromView(View view){
        view.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),view.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * One AsyncTask class covers several jobs, chosen by constructor: load a lead by id, log a
     * share, queue a favourite change, load chosen stock, or, with no extra arguments, refresh
     * favourites and compute up to five suggestions. doInBackground runs the queries, and
     * onPostExecute applies the results on the main thread, also changing the activity's fields.
     */
    private class BackgroundLoader extends AsyncTask<Void, Void, List<BuyerLeadCarModel>> {
        private Context context;
        private Set<String> selectedCarIds;
        private Integer leadId = null;
        private boolean showError;
        private String sharedBy;
        private String shareType;
        boolean saveShareInformation;
        private String carId;
        private boolean assign;

        /**
         * Base constructor with no job fields set, so doInBackground takes the
         * favourites-and-suggestions path.
         */
        private BackgroundLoader(Context context) {
            this.context = context;
        }

        /**
         * Queues a favourite change for carId; assign true means favourite 1, false means 0.
         */
        BackgroundLoader(Context context, String carId, boolean assign) {
            this(context);
            this.carId = carId;
            this.assign = assign;
        }

        /**
         * Loads the chosen stock ids and prepends them to the favourites.
         */
        BackgroundLoader(Context context, HashSet<String> selectedCarIds) {
            this(context);
            this.selectedCarIds = selectedCarIds;
        }

        /**
         * Loads a lead by id. showError decides whether a missing lead closes the screen or
         * triggers a sync.
         */
        BackgroundLoader(Context context, Integer leadId, boolean showError) {
            this(context);
            this.leadId = leadId;
            this.showError = showError;
        }

        /**
         * Logs a share: sharedBy is the channel and shareType the share label.
         */
        BackgroundLoader(Context context, String sharedBy, String shareType) {
            this(context);
            this.sharedBy = sharedBy;
            this.shareType = shareType;
            this.saveShareInformation = true;
        }

        /**
         * Picks the job by which fields are set, in this order: leadId, saveShareInformation,
         * carId, selectedCarIds, otherwise suggestions. Returns the cars found, which is empty for
         * the first three jobs.
         */
        @Override
        protected List<BuyerLeadCarModel> doInBackground(Void... voids) {
            List<BuyerLeadCarModel> similarCars = new ArrayList<>();
            if (leadId != null) {
                // leadId is an Integer, so the concatenated selection holds only digits.
                Cursor cursor = getContentResolver().query(LeadsContentProvider.Leads.CONTENT_URI, new String[]{"jsonFormat"}, "leadID = " + leadId, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        leadDetailModel = ApplicationController.getGsonWorker().fromJson(cursor.getString(cursor.getColumnIndex("jsonFormat")), LeadDetailModel.class);
                    }
                    cursor.close();
                }
            } else {
                if (saveShareInformation) {
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "leadedit");
                    params.put("shared_by", sharedBy);
                    params.put("shared_item", shareType);
                    if (leadDetailModel != null) {
                        // A photo share also records the car that was shared.
                        if (shareImages)
                            params.put("car_id", sharedCarId);
                        params.put("lead_id", leadDetailModel.getLeadId());
                        params.put("mobile", leadDetailModel.getNumber());
                    } else {
                        // Before the lead loads, the notification's id and mobile are used.
                        params.put("lead_id", leadIdFromNotification);
                        params.put("mobile",leadMobileFromNotification);
                    }

                    ContentValues values = new ContentValues();
                    values.put("json", ApplicationController.getGsonWorker().toJson(params));
                    Utils.startService(context, DatabaseInsertionService.insert(context, LeadsContentProvider.OfflineUpdate.CONTENT_URI, values));

                } else {
                    if (carId != null) {
                        // Queues the favourite toggle and saves the lead JSON, which the caller
                        // has already updated.
                        Map<String, String> params = new HashMap<>();
                        params.put("carid", carId);
                        params.put("lead_id", String.valueOf(leadDetailModel.getLeadId()));
                        params.put("method", "addCustomerlead");
                        params.put("favourite", assign ? "1" : "0");
                        ContentValues values = new ContentValues();
                        values.put("json", ApplicationController.getGsonWorker().toJson(params));
                        Utils.startService(context, DatabaseInsertionService.insert(context, LeadsContentProvider.OfflineUpdate.CONTENT_URI, values));
                        values.clear();
                        values.put("jsonFormat", ApplicationController.getGsonWorker().toJson(leadDetailModel));
                        Utils.startService(context, DatabaseInsertionService.update(context, LeadsContentProvider.Leads.CONTENT_URI, values, "leadID = ?", new String[]{String.valueOf(leadDetailModel.getLeadId())}));
                    } else if (selectedCarIds != null) {
                        // Loads the chosen stock rows by id. The result follows the query's order,
                        // not the order of the selection.
                        Cursor cursor = getContentResolver().query(ViewStockProvider.CONTENT_URI, new String[]{ViewStockModel.MAKE_NAME, ViewStockModel.MODEL_NAME, ViewStockModel.VERSION_NAME, ViewStockModel.MODEL_VERSION, ViewStockModel.KM_SORT, ViewStockModel.SELRALIX_ID, ViewStockModel.COLOR, ViewStockModel.MODEL_YEAR, ViewStockModel.FUEL_TYPE, ViewStockModel.REG_NO, ViewStockModel.PRICE_SORT, ViewStockModel.TOTAL_LEADS, ViewStockModel.IMAGE_ICON, ViewStockModel.TRUST_MARK_CERTIFY, ViewStockModel.IMAGES_ARRAY, "offerCount", ViewStockModel.STOCK_URL,ViewStockModel.ACTIVE, "transmission",ViewStockModel.OWNER_TYPE,ViewStockModel.PARENT_MODEL_NAME}, ViewStockModel.SELRALIX_ID + " in (" + CommonUtils.sqlInClause(new ArrayList<>(selectedCarIds)) + ")", null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    similarCars.add(getCarModel(cursor));
                                    cursor.moveToNext();
                                }
                            }
                            cursor.close();
                        }
                    } else {
                        // Refreshes favourites first, then builds suggestions only when the lead
                        // has preferences.
                        processFavouriteCars();
                        if (leadDetailModel.getPreferences() != null) {
                            StringBuilder selection = new StringBuilder();
                            // The filter is the budget band and body types joined with " and ".
                            // With no filter, no suggestions are made.
                            selection.append(getBudgetSelection());
                            getBodyTypeSelection(selection);
                            if (selection.length() > 0) {
                                StringBuilder existingCarIdSelection = new StringBuilder();
                                // Current favourites are left out of the suggestions.
                                if (CommonUtils.isValidField(leadDetailModel.getCarsList())) {
                                    existingCarIdSelection.append(ViewStockModel.SELRALIX_ID).append(" not in (").append(DatabaseUtils.sqlEscapeString(String.valueOf(leadDetailModel.getCarsList().get(0).getCar_id())));
                                    for (int carIndex = 1; carIndex < leadDetailModel.getCarsList().size(); carIndex++) {
                                        existingCarIdSelection.append(",");
                                        existingCarIdSelection.append(DatabaseUtils.sqlEscapeString(String.valueOf(leadDetailModel.getCarsList().get(carIndex).getCar_id())));
                                    }
                                    existingCarIdSelection.append(")");
                                    if (selection.length() > 0)
                                        selection.append(" and ");
                                    selection.append(existingCarIdSelection);
                                }
                                String sorting = getRankingClause();
                                // Each candidate scores 1000 for fuel, 100 for transmission, 10
                                // for make and 1 for model, so a fuel match outranks any mix of
                                // the rest: fuel alone (1000) beats transmission, make and model
                                // together (111). Ties sort by distance from the budget. Only
                                // active, unbooked cars are used, at most 5.
                                String stocksSelection = "select *, (" + "fuelValue" + " + " + "transmissionValue" + " + " + "makeValue" + " + " + "modelValue" + ") as matchValue from " +
                                        "(select " + ViewStockModel.MAKE_NAME + ", " + ViewStockModel.MODEL_NAME + ", " + ViewStockModel.MODEL_VERSION + ", " + ViewStockModel.KM_SORT + ", " + "transmission" +
                                        ", " + ViewStockModel.COLOR + ", " + ViewStockModel.TRUST_MARK_CERTIFY + "," +
                                        " " + ViewStockModel.SELRALIX_ID + ", " +
                                        ViewStockModel.MODEL_YEAR + ", " + ViewStockModel.VERSION_NAME + ", " +
                                        ViewStockModel.ACTIVE + "," + ViewStockModel.STOCK_URL + "," + ViewStockModel.BOOKED + "," +
                                        ViewStockModel.FUEL_TYPE + "," + ViewStockModel.PARENT_MODEL_NAME + ", " + ViewStockModel.REG_NO + ", " + ViewStockModel.PRICE_SORT + ", " + ViewStockModel.TOTAL_LEADS + ", " +
                                        "offerCount" + ", " + ViewStockModel.IMAGE_ICON + ", " + ViewStockModel.IMAGES_ARRAY + "," + ViewStockModel.OWNER_TYPE + ", " +
                                        "abs(" + ViewStockModel.PRICE_SORT + " - " + leadDetailModel.getPreferences().getBudget() + ") as diff, " +
                                        sorting + " from " + ViewStockModel.AVAILABLE_TABLE + " where " + ViewStockModel.ACTIVE + " = 1 and "
                                        + ViewStockModel.BOOKED + " = '0' and " + selection.toString() + ") order by matchValue desc, diff limit 5";
                                try {
                                    SQLiteDatabase db = ApplicationController.getGCloudStocksDB().getReadableDatabase();
                                    Cursor cursor = db.rawQuery(stocksSelection, null);
                                    if (cursor != null) {
                                        if (cursor.moveToFirst()) {
                                            while (!cursor.isAfterLast()) {
                                                similarCars.add(getCarModel(cursor));
                                                cursor.moveToNext();
                                            }
                                        }
                                        cursor.close();
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            return similarCars;
        }

        /**
         * Refreshes favourites from the stock table. A CASE gives each favourite id its list index
         * as sortOrder, so rows come back in favourite order. Each favourite whose year is null is
         * then rebuilt from its row, keeping its flags. Favourites [A, B] give "case id when 'A'
         * then 0 when 'B' then 1 end sortOrder".
         */
        private void processFavouriteCars() {
            if (CommonUtils.isValidField(leadDetailModel.getCarsList())) {
                StringBuilder stockSelection = new StringBuilder();
                StringBuilder carOrder = new StringBuilder();
                List<String> stockIds = new ArrayList<>();
                String stockId = String.valueOf(leadDetailModel.getCarsList().get(0).getCar_id());
                stockIds.add(stockId);
                carOrder.append("case ").append(ViewStockModel.SELRALIX_ID).append(" when ").append(DatabaseUtils.sqlEscapeString(stockId)).append(" then 0");
                // Ids are compared as integers in the IN list but bound as strings.
                stockSelection.append("cast (").append(ViewStockModel.SELRALIX_ID).append(" as INTEGER) in (?");
                for (int index = 1; index < leadDetailModel.getCarsList().size(); index++) {
                    stockId = String.valueOf(leadDetailModel.getCarsList().get(index).getCar_id());
                    stockIds.add(stockId);
                    stockSelection.append(", ?");
                    carOrder.append(" when ").append(DatabaseUtils.sqlEscapeString(stockId)).append(" then ").append(index);
                }
                carOrder.append(" end sortOrder");
                stockSelection.append(")");
                Cursor cursor = getContentResolver().query(ViewStockProvider.CONTENT_URI, new String[]{ViewStockModel.MAKE_NAME, ViewStockModel.MODEL_NAME, ViewStockModel.KM_SORT, ViewStockModel.TRUST_MARK_CERTIFY,
                        "transmission", ViewStockModel.MODEL_VERSION, ViewStockModel.COLOR, ViewStockModel.VERSION_NAME,
                        ViewStockModel.ACTIVE, ViewStockModel.BOOKED, ViewStockModel.SELRALIX_ID, ViewStockModel.MODEL_YEAR, ViewStockModel.FUEL_TYPE, ViewStockModel.REG_NO, ViewStockModel.STOCK_URL,
                        ViewStockModel.PRICE_SORT, ViewStockModel.TOTAL_LEADS, "offerCount", ViewStockModel.IMAGE_ICON,
                        ViewStockModel.IMAGES_ARRAY,ViewStockModel.OWNER_TYPE,ViewStockModel.PARENT_MODEL_NAME, carOrder.toString()}, stockSelection.toString(), stockIds.toArray(new String[stockIds.size()]), "sortOrder");
                int carIndex = 0;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            // Rows pair with favourites by position and are applied only when the
                            // ids match.
                            if (leadDetailModel.getCarsList().size() > carIndex) {
                                String stockIdRetrieved = leadDetailModel.getCarsList().get(carIndex).getCarID();
                                String stockIdRetrievedFromCursor = cursor.getString(cursor.getColumnIndex(ViewStockModel.SELRALIX_ID));
                                if (stockIdRetrieved.equals(stockIdRetrievedFromCursor)) {
                                    if (leadDetailModel.getCarsList().get(carIndex).getYear() == null) {
                                        leadDetailModel.getCarsList().set(carIndex, getCarModel(cursor, leadDetailModel.getCarsList().get(carIndex)));
                                    }
                                }
                            }
                            carIndex++;
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
            }
        }

        /**
         * Builds the four score columns for the suggestion query, with a constant 0 for any
         * preference that is not set. Make ids become names through getMake, because makes are
         * matched by name, while models are matched by MODEL_ID.
         */
        private String getRankingClause() {
            StringBuilder selection = new StringBuilder();
            if (!TextUtils.isEmpty(leadDetailModel.getPreferences().getFuelType())) {
                selection.append("case when ").append(ViewStockModel.FUEL_TYPE).append(" = ").append(DatabaseUtils.sqlEscapeString(leadDetailModel.getPreferences().getFuelType())).append(" then 1000 else 0 end fuelValue, ");
            } else
                selection.append("0 as fuelValue, ");
            if (!TextUtils.isEmpty(leadDetailModel.getPreferences().getTransmission())) {
                selection.append("case when ").append("transmission").append(" = ").append(DatabaseUtils.sqlEscapeString(leadDetailModel.getPreferences().getTransmission())).append(" then 100 else 0 end transmissionValue, ");
            } else
                selection.append("0 as transmissionValue, ");
            if (leadDetailModel.getPreferences().getMake().size() > 0) {
                List<String> makeNames = new ArrayList<>();
                for (Integer makeId : leadDetailModel.getPreferences().getMake()) {
                    makeNames.add(getMake(makeId));
                }
                selection.append("case when ").append(ViewStockModel.MAKE_NAME).append(" in (").append(CommonUtils.sqlInClause(makeNames)).append(") then 10 else 0 end ").append("makeValue").append(", ");
            } else
                selection.append("0 as makeValue, ");
            if (leadDetailModel.getPreferences().getModel().size() > 0) {
                selection.append("case when ").append(ViewStockModel.MODEL_ID).append(" in (").append(CommonUtils.sqlInClause(leadDetailModel.getPreferences().getModel())).append(") then 1 else 0 end modelValue");
            } else
                selection.append("0 as modelValue");
            return selection.toString();
        }

        /**
         * Returns a PRICE_SORT range two budget steps either side of the chosen budget in the
         * saved budgetList, clamped at the ends. Returns "" when there is no budget or on error.
         * With 7 steps and the budget at index 4, the range runs from index 2 to 6; at index 1 it
         * runs from 0 to 3.
         */
        private String getBudgetSelection() {
            long budget = leadDetailModel.getPreferences().getBudget();
            try {
                if (budget > 0) {
                    // This list also records each key as an Integer, so indexOf with a String
                    // finds a budget by key value. Other lookups use normal equality.
                    List<KeyValueModel> budgetList = new ArrayList<KeyValueModel>() {
                        private List<Integer> positions = new ArrayList<>();

                        @Override
                        public boolean add(KeyValueModel keyValueModel) {
                            // Positions mirror the entries: adding at size() keeps index i for
                            // entry i.
                            positions.add(size(), Integer.valueOf(keyValueModel.getKey()));
                            return super.add(keyValueModel);
                        }

                        @Override
                        public boolean addAll(Collection<? extends KeyValueModel> collection) {
                            boolean modified = false;
                            if (collection != null)
                                for (KeyValueModel e : collection) {
                                    modified |= add(e);
                                }
                            return modified;
                        }

                        @Override
                        public int indexOf(Object o) {
                            return (o instanceof String) ? positions.indexOf(Integer.parseInt(String.valueOf(o))) : super.indexOf(o);
                        }
                    };
                    budgetList.addAll(ApplicationController.getGsonWorker().fromJson(CommonUtils.getStringSharedPreference(context, "budgetList", ""), new TypeToken<ArrayList<KeyValueModel>>() {
                    }.getType()));
                    // The budget is looked up by its key as a string.
                    int position = budgetList.indexOf(String.valueOf(budget));
                    StringBuilder budgetSelection = new StringBuilder();
                    String minBudget, maxBudget;
                    if (position < 3) {
                        minBudget = budgetList.get(0).getKey();
                        maxBudget = budgetList.get(position + 2).getKey();
                    } else if (position > budgetList.size() - 3) {
                        minBudget = budgetList.get(position - 2).getKey();
                        maxBudget = budgetList.get(budgetList.size() - 1).getKey();
                    } else {
                        minBudget = budgetList.get(position - 2).getKey();
                        maxBudget = budgetList.get(position + 2).getKey();
                    }
                    budgetSelection.append("(").append(ViewStockModel.PRICE_SORT).append(" >= ").append(minBudget).append(" and ").append(ViewStockModel.PRICE_SORT).append(" <= ").append(maxBudget).append(")");
                    return budgetSelection.toString();
                } else {
                    return "";
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return "";
        }

        /**
         * Collects body types from the preferences and adds those of the preferred models, or,
         * when no models are preferred, those of the favourite cars' models, from the
         * make/model/version database. It then appends an IN filter on bodyType to the given
         * builder. When no body types are found it returns "" and leaves the builder unchanged.
         */
        private String getBodyTypeSelection(StringBuilder stocksSelection) {
            Set<String> bodyType = new HashSet<>();
            if (leadDetailModel.getPreferences().getBodyType().size() > 0) {
                for (String body : leadDetailModel.getPreferences().getBodyType()) {
                    bodyType.add(body);
                }
            }
            if (leadDetailModel.getPreferences().getModel().size() > 0) {
                SQLiteDatabase makeModelVersion = ApplicationController.getMakeModelVersionDB().getReadableDatabase();
                // Fetches only body types not already collected.
                Cursor modelCursor = makeModelVersion.query(true, "model", new String[]{"bodyType"}, "modelid in (" + CommonUtils.sqlInClause(leadDetailModel.getPreferences().getModel()) + ") and bodyType not in (" + CommonUtils.sqlInClause(new ArrayList<>(bodyType)) + ")", null, null, null, null, null);
                if (modelCursor != null) {
                    if (modelCursor.moveToFirst()) {
                        while (!modelCursor.isAfterLast()) {
                            bodyType.add(modelCursor.getString(modelCursor.getColumnIndex("bodyType")));
                            modelCursor.moveToNext();
                        }
                    }
                    modelCursor.close();
                }
            } else {
                if (CommonUtils.isValidField(leadDetailModel.getCarsList())) {
                    StringBuilder modelSelection = new StringBuilder();
                    List<String> modelNames = new ArrayList<>();
                    modelSelection.append("modelname").append(" in (?");
                    modelNames.add(String.valueOf(leadDetailModel.getCarsList().get(0).getModel()));
                    for (int index = 1; index < leadDetailModel.getCarsList().size(); index++) {
                        modelSelection.append(", ?");
                        modelNames.add(String.valueOf(leadDetailModel.getCarsList().get(index).getModel()));
                    }
                    modelSelection.append(")");
                    SQLiteDatabase makeModelVersion = ApplicationController.getMakeModelVersionDB().getReadableDatabase();
                    Cursor modelCursor = makeModelVersion.query(true, "model", new String[]{"bodyType"}, modelSelection.toString(), modelNames.toArray(new String[modelNames.size()]), null, null, null, null);
                    if (modelCursor != null) {
                        if (modelCursor.moveToFirst()) {
                            while (!modelCursor.isAfterLast()) {
                                bodyType.add(modelCursor.getString(modelCursor.getColumnIndex("bodyType")));
                                modelCursor.moveToNext();
                            }
                        }
                        modelCursor.close();
                    }
                }
            }
            if (bodyType.size() == 0)
                return "";
            else {
                if (stocksSelection.length() > 0)
                    stocksSelection.append(" and ");
                stocksSelection.append("bodyType").append(" in (").append(CommonUtils.sqlInClause(new ArrayList<>(bodyType))).append(")");
                return stocksSelection.toString();
            }
        }

        /**
         * Builds from the stock row but keeps the favourite's sold, offered, disable-unassign and
         * booked flags.
         */
        private BuyerLeadCarModel getCarModel(Cursor cursor, BuyerLeadCarModel leadDetailModel) {
            BuyerLeadCarModel model = getCarModel(cursor);
            model.setSold(leadDetailModel.isSold());
            model.setOffered(leadDetailModel.isOffered());
            model.setDisableUnassign(leadDetailModel.isDisableUnassign());
            model.setBooked(leadDetailModel.isBooked());
            return model;
        }

        /**
         * Maps one stock row to a BuyerLeadCarModel. Images come from the JSON array column. The
         * website is the saved base joined with the row's stock URL, and stays as stored when no
         * base is saved. The model also receives whether ACTIVE differs from "1" and whether the
         * trust-mark column is "1".
         */
        private BuyerLeadCarModel getCarModel(Cursor cursor) {
            ArrayList<String> imageArray = ApplicationController.getGsonWorker().fromJson(cursor.getString(cursor.getColumnIndex(ViewStockModel.IMAGES_ARRAY)), new TypeToken<ArrayList<String>>() {
            }.getType());
            String website = CommonUtils.getStringSharedPreference(context, "stockWebsite", null);
            if (!TextUtils.isEmpty(website)) {
                website += cursor.getString(cursor.getColumnIndex(ViewStockModel.STOCK_URL));
            }
            return new BuyerLeadCarModel(cursor.getString(cursor.getColumnIndex(ViewStockModel.SELRALIX_ID)), cursor.getString(cursor.getColumnIndex(ViewStockModel.MAKE_NAME)), cursor.getString(cursor.getColumnIndex(ViewStockModel.MODEL_NAME)), cursor.getString(cursor.getColumnIndex(ViewStockModel.VERSION_NAME)), cursor.getString(cursor.getColumnIndex(ViewStockModel.MODEL_VERSION)), cursor.getString(cursor.getColumnIndex(ViewStockModel.COLOR)), cursor.getString(cursor.getColumnIndex(ViewStockModel.KM_SORT)), cursor.getString(cursor.getColumnIndex(ViewStockModel.MODEL_YEAR)), cursor.getString(cursor.getColumnIndex(ViewStockModel.FUEL_TYPE)), cursor.getString(cursor.getColumnIndex(ViewStockModel.REG_NO)), cursor.getString(cursor.getColumnIndex(ViewStockModel.PRICE_SORT)), cursor.getString(cursor.getColumnIndex("transmission")), cursor.getInt(cursor.getColumnIndex(ViewStockModel.TOTAL_LEADS)), cursor.getInt(cursor.getColumnIndex("offerCount")), website, cursor.getString(cursor.getColumnIndex(ViewStockModel.IMAGE_ICON)),!"1".equals(cursor.getString(cursor.getColumnIndex(ViewStockModel.ACTIVE))), "1".equals(cursor.getString(cursor.getColumnIndex(ViewStockModel.TRUST_MARK_CERTIFY))), imageArray,cursor.getString(cursor.getColumnIndex(ViewStockModel.OWNER_TYPE)),cursor.getString(cursor.getColumnIndex(ViewStockModel.PARENT_MODEL_NAME)));
        }

        /**
         * Applies results on the main thread. A missing lead either ends the screen (showError) or
         * triggers a sync with a spinner, after which the receiver reloads; a found lead is drawn.
         * Share and favourite jobs request a sync. Chosen stock is prepended, saved, broadcast as
         * "StockReciever" and followed by a suggestions reload. The suggestions job replaces
         * similarCars and shows or hides the pager.
         */
        @Override
        protected void onPostExecute(List<BuyerLeadCarModel> similarCars) {
            super.onPostExecute(similarCars);
            if (leadId != null) {
                if (leadDetailModel == null) {
                    if (showError) {
                        CommonUtils.showToast(context, R.string.error_invalid_lead, Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        leadSyncRequested += 2;
                        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("hideProgress"));
                        Bundle args = new Bundle();
                        args.putString("id", String.valueOf(leadId));
                        CommonUtils.requestLeadSync(args);
                        if (leadLoadProgress == null)
                            leadLoadProgress = ProgressDialog.show(context, "", getString(R.string.loading_lead_data), true);
                        leadLoadProgress.show();
                    }
                } else
                    inflatLeadData();
            } else {

                if (saveShareInformation) {
                    CommonUtils.requestLeadSync();
                } else {
                    if (carId != null) {
                        CommonUtils.requestLeadSync();
                    } else {
                        if (selectedCarIds != null) {
                            if (leadDetailModel.getCarsList() == null) {
                                leadDetailModel.setCarsList(new ArrayList<BuyerLeadCarModel>());
                            }
                            // The chosen cars go before existing favourites, in query order.
                            leadDetailModel.getCarsList().addAll(0, similarCars);
                            carPagerAdapter.notifyDataSetChanged();
                            binding.pageIndicator.notifyDataSetChanged();
                            ContentValues values = new ContentValues();
                            values.put("jsonFormat", ApplicationController.getGsonWorker().toJson(leadDetailModel));
                            Utils.startService(context, DatabaseInsertionService.update(context, LeadsContentProvider.Leads.CONTENT_URI, values, "leadID = ?", new String[]{String.valueOf(leadDetailModel.getLeadId())}));
                            CommonUtils.requestLeadSync();
                            Intent intent = new Intent();
                            intent.setAction("StockReciever");
                            intent.putExtra("lmsdata", leadDetailModel);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            // Recomputes suggestions now that the favourites have changed.
                            new BackgroundLoader(context).execute();
                        } else {
                            BuyerLeadDetailActivity.this.similarCars.clear();
                            BuyerLeadDetailActivity.this.similarCars.addAll(similarCars);
                            inflateCars(leadDetailModel.getCarsList().size() > 0 || BuyerLeadDetailActivity.this.similarCars.size() > 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the loaded lead: title and number, the pager (created once), and the details, then any
     * pending notification call and the automatic update flow requested by the launch flag, which
     * runs once.
     */
    private void inflatLeadData() {
        setTitle(leadDetailModel.getName());
        getSupportActionBar().setSubtitle(leadDetailModel.getNumber());
        if (carPagerAdapter == null) {
            carPagerAdapter = new CarPagerAdapter();
            binding.cars.setAdapter(carPagerAdapter);
            binding.pageIndicator.setViewPager(binding.cars);
        }
        inflateDetails(leadDetailModel);
        if (performCall) {
            performCall = false;
            binding.callLead.performClick();
        }
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra(Constants.FromTrueCaller, false) && !trueCallerPopUpLmsOperationPerformed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!trueCallerPopUpLmsOperationPerformed) {
                        startLms(false);
                        trueCallerPopUpLmsOperationPerformed = true;
                    }
                }
            }, 500);
        }
    }

    /**
     * Closed leads show reopen, converted leads show a disabled converted label, and every other
     * status shows update.
     */
    private void changeUpdateButton(String leadStatus) {
        int text;
        int drawable;
        boolean enable = false;
        switch (leadStatus) {
            case "Closed":
                drawable = R.drawable.ic_reopen_lead;
                text = R.string.reopen_lead;
                enable = true;
                break;
            case "Converted":
                drawable = R.drawable.ic_converted;
                text = R.string.status_converted;
                break;
            default:
                drawable = R.drawable.ic_update;
                text = R.string.update_lead;
                enable = true;
                break;
        }
        binding.updateLeadButton.setEnabled(enable);
        binding.updateLeadButton.setText(text);
        Drawable buysideDrawable = AppCompatResources.getDrawable(this, drawable);
        binding.updateLeadButton.setCompoundDrawablesWithIntrinsicBounds(buysideDrawable, null, null, null);
    }

    /**
     * Always returns RESULT_OK, and attaches the lead only when something changed.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent();
        if(isLeadUpdated)
            intent.putExtra("leadmodel",leadDetailModel);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    /**
     * Request 101 logs the share for the last share event; other ids are ignored.
     */
    @Override
    public void onDone(Object obj, int reqId) {
        switch (reqId){
            case 101:
                uploadShareInformation(event.getShareType().toString(), shareSelectedRadioBtnName);
                break;
            default:
                break;
        }
    }

    /**
     * Continues a share that was waiting for a language. Menu shares reopen the share sheet, and
     * task shares prepare the text and pick the number. The choice is saved as the default only
     * when asked, and -1 shows a snackbar instead.
     */
    @Override
    public void onLanguageSelected(int requestId, int which, boolean setAsDefault, Bundle extraData) {
        selectedLanguage = which;
        if(which!=-1) {
            if (setAsDefault) {
                CommonUtils.setIntSharedPreference(this,"language",which);
            }

            switch (requestId) {
                case LangSelect.RQ_D_SHARE:
                    resumeOpMenuInitiatedShare();
                    break;
                case LangSelect.RQ_LMS_UD_SHARE:
                    resumeLmsInitiatedShare(extraData.getString("key1"));
                    ShareTypeEvent shareTypeEvent = new ShareTypeEvent();
                    shareTypeEvent.setShareType(ShareType.WHATSAPP);
                    LeadDetailModel carModel = carPagerAdapter.getCurrentModel();
                    if(shareSelectedRadioBtnName.equals("Car Photos Sent") && (carModel == null || carModel.getImages().size() <= 0)){
                        Toast.makeText(this,R.string.no_photos_to_share, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showNumberSelectionDialog(shareTypeEvent);
                    break;
            }
            selectedLanguage = -1;
        }
        else
            Snackbar.make(binding.getRoot(),"No language selected!", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Request ids passed to LanguageSelectDialog and returned to onLanguageSelected, so it knows
     * which share to resume.
     */
    private interface LangSelect{
        int RQ_D_SHARE = 1;
        int RQ_LMS_UD_SHARE = 2;
    }
}
