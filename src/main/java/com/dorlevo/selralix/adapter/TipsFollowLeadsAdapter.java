/*
 * Binds a list of lead records to list rows, each showing the customer, car model, verification
 * badge, status and rating tags, a detail line and a time stamp. For each row, onBindViewHolder
 * passes that row's lead to convert, which builds a display model. convert sorts the lead into a
 * numbered bucket by its status, then fills the detail line, time text, side colour and clock
 * colour for that bucket, using getDateTime and getVisitedOnDate to turn stored timestamps into
 * labels. The itemBinding field is shared between binding and convert, so convert can hide or show
 * parts of the row being bound. Tapping a row logs an analytics event and opens the lead's detail
 * screen.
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
import com.dorlevo.selralix.model.TipsLeadsModel;
import com.dorlevo.selralix.ui.activity.BuyerLeadDetailActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.LocalityHelper;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TipsFollowLeadsAdapter extends RecyclerView.Adapter<TipsFollowLeadsAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the leads shown, one row per entry of getTipsLeadDetailModels(); each entry is passed
     * to convert as a LeadDetailModel.
     */
    private TipsLeadsModel tipsLeadsModel;
    /**
     * DAY and TIME are the two keys of the map that getDateTime returns: DAY classifies the date
     * and TIME holds the text shown in the row.
     */
    private final String DAY = "day";
    private final String TIME = "time";
    /**
     * The DAY value for a timestamp that falls on the current calendar day; convert compares
     * against it to colour the clock green.
     */
    private final String TODAY = "Today";
    /**
     * Binding of the row most recently created or bound; convert writes to it directly for
     * Converted and Closed leads, so it must point at the row being bound when convert runs.
     */
    private StockLeadListItemBinding itemBinding;

    public TipsFollowLeadsAdapter(Context context, TipsLeadsModel tipsLeadsModel) {
        this.tipsLeadsModel = tipsLeadsModel;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
       // The row is inflated with attachToParent false because RecyclerView attaches the returned
       // view itself.
       itemBinding = StockLeadListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Must come before convert is called below, since convert changes timeLayout and
        // leadStatus through this shared field rather than through the holder.
        itemBinding = viewHolder.binding;

        if(tipsLeadsModel.getTipsLeadDetailModels() != null) {
            // Builds the colours, texts and bucket for this position; the rest of this block only
            // reads from the result.
            final BuyerLeadListModel buyerLeadListModel = convert(tipsLeadsModel.getTipsLeadDetailModels().get(position), context);

            // Falls back to the phone number when the lead has no name, matching the name rule in
            // convert.
            itemBinding.tvCustomerName.setText(TextUtils.isEmpty(buyerLeadListModel.getName())?
                    tipsLeadsModel.getTipsLeadDetailModels().get(position).getNumber()
                    :buyerLeadListModel.getName());

            // With no model, the row shows the not-available text and hides the make logo. With a
            // model, it shows "model" alone or the model_version format when a version exists.
            if (TextUtils.isEmpty(
                    tipsLeadsModel.getTipsLeadDetailModels().get(position).getModel())) {
                itemBinding.tvModelName.setText(R.string.na);
                itemBinding.makeLogo.setVisibility(View.GONE);
            } else {
                // The logo is shown only for a positive make id, which is used as the key into
                // ApplicationController.makeLogoMap to get a drawable resource.
                if (tipsLeadsModel.getTipsLeadDetailModels().get(position).getMakeId() > 0) {
                    itemBinding.makeLogo.setVisibility(View.VISIBLE);
                    itemBinding.makeLogo.setImageResource(ApplicationController.makeLogoMap.get(tipsLeadsModel.getTipsLeadDetailModels().get(position).getMakeId()));
                } else {
                    itemBinding.makeLogo.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(tipsLeadsModel.getTipsLeadDetailModels().get(position).getVersion())) {
                    itemBinding.tvModelName.setText(tipsLeadsModel.getTipsLeadDetailModels().get(position).getModel());
                } else {
                    itemBinding.tvModelName.setText(context.getString(R.string.model_version,
                            buyerLeadListModel.getLeadDetailModel().getModel(),
                            buyerLeadListModel.getLeadDetailModel().getVersion()));
                }
            }

            // mutate() gives these two backgrounds their own state, so the setColor calls below
            // recolour only this row and not other views built from the same drawable resource.
            GradientDrawable sideViewDrawable = (GradientDrawable) itemBinding.sideColorView.getBackground().mutate();
            GradientDrawable customerRatingDrawable = (GradientDrawable) itemBinding.tvCustomerRating.getBackground().mutate();

            // A lead verified both ways and one verified only by the first flag get the same badge
            // text. Only the OTP-only case changes the badge background colour.
            if (buyerLeadListModel.getLeadDetailModel().isVerified()
                    && buyerLeadListModel.getLeadDetailModel().getOptVerified()) {

                itemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
                itemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_verified);

            } else if (buyerLeadListModel.getLeadDetailModel().isVerified()) {
                itemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
                itemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_verified);

            } else if (buyerLeadListModel.getLeadDetailModel().getOptVerified()) {
                itemBinding.tvLeftBadge.setVisibility(View.VISIBLE);
                itemBinding.tvLeftBadge.setBackgroundColor(ContextCompat.getColor(context,R.color.otp_background_colour));
                itemBinding.tvLeftBadge.setText(R.string.buyer_lead_list_otp_verified);

            } else {
                itemBinding.tvLeftBadge.setVisibility(View.GONE);
            }

            // Setting side view background color if it is set.
            if (buyerLeadListModel.getSideViewColor() != 0) {
                itemBinding.sideColorView.setVisibility(View.VISIBLE);
                sideViewDrawable.setColor(ContextCompat.getColor(context, buyerLeadListModel.getSideViewColor()));

            } else {
                itemBinding.sideColorView.setVisibility(View.GONE);
            }

            // The status tag is shown only when a status colour was set. This holds only for
            // Walk-in Done, Booked and Customer Offer (bucket 1), so bucket 2 keeps the tag hidden
            // even though convert gives it a status name.
            if (buyerLeadListModel.getLeadStatusColor() != 0) {
                itemBinding.tvLeadStatus.setVisibility(View.VISIBLE);
                itemBinding.tvLeadStatus.setFlagColor(buyerLeadListModel.getLeadStatusColor());
                itemBinding.tvLeadStatus.setText(buyerLeadListModel.getLeadStatusName());
            } else {
                itemBinding.tvLeadStatus.setVisibility(View.GONE);
            }

            // The rating chip appears only for Hot, Warm or Cold leads in buckets 2, 3 and 4,
            // because only those rating cases set a sub-status colour.
            if (buyerLeadListModel.getSubStatusColor() != 0) {
                itemBinding.tvCustomerRating.setVisibility(View.VISIBLE);
                itemBinding.tvCustomerRating.setText(buyerLeadListModel.getSubStatusName());
                customerRatingDrawable.setColor(ContextCompat.getColor(context, buyerLeadListModel.getSubStatusColor()));
            } else {
                itemBinding.tvCustomerRating.setVisibility(View.GONE);
            }

            itemBinding.tvAddress.setText(buyerLeadListModel.getLeadAddress());
            // SRC_IN tints the clock icon with the chosen colour. When no colour was set, as in
            // buckets 5 and 6 whose time map stays empty, the icon keeps whatever filter it
            // already has.
            if (buyerLeadListModel.getClockColor() != 0) {
                itemBinding.ivClock.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, buyerLeadListModel.getClockColor()), PorterDuff.Mode.SRC_IN));
            }
            itemBinding.tvTimeSubTitle.setText(buyerLeadListModel.getTimeSubText());
            itemBinding.tvDate.setText(buyerLeadListModel.getTimeText());

        }
        // Set on every bind so the listener always captures the position this holder was last
        // bound to.
        itemBinding.buyerLeadListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationController.getInstance().getGAHelper()
                        .sendEvent("View Stock Details", "View Lead Details", "");
                // Opens the detail screen with the intent built by
                // BuyerLeadDetailActivity.startActivity for this row's lead id.
                context.startActivity(BuyerLeadDetailActivity.startActivity(context,tipsLeadsModel.getTipsLeadDetailModels().get(position).getLeadId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per lead in the model's list.
        return tipsLeadsModel.getTipsLeadDetailModels().size();
    }

    /**
     * Keeps the row's generated binding so onBindViewHolder can reach its views without looking
     * them up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private StockLeadListItemBinding binding;
        public ViewHolder(StockLeadListItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * Maps one lead to a BuyerLeadListModel in three passes. A switch on lead status chooses the
     * bucket (1 for Walk-in Done, Booked and Customer Offer; 2 for Walk-in Scheduled; 3 for Follow
     * Up and Interested; 4 for New; 5 for Closed; 6 for Converted) and fills the rating and detail
     * line. A switch on the bucket fills the time text and side colour. Finally the time map's DAY
     * value picks the clock colour. Java string switches need getLeadStatus, and getRating where
     * it is read, to be non-null.
     */
    public BuyerLeadListModel convert(LeadDetailModel leadDetailModel, Context context) {
        BuyerLeadListModel model = new BuyerLeadListModel();
        model.setLeadDetailModel(leadDetailModel);
        // Setting details of lead.
        if (TextUtils.isEmpty(leadDetailModel.getName())) {
            model.setName(leadDetailModel.getNumber());
        } else {
            model.setName(leadDetailModel.getName());
        }


        if (TextUtils.isEmpty(leadDetailModel.getModel())) {
            model.setModelName(context.getString(R.string.na));
        } else if (TextUtils.isEmpty(leadDetailModel.getVersion())) {
            model.setModelName(leadDetailModel.getModel());
        } else {
            model.setModelName(context.getString(R.string.model_version, leadDetailModel.getModel(), leadDetailModel.getVersion()));
        }

        model.setVerified(leadDetailModel.isVerified());
        model.setMakeId(leadDetailModel.getMakeId());
        // A status not listed in the switch keeps bucket 0. No case of the second switch matches
        // it, so none of its time, side-colour or clock fields are set.
        int bucketRanking = 0;
        // Starts empty so buckets that never call getDateTime (5, 6 and 0) skip the clock-colour
        // step at the end.
        Map<String, String> timemap = new HashMap<String, String>();
        model.setLeadStatus(leadDetailModel.getLeadStatus());
        model.setLeadId(leadDetailModel.getLeadId());
        // Computed for every lead but used only for Walk-in Done; an empty walk-in date yields ""
        // and the not-available text is shown.
        String visited_on = getVisitedOnDate(leadDetailModel.getWalkinDate());
        // Setting Bucket data
        switch (leadDetailModel.getLeadStatus()) {
            // Bucket 2. The status label name is cleared here with colour 0, but the bucket switch
            // later sets the name again. Because the colour stays 0, onBindViewHolder still hides
            // the tag.
            case "Walk-in Scheduled":
                // Bucket no 2
                bucketRanking = 2;
                model.setLeadStatusName("");
                model.setLeadStatusColor(0);

                switch (leadDetailModel.getRating()) {
                    case "Hot":
                        model.setSubStatusName(context.getString(R.string.lead_rating_hot));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_red);
                        // Address chain used throughout: the name LocalityHelper finds for the
                        // location id, else the lead's own locality name, else the location
                        // placeholder filled with the not-available text.
                        String localityHot = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if (!localityHot.isEmpty()) {
                            model.setLeadAddress(localityHot);
                        } else if (!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        } else {
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }

                        break;
                    case "Warm":
                        model.setSubStatusName(context.getString(R.string.lead_rating_warm));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        String localityWarm = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if (!localityWarm.isEmpty()) {
                            model.setLeadAddress(localityWarm);
                        } else if (!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        } else {
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                    case "Cold":
                        model.setSubStatusName(context.getString(R.string.lead_rating_cold));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        String localityCold = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if (!localityCold.isEmpty()) {
                            model.setLeadAddress(localityCold);
                        } else if (!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        } else {
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;

                    default:
                        model.setSubStatusColor(0);
                        String locality = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if (!locality.isEmpty()) {
                            model.setLeadAddress(locality);
                        } else if (!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        } else {
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }

                        break;
                }
                break;

            // Bucket 1 rows get a coloured status tag, and the detail line describes the outcome:
            // the visit date here, the booking amount for Booked and the offer amount for Customer
            // Offer, each in the inr format.
            case "Walk-in Done":
                // Bucket no 1
                bucketRanking = 1;
                model.setLeadStatusColor(R.color.buyer_status_badge_blue);
                if (!TextUtils.isEmpty(visited_on)) {
                    model.setLeadAddress(context.getString(R.string.lead_visited_on, visited_on));
                } else {
                    model.setLeadAddress(context.getString(R.string.lead_visited_on, context.getString(R.string.na)));
                }
                break;

            case "Booked":
                // Bucket no 1
                bucketRanking = 1;
                model.setLeadStatusColor(R.color.buyer_status_badge_green);
                if (!TextUtils.isEmpty(leadDetailModel.getBookingAmount())) {
                    model.setLeadAddress(context.getString(R.string.lead_booking_price, context.getString(R.string.inr, leadDetailModel.getBookingAmount())));
                } else {
                    model.setLeadAddress(context.getString(R.string.lead_booking_price, context.getString(R.string.na)));
                }
                break;

            case "Customer Offer":
                // Bucket no 1
                bucketRanking = 1;
                model.setLeadStatusColor(R.color.buyer_status_badge_yellow);
                if (!TextUtils.isEmpty(leadDetailModel.getOfferAmount())) {
                    model.setLeadAddress(context.getString(R.string.lead_offer_price, context.getString(R.string.inr, leadDetailModel.getOfferAmount())));
                } else {
                    model.setLeadAddress(context.getString(R.string.lead_offer_price, context.getString(R.string.na)));
                }
                break;

            // Converted and Closed change the shared row binding directly, hiding the time area
            // and showing a status icon. They set no detail line here, because the bucket switch
            // below fills it.
            case "Converted":
                // Bucket no6
                bucketRanking = 6;
                itemBinding.timeLayout.setVisibility(View.GONE);
                itemBinding.leadStatus.setVisibility(View.VISIBLE);
                itemBinding.leadStatus.setImageResource(R.drawable.ic_convert);
                break;

            case "Closed":
                // Bucket no5
                bucketRanking = 5;
                itemBinding.timeLayout.setVisibility(View.GONE);
                itemBinding.leadStatus.setVisibility(View.VISIBLE);
                itemBinding.leadStatus.setImageResource(R.drawable.ic_closed);
                break;

            // Follow Up and Interested share bucket 3. Hot and Warm leads show the budget, while
            // Cold and unrated leads show the locality chain instead.
            case "Follow Up":
            case "Interested":
                // Bucket no3
                bucketRanking = 3;
                switch (leadDetailModel.getRating()) {
                    case "Hot":
                        model.setSubStatusName(context.getString(R.string.lead_rating_hot));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_red);
                        // displayBudget formats the raw budget; an empty result shows the budget
                        // line with the not-available text.
                        String budgetHot = CommonUtils.displayBudget(leadDetailModel.getBudget());


                        if (!TextUtils.isEmpty(budgetHot)) {
                            model.setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.inr, budgetHot)));
                        } else {
                            model.setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                        }
                        break;

                    case "Warm":
                        model.setSubStatusName(context.getString(R.string.lead_rating_warm));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        String budgetWarm = CommonUtils.displayBudget(leadDetailModel.getBudget());
                        if (!TextUtils.isEmpty(budgetWarm)) {
                            model.setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.inr, budgetWarm)));
                        } else {
                            model.setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                        }
                        break;

                    case "Cold":
                        model.setSubStatusName(context.getString(R.string.lead_rating_cold));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        String locality = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if (!locality.isEmpty()) {
                            model.setLeadAddress(locality);
                        } else if (!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        } else {
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }

                        break;

                    default:
                        model.setSubStatusName("");
                        model.setSubStatusColor(0);
                        String localityDefault = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if (!localityDefault.isEmpty()) {
                            model.setLeadAddress(localityDefault);
                        } else if (!TextUtils.isEmpty(
                                leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        } else {
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                }

                break;
            // Bucket 4 applies the same rating rules as bucket 3; only the time and side colour
            // chosen later differ.
            case "New":
                // Bucket No4
                bucketRanking = 4;
                switch (leadDetailModel.getRating()) {
                    case "Hot":
                        model.setSubStatusName(context.getString(R.string.lead_rating_hot));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_red);
                        String budgetHot = CommonUtils.displayBudget(leadDetailModel.getBudget());
                        if (!TextUtils.isEmpty(budgetHot)) {
                            model.setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.inr, budgetHot)));
                        } else {
                            model.setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                        }
                        break;

                    case "Warm":
                        model.setSubStatusName(context.getString(R.string.lead_rating_warm));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        String budgetWarm = CommonUtils.displayBudget(leadDetailModel.getBudget());
                        if (!TextUtils.isEmpty(budgetWarm)) {
                            model.setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.inr, budgetWarm)));
                        } else {
                            model.setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                        }
                        break;

                    case "Cold":
                        model.setSubStatusName(context.getString(R.string.lead_rating_cold));
                        model.setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        String localityCold = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if (!localityCold.isEmpty()) {
                            model.setLeadAddress(localityCold);
                        } else if (!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        } else {
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }

                        break;

                    default:
                        model.setSubStatusName("");
                        model.setSubStatusColor(0);
                        String localityDefault = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                        if (!localityDefault.isEmpty()) {
                            model.setLeadAddress(localityDefault);
                        } else if (!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                            model.setLeadAddress(leadDetailModel.getLocalityName());
                        } else {
                            model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                }

                break;
        }
        model.setBucketRanking(bucketRanking);

        // Chooses which stored timestamp drives the time text for each bucket and fills timemap
        // for the clock colour step.
        switch (bucketRanking) {
            case 1:
                // Bucket 1 shows the follow-up time and its raw status string as the tag text.
                timemap = getDateTime(leadDetailModel.getFollowDate());
                model.setLeadStatusName(leadDetailModel.getLeadStatus());
                model.setTimeSubText(context.getString(R.string.buyer_lead_follow_up));
                model.setTimeText(timemap.get(TIME));
                model.setSideViewColor(R.color.buyer_lead_list_color_green);
                break;

            case 2:
                // Check for scheduled walkin
                DateTime walkin_date, reminder_date;
                // An unparsable walk-in date becomes one year before now, so it counts as past and
                // never triggers the reminder branch.
                try {
                    walkin_date = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(leadDetailModel.getWalkinDate());
                } catch (IllegalArgumentException e) {
                    walkin_date = DateTime.now().minusYears(1);
                }
                try {
                    // With no reminder date the walk-in date is used in its place; such a reminder
                    // can never fall within today while the walk-in is after tonight, so the
                    // walk-in is shown.
                    reminder_date = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(TextUtils.isEmpty(leadDetailModel.getReminderDate()) ? leadDetailModel.getWalkinDate() : leadDetailModel.getReminderDate());
                } catch (IllegalArgumentException e) {
                    reminder_date = DateTime.now().minusYears(1);
                }

                DateTime todayDate = DateTime.now().withTimeAtStartOfDay();
                // The reminder wins only when the walk-in lies after the start of tomorrow and the
                // reminder lies within today. Example: a walk-in two days ahead with a reminder at
                // noon today shows "reminder" and that noon time. A walk-in later today shows the
                // walk-in time.
                DateTime todayMidNight = DateTime.now().plusDays(1).withTimeAtStartOfDay();

                // If walk in is after today, and reminder is between the start of today and today midnight,
                // then display reminder.
                if (walkin_date.isAfter(todayMidNight) && reminder_date.isAfter(todayDate) && reminder_date.isBefore(todayMidNight)) {
                    model.setTimeSubText(context.getString(R.string.reminder));
                    // Reads the raw reminder string again, so its label comes from getDateTime,
                    // which needs the yyyy-MM-dd HH:mm:ss form.
                    timemap = getDateTime(leadDetailModel.getReminderDate());
                } else {
                    model.setTimeSubText(context.getString(R.string.walk_in));
                    timemap = getDateTime(leadDetailModel.getWalkinDate());
                }

                model.setLeadStatusName(leadDetailModel.getLeadStatus());
                model.setTimeText(timemap.get(TIME));
                model.setSideViewColor(R.color.buyer_lead_list_color_blue);
                break;

            // Bucket 3 shows the follow-up time and clears the status tag.
            case 3:
                // Follow Up Date
                timemap = getDateTime(leadDetailModel.getFollowDate());
                model.setSideViewColor(R.color.buyer_lead_list_color_green);
                model.setTimeSubText(context.getString(R.string.buyer_lead_follow_up));
                model.setLeadStatusColor(0);
                model.setLeadStatusName("");
                model.setTimeText(timemap.get(TIME));

                break;

            // Bucket 4 shows when the lead was created, with the turquoise side colour.
            case 4:
                model.setTimeSubText(context.getString(R.string.created_on));
                model.setSideViewColor(R.color.buyer_lead_list_color_torquoise);
                timemap = getDateTime(leadDetailModel.getLeadCreatedDate());
                model.setTimeText(timemap.get(TIME));
                model.setLeadStatusColor(0);
                model.setLeadStatusName("");
                break;

            // Closed leads show the locality chain as the detail line; no time is computed, so the
            // clock colour is left unset.
            case 5:
                model.setSideViewColor(R.color.buyer_lead_list_color_yellow);
                String localityClosed = LocalityHelper.getLocalityName(context, leadDetailModel.getLocation());
                if (!localityClosed.isEmpty()) {
                    model.setLeadAddress(localityClosed);
                } else if (!TextUtils.isEmpty(leadDetailModel.getLocalityName())) {
                    model.setLeadAddress(leadDetailModel.getLocalityName());
                } else {
                    model.setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                }
                break;

            // Converted leads show the sale amount in the inr format, or the not-available text
            // when it is empty.
            case 6:
                model.setSideViewColor(R.color.buyer_lead_list_color_yellow);
                model.setLeadAddress(context.getString(R.string.sale_amount_placeholder,
                        (TextUtils.isEmpty(leadDetailModel.getSaleAmount()) ? context.getString(R.string.na) : context.getString(R.string.inr, leadDetailModel.getSaleAmount()))
                ));
                break;
        }


        // TODAY gives green, "future" blue, and any other DAY value red, including "Yesterday",
        // "otherday" and the empty value from a missing date.
        if (timemap.containsKey(DAY)) {
            switch (timemap.get(DAY)) {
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
     * Formats a yyyy-MM-dd HH:mm:ss timestamp as short month, two-digit day and short weekday, and
     * returns "" for empty input. Joda throws IllegalArgumentException for text that does not
     * match the pattern.
     */
    private String getVisitedOnDate(String sqlDateString) {
        DateTime dateTime;
        String visitedOnDate = "";
        if (!TextUtils.isEmpty(sqlDateString)) {
            dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(sqlDateString);
            DateTimeFormatter otherDayFormatter = DateTimeFormat.forPattern("MMM dd, EEE");
            visitedOnDate = otherDayFormatter.print(dateTime);
        }
        return visitedOnDate;
    }

    /**
     * Classifies a yyyy-MM-dd HH:mm:ss timestamp against the device's current time and returns DAY
     * and TIME entries. Only today's times print as a clock time. Yesterday prints the word
     * itself, and other days print the month-day-weekday form.
     */
    private Map<String, String> getDateTime(String sqlDateString) {
        Map<String, String> map = new HashMap<String, String>();
        // Empty input still yields both keys with "" so callers can read TIME and DAY without a
        // null check.
        if (TextUtils.isEmpty(sqlDateString)) {
            map.put(DAY, "");
            map.put(TIME, "");
        } else {
            DateTime dt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(sqlDateString);


            // Boundaries: yesterday is the start of the previous day, dayStart the start of today,
            // and dayEnd the start of tomorrow.
            DateTime today = DateTime.now();
            DateTime yesterday = today.minusDays(1).withTimeAtStartOfDay();
            DateTime dayStart = today.withTimeAtStartOfDay();
            DateTime dayEnd = today.withTimeAtStartOfDay().plusDays(1);
            DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h:mm a");
            DateTimeFormatter otherDayFormatter = DateTimeFormat.forPattern("MMM dd, EEE");

            // Same calendar day as now, whether earlier or later than the current time. For
            // example, an evening time prints as 9:05 PM.
            if (dt.withTimeAtStartOfDay().isEqual(dayStart)) {
                map.put(DAY, TODAY);
                // Upper-casing and dropping dots turns locale markers such as "p.m." into "PM".
                map.put(TIME, timeFormatter.print(dt).toUpperCase().replace(".", ""));
            } else if (dt.isAfter(yesterday) && dt.isBefore(dayStart)) {
                // Matches times strictly between the start of yesterday and the start of today;
                // the exact start of yesterday falls through to "otherday".
                String YESTERDAY = "Yesterday";
                map.put(DAY, YESTERDAY);
                map.put(TIME, YESTERDAY);
            } else if (dt.isAfter(dayEnd)) {
                // Only times strictly after the start of tomorrow count as future; a value exactly
                // at that instant becomes "otherday".
                map.put(DAY, "future");
                map.put(TIME, otherDayFormatter.print(dt));
            } else {
                map.put(DAY, "otherday");
                map.put(TIME, otherDayFormatter.print(dt));
            }
        }
        return map;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position in the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for a row at
        // the same position.
        return position;
    }
}
