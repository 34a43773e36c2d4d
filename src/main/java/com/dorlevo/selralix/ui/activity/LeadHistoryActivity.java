/*
 * Shows the history of a single lead as a list. The lead id comes from the launching intent, and
 * one request fetches that lead's history entries into the list base class. Each entry is then
 * bound into a row showing date, time, status with an amount, feedback, call, comment and share
 * details. Search, paging, menu and screen-name hooks of BaseListActivity return neutral values.
 * In onCreate the id is read before super.onCreate and the request is sent after it.
 */
package com.dorlevo.selralix.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.RecyclerViewBindingHolder;
import com.dorlevo.selralix.databinding.LeadHistoryListItemBinding;
import com.dorlevo.selralix.model.LeadHistoryResponse;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Response;

public class LeadHistoryActivity extends BaseListActivity {
    /**
     * Filled from the intent extra "id" and sent as the "lead_id" request parameter; stays null
     * when the extra is absent.
     */
    private String              lead_id;
    /**
     * Parses the server's datetime text; the single "d" accepts a day written with or without a
     * leading zero.
     */
    private DateTimeFormatter dtf            = DateTimeFormat.forPattern("yyyy-MM-d HH:mm:ss");
    /**
     * Prints the short month name followed by the day of month.
     */
    private DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("MMM d");
    /**
     * Prints 12-hour time with an AM/PM marker, which onBindView then normalises.
     */
    private DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h:mm a");

    @Override protected int getMenuPreferences() {
        return 0;
    }

    @Override protected String getListTitle() {
        return getString(R.string.history);
    }

    @Override protected void loadMore() {
        //not used
    }

    @Override protected int getRowLayoutId() {
        return R.layout.lead_history_list_item;
    }

    @Override protected CharSequence getSearchViewHint() {
        return null;
    }

    @Override public boolean onQueryTextSubmit(String query) {
        //not used
        return false;
    }

    @Override public boolean onQueryTextChange(String newText) {
        //not used
        return false;
    }

    @Override protected String getScreenName() {
        return null;
    }

    /**
     * Casts the holder to the binding holder and the model to a History entry. Every section below
     * is either filled and shown or hidden, so a recycled row does not keep another entry's text
     * or visibility.
     */
    @Override public void onBindView(RecyclerView.ViewHolder holder, Object model) {
        final LeadHistoryListItemBinding historyListItemBinding = (LeadHistoryListItemBinding) ((RecyclerViewBindingHolder) holder).getBinding();
        LeadHistoryResponse.History h = (LeadHistoryResponse.History) model;
        LeadHistoryResponse.Status status = h.getStatus();
        String date = "";
        String time = "";
        // The all-zero datetime and empty values are not parsed, so both date and time show empty
        // text for them.
        if(!"0000-00-00 00:00:00".equals(h.getDatetime()) && ! TextUtils.isEmpty(h.getDatetime())) {

            DateTime dateTime = dtf.parseDateTime(h.getDatetime());
            date = dateFormatter.print(dateTime.getMillis());
            // Periods are stripped and the text is upper-cased, so a marker printed as "p.m."
            // appears as "PM".
            time = timeFormatter.print(dateTime.getMillis()).replace(".", "").toUpperCase();

        }
        historyListItemBinding.dateView.setText(date);
        historyListItemBinding.timeView.setText(time);
        // Collects an amount line for some statuses; the feedback text is appended further down.
        String StatusMessage = "";
        if(status !=null && ! TextUtils.isEmpty(status.getStatus())) {
            // Only "Booked", "Customer Offer" and "Converted" add an amount line, each through its
            // own string resource with the amount wrapped in R.string.inr. Any other status shows
            // its label alone.
            if("Booked".equals(status.getStatus())){
                if(! TextUtils.isEmpty(status.getBooking_amount())) {
                    StatusMessage = getString(R.string.lead_booking_price, getString(R.string.inr, status.getBooking_amount()));
                }
            }else if("Customer Offer".equals(status.getStatus())){
                if(! TextUtils.isEmpty(status.getOffer_amount())) {
                    StatusMessage = getString(R.string.lead_offer_price, getString(R.string.inr, status.getOffer_amount()));
                }
            }else if("Converted".equals(status.getStatus())){
                if(! TextUtils.isEmpty(status.getSale_amount())) {
                    StatusMessage = getString(R.string.lead_sale_price, getString(R.string.inr, status.getSale_amount()));
                }
            }
            // The status label is shown even when no amount line was built.
            historyListItemBinding.statusView.setText(h.getStatus().getStatus());
            historyListItemBinding.statusView.setVisibility(View.VISIBLE);
        }else{
            historyListItemBinding.statusView.setVisibility(View.GONE);
        }
        // Feedback goes on a new line after the amount, or stands alone when there is no amount.
        if(! TextUtils.isEmpty(h.getFeedback())) {
            if(! TextUtils.isEmpty(StatusMessage)){
                StatusMessage = StatusMessage +"\n"+h.getFeedback();
            }else{
                StatusMessage =   h.getFeedback();
            }
        }
        // The feedback view is hidden when there is neither an amount line nor feedback.
        if(TextUtils.isEmpty(StatusMessage)) {
            historyListItemBinding.feedBackView.setVisibility(View.GONE);
        }else{
            historyListItemBinding.feedBackView.setVisibility(View.VISIBLE);
            historyListItemBinding.feedBackView.setText(StatusMessage);
        }
        LeadHistoryResponse.Call call = h.getCall();
        // The call row appears only when a duration is present; the duration fills
        // R.string.call_min_sec.
        if(call!=null && ! TextUtils.isEmpty(call.getDuration())){
            historyListItemBinding.callLayout.setVisibility(View.VISIBLE);
            historyListItemBinding.callTextView.setText(getString(R.string.call_min_sec,call.getDuration()));
            // The type is lower-cased, so matching ignores case; a type that matches no case
            // leaves the icon as it was.
            switch (call.getType().toLowerCase()){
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
        }else {
            historyListItemBinding.callLayout.setVisibility(View.GONE);
        }

        LeadHistoryResponse.Comment comment = h.getComment();
        // The comment row is hidden when there is no comment object or its text is empty.
        if(comment!=null && ! TextUtils.isEmpty(comment.getCommentText())) {
            historyListItemBinding.commentView.setVisibility(View.VISIBLE);
            historyListItemBinding.commentView.setText(getString(R.string.lead_history_comment, comment.getCommentText()));
        }else {
            historyListItemBinding.commentView.setVisibility(View.GONE);
        }
        LeadHistoryResponse.Share share = h.getShare();
        // The share row appears only when a channel is given; its icon is chosen by channel, and
        // an unmatched channel leaves the icon unchanged.
        if(share!=null && ! TextUtils.isEmpty(share.getSharedBy())) {
            historyListItemBinding.sharedText.setText(share.getSharedItem());
            historyListItemBinding.sharedLayout.setVisibility(View.VISIBLE);
            switch (share.getSharedBy().toLowerCase()){
                case "email":
                    historyListItemBinding.shareIconView.setImageResource(R.drawable.ic_email_vector);
                    break;
                case "sms":
                    historyListItemBinding.shareIconView.setImageResource(R.drawable.ic_message_selector);
                    break;
                case "whatsapp":
                    historyListItemBinding.shareIconView.setImageResource(R.drawable.ic_whatsapp_vector);
                    break;
            }
        }else {
            historyListItemBinding.sharedLayout.setVisibility(View.GONE);
        }
        // The divider of the last row is made INVISIBLE rather than GONE, so the row keeps its
        // height.
        if(holder.getAdapterPosition() == (adapter.getItemCount()-1)){
            historyListItemBinding.bottomLine.setVisibility(View.INVISIBLE);
        }else {
            historyListItemBinding.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // lead_id is read before super.onCreate runs.
        getDataFromIntent();
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The request is sent once per activity creation, using the lead_id read above.
        loadServerData();
        // A 20-pixel top padding with clipping off lets the first row start below a gap while
        // scrolled rows still draw through it.
        recyclerView.setPadding(0, 20, 0, 0);
        recyclerView.setClipToPadding(false);
    }

    private void getDataFromIntent() {
        lead_id = getIntent().getStringExtra("id");
    }

    private void loadServerData() {
        // Request parameters name the server method "getHistory" and the lead to fetch.
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "getHistory");
        params.put("lead_id", lead_id);

        // The callback is given the please_wait text and a true flag, both passed on to
        // RetrofitCallback.
        RetrofitRequest.Async.getLeadHistory(params, new RetrofitCallback<LeadHistoryResponse>(this, R.string.please_wait, true) {
            @Override protected void onApiFailure(@Nullable final Response<LeadHistoryResponse> response) {
                // A failed call shows the same no-data message as an empty result.
                LeadHistoryActivity.this.onFailure(getString(R.string.no_data_found));
            }

            @Override protected void onApiSuccess(@NonNull final LeadHistoryResponse response) {
                // Only a response whose status is "T" changes the list; for any other status
                // neither addItems nor onFailure is called here.
                if ("T".equals(response.getStatus())) {
                    final List<LeadHistoryResponse.History> histories = response.getHistory();
                    // A null or empty history list is reported as no data instead of showing an
                    // empty list.
                    if (histories != null && histories.size() > 0) {
                        LeadHistoryActivity.this.addItems(histories);
                        LeadHistoryActivity.this.onSuccess();
                    } else {
                        //no data found
                        LeadHistoryActivity.this.onFailure(getString(R.string.no_data_found));
                    }
                }
            }
        });
    }
}
