/*
 * Shows each lead row from a cursor whose "jsonFormat" column holds a lead as JSON, and starts a
 * phone call to the lead from the row's call button. bindView parses the JSON once per row and
 * fills the model, logo, name and status, score icon, budget and a date line chosen by the adapter
 * type. A call tap goes through callLead. It may first ask which of two numbers to dial, then logs
 * the call remotely (and locally when offline). It then either dials or, when phone permissions
 * are missing, keeps the prepared intent for the host to use later. The callInitiated flag blocks
 * further dialing until resetCallInitiated is called.
 */
package com.dorlevo.selralix.adapter;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.AdapterType;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.interfaces.OnListInteractionListener;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.LeadData;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.ui.LeadFollowUpActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GAHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Response;

public class LeadsCursorAdapter extends CursorAdapter {


    private final OnListInteractionListener onListInteractionListener;
    /**
     * Content provider table where calls are stored while the device is offline; see
     * insertInCallLog.
     */
    private final Uri LEADS_CALL_LOG_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.leads/callLogs");
    /**
     * Set on the first call attempt and never cleared inside this class; while true, callLead
     * still logs the call but neither notifies the listener nor dials.
     */
    private boolean callInitiated;
    /**
     * Call intent held back when permissions were missing, with the lead attached under
     * "lead_data"; it is read through selectedNumberToCall.
     */
    private Intent selectedIntent;
    private AdapterType mAdapterType;
    /**
     * Suffix for analytics event labels; empty when no adapter type was given.
     */
    private final String mAdapterTypeString;

    public LeadsCursorAdapter(Context context, Cursor c, AdapterType adapterType, OnListInteractionListener onListInteractionListener) {
        // Passing false turns off the adapter's automatic requery.
        super(context, c, false);
        this.mAdapterType = adapterType;
        if(adapterType!=null){
            mAdapterTypeString = adapterType.toString();
        }else{
            mAdapterTypeString = "";
            
        }
        this.onListInteractionListener = onListInteractionListener;

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.view_lead_list_item, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The whole row is rebuilt from the JSON in the "jsonFormat" column, so the cursor must
        // carry that column.
        final LeadDetailModel leadDetailModel = ApplicationController.getGsonWorker().fromJson(cursor.getString(cursor.getColumnIndex("jsonFormat")), LeadDetailModel.class);
        DateTimeFormatter toDateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        TextView tvModel = (TextView) view.findViewById(R.id.stockModelVersion);
        ImageView ivMakeLogo = (ImageView) view.findViewById(R.id.make_logo);
        // A make id of 0 means no make, so both the model text and the logo are hidden. Any other
        // id must have an entry in makeLogoMap, since the looked-up value is used as a resource
        // id.
        if(leadDetailModel.getMakeId()!=0){
            tvModel.setVisibility(View.VISIBLE);
            tvModel.setText(leadDetailModel.getModel());
            ivMakeLogo.setVisibility(View.VISIBLE);
            ivMakeLogo.setImageResource(ApplicationController.makeLogoMap.get(leadDetailModel.getMakeId()));
        }else {
            tvModel.setVisibility(View.GONE);
            ivMakeLogo.setVisibility(View.GONE);
        }

        TextView tvLeadDetail= (TextView) view.findViewById(R.id.leadDetails);
        // The status is appended after a " | " separator only when present. A lead with status Hot
        // reads as its name plus " | Hot"; with no status nothing is appended.
        String arrowCharater = "";
        String leadStatus = leadDetailModel.getLeadStatus();
        if(!TextUtils.isEmpty(leadStatus)){
            arrowCharater = " | ";
            arrowCharater = arrowCharater + leadStatus;
        }

        tvLeadDetail.setText(context.getString(R.string.model_version, leadDetailModel.getName(), arrowCharater));
        // Verified with a score of 6 or more gets the verified-hot icon, and verified below 6 the
        // plain verified icon. Unverified with 6 or more gets the hot icon, and unverified below 6
        // gets none, because resource id 0 clears the drawable. For example, an unverified lead
        // scored 7 shows the hot icon.
        int iconId = 0;
        if(leadDetailModel.isVerified()){
            if(leadDetailModel.getLeadScore() >= 6){
                iconId = R.drawable.lead_verified_hot;
            }else{
                iconId = R.drawable.ic_verified;
            }
        }else{
            if(leadDetailModel.getLeadScore() >= 6){
                iconId = R.drawable.ic_hot_icon;
            }
        }
        tvLeadDetail.setCompoundDrawablesWithIntrinsicBounds(0,0,iconId,0);
        TextView tvInterestedIn = (TextView) view.findViewById(R.id.budget);
        // The budget is hidden when empty or the literal string "0"; otherwise it is formatted by
        // displayBudget into the currency string.
        if(!TextUtils.isEmpty(leadDetailModel.getBudget()) && !"0".equals(leadDetailModel.getBudget())){
            tvInterestedIn.setVisibility(View.VISIBLE);
            tvInterestedIn.setText(context.getString(R.string.inr, CommonUtils.displayBudget(leadDetailModel.getBudget())));
        }else {
            tvInterestedIn.setVisibility(View.GONE);
        }

        TextView tvUpdatedOn = (TextView) view.findViewById(R.id.datetime);
        String updateOnDate = "";
        // Both dates are stored as "yyyy-MM-dd HH:mm:ss". Not-yet-called leads show their creation
        // day. Today's follow-ups show only the time, so a follow-up at 14:05 prints "Follow up:
        // 2:05 PM". All other types show the follow-up day as "dd MMM".
        try{
            if(mAdapterType == AdapterType.NOT_YET_CALLED){
                updateOnDate = "Created on: "+DateTimeFormat.forPattern("dd MMM").print(toDateTimeFormatter.parseDateTime(leadDetailModel.getOriginalDateTime()));
            }else{
                DateTimeFormatter printFormatter = mAdapterType == AdapterType.TODAY_FU ? DateTimeFormat.forPattern("h:mm a") : DateTimeFormat.forPattern("dd MMM");
                updateOnDate = "Follow up: " + printFormatter.print(toDateTimeFormatter.parseDateTime(leadDetailModel.getFollowDate()));
            }
        }catch (IllegalArgumentException iae){
            updateOnDate = "";
        }finally {
            if (updateOnDate.isEmpty()) {
                tvUpdatedOn.setVisibility(View.GONE);
            } else {
                tvUpdatedOn.setText(updateOnDate);
                tvUpdatedOn.setVisibility(View.VISIBLE);
            }
        }
        view.findViewById(R.id.callButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty number tells callLead to choose between the primary and alternate
                // numbers itself.
                callLead(leadDetailModel, "");
            }
        });
    }

    /**
     * Called first with an empty number from the row. When an alternate number exists it shows a
     * chooser and returns, and the chosen number re-enters this method non-empty, so the dialog is
     * not shown again.
     */
    private void callLead(final LeadDetailModel leadDetailModel, String number) {

        if(TextUtils.isEmpty(number)) {
            if(!TextUtils.isEmpty(leadDetailModel.getAlternateMobileNumber())){
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setTitle(R.string.choose_any_one)
                        .setSingleChoiceItems(new String[]{"Primary - " + leadDetailModel.getNumber(), "Alternate - " + leadDetailModel.getAlternateMobileNumber()}, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Index 0 is the primary entry and 1 the alternate, matching the
                                // order of the items array.
                                callLead(leadDetailModel, (i == 0 ? leadDetailModel.getNumber() : leadDetailModel.getAlternateMobileNumber()));
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
                return;

            }
            // With no alternate number, the primary one is dialed without asking.
            number = leadDetailModel.getNumber();
        }

        String mobile = number;
        String car_id = leadDetailModel.getCarID();
        // Logged before the callInitiated check, so a tap is logged even when no call follows.
        logCallMade(mContext, mobile, car_id);
        // Guards against starting several calls. The flag stays true whichever branch runs below,
        // including when nothing is dialed, until resetCallInitiated clears it.
        if (!callInitiated) {
            callInitiated = true;
            if (onListInteractionListener!=null) {
                onListInteractionListener.onCallInitiated(this);
            }


            // Rejects null, empty and the text "null" in any case, so a number serialized as that
            // word is not dialed.
            if (null != mobile && !mobile.isEmpty() && !"null".equalsIgnoreCase(mobile)) {
                ArrayList<String> permissionsToAskFor = new ArrayList<>();
                permissionsToAskFor.add(Manifest.permission.CALL_PHONE);

                // Reading the call log is asked for only when the "isLMS" preference is 1 and the
                // API level is 16 or higher.
                if (CommonUtils.getIntSharedPreference("isLMS", 0) == 1 && Build.VERSION.SDK_INT >= 16) {
                    permissionsToAskFor.add(Manifest.permission.READ_CALL_LOG);
                }

                Intent intent = new Intent(Intent.ACTION_CALL);
                // The stored number carries no country code, so "+91" is prefixed here, in the
                // value given to the call-state listener and in the stored preference.
                intent.setData(Uri.parse("tel:+91" + mobile));

                // Permissions are checked only from Android M on. When checkForPermission returns
                // false, the intent is kept for selectedNumberToCall instead of dialing now.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !CommonUtils.checkForPermission(mContext, permissionsToAskFor.toArray(new String[permissionsToAskFor.size()]), 102, "Phone")) {
                    intent.putExtra("lead_data", new LeadData(leadDetailModel));
                    selectedIntent = intent;

                } else {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Buyer Leads List", "Call", "|" + mAdapterTypeString);
                    boolean isLMS = CommonUtils.getIntSharedPreference("isLMS", 0) == 1;
                    CommonUtils.activateLeadCallStateListener(mContext, isLMS, null, "buyer", LeadFollowUpActivity.class, "+91" + mobile, "view_addlead", 0, new LeadData(leadDetailModel));
                    // Stores the dialed number, with its prefix, in the "numberCalledFromApp"
                    // preference.
                    CommonUtils.setStringSharedPreference(mContext, "numberCalledFromApp", "+91" + mobile);
                    callInitiated = true;
                    mContext.startActivity(intent);
                }

            }
        }
    }

    public String getmAdapterTypeString() {
        return mAdapterTypeString;
    }

    /**
     * Builds the tracking parameters for one call. When offline the same values are also written
     * to the local call log, and the remote request is sent in both cases.
     */
    private void logCallMade(Context aContext, final String strMobileNo, String carID) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("SHARE_SOURCE", "Buyer-Leads");
        map.put("SHARE_TYPE", ShareType.CALL.name());
        map.put("mobile", strMobileNo);
        map.put("car_id", carID);


        if(!ApplicationController.checkInternetConnectivity()) {

            //handle the case when there is no internet connectivity i.e. offline:
            //store the call in the local call log provider
            insertInCallLog(map.get("SHARE_SOURCE"), map.get("SHARE_TYPE"), map.get("mobile"), map.get("car_id"));
        }

        // Added after the local insert, so the "method" key goes only to the remote request.
        map.put("method", "eventTracking");
        RetrofitRequest.Async.shareCarsRequest(aContext, map, new RetrofitCallback<GeneralResponse>(aContext) {
            @Override
            protected void onApiSuccess(@NonNull GeneralResponse genericCallbackSuccess) {

            }

            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> errorResponse) {

            }

            // Success and API failure are ignored. Only transport failures record an analytics
            // event: "No Internet" for network errors and the exception message otherwise.
            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                super.onFailure(call, t);
                if (isNetworkError(t)) {
                    ApplicationController.getInstance().getGAHelper().
                            sendEvent(GAHelper.TrackerName.APP_TRACKER, "Issued Warranty", "Issued Warranty",
                                    "Tap", "No Internet", 0L);
                } else {
                    ApplicationController.getInstance().getGAHelper().
                            sendEvent(GAHelper.TrackerName.APP_TRACKER, "Issued Warranty", "Issued Warranty",
                                    "IO-Error", t.getMessage(), 0L);
                }
            }
        });
    }

    /**
     * Writes one call row with the current time, converted by MillisToSQLTime, into the local
     * provider.
     */
    private void insertInCallLog(String shareSource, String shareType, String mobile, String carId) {

        ContentValues cv = new ContentValues();
        cv.put("SHARE_SOURCE", shareSource);
        cv.put("SHARE_TYPE", shareType);
        cv.put("mobile", mobile);
        cv.put("car_id", carId);
        cv.put("callLogTime", CommonUtils.MillisToSQLTime(DateTime.now().getMillis()));
        mContext.getContentResolver().insert(LEADS_CALL_LOG_URI, cv);
    }

    /**
     * The host must call this after a call attempt so the next tap can dial again.
     */
    public void resetCallInitiated() {
        callInitiated = false;
    }

    /**
     * Returns the intent held when permissions were missing, or null if none was held; it keeps
     * the last such intent even after a later successful call.
     */
    public Intent selectedNumberToCall() {
        return selectedIntent;
    }
}
