/*
 * Turns one buyer lead into the strings and colour resource ids for a list row. The public
 * convert(Cursor, Context) reads a database row: it parses the JSON column with Gson and takes the
 * bucket from its own column. The other public convert method works from a LeadDetailModel and
 * works out the bucket from the lead status. Both write their results through the setters, call
 * getDateTime to pick a time text, and use that map's DAY tag to choose the clock colour. Fields
 * that a branch does not set keep their earlier values, so reusing an instance can mix data from
 * two leads.
 */
package com.dorlevo.selralix.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.interfaces.ICursorModelConvertor;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.LocalityHelper;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The ICursorModelConvertor contract is met by convert(Cursor, Context). The LeadDetailModel
 * overload is a separate entry point that returns this instance so a caller can use it right after
 * filling it.
 */
public class BuyerLeadListModel implements Serializable,ICursorModelConvertor{

    /**
     * DAY and TIME are the keys of the map that getDateTime returns. DAY holds the relative-day
     * tag and TIME holds the text shown. TODAY is both the tag for today and the value that turns
     * the clock green.
     */
    private final String DAY = "day";
    private final String TIME= "time";
    private final String TODAY= "Today";

    private DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-d HH:mm:ss");

    public int getMakeId() {
        return makeId;
    }

    public void setMakeId(int makeId) {
        this.makeId = makeId;
    }

    /**
     * Copied from the bean in convert(LeadDetailModel); the cursor path does not set it.
     */
    private int makeId;
    private String leadId;
    private String leadStatus;
    private boolean verified;
    private boolean otpVerified;
    private String name;
    private String modelName;
    /**
     * leadStatusColor, subStatusColor, clockColor and sideViewColor hold R.color resource ids. A
     * branch writes 0 where it wants no colour.
     */
    private int  leadStatusColor;
    private int subStatusColor;
    private String subStatusName;
    private String leadStatusName;
    /**
     * timeText holds the TIME value from getDateTime. timeSubText holds the localized label that
     * says which date that is: follow-up, walk-in, reminder or created.
     */
    private String timeText;
    private String timeSubText;
    /**
     * leadAddress receives whichever second line the branch chooses: a price, a visited-on date, a
     * budget, a locality or a sale amount.
     */
    private String leadAddress;
    /**
     * convert(Cursor) fills this with the Gson-parsed row. The bean overload never stores its
     * argument here.
     */
    private LeadDetailModel leadDetailModel;
    private int clockColor;
    private int ranking;
    private int rating;
    /**
     * Only convert(LeadDetailModel) sets this. It is 1 to 6 according to the lead status, or 0 for
     * a status that none of that method's cases names.
     */
    private int bucketRanking;
    private int sideViewColor;


    /**
     * Stores only the detail model. The display fields stay at their defaults until a convert
     * method runs.
     */
    public BuyerLeadListModel(LeadDetailModel leadDetailModel) {
        this.leadDetailModel = leadDetailModel;
    }

    public BuyerLeadListModel() {
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isOtpVerified() {
        return otpVerified;
    }

    public void setOtpVerified(boolean otpVerified) {
        this.otpVerified = otpVerified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getLeadStatusColor() {
        return leadStatusColor;
    }

    public void setLeadStatusColor(int leadStatusColor) {
        this.leadStatusColor = leadStatusColor;
    }

    public int getSubStatusColor() {
        return subStatusColor;
    }

    public void setSubStatusColor(int subStatusColor) {
        this.subStatusColor = subStatusColor;
    }

    public String getSubStatusName() {
        return subStatusName;
    }

    public void setSubStatusName(String subStatusName) {
        this.subStatusName = subStatusName;
    }

    public String getLeadStatusName() {
        return leadStatusName;
    }

    public void setLeadStatusName(String leadStatusName) {
        this.leadStatusName = leadStatusName;
    }

    public String getLeadAddress() {
        return leadAddress;
    }

    public void setLeadAddress(String leadAddress) {
        this.leadAddress = leadAddress;
    }

    public LeadDetailModel getLeadDetailModel() {
        return leadDetailModel;
    }

    public void setLeadDetailModel(LeadDetailModel leadDetailModel) {
        this.leadDetailModel = leadDetailModel;
    }

    public int getClockColor() {
        return clockColor;
    }

    public void setClockColor(int clockColor) {
        this.clockColor = clockColor;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getBucketRanking() {
        return bucketRanking;
    }

    public void setBucketRanking(int bucketRanking) {
        this.bucketRanking = bucketRanking;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getTimeSubText() {
        return timeSubText;
    }

    public void setTimeSubText(String timeSubText) {
        this.timeSubText = timeSubText;
    }

    public int getSideViewColor() {
        return sideViewColor;
    }

    public void setSideViewColor(int sideViewColor) {
        this.sideViewColor = sideViewColor;
    }

    /**
     * Fills the row from a cursor placed on a row that has jsonFormat, bucket and rating columns.
     * Unlike the bean overload, it takes the bucket as stored instead of working it out from the
     * status, and it does not set name, model, verification flags or bucketRanking.
     */
    @Override
    public void convert(Cursor cursor, Context context)
    {
        Map<String, String> timemap;
        // Gson maps the JSON in the jsonFormat column onto LeadDetailModel. Every later step reads
        // from this object, except the bucket and the rating column used in bucket 2.
        LeadDetailModel leadDetailModel = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("jsonFormat")),LeadDetailModel.class);
        setLeadDetailModel(leadDetailModel);
        setLeadId(leadDetailModel.getLeadId());
        Map<String, String> map = new HashMap<>();
        // Because the bucket comes from the row, the branch taken follows the stored value even
        // when the status inside the JSON would map to another bucket in convert(LeadDetailModel).
        int bucket = cursor.getInt(cursor.getColumnIndex("bucket"));
        switch (bucket) {
            // Bucket 1 shows the follow-up time and a status badge. Only Booked and Customer Offer
            // get a badge colour and an amount line; any other status gets colour 0 and the plain
            // N/A text.
            case 1:
                String status = leadDetailModel.getLeadStatus();
                // The follow-up date feeds both TIME here and, through DAY, the clock colour at
                // the end of the method.
                timemap = getDateTime(leadDetailModel.getFollowDate());
                setLeadStatusName(leadDetailModel.getLeadStatus());
                setTimeSubText(context.getString(R.string.buyer_lead_follow_up));
                setTimeText(timemap.get(TIME));
                setSideViewColor(R.color.buyer_lead_list_color_green);
                switch (status) {
                    case "Booked":
                        setLeadStatusColor(R.color.buyer_status_badge_green); //Booked
                        // An empty or null booking amount prints the price label with N/A.
                        // Otherwise the amount is wrapped in the inr string first, so the label
                        // receives already formatted currency text.
                        if(!TextUtils.isEmpty(leadDetailModel.getBookingAmount()))
                        {
                            setLeadAddress(context.getString(R.string.lead_booking_price, context.getString(R.string.inr, leadDetailModel.getBookingAmount())));
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.lead_booking_price, context.getString(R.string.na)));
                        }
                        break;
                    case "Customer Offer":
                        setLeadStatusColor(R.color.buyer_status_badge_yellow); //offered
                        if(!TextUtils.isEmpty(leadDetailModel.getOfferAmount()))
                        {
                            setLeadAddress(context.getString(R.string.lead_offer_price, context.getString(R.string.inr, leadDetailModel.getOfferAmount())));
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.lead_offer_price, context.getString(R.string.na)));
                        }
                        break;
                    default:
                        setLeadStatusColor(0);
                        setLeadAddress(context.getString(R.string.na));
                        break;
                }

                break;
            // In bucket 2, a Walk-in Done lead counts toward its follow-up and shows when the
            // visit happened. Any other status counts toward the walk-in itself, clears the status
            // badge, and shows a rating chip and a locality.
            case 2:
                String status2 = leadDetailModel.getLeadStatus();
                setLeadStatusName(leadDetailModel.getLeadStatus());
                setSideViewColor(R.color.buyer_lead_list_color_blue);
                switch (status2) {
                    case "Walk-in Done":
                        timemap = getDateTime(leadDetailModel.getFollowDate());
                        setTimeText(timemap.get(TIME));
                        setTimeSubText(context.getString(R.string.buyer_lead_follow_up));
                        setLeadStatusColor(R.color.buyer_status_badge_blue);
                        setSubStatusColor(0);
                        // getVisitedOnDate returns an empty string for an empty date, which
                        // selects the N/A form. It is called again for the label, so the same
                        // string is parsed twice.
                        if(!TextUtils.isEmpty(getVisitedOnDate(leadDetailModel.getWalkinDate())))
                        {
                            setLeadAddress(context.getString(R.string.lead_visited_on,getVisitedOnDate(leadDetailModel.getWalkinDate())));
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.lead_visited_on, context.getString(R.string.na)));
                        }
                        break;
                    default:
                        timemap = getDateTime(leadDetailModel.getWalkinDate());
                        setTimeText(timemap.get(TIME));
                        setTimeSubText(context.getString(R.string.buyer_lead_walkin));
                        setLeadStatusName("");
                        setLeadStatusColor(0);
                        // Here the rating is the integer rating column: 1 is hot, 2 is warm and 3
                        // is cold. Buckets 3 and 4 instead switch on the model's rating text. Any
                        // other value clears the chip colour but leaves any earlier sub-status
                        // name in place.
                        switch (cursor.getInt(cursor.getColumnIndex("rating"))) {
                            case 1:
                                setSubStatusName(context.getString(R.string.lead_rating_hot));
                                setSubStatusColor(R.color.buyer_lead_list_color_red);
                                break;
                            case 2:
                                setSubStatusName(context.getString(R.string.lead_rating_warm));
                                setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                                break;
                            case 3:
                                setSubStatusName(context.getString(R.string.lead_rating_cold));
                                setSubStatusColor(R.color.buyer_lead_list_color_blue);
                                break;
                            default:
                                setSubStatusColor(0);
                                break;
                        }
                        // The locality is chosen in this order: the name LocalityHelper finds for
                        // the numeric location id, then the model's own locality name, then the
                        // placeholder with N/A. The location text must parse as an int, or
                        // Integer.parseInt throws NumberFormatException.
                        String localityFromDb = LocalityHelper.getLocalityName(context, Integer.parseInt(leadDetailModel.getLocation()));
                        if(!TextUtils.isEmpty(localityFromDb))
                        {
                            setLeadAddress(localityFromDb);
                        }
                        else if(!TextUtils.isEmpty(leadDetailModel.getLocalityName()))
                        {
                            setLeadAddress(leadDetailModel.getLocalityName());
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.location_placeholder, context.getString(R.string.na)));
                        }
                        break;
                }

                break;
            // Bucket 3 shows the follow-up time, no status badge, a rating chip taken from the
            // model's rating text, and a line that combines budget and locality.
            case 3:
                timemap = getDateTime(leadDetailModel.getFollowDate());
                setSideViewColor(R.color.buyer_lead_list_follow_up);
                setTimeSubText(context.getString(R.string.buyer_lead_follow_up));
                setLeadStatusColor(0);
                setLeadStatusName("");
                setTimeText(timemap.get(TIME));
                switch (leadDetailModel.getRating()) {
                    case "Hot":
                        setSubStatusName(context.getString(R.string.lead_rating_hot));
                        setSubStatusColor(R.color.buyer_lead_list_color_red);
                        break;
                    case "Warm":
                        setSubStatusName(context.getString(R.string.lead_rating_warm));
                        setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        break;
                    case "Cold":
                        setSubStatusName(context.getString(R.string.lead_rating_cold));
                        setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        break;
                    default:
                        setSubStatusName("");
                        setSubStatusColor(0);
                        break;
                }

                StringBuilder sb = new StringBuilder();

                // A missing preferences object counts as a budget of 0, which leaves out the
                // budget part.
                long budget = leadDetailModel.getPreferences()==null ?0:leadDetailModel.getPreferences().getBudget();
                if(budget > 0)
                {
                    // The budget is turned into a string, passed through
                    // CommonUtils.displayBudget, then wrapped in the inr string and the
                    // lead_budget string.
                    sb.append(context.getString(R.string.lead_budget, context.getString(R.string.inr, CommonUtils.displayBudget(String.valueOf(leadDetailModel.getPreferences().getBudget())))));
                }

                String locationName = LocalityHelper.getLocalityName(context, Integer.parseInt(leadDetailModel.getLocation()));
                // An empty lookup result falls back to the model's locality name. That name may
                // itself be empty or null, and TextUtils.isEmpty below covers both cases.
                locationName = (locationName.isEmpty()) ? leadDetailModel.getLocalityName() : locationName;

                // Example: budget 500000 with a locality gives the budget text, the bullet
                // separator, then the locality. Budget 0 with a locality gives just the locality.
                // Budget 0 without one gives the budget label with N/A. A positive budget without
                // a locality gives only the budget text. A negative budget with no locality leaves
                // the line empty, since only budget == 0 gets the N/A text.
                if(!TextUtils.isEmpty(locationName)){
                    if(budget > 0){
                        sb.append(" • ");
                    }
                    sb.append(locationName);
                }else if(budget == 0) {
                    sb.append(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                }
                setLeadAddress(sb.toString());
                break;

            // Bucket 4 repeats bucket 3's chip and budget-and-locality logic. It differs in
            // showing the creation time with the created-on label and the turquoise side colour.
            case 4:
                setTimeSubText(context.getString(R.string.created_on));
                setSideViewColor(R.color.buyer_lead_list_color_torquoise);
                timemap = getDateTime(leadDetailModel.getCreatedDate());
                setTimeText(timemap.get(TIME));
                setLeadStatusColor(0);
                setLeadStatusName("");
                switch (leadDetailModel.getRating()) {
                    case "Hot":
                        setSubStatusName(context.getString(R.string.lead_rating_hot));
                        setSubStatusColor(R.color.buyer_lead_list_color_red);
                        break;
                    case "Warm":
                        setSubStatusName(context.getString(R.string.lead_rating_warm));
                        setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        break;
                    case "Cold":
                        setSubStatusName(context.getString(R.string.lead_rating_cold));
                        setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        break;
                    default:
                        setSubStatusName("");
                        setSubStatusColor(0);
                        break;
                }

                StringBuilder sb1 = new StringBuilder();

                long budget1 = leadDetailModel.getPreferences()==null?0:leadDetailModel.getPreferences().getBudget();
                if(budget1 > 0)
                {
                    sb1.append(context.getString(R.string.lead_budget, context.getString(R.string.inr, CommonUtils.displayBudget(String.valueOf(leadDetailModel.getPreferences().getBudget())))));
                }

                // As in bucket 3, the location text must parse as an int before the lookup.
                String locationName1 = LocalityHelper.getLocalityName(context, Integer.parseInt(leadDetailModel.getLocation()));
                locationName1 = (locationName1.isEmpty()) ? leadDetailModel.getLocalityName() : locationName1;
                if(!TextUtils.isEmpty(locationName1)){
                    if(budget1 > 0){
                        sb1.append(" • ");
                    }
                    sb1.append(locationName1);
                }else if(budget1 == 0){
                    sb1.append(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                }
                setLeadAddress(sb1.toString());
                break;

            // Any other bucket sets only the created-on time and the side colour. The badge, chip
            // and address keep whatever values the object already had.
            default:
                setTimeSubText(context.getString(R.string.created_on));
                setSideViewColor(R.color.buyer_lead_list_color_torquoise);
                timemap = getDateTime(leadDetailModel.getCreatedDate());
                setTimeText(timemap.get(TIME));
                break;
        }

        //To select color
        if (timemap.containsKey(DAY))
        {
            // The clock colour follows the relative day. Today is green and future is blue.
            // Yesterday, otherday and the empty tag of a blank date are red.
            switch (timemap.get(DAY)) {
                case TODAY:
                    setClockColor(R.color.buyer_lead_list_color_green);
                    break;
                case "future":
                    setClockColor(R.color.buyer_lead_list_color_blue);
                    break;

                default:
                    setClockColor(R.color.buyer_lead_list_color_red);
                    break;
            }
        }

        else
        {
            setClockColor(R.color.buyer_lead_list_color_red);
        }
    }

    /**
     * Classifies a yyyy-MM-dd HH:mm:ss timestamp against the current moment in the default time
     * zone and returns DAY and TIME entries. Null or empty input yields empty strings for both. A
     * non-empty string in any other format makes Joda's parseDateTime throw
     * IllegalArgumentException, which is not caught here.
     */
    private Map<String, String> getDateTime(String sqlDate) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(sqlDate)) {
            map.put(DAY, "");
            map.put(TIME, "");
        } else {
            DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTimeDetailsModelDateTime = dateFormatter.parseDateTime(sqlDate);
            DateTime now = DateTime.now();
            // Three limits are built from now: the start of yesterday, the start of today and the
            // start of tomorrow. They are worked out again on every call, so the same input can
            // get a different tag on another day.
            DateTime yesterdayDateTime = now.minusDays(1).withTimeAtStartOfDay();
            DateTime dateTimeDetailsModelStartOfDay = now.withTimeAtStartOfDay();
            DateTime dateTimeDetailsModelEndOfDay = now.withTimeAtStartOfDay().plusDays(1);
            DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h:mm a");
            DateTimeFormatter finalDateFormatter = DateTimeFormat.forPattern("MMM dd, EEE");
            // This check runs first. Any time on today's calendar day is Today, and its TIME is
            // the clock time; for example, 9:05 in the morning prints as 9:05 AM. Converting to
            // upper case and removing dots turns a locale's a.m. into AM.
            if (dateTimeDetailsModelDateTime.withTimeAtStartOfDay().isEqual(dateTimeDetailsModelStartOfDay)) {
                map.put(DAY, TODAY);
                map.put(TIME, (timeFormatter.print(dateTimeDetailsModelDateTime)).toUpperCase().replace(".", ""));
            } else if (dateTimeDetailsModelDateTime.isAfter(yesterdayDateTime) && dateTimeDetailsModelDateTime.isBefore(dateTimeDetailsModelStartOfDay)) {
                map.put(DAY, "Yesterday");
                map.put(TIME, "Yesterday");
            }
             else if (dateTimeDetailsModelDateTime.isAfter(dateTimeDetailsModelEndOfDay)) {
            map.put(DAY, "future");
             map.put(TIME, finalDateFormatter.print(dateTimeDetailsModelDateTime));

        } else {
            map.put(DAY, "otherday");
            map.put(TIME, finalDateFormatter.print(dateTimeDetailsModelDateTime));
        }

        }

        return map;
    }

    /**
     * Formats a yyyy-MM-dd HH:mm:ss timestamp as month, day and weekday, with no relative-day
     * logic. Null or empty input returns an empty string, which callers treat as a missing date.
     */
    private String getVisitedOnDate(String sqlDate)
    {
        String finalResult= "";
        if (!TextUtils.isEmpty(sqlDate))
        {
            DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTimeDetailsModelDateTime = dateFormatter.parseDateTime(sqlDate);
            DateTimeFormatter finalDateFormatter = DateTimeFormat.forPattern("MMM dd, EEE");

            finalResult= finalDateFormatter.print(dateTimeDetailsModelDateTime);


        return finalResult;
        } else
        return finalResult;
    }

    /**
     * Fills this row from a detail bean in two passes. The first switch maps the lead status to a
     * bucket and sets the badge, chip and second line. The second switch, on that bucket, picks
     * the timestamp and side colour, and for buckets 5 and 6 sets the second line. Returns this.
     */
    public BuyerLeadListModel convert(LeadDetailModel bean,
                                 Context context) {
        // A lead without a name is shown by its number.
        if(TextUtils.isEmpty(bean.getName())) {
            setName(bean.getNumber());
        } else {
            setName(bean.getName());
        }
        if(TextUtils.isEmpty(bean.getModel()))
        {
            //No Model, No Version
            setModelName(context.getString(R.string.na));
        }
        else
        {
            if(TextUtils.isEmpty(bean.getVersion()))
            {
                //Model, No Version
                setModelName(bean.getModel());
            }
            else
            {
                //Model Version
                setModelName(context.getString(R.string.model_version, bean.getModel(), bean.getVersion()));
            }
        }
        setVerified(bean.isVerified());
        setOtpVerified(bean.isOtpVerified());
        setMakeId(bean.getMakeId());

        // Starts as an empty map. Buckets 0, 5 and 6 never call getDateTime, so they reach the
        // colour step without a DAY key and get the red clock.
        Map<String, String> timemap = new HashMap<>();
        setLeadStatus(bean.getLeadStatus());
        setLeadId(bean.getLeadId());

        // Stays 0 when the status matches none of the cases below, which leaves the badge, chip,
        // address and time text untouched.
        int bucketRanking = 0;
        // Worked out before the status switch. A non-empty walk-in date that does not match the
        // pattern therefore makes Joda throw IllegalArgumentException whatever the status is.
        String dateString = getVisitedOnDate(bean.getWalkinDate());

        // Statuses are matched exactly and are case-sensitive. Booked, Walk-in Done and Customer
        // Offer go to bucket 1, Walk-in Scheduled to 2, Follow Up and Interested to 3, New to 4,
        // Closed to 5 and Converted to 6. A switch on a null String throws NullPointerException,
        // so the status must be non-null.
        switch (bean.getLeadStatus()) {
            case "Booked":
                bucketRanking = 1;
                setLeadStatusColor(R.color.buyer_status_badge_green);
                if(!TextUtils.isEmpty(bean.getBookingAmount()))
                {
                    setLeadAddress(context.getString(R.string.lead_booking_price, context.getString(R.string.inr, bean.getBookingAmount())));
                }
                else
                {
                    setLeadAddress(context.getString(R.string.lead_booking_price, context.getString(R.string.na)));
                }
                break;
            case "Walk-in Done":
                bucketRanking = 1;
                setLeadStatusColor(R.color.buyer_status_badge_blue);

                if(!TextUtils.isEmpty(dateString))
                {
                    setLeadAddress(context.getString(R.string.lead_visited_on, dateString));
                }
                else
                {
                    setLeadAddress(context.getString(R.string.lead_visited_on, context.getString(R.string.na)));
                }
                break;
            case "Customer Offer":
                bucketRanking = 1;
                setLeadStatusColor(R.color.buyer_status_badge_yellow);
                if(!TextUtils.isEmpty(bean.getOfferAmount()))
                {
                    setLeadAddress(context.getString(R.string.lead_offer_price, context.getString(R.string.inr, bean.getOfferAmount())));
                }
                else
                {
                    setLeadAddress(context.getString(R.string.lead_offer_price, context.getString(R.string.na)));
                }
                break;
            case "Walk-in Scheduled":
                bucketRanking = 2;
                // The empty status name set here is overwritten by the bucket 2 step further down,
                // which sets the status text as the name.
                setLeadStatusName("");
                setLeadStatusColor(0);
                // The rating must also be non-null for this String switch. All four branches end
                // in the same locality fallback; they differ only in the chip text and colour, and
                // the unrated branch sets no chip text.
                switch (bean.getRating()) {
                    case "Hot":
                        setSubStatusName(context.getString(R.string.lead_rating_hot));
                        setSubStatusColor(R.color.buyer_lead_list_color_red);
                        // The location goes to LocalityHelper.getLocalityName without
                        // Integer.parseInt, unlike convert(Cursor). An empty result falls back to
                        // the bean's own locality name, then to the N/A placeholder.
                        String hotLocality = LocalityHelper.getLocalityName(context, bean.getLocation());
                        if(!hotLocality.isEmpty())
                        {
                            setLeadAddress(hotLocality);
                        }
                        else if(!TextUtils.isEmpty(bean.getLocalityName()))
                        {
                            setLeadAddress(bean.getLocalityName());
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.location_placeholder,context.getString(R.string.na)));
                        }
                        break;

                    case "Cold":
                        setSubStatusName(context.getString(R.string.lead_rating_cold));
                        setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        String coldLocality = LocalityHelper.getLocalityName(context, bean.getLocation());
                        if(!coldLocality.isEmpty())
                        {
                            setLeadAddress(coldLocality);
                        }
                        else if(!TextUtils.isEmpty(bean.getLocalityName()))
                        {
                            setLeadAddress(bean.getLocalityName());
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.location_placeholder,context.getString(R.string.na)));
                        }
                        break;

                     case "Warm":
                         setSubStatusName(context.getString(R.string.lead_rating_warm));
                         setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                         String warmLocality = LocalityHelper.getLocalityName(context, bean.getLocation());
                         if(!warmLocality.isEmpty())
                         {
                             setLeadAddress(warmLocality);
                         }
                         else if(!TextUtils.isEmpty(bean.getLocalityName()))
                         {
                             setLeadAddress(bean.getLocalityName());
                         }
                         else
                         {
                             setLeadAddress(context.getString(R.string.location_placeholder,context.getString(R.string.na)));
                         }
                         break;

                    default:
                        setSubStatusColor(0);
                        String unratedLocality = LocalityHelper.getLocalityName(context, bean.getLocation());
                        if(!unratedLocality.isEmpty())
                        {
                            setLeadAddress(unratedLocality);
                        }
                        else if(!TextUtils.isEmpty(bean.getLocalityName()))
                        {
                            setLeadAddress(bean.getLocalityName());
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.location_placeholder,context.getString(R.string.na)));
                        }
                        break;
                }

                break;
            // Closed and Converted set only the bucket here. Their second line and side colour
            // come from the second switch.
            case "Closed":
                bucketRanking = 5;
                break;
            case "Converted":
                bucketRanking = 6;
                break;
            case "New":
                bucketRanking = 4;
                // For New leads, Hot and Warm show the budget line, while Cold and unrated show
                // the locality.
                switch (bean.getRating()) {
                    case "Hot":
                        setSubStatusName(context.getString(R.string.lead_rating_hot));
                        setSubStatusColor(R.color.buyer_lead_list_color_red);
                        // If the budget text is empty, the budget line shows N/A.
                        String hotBudget = CommonUtils.displayBudget(bean.getBudget());
                        if (!TextUtils.isEmpty(hotBudget)) {
                            setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.inr, hotBudget)));
                        } else {
                            setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                        }
                        break;
                    case "Cold":
                        setSubStatusName(context.getString(R.string.lead_rating_cold));
                        setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        String coldLocality = LocalityHelper.getLocalityName(context, bean.getLocation());
                        if(!coldLocality.isEmpty())
                        {
                            setLeadAddress(coldLocality);
                        }
                        else if(!TextUtils.isEmpty(bean.getLocalityName()))
                        {
                            setLeadAddress(bean.getLocalityName());
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.location_placeholder,context.getString(R.string.na)));
                        }
                        break;

                    case "Warm":
                        setSubStatusName(context.getString(R.string.lead_rating_warm));
                        setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        String warmBudget = CommonUtils.displayBudget(bean.getBudget());
                        if(!TextUtils.isEmpty(warmBudget)) {
                            setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.inr, warmBudget)));
                        } else {
                            setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                        }
                        break;

                    default:
                        setSubStatusName("");
                        setSubStatusColor(0);
                        String unratedLocality = LocalityHelper.getLocalityName(context, bean.getLocation());
                        if(!unratedLocality.isEmpty())
                        {
                            setLeadAddress(unratedLocality);
                        }
                        else if(!TextUtils.isEmpty(bean.getLocalityName()))
                        {
                            setLeadAddress(bean.getLocalityName());
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.location_placeholder,context.getString(R.string.na)));
                        }
                        break;
                }
                break;

            // Follow Up and Interested share bucket 3 and the same rating split as New: budget for
            // Hot and Warm, locality for Cold and unrated.
            case "Follow Up":
            case "Interested":
                bucketRanking = 3;
                switch (bean.getRating()) {
                    case "Hot":
                        setSubStatusName(context.getString(R.string.lead_rating_hot));
                        setSubStatusColor(R.color.buyer_lead_list_color_red);

                        String hotBudget = CommonUtils.displayBudget(bean.getBudget());
                        if (!TextUtils.isEmpty(hotBudget)) {
                            setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.inr, hotBudget)));
                        } else {
                            setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                        }
                        break;

                    case "Cold":
                        setSubStatusName(context.getString(R.string.lead_rating_cold));
                        setSubStatusColor(R.color.buyer_lead_list_color_blue);
                        String coldLocality = LocalityHelper.getLocalityName(context, bean.getLocation());
                        if(!coldLocality.isEmpty())
                        {
                            setLeadAddress(coldLocality);
                        }
                        else if(!TextUtils.isEmpty(bean.getLocalityName()))
                        {
                            setLeadAddress(bean.getLocalityName());
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.location_placeholder,context.getString(R.string.na)));
                        }
                        break;

                    case "Warm":
                        setSubStatusName(context.getString(R.string.lead_rating_warm));
                        setSubStatusColor(R.color.buyer_lead_list_color_yellow);
                        String warmBudget = CommonUtils.displayBudget(bean.getBudget());
                        if (!TextUtils.isEmpty(warmBudget)) {
                            setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.inr, warmBudget)));
                        } else {
                            setLeadAddress(context.getString(R.string.lead_budget, context.getString(R.string.na)));
                        }
                        break;

                    default:
                        setSubStatusName("");
                        setSubStatusColor(0);
                        String unratedLocality = LocalityHelper.getLocalityName(context, bean.getLocation());
                        if(!unratedLocality.isEmpty())
                        {
                            setLeadAddress(unratedLocality);
                        }
                        else if(!TextUtils.isEmpty(bean.getLocalityName()))
                        {
                            setLeadAddress(bean.getLocalityName());
                        }
                        else
                        {
                            setLeadAddress(context.getString(R.string.location_placeholder,context.getString(R.string.na)));
                        }
                        break;
                }

                break;
        }
        //Set Ranking
        setBucketRanking(bucketRanking);

        // The second pass picks which timestamp feeds TIME and DAY, and sets the side colour. It
        // must run after the status switch, because it reads bucketRanking and, for buckets 5 and
        // 6, sets the address itself.
        switch (bucketRanking) {
            case 1: //follow up date
                timemap = getDateTime(bean.getFollowDate());
                // Bucket 1 shows the raw status text as the badge name next to the follow-up time.
                setLeadStatusName(bean.getLeadStatus());
                setTimeSubText(context.getString(R.string.buyer_lead_follow_up));
                setTimeText(timemap.get(TIME));
                setSideViewColor(R.color.buyer_lead_list_color_green);
                break;
            case 2: //walkin date
                // Both dates are parsed here only to choose between the reminder and the walk-in.
                // A value that cannot be parsed becomes a time in the past that cannot pass the
                // reminder test, so the walk-in label is shown.
                DateTime walkinDate;
                try {
                    walkinDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                            .parseDateTime(bean.getWalkinDate());
                }
                catch (IllegalArgumentException e) {
                    //set the walkin date minus 1 year from current date
                    walkinDate = DateTime.now().minusYears(1);
                }

                DateTime reminderDate;
                try {
                    // An empty reminder falls back to the walk-in date. The test below would then
                    // need one instant to be both after the start of tomorrow and before it, which
                    // is impossible, so the walk-in is shown.
                    reminderDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                            .parseDateTime(TextUtils.isEmpty(bean.getReminderDate()) ?
                                    bean.getWalkinDate() :bean.getReminderDate());
                }
                catch (IllegalArgumentException e) {
                    //set the reminder date minus 1 year from current date
                    reminderDate = DateTime.now().minusYears(1);
                }

                DateTime todayDate = DateTime.now().withTimeAtStartOfDay();
                DateTime tomorrowStart = DateTime.now().plusDays(1).withTimeAtStartOfDay();
                // The reminder is shown only when the walk-in is after the start of tomorrow and
                // the reminder falls strictly inside today. Example: a walk-in three days ahead
                // with a reminder at 5 PM today gives the reminder label, TIME 5:00 PM and a green
                // clock. A walk-in later today gives the walk-in label.
                if(walkinDate.isAfter(tomorrowStart) && reminderDate.isAfter(todayDate) && reminderDate.isBefore(tomorrowStart)) {
                    setTimeSubText(context.getString(R.string.reminder));
                    // The raw reminder text reaching this line is non-empty and has just parsed,
                    // so getDateTime does not throw on it.
                    timemap = getDateTime(bean.getReminderDate());
                } else {
                    setTimeSubText(context.getString(R.string.walk_in));
                    timemap = getDateTime(bean.getWalkinDate());
                }
                setLeadStatusName(bean.getLeadStatus());
                setTimeText(timemap.get(TIME));
                setSideViewColor(R.color.buyer_lead_list_color_blue);
                break;
            case 3: //follow up date
                timemap = getDateTime(bean.getFollowDate());
                setSideViewColor(R.color.buyer_lead_list_color_green);
                setTimeSubText(context.getString(R.string.buyer_lead_follow_up));
                setLeadStatusColor(0);
                setLeadStatusName("");
                setTimeText(timemap.get(TIME));
                break;
            case 4: // created date
                setTimeSubText(context.getString(R.string.created_on));
                setSideViewColor(R.color.buyer_lead_list_color_torquoise);
                timemap = getDateTime(bean.getCreatedDate());
                setTimeText(timemap.get(TIME));
                setLeadStatusColor(0);
                setLeadStatusName("");
                break;
            // Closed leads show no time, only a locality line using the same fallback order as the
            // status pass. The clock stays red because timemap is still empty.
            case 5: // closed
                setSideViewColor(R.color.buyer_lead_list_color_yellow);
                String locationRequired = LocalityHelper.getLocalityName(context, bean.getLocation());
                if(!locationRequired.isEmpty())
                {
                    setLeadAddress(locationRequired);
                }
                else if(!TextUtils.isEmpty(bean.getLocalityName()))
                {
                    setLeadAddress(bean.getLocalityName());
                }
                else
                {
                    setLeadAddress(context.getString(R.string.location_placeholder,context.getString(R.string.na)));
                }
                break;
            // Converted leads show the sale amount through the inr string, or N/A when the amount
            // is empty.
            case 6:
                setSideViewColor(R.color.buyer_lead_list_color_yellow);
                setLeadAddress(context.getString(R.string.sale_amount_placeholder,
                        (TextUtils.isEmpty(bean.getSaleAmount())
                                ? context.getString(R.string.na) : context.getString(R.string.inr, bean.getSaleAmount()))));
                break;
            // Bucket 0 sets nothing here, so the side colour and time text keep their earlier
            // values.
            default:
                break;

        }
        // Uses the same colour rule as convert(Cursor). Buckets that made no getDateTime call have
        // no DAY key and take the red branch.
        if (timemap.containsKey(DAY)) {
            switch (timemap.get(DAY)) {
                case TODAY:
                    setClockColor(R.color.buyer_lead_list_color_green);
                    break;
                case "future":
                    setClockColor(R.color.buyer_lead_list_color_blue);
                    break;

                default:
                    setClockColor(R.color.buyer_lead_list_color_red);
                    break;
            }
        }

        else
        {
            setClockColor(R.color.buyer_lead_list_color_red);
        }
        // Returns the same instance, so calling convert again on it overwrites the fields that
        // branch sets.
        return this;
    }
}
