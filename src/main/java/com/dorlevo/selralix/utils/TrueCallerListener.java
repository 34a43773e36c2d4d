/*
 * Tracks one phone call for a single number, shows a floating lead card during the call, and
 * records the call once it ends. startListening resets the per-call fields on one shared instance,
 * registers it for call-state changes and looks the number up, first in the local leads provider
 * and otherwise over the network. Either lookup ends in launchActivity, which keeps the lead model
 * and type and may add the card built by getView after a delay. When an IDLE state that is not the
 * first one arrives, the card is removed, listening stops, and the newest call-log entry is passed
 * to startLMSTrackProcess. That step queues an offline update, stores a call record, broadcasts
 * locally or starts a follow-up service, depending on the lead type.
 */
package com.dorlevo.selralix.utils;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.TrueCallerResponse;
import com.dorlevo.selralix.databinding.BuyercallerBinding;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.LeadHistoryResponse;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.service.TrueCallerAfterCallService;
import com.dorlevo.selralix.ui.TrueCallerActivity;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import retrofit2.Response;

public class TrueCallerListener extends PhoneStateListener {

    private final Uri LEADS_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.leads/leads");
    /**
     * The one shared instance; every startListening call reuses it and overwrites its per-call
     * fields.
     */
    private static TrueCallerListener trueCallerListener;
    /**
     * Obtained once, from the context given on the first startListening call.
     */
    private final TelephonyManager telephonyManager;
    /**
     * Reset to empty for each call and set only in launchActivity; while it stays empty,
     * startLMSTrackProcess takes the TrueCallerAfterCallService branch.
     */
    private String leadType;
    private LeadDetailModel leadDetailModel;
    private Context context;
    private String phoneNumber;
    private DateTime startTime;
    /**
     * Call state passed in by the caller; launchActivity compares it with the current state to
     * choose between showing the card and storing the model.
     */
    private int initialState;
    private View overLayView;
    /**
     * X coordinate of the last ACTION_DOWN on the card, read on ACTION_UP to detect a horizontal
     * swipe.
     */
    private float startPosition;
    /**
     * While true, an IDLE report is not treated as the end of the call; the first IDLE and any
     * RINGING report clear it.
     */
    private boolean firstIdle = true;

    private TrueCallerListener(Context context){
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Must run before any callback so that phoneNumber, startTime and context are set for this
     * call; startTime becomes the callTime used later to drop duplicate call records.
     */
    public static void startListening(Context context, String mobile, int callState){

        if (TrueCallerListener.trueCallerListener == null){
            TrueCallerListener.trueCallerListener = new TrueCallerListener(context);
        }
        trueCallerListener.context = context;
        trueCallerListener.phoneNumber = mobile;
        trueCallerListener.initialState = callState;
        trueCallerListener.startTime = new DateTime();
        trueCallerListener.leadType = "";
        trueCallerListener.firstIdle = true;
        // Unregistering first removes any registration left over from an earlier call before
        // call-state events are requested again.
        trueCallerListener.telephonyManager.listen(trueCallerListener,PhoneStateListener.LISTEN_NONE);
        trueCallerListener.telephonyManager.listen(trueCallerListener,LISTEN_CALL_STATE);
        // The lookup runs on the caller's thread; a local hit reaches launchActivity right away,
        // while a network result arrives later through the callback.
        trueCallerListener.getLeadsModel(context, mobile);

    }



    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        switch (state){
            case TelephonyManager.CALL_STATE_IDLE:
                // A second IDLE, or an IDLE after RINGING, means the tracked call has ended.
                if (!firstIdle){
                    if (overLayView != null) {
                        try {
                            WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                            // WindowManager throws IllegalArgumentException when the view is not
                            // attached, for example if the delayed add never ran; the reference is
                            // cleared either way.
                            wm.removeView(overLayView);
                        }catch(IllegalArgumentException ex){
                            ex.printStackTrace();
                        }
                        overLayView = null;
                    }

                    // Call-log checks run before listening stops, but the log is actually read 500
                    // ms later on the handler.
                    hasValidCallEnded(phoneNumber);
                    // Stops callbacks until the next startListening, so later calls are not
                    // tracked.
                    telephonyManager.listen(this,PhoneStateListener.LISTEN_NONE);
                }else{
                    firstIdle = false;
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // Once the phone rings, the next IDLE counts as the end of the call.
                firstIdle = false;
                break;
        }

    }

    /**
     * Sends the stored dealer username, password and dealer id together with the number to the
     * getBuyerSellerData method. A successful response goes to launchActivity as a network result.
     * On failure nothing happens, so leadType stays empty and no card is shown.
     */
    private void getNetworkData(Context mContext, final String mobile){
        HashMap<String,String> data = new HashMap<>();
        data.put("username",CommonUtils.getStringSharedPreference(mContext, "UC_DEALER_USERNAME",""));
        data.put("normal_password",CommonUtils.getStringSharedPreference(mContext, "UC_DEALER_PASSWORD",""));
        // The dealer id is sent as "-1" when none is stored.
        data.put("ucdid",String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID",-1)));
        data.put("method","getBuyerSellerData");
        data.put("mobile",mobile);


        RetrofitRequest.Async.makeTrueCallerRequest(data, new RetrofitCallback<TrueCallerResponse>(mContext) {
            @Override
            protected void onApiSuccess(@NonNull TrueCallerResponse trueCallerResponse) {
                try{
                    LeadDetailModel model = trueCallerResponse.getModel();
                    launchActivity(model, false);
                }catch (JsonSyntaxException ex){
                    // A response that cannot be parsed stops call tracking entirely, so the end of
                    // the call is not recorded either.
                    telephonyManager.listen(TrueCallerListener.this,PhoneStateListener.LISTEN_NONE);
                }
            }

            @Override
            protected void onApiFailure(@Nullable Response<TrueCallerResponse> response) {

            }
        });
    }

    /**
     * Saves the model and type for startLMSTrackProcess even when no card is shown. fromLocalDB is
     * true for provider results, which are never written to the preference below.
     */
    private void launchActivity(final LeadDetailModel model, boolean fromLocalDB){

        leadType = model.getType();
        leadDetailModel = model;

        // Numbers that the app dialed itself, stored in numberCalledFromApp, get no card.
        if (!phoneNumber.equals(CommonUtils.getStringSharedPreference(context, "numberCalledFromApp" ,""))){
            // The card preference defaults to shown when it has never been set.
            if (CommonUtils.getBooleanSharedPreference(context, "showLeadDetailPopup",true)) {
                final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // A toast-type overlay that takes no focus and is not touch-modal, so touches
                // outside it reach the windows below.
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_TOAST,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSPARENT);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                // Replaces the TRANSPARENT format given to the constructor.
                params.format = PixelFormat.TRANSLUCENT;
                params.gravity = Gravity.CENTER;
                // Builds overLayView now; the view is only attached later by the delayed runnable.
                getView(model);
                final int currentState = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
                // When the first IDLE has already passed and the state has moved away from
                // initialState, no card is shown. A network-sourced Buyer model is saved as JSON
                // under leadModelStored instead.
                if (!firstIdle && currentState!=initialState){
                    if(!fromLocalDB) {
                        if ("Buyer".equals(model.getType())) {
                            CommonUtils.setStringSharedPreference(context,"leadModelStored",ApplicationController.getGsonWorker().toJson(model));
                        }
                    }
                }else{
                    // Attaches the card after 1000 ms. The null check covers a cancel click or
                    // call end that cleared overLayView in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (overLayView != null && wm !=null) {
                                try {
                                    wm.addView(overLayView, params);
                                } catch (IllegalStateException ex) {
                                    // If the add fails, the view is removed and added again; the
                                    // general handler below does the same and only logs a second
                                    // failure.
                                    wm.removeView(overLayView);
                                    wm.addView(overLayView, params);
                                }catch (Exception e){
                                    try{
                                        wm.removeView(overLayView);
                                        wm.addView(overLayView, params);
                                    }catch (Exception e1){
                                        Log.e("TrueCallerListener: ", e1.toString());
                                    }

                                }
                            }
                        }
                    },1000);


                }

            }
        }
    }

    /**
     * Inflates the card and fills it from the model. This can change the model itself, because car
     * details are copied in from the stock provider. launchActivity has already stored the same
     * object in leadDetailModel, so those values also reach TrueCallerActivity later.
     */
    private void getView(final LeadDetailModel model){
        BuyercallerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.buyercaller,null,false);


        overLayView = binding.getRoot();

        // Falls back to the raw number when the lead has no name.
        binding.truecallerBase.userName.setText(TextUtils.isEmpty(model.getName())?model.getNumber() : model.getName());
        String budget = CommonUtils.displayBudget(model.getBudget());
        // The budget line stays unset when displayBudget returns "0".
        if (!"0".equals(budget)){
            binding.truecallerBase.budget.setText(context.getString(R.string.inr, CommonUtils.displayBudget(model.getBudget())));
        }
        // A resolved locality gets the dealer city appended with a comma and no space, e.g. "Park
        // Road" and "Springfield" give "Park Road,Springfield". Otherwise the model's own locality
        // name is shown without the city.
        String localityName = LocalityHelper.getLocalityName(context, model.getLocation());
        String dealerCitySuffix = CommonUtils.getStringSharedPreference(context, "UC_DEALER_CITY", "");
        if (!TextUtils.isEmpty(dealerCitySuffix)){
            dealerCitySuffix=","+dealerCitySuffix;
        }
        binding.truecallerBase.location.setText(TextUtils.isEmpty(localityName) ? model.getLocalityName() : localityName+dealerCitySuffix);
        StringBuilder carInformation = new StringBuilder();
        // Only the first car in the list is considered, and a car ID that is empty or "0" skips
        // the stock lookup.
        if (CommonUtils.isValidField(model.getCarsList())){
            String selralixId = model.getCarsList().get(0).getCarID();
            if (!TextUtils.isEmpty(selralixId) && !"0".equals(selralixId)){
                Cursor cursor = context.getContentResolver().query(ViewStockProvider.CONTENT_URI,new String[]{
                        ViewStockModel.MODEL_YEAR,
                        ViewStockModel.MODEL_NAME,
                        ViewStockModel.MAKE_NAME,
                        ViewStockModel.REG_NO},
                        ViewStockModel.SELRALIX_ID +" = ?",
                        new String[]{selralixId},null);
                if (cursor!=null){
                    if (cursor.moveToFirst()){
                        // A matching stock row overwrites year, model, make and registration
                        // before the car text is built below.
                        model.setYear(cursor.getString(cursor.getColumnIndex(ViewStockModel.MODEL_YEAR)));
                        model.setModel(cursor.getString(cursor.getColumnIndex(ViewStockModel.MODEL_NAME)));
                        model.setMakename(cursor.getString(cursor.getColumnIndex(ViewStockModel.MAKE_NAME)));
                        model.setRegNo(cursor.getString(cursor.getColumnIndex(ViewStockModel.REG_NO)));
                    }
                    cursor.close();
                }
            }
        }

        // Joins the non-empty parts with spaces. Year "2015", make "Acme" and model "Roadster"
        // give "2015 Acme Roadster"; year "0" gives "Acme Roadster".
        if (!TextUtils.isEmpty(model.getYear()) && !"0".equals(model.getYear())){
            carInformation.append(model.getYear()).append(" ");
        }

        if (!TextUtils.isEmpty(model.getMakename())){
            carInformation.append(model.getMakename()).append(" ");
        }

        if (!TextUtils.isEmpty(model.getModel())){
            carInformation.append(model.getModel());
        }
        binding.truecallerBase.carInformation.setText(carInformation);
        binding.truecallerBase.registrationNumber.setText(model.getRegNo());
        binding.truecallerBase.status.setText(model.getLeadStatus());

        // Takes one line from the first history entry, in this order of priority: comment text,
        // feedback, call duration, status, shared item. Only the call and share cases show an
        // icon.
        String comment = null;
        if (CommonUtils.isValidField(model.getHistory())){
            LeadHistoryResponse.History history = model.getHistory().get(0);
            if (null!= history.getComment() && !TextUtils.isEmpty(history.getComment().getCommentText())){
                comment = history.getComment().getCommentText();
            }else if (!TextUtils.isEmpty(history.getFeedback())){
                comment =  history.getFeedback();
            }else if (history.getCall()!=null && !TextUtils.isEmpty(history.getCall().getDuration())){
                comment =  context.getString(R.string.call_min_sec, history.getCall().getDuration());
                binding.commentIcon.setVisibility(View.VISIBLE);
                // Call types are matched case-sensitively. Any other value leaves the icon visible
                // with its layout image.
                switch (history.getCall().getType()){
                    case "incoming":
                        binding.commentIcon.setImageResource(R.drawable.call_recieve);
                        break;
                    case "missed":
                        binding.commentIcon.setImageResource(R.drawable.call_missed);
                        break;
                    case "outgoing":
                        binding.commentIcon.setImageResource(R.drawable.call_outgoing);
                        break;
                }
            }else if (null!= history.getStatus() && !TextUtils.isEmpty(history.getStatus().getStatus())){
                comment = history.getStatus().getStatus();
            }else if (null!=history.getShare() && !TextUtils.isEmpty(history.getShare().getSharedItem())){
                comment = history.getShare().getSharedItem();
                binding.commentIcon.setVisibility(View.VISIBLE);
                // The share channel is lower-cased before matching, so "SMS" and "sms" pick the
                // same icon.
                switch (history.getShare().getSharedBy().toLowerCase()){
                    case "email":
                        binding.commentIcon.setImageResource(R.drawable.ic_email_vector);
                        break;
                    case "sms":
                        binding.commentIcon.setImageResource(R.drawable.ic_message_selector);
                        break;
                    case "whatsapp":
                        binding.commentIcon.setImageResource(R.drawable.ic_whatsapp_vector);
                        break;
                }
            }
        }

        if (!TextUtils.isEmpty(comment)){
            binding.labelComment.setVisibility(View.VISIBLE);
            binding.comment.setText(comment);

            // The separator is shown only when a comment is present and the car information or
            // registration view is also visible.
            if (((binding.truecallerBase.carInformation.getVisibility()==View.VISIBLE)
                    || (binding.truecallerBase.registrationNumber.getVisibility()==View.VISIBLE))
                    && (binding.comment.getVisibility()==View.VISIBLE)){
                binding.separator.setVisibility(View.VISIBLE);
            }
        }
        // Clearing overLayView in finally makes the pending delayed add and the call-end removal
        // skip the card, even when removeView failed.
        binding.truecallerBase.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overLayView != null) {
                    try {
                        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                        wm.removeView(overLayView);
                    }catch(IllegalArgumentException ex){
                        Crashlytics.logException(ex);
                    }finally {
                        overLayView = null;
                    }
                }
            }
        });



        // A move of more than 10 px between down and up dismisses the card. Down at x=100 and up
        // at x=112 closes it; up at x=108 does not. Returning true consumes every touch on the
        // card.
        overLayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startPosition = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // if a person swipes a card horizontally by more than 10 pixels close card
                        if (Math.abs(event.getX() - startPosition) > 10) {
                            binding.truecallerBase.cancel.performClick();
                        }
                        break;

                }
                return true;
            }
        });

    }

    /**
     * Matches the provider's number column on the last 10 digits, so "+911234567890" is queried as
     * "1234567890". Returns null when there is no row; an exception also stops call tracking
     * before null is returned.
     */
    private LeadDetailModel getLeadDetailModelFromLocal(Context mContext, String mobile){
        Cursor cursor = null;
        try {
            if (mobile.length() > 10) {
                mobile = mobile.substring(mobile.length() - 10);
            }
            cursor = mContext.getContentResolver().query(LeadsContentProvider.Leads.CONTENT_URI, null, "number = ? ", new String[]{mobile}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String type = cursor.getString(cursor.getColumnIndex("leadType"));
                    // The stored JSON gives the model, while the leadType column sets its type.
                    // Every provider hit is marked as an assigned-dealer lead.
                    LeadDetailModel data = ApplicationController.getGsonWorker().fromJson(cursor.getString(cursor.getColumnIndex("jsonFormat")), LeadDetailModel.class);
                    data.setType(type);
                    data.setAssignedDealer(true);
                    cursor.close();
                    return data;
                } else {
                    cursor.close();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            telephonyManager.listen(this,PhoneStateListener.LISTEN_NONE);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Uses the same 10-digit provider lookup as getLeadDetailModelFromLocal, but a hit goes
     * straight to launchActivity. A miss or a null cursor falls back to the network with the full,
     * untruncated number.
     */
    private void getLeadsModel(Context mContext, String mobile) {
        Cursor cursor = null;
        try {
            String queryNumber = mobile;
            if (mobile.length() > 10) {
                queryNumber = mobile.substring(mobile.length() - 10);
            }
            cursor = mContext.getContentResolver().query(LeadsContentProvider.Leads.CONTENT_URI, null, "number = ? ", new String[]{queryNumber}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String type = cursor.getString(cursor.getColumnIndex("leadType"));
                    LeadDetailModel data = ApplicationController.getGsonWorker().fromJson(cursor.getString(cursor.getColumnIndex("jsonFormat")), LeadDetailModel.class);
                    data.setType(type);
                    data.setAssignedDealer(true);
                    launchActivity(data, true);
                } else {
                    getNetworkData(mContext, mobile);
                }
                // The cursor is closed only after launchActivity and getView have finished.
                cursor.close();
            } else {
                getNetworkData(mContext, mobile);
            }
        }catch (Exception e){
            e.printStackTrace();
            telephonyManager.listen(this,PhoneStateListener.LISTEN_NONE);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns silently when READ_CALL_LOG is not granted or the permission check throws
     * ClassCastException. Otherwise it reads the call log on the handler 500 ms later.
     */
    private void hasValidCallEnded(final String mobile) {

        try {
            if (!CommonUtils.checkForPermission(context, new String[]{Manifest.permission.READ_CALL_LOG},103, "Calls"))
                return;
        }catch (ClassCastException e){
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] mProjection;
                mProjection = new String[]{
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.DURATION,
                        CallLog.Calls.TYPE
                };

                Uri contacts = CallLog.Calls.CONTENT_URI;

                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                    // Newest first, so only the most recent call-log entry is examined.
                    Cursor managedCursor = context.getContentResolver().query(contacts, mProjection, null, null, CallLog.Calls.DATE + " DESC");
                    if (managedCursor != null){
                        if (managedCursor.moveToFirst()) {
                            String callType;
                            int lastCallNumber = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
                            int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
                            int typeCall = managedCursor.getInt(managedCursor.getColumnIndex(CallLog.Calls.TYPE));
                            // Incoming, missed and rejected calls are all reported as "incoming".
                            // Any other type closes the cursor and records nothing.
                            switch (typeCall) {
                                case CallLog.Calls.INCOMING_TYPE:
                                case CallLog.Calls.MISSED_TYPE:
                                case CallLog.Calls.REJECTED_TYPE:
                                    callType = "incoming";
                                    break;
                                case CallLog.Calls.OUTGOING_TYPE:
                                    callType = "outgoing";
                                    break;
                                default:
                                    managedCursor.close();
                                    return;
                            }

                            // The number must equal the tracked string exactly, so the same number
                            // in a different format is not recorded.
                            if (mobile.equals(managedCursor.getString(lastCallNumber))) {
                                startLMSTrackProcess(managedCursor.getInt(duration),managedCursor.getString(lastCallNumber),callType);
                            }
                        }
                        managedCursor.close();
                    }
                }
            }
        },500);

    }

    /**
     * When no model is known and the call was not dialed from the app, the local leads provider is
     * tried again. A model found that way leaves leadType unchanged, because only launchActivity
     * sets it.
     */
    private void startLMSTrackProcess(int duration, String number, String callType) {
        String callNumber = CommonUtils.getStringSharedPreference(context, "numberCalledFromApp" ,"");
        if (leadDetailModel == null && (callNumber==null || callNumber.length() <=0)){
            leadDetailModel = getLeadDetailModelFromLocal(context, number);
        }
        // Stored and compared numbers keep only the last 10 digits.
        if (number.length() > 10) {
            number = number.substring(number.length() - 10);
        }

        final Uri PROVIDER_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.lms/callTrackTable");
        // Formats the call start saved by startListening; this local variable shadows the field
        // from here on.
        String startTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(this.startTime);
        Cursor cursor = context.getContentResolver().query(PROVIDER_URI, null, "mobile = ? AND callTime = ?", new String[]{number,startTime}, null);
        if (cursor!=null) {
            // A row that already exists for this number and start time ends processing, so the
            // same call is never stored twice.
            if (cursor.getCount() > 0) {
                cursor.close();
                return;
            }
            cursor.close();
        }
        if (!TextUtils.isEmpty(leadType)){
            if (leadDetailModel != null) {
                if ("buyer".equalsIgnoreCase(leadType)) {
                    // A buyer call dialed from the app is handed back inside the process as a
                    // local CallReciever broadcast carrying duration and start time.
                    if (phoneNumber.equals(callNumber)) {
                        Intent intent = new Intent();
                        intent.putExtra("call_duration", duration).putExtra("call_time", startTime);
                        intent.setAction("CallReciever");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        // Any other buyer call becomes a leadedit request serialized to JSON and
                        // queued in the offline-update provider. It records when it was queued in
                        // offline_datetime.
                        Map<String, String> map = new HashMap<>();
                        map.put("method", "leadedit");
                        map.put("call_type", callType);
                        map.put("call_time", startTime);
                        map.put("call_duration", String.valueOf(duration));
                        map.put("mobile", number);
                        map.put("assigned_dealer", String.valueOf(leadDetailModel.isAssignedDealer()));
                        map.put("offline_datetime",DateTimeFormat.forPattern("YYYY-MM-dd HH:mm:ss").print(DateTime.now()));

                        if (leadDetailModel != null) {
                            // A lead assigned to another dealer is edited under that dealer's id,
                            // e.g. stored id 12 and lead dealer "15" send ucdid "15". getDealerID
                            // must parse as an integer whenever the lead is assigned.
                            if (leadDetailModel.isAssignedDealer() && CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1) != Integer.parseInt(leadDetailModel.getDealerID())) {
                                map.put("ucdid", leadDetailModel.getDealerID());
                            } else {
                                map.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
                            }
                            map.put("lead_id", leadDetailModel.getLeadId());
                        }
                        ContentValues values = new ContentValues();
                        values.put("json", ApplicationController.getGsonWorker().toJson(map));

                        Utils.startService(context,DatabaseInsertionService.insert(context,LeadsContentProvider.OfflineUpdate.CONTENT_URI,values));

                        if (leadDetailModel != null && CommonUtils.getBooleanSharedPreference(context, "showLeadDetailPopup",true)) {
                            // NEW_TASK is needed because the context here is not guaranteed to be
                            // an Activity.
                            context.startActivity(new Intent(context,TrueCallerActivity.class).putExtra("MODEL",leadDetailModel).putExtra("mobile",phoneNumber).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                } else {
                    // Leads that are not buyers are stored only as a row in the call-track table,
                    // with the call and lead type.
                    ContentValues values = new ContentValues();
                    values.put("callTime", startTime);
                    values.put("callDuration", String.valueOf(duration));
                    values.put("mobile", number);
                    values.put("leadType", leadType);
                    values.put("callType", callType);
                    Utils.startService(context,DatabaseInsertionService.insert(context,PROVIDER_URI,values));
                }

                // A lead sync is requested after both the buyer and the non-buyer branch.
                CommonUtils.requestLeadSync();
            }
        }else if (CommonUtils.getBooleanSharedPreference(context, "showLeadDetailPopup",true)){
            // Unknown numbers, where leadType is empty, go to TrueCallerAfterCallService with the
            // call details when the popup preference is enabled. The duration is passed as a
            // string.
            Utils.startService(context, new Intent(context, TrueCallerAfterCallService.class).putExtra("mobile",this.phoneNumber)
                    .putExtra("call_duration",String.valueOf(duration))
                    .putExtra("callNumber",callNumber)
                    .putExtra("call_type",callType)
                    .putExtra("callStart",startTime));
        }
    }

}
