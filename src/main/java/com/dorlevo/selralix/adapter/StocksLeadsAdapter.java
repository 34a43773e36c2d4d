/*
 * Fills a RecyclerView with one row per lead attached to a stock, reading the list from the
 * StockDetailModel given to the constructor. For each position, onBindViewHolder turns the
 * LeadDetailModel into a BuyerLeadListModel with convert, then copies its texts and color resource
 * ids into the row's views. Any view whose color id is 0 is hidden. In convert, the lead status
 * picks a bucket, and that bucket decides which date getDateTime formats and which color the clock
 * gets. The itemBinding field is shared state: onBindViewHolder must point it at the holder's
 * binding before calling convert, because the Closed and Converted cases write to the row through
 * it.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.StockLeadListItemBinding;
import com.dorlevo.selralix.model.BuyerLeadListModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.ui.activity.BuyerLeadDetailActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.LocalityHelper;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class StocksLeadsAdapter extends RecyclerView.Adapter<StocksLeadsAdapter.ViewHolder> {


    /**
     * Holds the lead list read by getItemCount, onBindViewHolder and the click listener; the list
     * is read from this model on every call rather than copied.
     */
    private StockDetailModel stockDetailModel;
    private StockLeadListItemBinding itemBinding;
    private Context context;
    /**
     * These are the keys of the map that getDateTime returns. TODAY is both a DAY value and a case
     * label in convert, which compiles because a final String field set from a literal is a
     * constant.
     */
    private final String DAY = "day";
    private final String TIME = "time";
    private final String TODAY = "Today";


    /**
     * Keeps the generated binding so onBindViewHolder reaches the row's views directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private StockLeadListItemBinding binding;
        public ViewHolder(StockLeadListItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * The context is used to resolve strings and colors and to start the detail activity when a
     * row is tapped.
     */
    public StocksLeadsAdapter(StockDetailModel stockDetailModel ,Context activity){
        this.stockDetailModel = stockDetailModel;
        context = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The binding is also kept in a field. onBindViewHolder points this field at the bound
        // holder's binding, and it and convert write through the field.
        itemBinding = StockLeadListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent,false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Pointing the field at this holder's binding has to come before convert, since convert's
        // Closed and Converted cases change timeLayout and leadStatus through the field and would
        // otherwise touch whichever row was inflated or bound last.
        itemBinding = holder.binding;

        // A null entry leaves the row's views as they were, and only the click listener below is
        // set.
        if( stockDetailModel.getLeadsModel().get(position) != null){
            BuyerLeadListModel buyerLeadListModel = convert(stockDetailModel.getLeadsModel().get(position), context);
            // convert already replaces an empty name with the number, so this ternary only repeats
            // that fallback.
            itemBinding.tvCustomerName.setText(TextUtils.isEmpty(buyerLeadListModel.getName()) ? stockDetailModel.getLeadsModel().get(position).getNumber() : buyerLeadListModel.getName());

            // The model line and make logo describe the stock itself, so every row shows the same
            // text here; with no model the row shows N/A and no logo.
            if(TextUtils.isEmpty(stockDetailModel.getModel())) {
                itemBinding.tvModelName.setText(R.string.na);
                itemBinding.makeLogo.setVisibility(View.GONE);
            }
            else{

                // A make id of 0 or less shows no logo; a positive id is looked up in the
                // application's map of logo resources.
                if(stockDetailModel.getMakeid() > 0) {
                    itemBinding.makeLogo.setVisibility(View.VISIBLE);
                    itemBinding.makeLogo.setImageResource(ApplicationController.makeLogoMap.get(stockDetailModel.getMakeid()));
                } else {
                    itemBinding.makeLogo.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(stockDetailModel.getVersion())) {
                    itemBinding.tvModelName.setText(stockDetailModel.getModel());
                }
                else {
                    // model_version joins model and version and is used only when both are
                    // non-empty.
                    itemBinding.tvModelName.setText(context.getString(R.string.model_version, stockDetailModel.getModel(), stockDetailModel.getVersion()));
                }

            }



            // mutate gives each view its own copy of the background state, so the setColor calls
            // below tint only this row and not other views built from the same drawable resource.
            GradientDrawable sideViewDrawable = (GradientDrawable) itemBinding.sideColorView.getBackground().mutate();
            GradientDrawable customerRatingDrawable = (GradientDrawable)itemBinding.tvCustomerRating.getBackground().mutate();
            // The badge depends on two flags. A verified lead shows the verified text whether or
            // not OTP is also verified. An OTP-only lead shows the OTP text on its own background
            // color. A lead with neither flag hides the badge.
            if (stockDetailModel.getLeadsModel().get(position).isVerified() && stockDetailModel.getLeadsModel().get(position).getOptVerified()) {

                itemBinding.tvLeftBadge.setVisibility(View.VISIBLE );
                itemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_verified);
            }
            else if (stockDetailModel.getLeadsModel().get(position).isVerified()) {
                itemBinding.tvLeftBadge.setVisibility(View.VISIBLE );
                itemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_verified);
            }
            else if (stockDetailModel.getLeadsModel().get(position).getOptVerified()) {

                itemBinding.tvLeftBadge.setVisibility(View.VISIBLE );
                itemBinding.tvLeftBadge.setBackgroundColor(ContextCompat.getColor(context,R.color.otp_background_colour));
                itemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_otp_verified);
            }
            else {

                itemBinding.tvLeftBadge.setVisibility(View.GONE);
            }


            // Color fields of BuyerLeadListModel hold color resource ids, with 0 meaning none; 0
            // hides the side strip, otherwise the id is resolved to a color for setColor.
            if(buyerLeadListModel.getSideViewColor() != 0) {

                itemBinding.sideColorView.setVisibility(View.VISIBLE);
                sideViewDrawable.setColor(ContextCompat.getColor(context, buyerLeadListModel.getSideViewColor()));
            }
            else{
                itemBinding.sideColorView.setVisibility(View.GONE);
            }

            // convert sets a nonzero status color only for Booked, Walk-in Done and Customer
            // Offer; buckets 2 to 4 set it to 0, which hides the status flag here.
            if(buyerLeadListModel.getLeadStatusColor() != 0){
                itemBinding.tvLeadStatus.setVisibility(View.VISIBLE);
                itemBinding.tvLeadStatus.setFlagColor(buyerLeadListModel.getLeadStatusColor());
                itemBinding.tvLeadStatus.setText(buyerLeadListModel.getLeadStatusName());
            }
            else{
                itemBinding.tvLeadStatus.setVisibility(View.GONE);
            }
            // Within buckets 2 to 4, a nonzero sub status color comes only from a Hot, Warm or
            // Cold rating; any other rating sets 0 and hides the rating pill.
            if(buyerLeadListModel.getSubStatusColor() != 0){
                itemBinding.tvCustomerRating.setVisibility(View.VISIBLE);
                itemBinding.tvCustomerRating.setText(buyerLeadListModel.getSubStatusName());
                customerRatingDrawable.setColor(ContextCompat.getColor(context, buyerLeadListModel.getSubStatusColor()));
            }else{
                itemBinding.tvCustomerRating.setVisibility(View.GONE);
            }
            // The address line holds whichever text convert chose for the status: booking amount,
            // visit date, offer, budget, locality or sale amount.
            itemBinding.tvAddress.setText(buyerLeadListModel.getLeadAddress());
            // SRC_IN keeps the icon's shape and fills its pixels with the clock color: green for
            // today, blue for future, red otherwise. When convert sets no clock color, the
            // existing filter is kept.
            if(buyerLeadListModel.getClockColor() != 0) {
                itemBinding.ivClock.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, buyerLeadListModel.getClockColor()), PorterDuff.Mode.SRC_IN));
            }

            // The caption and date text come from the bucket switch in convert. For buckets 5 and
            // 6 convert sets neither, and those rows hide the time block.
            itemBinding.tvTimeSubTitle.setText(buyerLeadListModel.getTimeSubText());
            itemBinding.tvDate.setText(buyerLeadListModel.getTimeText());
        }

        // position is captured at bind time, while the lead id is read from the list only when the
        // row is tapped, so the list must still hold that lead at that position then. The
        // analytics event is sent before the detail activity starts.
        itemBinding.buyerLeadListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationController.getInstance().getGAHelper().sendEvent("View Stock Details","View Lead Details","");
                context.startActivity(BuyerLeadDetailActivity.startActivity(context,stockDetailModel.getLeadsModel().get(position).getLeadId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null lead list counts as empty.
        return stockDetailModel.getLeadsModel() != null ? stockDetailModel.getLeadsModel().size() : 0;
    }

    /**
     * Builds the display model for one lead in three steps. The first switch, on lead status, sets
     * the status color, the address line and a bucket from 1 to 6. The second switch, on that
     * bucket, chooses the date shown, its caption and the side strip color. The last step colors
     * the clock from the day kind of that date. A status matching no case leaves the bucket at 0
     * and skips the second switch. Status and rating must be non-null, since a switch on a null
     * String throws NullPointerException.
     */
    public BuyerLeadListModel convert(LeadDetailModel leadDetailModel, Context context) {

        BuyerLeadListModel model = new BuyerLeadListModel();

        if (TextUtils.isEmpty(leadDetailModel.getName()))
            model.setName(leadDetailModel.getNumber());
        else
            model.setName(leadDetailModel.getName());
        if (TextUtils.isEmpty(leadDetailModel.getModel())) {
            model.setModelName(context.getString(R.string.na));
        } else {
            if (TextUtils.isEmpty(leadDetailModel.getVersion())) {
                model.setModelName(leadDetailModel.getModel());
            }
            else {
                model.setModelName(context.getString(R.string.model_version, leadDetailModel.getModel(), leadDetailModel.getVersion()));
            }
        }
        model.setVerified(leadDetailModel.isVerified());
        model.setMakeId(leadDetailModel.getMakeId());
        // Stays empty for buckets 0, 5 and 6, which never call getDateTime, so the clock color is
        // not set for them.
        Map<String, String> timemap = new HashMap<>();
        model.setLeadStatus(leadDetailModel.getLeadStatus());
        model.setLeadId(leadDetailModel.getLeadId());
        int bucketRanking =0;
        // This is computed for every lead but read only by the Walk-in Done case. A non-empty
        // walk-in date not in yyyy-MM-dd HH:mm:ss form makes parseDateTime throw
        // IllegalArgumentException out of convert.
        String visitedOnDate = getVisitedOnDate(leadDetailModel.getWalkinDate());
        switch (leadDetailModel.getLeadStatus()) {

            // Booked, Walk-in Done and Customer Offer all land in bucket 1 and differ only in
            // badge color and address text. Amounts are wrapped in the inr string, and a missing
            // amount shows N/A.
            case "Booked":
                bucketRanking = 1;
                model.setLeadStatusColor(R.color.buyer_status_badge_green);
                if (!TextUtils.isEmpty(leadDetailModel.getBookingAmount())) {
                    model.setLeadAddress(context.getString(R.string.lead_booking_price, context.getString(R.string.inr, leadDetailModel.getBookingAmount())));
                } else {
                    model.setLeadAddress(context.getString(R.string.lead_booking_price, context.getString(R.string.na)));
                }
                break;

            case "Walk-in Done":
                bucketRanking  = 1;
                model.setLeadStatusColor(R.color.buyer_status_badge_blue);

                if(!TextUtils.isEmpty(visitedOnDate)){
                    model.setLeadAddress(context.getString(R.string.lead_visited_on,visitedOnDate));

                }else{
                    model.setLeadAddress(context.getString(R.string.lead_visited_on,context.getString(R.string.na)));

                }
                break;

            case "Customer Offer":
                bucketRanking  = 1;
                model.setLeadStatusColor(R.color.buyer_status_badge_yellow);

                if (!TextUtils.isEmpty(leadDetailModel.getOfferAmount())) {
                    model.setLeadAddress(context.getString(R.string.lead_offer_price,context.getString(R.string.inr,leadDetailModel.getOfferAmount())));
                }else{
                    model.setLeadAddress(context.getString(R.string.lead_offer_price,context.getString(R.string.na)));
                }
                break;
            // Bucket 2 clears the status name and color here. The bucket switch later sets the
            // name back to the status, but the color stays 0, so the bound row hides the status
            // flag.
            case "Walk-in Scheduled":
                bucketRanking = 2;
                model.setLeadStatusName("");
                model.setLeadStatusColor(0);

                // For a scheduled walk-in every rating, including unmatched ones, shows the
                // locality; the rating only picks the pill text and color. The locality comes
                // first from LocalityHelper using the lead's location, then from the lead's own
                // locality name, and last from the placeholder with N/A. isEmpty is called on the
                // helper's result, so it has to return non-null.
                switch(leadDetailModel.getRating()) {

                    case "Hot":
                        model.setSubStatusName(context.getString(R.string.lead_rating_hot));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_red);
                        String localityName = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if(!localityName.isEmpty()) {
                            model.setLeadAddress(localityName);
                        }else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        }
                        else{
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }

                        break;
                    case "Warm":
                        model.setSubStatusName(context.getString(R.string.lead_rating_warm));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        localityName = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if(!localityName.isEmpty()) {
                            model.setLeadAddress(localityName);
                        }else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        }
                        else{
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                    case "Cold":
                        model.setSubStatusName(context.getString(R.string.lead_rating_cold));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        localityName = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if(!localityName.isEmpty()) {
                            model.setLeadAddress(localityName);
                        }else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        }
                        else{
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                    // An unmatched rating sets the sub status color to 0, which hides the pill,
                    // and leaves the sub status name unset.
                    default:
                        model.setSubStatusColor(0);
                        localityName = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if(!localityName.isEmpty()) {
                            model.setLeadAddress(localityName);
                        }else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        }
                        else{
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                }

                break;
            case "Follow Up":
            case "Interested":
                bucketRanking  = 3;
                // For Follow Up, Interested and New, Hot and Warm leads show their budget as
                // formatted by CommonUtils.displayBudget, with N/A when that text is empty. Cold
                // and any other rating show the locality, using the same three-step fallback as
                // the walk-in case.
                switch(leadDetailModel.getRating()) {

                    case "Hot":
                        model.setSubStatusName(context.getString(R.string.lead_rating_hot));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_red);
                        String formattedBudget = CommonUtils.displayBudget(leadDetailModel.getBudget());
                        if (!TextUtils.isEmpty(formattedBudget)) {
                            model.setLeadAddress(context.getString(R.string.lead_budget,context.getString(R.string.inr,formattedBudget)));
                        }else{
                            model.setLeadAddress(context.getString(R.string.lead_budget,context.getString(R.string.na)));
                        }
                        break;
                    case "Warm":
                        model.setSubStatusName(context.getString(R.string.lead_rating_warm));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        formattedBudget = CommonUtils.displayBudget(leadDetailModel.getBudget());
                        if (!TextUtils.isEmpty(formattedBudget)) {
                            model.setLeadAddress(context.getString(R.string.lead_budget,context.getString(R.string.inr,formattedBudget)));
                        }else{
                            model.setLeadAddress(context.getString(R.string.lead_budget,context.getString(R.string.na)));
                        }
                        break;
                    case "Cold":
                        model.setSubStatusName(context.getString(R.string.lead_rating_cold));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        String localityName = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if(!localityName.isEmpty()) {
                            model.setLeadAddress(localityName);
                        }else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        }
                        else{
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                    default:
                        model.setSubStatusName("");
                        model.setSubStatusColor(0);

                        localityName = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if(!localityName.isEmpty()) {
                            model.setLeadAddress(localityName);
                        }else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        }
                        else{
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                }
                break;
            // New leads form bucket 4 and follow the same rating rules as Follow Up and
            // Interested.
            case "New":
                bucketRanking = 4;
                switch (leadDetailModel.getRating()) {

                    case "Hot":
                        model.setSubStatusName(context.getString(R.string.lead_rating_hot));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_red);
                        String formattedBudget = CommonUtils.displayBudget(leadDetailModel.getBudget());
                        if (!TextUtils.isEmpty(formattedBudget)) {
                            model.setLeadAddress(context.getString(R.string.lead_budget,context.getString(R.string.inr,formattedBudget)));
                        }else{
                            model.setLeadAddress(context.getString(R.string.lead_budget,context.getString(R.string.na)));
                        }
                        break;
                    case "Warm":
                        model.setSubStatusName(context.getString(R.string.lead_rating_warm));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        formattedBudget = CommonUtils.displayBudget(leadDetailModel.getBudget());
                        if (!TextUtils.isEmpty(formattedBudget)) {
                            model.setLeadAddress(context.getString(R.string.lead_budget,context.getString(R.string.inr,formattedBudget)));
                        }else{
                            model.setLeadAddress(context.getString(R.string.lead_budget,context.getString(R.string.na)));
                        }
                        break;
                    case "Cold":
                        model.setSubStatusName(context.getString(R.string.lead_rating_cold));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        String localityName = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if(!localityName.isEmpty()) {
                            model.setLeadAddress(localityName);
                        }else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        }
                        else{
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                    default:
                        model.setSubStatusName("");
                        model.setSubStatusColor(0);
                        localityName = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if(!localityName.isEmpty()) {
                            model.setLeadAddress(localityName);
                        }else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        }
                        else{
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                }
                break;
            // Closed and Converted write to the row directly: they hide the time block and show a
            // status icon. This is why onBindViewHolder must set itemBinding first.
            case "Closed":
                bucketRanking  = 5;
                itemBinding.timeLayout.setVisibility(View.GONE);
                itemBinding.leadStatus.setVisibility(View.VISIBLE);
                itemBinding.leadStatus.setImageResource(R.drawable.ic_closed);
                break;
            case "Converted":
                bucketRanking  = 6;
                itemBinding.timeLayout.setVisibility(View.GONE);
                itemBinding.leadStatus.setVisibility(View.VISIBLE);
                itemBinding.leadStatus.setImageResource(R.drawable.ic_convert);
                break;
        }
        model.setBucketRanking(bucketRanking);

        // Buckets 1 and 3 show the follow-up date, bucket 2 a walk-in or reminder date, and bucket
        // 4 the creation date, each with a matching caption. Buckets 5 and 6 show no date and
        // instead set the address line to the locality or the sale amount.
        switch(bucketRanking){
            case 1:
                timemap = getDateTime(leadDetailModel.getFollowDate());
                model.setLeadStatusName(leadDetailModel.getLeadStatus());
                model.setTimeSubText(context.getString(R.string.buyer_lead_follow_up));
                model.setTimeText(timemap.get(TIME));
                model.setSideViewColor(R.color.buyer_lead_list_color_green);

                break;
            case 2:
                // A missing or malformed walk-in date falls back to one year ago. That lets the
                // comparison below run, and it always takes the walk-in branch.
                DateTime walkinDate;
                try {
                    walkinDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(leadDetailModel.getWalkinDate());
                } catch (IllegalArgumentException e) {
                    walkinDate = DateTime.now().minusYears(1);
                }

                DateTime reminderDate;
                try {
                    // An empty reminder date is replaced by the walk-in date. The Reminder branch
                    // needs the walk-in after tomorrow and the reminder inside today, so this
                    // substitute can never select it.
                    reminderDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(TextUtils.isEmpty(leadDetailModel.getReminderDate())?leadDetailModel.getWalkinDate() : leadDetailModel.getReminderDate());
                } catch (IllegalArgumentException e) {
                    reminderDate = DateTime.now().minusYears(1);
                }

                DateTime todayDate = DateTime.now().withTimeAtStartOfDay(); // midnight today
                DateTime tomorrowStart = DateTime.now().plusDays(1).withTimeAtStartOfDay();   // midnight tomorrow



                // Reminder is shown only when the walk-in is after the start of tomorrow and the
                // reminder falls strictly inside today. For example, a walk-in two days ahead with
                // a reminder at noon today shows Reminder and the noon time, while a walk-in later
                // today shows Walk-in and its time.
                if(walkinDate.isAfter(tomorrowStart) && reminderDate.isAfter(todayDate) && reminderDate.isBefore(tomorrowStart)) {
                    model.setTimeSubText(context.getString(R.string.reminder));
                    timemap = getDateTime(leadDetailModel.getReminderDate());
                }
                else{
                    model.setTimeSubText(context.getString(R.string.walk_in));
                    timemap = getDateTime(leadDetailModel.getWalkinDate());
                }
                model.setLeadStatusName(leadDetailModel.getLeadStatus());

                // This is the text from getDateTime, or an empty string when the chosen date
                // string was empty.
                model.setTimeText(timemap.get(TIME));
                model.setSideViewColor(R.color.buyer_lead_list_color_blue);

                break;
            case 3:
                timemap = getDateTime(leadDetailModel.getFollowDate());
                model.setSideViewColor(R.color.buyer_lead_list_color_green);
                model.setTimeSubText(context.getString(R.string.buyer_lead_follow_up));
                model.setLeadStatusColor(0);
                model.setLeadStatusName("");
                model.setTimeText(timemap.get(TIME));
                break;
            case 4:
                model.setTimeSubText(context.getString(R.string.created_on));
                model.setSideViewColor(R.color.buyer_lead_list_color_torquoise);
                timemap = getDateTime(leadDetailModel.getLeadCreatedDate());
                model.setTimeText(timemap.get(TIME));
                model.setLeadStatusColor(0);
                model.setLeadStatusName("");
                break;
            case 5:
                model.setSideViewColor(R.color.buyer_lead_list_color_yellow);
                String localityName = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                if(!localityName.isEmpty()) {
                    model.setLeadAddress(localityName);
                }else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                    model.setLeadAddress(leadDetailModel.getLocalityName());
                }
                else{
                    model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                }
                break;
            case 6:
                model.setSideViewColor(R.color.buyer_lead_list_color_yellow);
                // The sale amount goes through the inr string, and an empty amount shows N/A.
                model.setLeadAddress(context.getString(R.string.sale_amount_placeholder, TextUtils.isEmpty(leadDetailModel.getSaleAmount()) ? context.getString(R.string.na) : context.getString(R.string.inr, leadDetailModel.getSaleAmount())));
                break;
        }

        // DAY is present whenever getDateTime ran. TODAY gives green and future gives blue.
        // Yesterday, otherday and the empty value from a blank date all give red.
        if(timemap.containsKey(DAY)) {
            switch (timemap.get(DAY)){

                case TODAY:
                    model.setClockColor(R.color.buyer_lead_list_color_green);
                    break;
                case "future":
                    model.setClockColor(R.color.buyer_lead_list_color_blue);
                    break;
                default:
                    model.setClockColor(R.color.buyer_lead_list_color_red);
                    break;
            }
        }
        return model;
    }

    /**
     * Formats a yyyy-MM-dd HH:mm:ss string with the MMM dd, EEE pattern: month abbreviation,
     * two-digit day and weekday abbreviation. Empty or null input returns an empty string, which
     * the Walk-in Done case turns into N/A.
     */
    private String getVisitedOnDate(String sqlDateString) {
        String otherDay = "";
        if (!TextUtils.isEmpty(sqlDateString)) {

            DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(sqlDateString);
            DateTimeFormatter otherDayFormatter = DateTimeFormat.forPattern("MMM dd, EEE");

            otherDay = otherDayFormatter.print(dateTime);
        }
        return otherDay;
    }

    /**
     * Classifies a yyyy-MM-dd HH:mm:ss string against the current time. It returns a map with both
     * entries set: DAY gives the kind of day (Today, Yesterday, future, otherday or empty) and
     * TIME the text to show. Empty input gives two empty strings. Malformed input throws
     * IllegalArgumentException from parseDateTime, which is not caught here.
     */
    private Map<String, String> getDateTime(String sqlDateString) {

        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(sqlDateString)) {
            map.put(DAY, "");
            map.put(TIME, "");
        } else {

            DateTime dateTimeFromServer = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(sqlDateString);

            DateTime today = DateTime.now();

            DateTime yesterdayStart = today.minusDays(1).withTimeAtStartOfDay(); // midnight yesterday
            DateTime todayStart = today.withTimeAtStartOfDay(); // midnight today
            DateTime todayEnd = today.withTimeAtStartOfDay().plusDays(1);  // midnight tomorrow

            DateTimeFormatter todayTimeFormatter = DateTimeFormat.forPattern("h:mm a");
            DateTimeFormatter otherDayFormatter = DateTimeFormat.forPattern("MMM dd, EEE");

            if (dateTimeFromServer.withTimeAtStartOfDay().isEqual(todayStart)) {

                // The Time stamp is from today.
                map.put(DAY, TODAY);
                // Today shows only the clock time in h:mm a, upper-cased with dots removed, so a
                // locale that prints p.m. at 2:05 gives 2:05 PM.
                map.put(TIME, todayTimeFormatter.print(dateTimeFromServer).toUpperCase().replace(".", ""));
            } else if (dateTimeFromServer.isAfter(yesterdayStart) && dateTimeFromServer.isBefore(todayStart)) {

                // The Time stamp is from previous day.
                String YESTERDAY = "Yesterday";
                // A stamp must be strictly after yesterday's midnight to count as Yesterday; one
                // exactly at that midnight falls through to otherday. Both entries read Yesterday,
                // so the row shows the word instead of a time.
                map.put(DAY, YESTERDAY);
                map.put(TIME, YESTERDAY);
            } else if(dateTimeFromServer.isAfter(todayEnd)) {

                // future starts strictly after midnight tomorrow. A stamp exactly at that midnight
                // is otherday, as is any earlier past day, and both kinds show the MMM dd, EEE
                // date.
                map.put(DAY, "future");
                map.put(TIME, otherDayFormatter.print(dateTimeFromServer));
            }
            else {

                map.put(DAY, "otherday");
                map.put(TIME, otherDayFormatter.print(dateTimeFromServer));
            }
        }
        return map;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView hands a recycled holder back only
        // to the same position, and a row's views never carry state left by a different position.
        return position;
    }
}
