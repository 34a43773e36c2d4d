/*
 * Binds each stock row of a database cursor to a list item showing its image, make, model and
 * version, kms, year and fuel, price, registration, QC badge and lead count. On the first row a
 * dismissable tip header appears whose text depends on the dashboard filter (2, 3 or 4). The
 * overflow icon opens a popup menu that is trimmed by filter, active flag, inspection, remaining
 * classified slots and build type. Chosen actions are sent as local broadcasts or open bottom
 * sheets and dialogs on the hosting activity. Adapter-wide state (hideHeader, oldAge, count,
 * limit, selectedCarId) is shared by every row, so a change made from one row affects how all rows
 * bind next.
 */
package com.dorlevo.selralix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.stocks.StockMoreOptionsBottomSheet;
import com.dorlevo.selralix.Fragments.stocks.StockRemoveBottomSheet;
import com.dorlevo.selralix.Fragments.stocks.StockRenewDialog;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.model.StockItemModel;
import com.dorlevo.selralix.model.StockItemViewHolder;
import com.dorlevo.selralix.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Cursor Adapter for the stock lists.
 */
public class StocksAdapter extends CursorAdapter {

    /**
     * Created once in the constructor from the activity and used by newView for every row.
     */
    private LayoutInflater cursorInflater;
    /**
     * Dashboard filter for the list: 2, 3 and 4 each get their own first-row header, 2 also swaps
     * the image placeholder, and 3 turns on the classified menu rules.
     */
    private int filterFromDashBoard;
    /**
     * Stays true until the header is dismissed; once false, no row shows any header until a new
     * adapter is made.
     */
    private boolean hideHeader = true;
    /**
     * Set when the filter 4 header binds, and turns on the three extra tips shown before that
     * header hides.
     */
    private boolean oldAge = false;
    /**
     * Number of the next tip that changeHeaderText shows, from 1 to 3; it only goes up, so the
     * tips run once per adapter.
     */
    private int count = 1;
    /**
     * Kept as an AppCompatActivity because the bottom sheets and dialogs need its support fragment
     * manager.
     */
    private AppCompatActivity mContext;
    /**
     * The stock id of the row to highlight, compared against the STOCK_ID column in bindView.
     */
    private String selectedCarId;
    /**
     * Reloaded in each newView call, so every click handler plays the most recently loaded
     * animation instance.
     */
    private Animation anim;
    /**
     * Holds the last view inflated by newView and is read only inside that method.
     */
    private View convertView;
    /**
     * Remaining classified slots (limit minus used count), rewritten on every bind and read later
     * by the menu.
     */
    private int limit;
    private OnCallNowClickListener onCallNowClickListener;


    /**
     * Passes autoRequery false to CursorAdapter, so the list only refreshes when the owner swaps
     * the cursor or notifies. Starts with an empty selection, which also triggers a first
     * notifyDataSetChanged.
     */
    public StocksAdapter(AppCompatActivity context, Cursor c, int filterFromDashBoard, OnCallNowClickListener onCallNowClickListener) {
        super(context, c, false);
        this.mContext = context;
        this.filterFromDashBoard = filterFromDashBoard;
        cursorInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onCallNowClickListener = onCallNowClickListener;
        setSelectedCarId("");
    }

    /**
     * Does not notify; the new filter takes effect on rows as they are next bound.
     */
    public void setFilterValue(int filterFromDashBoard) {
        this.filterFromDashBoard = filterFromDashBoard;
    }

    /**
     * Inflates a row and caches its child views in a holder stored as the view's tag, so bindView
     * never repeats the findViewById lookups.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        convertView = cursorInflater.inflate(R.layout.view_stock_list_item_common, parent, false);
        final StockItemViewHolder holder = new StockItemViewHolder();
        holder.header = (ViewGroup) convertView.findViewById(R.id.header);
        holder.okGoIt = (TextView) convertView.findViewById(R.id.ok_got_it);
        holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parentLayout);
        holder.headerIcon = (ImageView) convertView.findViewById(R.id.icon);
        holder.viewStockListItem = (RelativeLayout) convertView.findViewById(R.id.view_stock_list_item);
        holder.featured = (TextView) convertView.findViewById(R.id.featured);
        holder.stockImage = (ImageView) convertView.findViewById(R.id.stockImage);
        holder.fuelType = (TextView) convertView.findViewById(R.id.fuel_type);
        holder.classified = (TextView) convertView.findViewById(R.id.classified);
        holder.qcStatus = (TextView) convertView.findViewById(R.id.qcStatus);
        holder.inspected = (TextView) convertView.findViewById(R.id.inspected);
        holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.imageLayout);
        holder.stockPrice = (TextView) convertView.findViewById(R.id.stockPrice);
        holder.regNo = (TextView) convertView.findViewById(R.id.reg_no);
        holder.modelVersion = (TextView) convertView.findViewById(R.id.stockModelVersion);
        holder.stockLeads = (TextView) convertView.findViewById(R.id.stockLeads);
        holder.trustMark = (ImageView) convertView.findViewById(R.id.trustmark);
        holder.hondaCertified = (ImageView) convertView.findViewById(R.id.honda_certified);
        holder.moreOption = (ImageView) convertView.findViewById(R.id.imgMore);

        // Leaves the header with no click handler of its own; only the okGoIt text dismisses it.
        holder.header.setOnClickListener(null);
        holder.stockHeaderText = (TextView) convertView.findViewById(R.id.stock_header_top_text);
        anim = AnimationUtils.loadAnimation(mContext, R.anim.stock_header_anim);
        // Dismiss flow: each tap plays the header animation and, when it ends, either shows the
        // next tip or hides the header for good.
        holder.okGoIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the header has been hidden, later taps do nothing.
                if (hideHeader) {
                    // The listener is set again on each tap; setting it replaces the earlier one,
                    // so only one listener handles each animation end.
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Filter 4 walks through tips before hiding. Example: taps one to
                            // three show tips 1, 2 and 3 while count goes 1 to 4; on the fourth
                            // tap count is 4, which is above 3, so the header hides.
                            if (oldAge && count <= 3) {
                                changeHeaderText(count, holder);
                                count++;
                            } else {
                                // Turning hideHeader off and notifying rebinds the list, and the
                                // first row then takes the no-header branch in bindView.
                                holder.header.setVisibility(View.GONE);
                                hideHeader = false;
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    holder.header.startAnimation(anim);
                }
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Swaps the header to tip number count, with its bold lead-in and icon; any count outside 1 to
     * 3 leaves the header unchanged.
     */
    private void changeHeaderText(int count, StockItemViewHolder holder) {
        switch (count) {
            case 1:
                String boldText1 = "Right pricing";
                SpannableString spannableString1 = new SpannableString(boldText1 + " attracts more buyers. Price your car competitively.");
                // The bold span covers indexes 0 to 13, exactly the 13 characters of "Right
                // pricing".
                spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.stockHeaderText.setText(spannableString1);
                holder.headerIcon.setImageResource(R.drawable.ic_price);
                break;
            case 2:
                String boldText2 = "Timely follow-up";
                SpannableString spannableString2 = new SpannableString(boldText2 + " with interested buyers is the key to sell a car.");
                // The bold span covers indexes 0 to 16, the 16 characters of "Timely follow-up".
                spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.stockHeaderText.setText(spannableString2);
                holder.headerIcon.setImageResource(R.drawable.ic_clock);
                break;
            case 3:
                String boldText3 = "Featured Listing";
                SpannableString spannableString3 = new SpannableString("Try our " + boldText3 + " Pack to sell your car faster.");
                // "Try our " takes indexes 0 to 7, so a span from 7 to 24 covers the space before
                // it plus the 16 characters of "Featured Listing" (indexes 8 to 23).
                spannableString3.setSpan(new StyleSpan(Typeface.BOLD), 7, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.stockHeaderText.setText(spannableString3);
                holder.headerIcon.setImageResource(R.drawable.ic_featured_list);
                break;
        }
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted support-library classes, hence the lint
     * suppression.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        final StockItemViewHolder holder = (StockItemViewHolder) view.getTag();
        // Both values are read from shared preferences on every bind and default to 0, which makes
        // limit 0 and picks the buy-more-listings text.
        int classifiedCount = CommonUtils.getIntSharedPreference("classifiedCount", 0);
        int classifiedLimit = CommonUtils.getIntSharedPreference("classifiedLimit", 0);
        limit = classifiedLimit - classifiedCount;
        int position = cursor.getPosition();
        // Only the cursor's first row can carry the header, and only while it has not been
        // dismissed.
        if (position == 0 && filterFromDashBoard == 3 && hideHeader) {
            holder.header.setVisibility(View.VISIBLE);
            String boldText;
            String wholeString;
            // Example: a classifiedLimit of 5 with a classifiedCount of 3 gives a limit of 2,
            // which fills the string with "2", "slots", "are". A limit of 1 gives "slot" and "is",
            // and 0 or less falls through to the phone-icon text.
            if (limit == 1) {
                boldText = "Add to Classified";
                wholeString = context.getString(R.string.add_to_classified_stock, limit + "", "slot", "is") + boldText + " to get more leads";
                holder.headerIcon.setImageResource(R.drawable.ic_add_toclassified);
            } else if (limit > 1) {
                boldText = "Add to Classified";
                wholeString = context.getString(R.string.add_to_classified_stock, limit + "", "slots", "are") + boldText + " to get more leads";
                holder.headerIcon.setImageResource(R.drawable.ic_add_toclassified);
            } else {
                boldText = " buy more listings";
                wholeString = context.getString(R.string.header_text) + boldText;
                holder.headerIcon.setImageResource(R.drawable.ic_phone);
            }
            // indexOf finds the first occurrence of the appended bold phrase, and the span ends
            // its length after that.
            int start = wholeString.indexOf(boldText);
            int end = start + boldText.length();
            SpannableString spannableString = new SpannableString(wholeString);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.stockHeaderText.setText(spannableString);
        } else if (position == 0 && filterFromDashBoard == 2 && hideHeader) {
            String boldText = "4 times more response";
            SpannableString spannableString = new SpannableString(context.getString(R.string.without_image_header_message) + boldText);
            // The bold span starts at a fixed index 34 and runs to the end of the text, which ends
            // with the appended boldText.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 34, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.stockHeaderText.setText(spannableString);
            holder.header.setVisibility(View.VISIBLE);
            holder.headerIcon.setImageResource(R.drawable.ic_car);
        } else if (position == 0 && filterFromDashBoard == 4 && hideHeader) {
            // Marks this list as the one whose header goes on to the extra tips when dismissed.
            oldAge = true;
            String boldText = "Remove sold stock";
            SpannableString spannableString = new SpannableString(boldText + " timely to make space for new cars.");
            // Indexes 0 to 17 cover exactly "Remove sold stock".
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.stockHeaderText.setText(spannableString);
            holder.header.setVisibility(View.VISIBLE);
            holder.headerIcon.setImageResource(R.drawable.ic_remove_stock);
        } else {
            // Needed because views are recycled: a reused first-row view would otherwise keep its
            // header visible.
            holder.header.setVisibility(View.GONE);
        }
        // carId is captured for the renew dialog; highlighting uses the separate STOCK_ID column.
        final String carId = getCursor().getString(cursor.getColumnIndex(ViewStockModel.CAR_ID));
        final String makemodelVersionString = context.getString(R.string.make_model_version, getCursor().getString(cursor.getColumnIndex(ViewStockModel.MAKE_NAME)), getCursor().getString(cursor.getColumnIndex(ViewStockModel.PARENT_MODEL_NAME)), getCursor().getString(cursor.getColumnIndex(ViewStockModel.VERSION_NAME)));
        String modelYearText = getCursor().getString(cursor.getColumnIndex(ViewStockModel.MODEL_YEAR));
        String kmsText = getCursor().getString(cursor.getColumnIndex(ViewStockModel.KMS));
        String urlString = getCursor().getString(cursor.getColumnIndex(ViewStockModel.IMAGE_ICON));
        String totalLeadsString = getCursor().getString(cursor.getColumnIndex(ViewStockModel.TOTAL_LEADS));
        String certificationStatus = getCursor().getString(cursor.getColumnIndex(ViewStockModel.CERTIFICATION_STATUS));
        String qcStatus = getCursor().getString(cursor.getColumnIndex(ViewStockModel.QC_STATUS));

        // A blank QC status hides the badge. Any text and color it kept from an earlier row stay
        // unseen.
        holder.qcStatus.setVisibility(qcStatus.equals("") ? View.GONE : View.VISIBLE);

        // Any status other than approved or rejected, compared ignoring case, shows as "  Partial"
        // with two leading spaces. The switch below matches on that exact text.
        if (!qcStatus.equals("")) {
            holder.qcStatus.setText(qcStatus.equalsIgnoreCase("Approved") ? "Approved" : (qcStatus.equalsIgnoreCase("Rejected") ? "Rejected" : "  Partial"));
        }
        // The color is chosen from the badge text just set, so each of the three labels gets its
        // own tag color.
        switch (holder.qcStatus.getText().toString()) {
            case "Approved":
                holder.qcStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.approved_tag));
                break;
            case "Rejected":
                holder.qcStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.rejected_tag));
                break;
            case "  Partial":
                holder.qcStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.partial_tag));
                break;
        }

        // A null or empty lead count becomes "0", so parseInt below does not fail on it.
        if (TextUtils.isEmpty(totalLeadsString))
            totalLeadsString = "0";
        String stockPriceText = getCursor().getString(cursor.getColumnIndex(ViewStockModel.STOCK_PRICE));

        // Only a non-blank status changes the badge: "1" shows it and any other value hides it.
        if (certificationStatus != null && !certificationStatus.isEmpty()) {
            if (certificationStatus.equals("1")) {
                holder.hondaCertified.setVisibility(View.VISIBLE);
            } else {
                holder.hondaCertified.setVisibility(View.GONE);
            }
        }

        // The filter 2 list uses a different drawable as both placeholder and error image. Other
        // filters show the default stock drawable.
        if (filterFromDashBoard == 2) {
            Glide.with(mContext)
                    .load(urlString)
                    .dontAnimate()
                    .centerCrop()
                    .error(R.drawable.stock_copy_19)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.stock_copy_19)
                    .into(holder.stockImage);
        } else {
            Glide.with(mContext)
                    .load(urlString)
                    .dontAnimate()
                    .centerCrop().error(R.drawable.stock)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.stock)
                    .into(holder.stockImage);
        }

        // Captured now because the shared cursor will have moved by the time the overflow icon is
        // tapped.
        final int curPosition = cursor.getPosition();
        // Builds the specs line. Example: kms "45000", year "2015" and fuel "Petrol" give "45000
        // kms • 2015 • Petrol". If fuel is empty, a trailing bullet is left after the year.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(kmsText)) {
            sb.append(kmsText + " kms ");
            sb.append("\u2022");
        }
        if (!TextUtils.isEmpty(modelYearText)) {
            sb.append(" " + modelYearText + " ");
            sb.append("\u2022");
        }
        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(ViewStockModel.FUEL_TYPE)))) {
            sb.append(" " + cursor.getString(cursor.getColumnIndex(ViewStockModel.FUEL_TYPE)));
        }
        holder.fuelType.setText(sb);
        holder.modelVersion.setText(makemodelVersionString);
        // Example: 0 hides the view, 1 gives "1 Lead", 42 gives "42 Leads", and 150 gives "99+
        // Leads".
        int totalLeads = Integer.parseInt(totalLeadsString);
        String totalLeadsText = "";
        holder.stockLeads.setVisibility(View.VISIBLE);
        if (totalLeads == 0)
            holder.stockLeads.setVisibility(View.GONE);
        else if (totalLeads == 1)
            totalLeadsText = "1 Lead";
        else if (totalLeads <= 99)
            totalLeadsText = totalLeads + " Leads";
        else if (totalLeads > 99)
            totalLeadsText = "99+ Leads";
        holder.stockLeads.setText(totalLeadsText);
        // The raw price text is inserted into the inr string resource without further formatting.
        holder.stockPrice.setText(context.getString(R.string.inr, stockPriceText));
        // A null registration becomes an empty string here, so the trim and toUpperCase calls
        // below never see null.
        final String regNo;
        if (cursor.getString(cursor.getColumnIndex(ViewStockModel.REG_NO)) == null) {
            regNo = "";
        } else {
            regNo = cursor.getString(cursor.getColumnIndex(ViewStockModel.REG_NO));
        }
        // An owner type of "0" always shows the unregistered label, whatever registration number
        // is stored.
        String ownerType = cursor.getString(cursor.getColumnIndex(ViewStockModel.OWNER_TYPE));
        if (ownerType != null &&
                (!ownerType.isEmpty()) &&
                (ownerType.equalsIgnoreCase("0"))) {
            holder.regNo.setText(Constants.UN_REGISTERED);
        } else if (regNo != null & !regNo.isEmpty()) {
            holder.regNo.setText(regNo.trim().toUpperCase(Locale.ENGLISH));
        } else {
            holder.regNo.setText("");
        }

        // The selected row gets the background color; others are reset to transparent so recycled
        // views lose an old highlight.
        if (cursor.getString(cursor.getColumnIndex(ViewStockModel.STOCK_ID)).equals(selectedCarId))
            holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        else
            holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        String createdDate = getCursor().getString(cursor.getColumnIndex(ViewStockModel.CREATE_DATE));
        int stockRenewDone = getCursor().getInt(cursor.getColumnIndex(ViewStockModel.STOCK_RENEW_DONE));
        int stockRenewAvailable = getCursor().getInt(cursor.getColumnIndex(ViewStockModel.STOCK_RENEW_AVAILABLE));
        // Dates are parsed as yyyy-MM-dd, which gives midnight in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            if (createdDate != null)
                d = formatter.parse(createdDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the date is null or fails to parse, the calendar keeps the current time, so
        // diffInDays comes out 0 and renew is not yet available.
        Calendar createdDateDay = Calendar.getInstance();
        if (d != null)
            createdDateDay.setTime(d);

        // Whole days since the stock was created
        long diffInDays = (Calendar.getInstance().getTimeInMillis() - createdDateDay.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS;
        // Example: a gap of 30 and a creation date 10 days ago (checked at 15:00) give a
        // difference of 10 days plus 15 hours. Integer division turns that into 10, so renew is
        // unavailable with 20 days left.
        long daysGapBetweenRenew = Long.parseLong(Constants.getDaysGapBetweenRenew());
        int renewLimit = Integer.parseInt(Constants.getRenewLimit());
        final boolean isRenewOptionAvailable = diffInDays >= daysGapBetweenRenew;
        // Final copies let the anonymous listeners below use these per-row values.
        final String finalRegNo = regNo.toUpperCase();
        holder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View iconView) {
                // The listener outlives the bind, so a closed cursor makes the tap do nothing
                // instead of reading a dead cursor.
                if (!cursor.isClosed()) {
                    // Returns the shared cursor to this row before reading it, since binding other
                    // rows moves it.
                    cursor.moveToPosition(curPosition);
                    // The model is built from the repositioned cursor; a null result means no
                    // broadcast and no menu.
                    final StockItemModel stockItemModel = DBFunction.getSingleStockModel(cursor);
                    if (stockItemModel != null) {
                        // Announces the chosen stock before the menu opens. The broadcasts fired
                        // by menu items carry only a title, not the stock.
                        Intent intent = new Intent("actionMoreOptionSelected");
                        intent.putExtra("stockitemdata", stockItemModel);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        final MenuBuilder menuBuilder = new MenuBuilder(mContext);
                        MenuInflater inflater = new MenuInflater(mContext);
                        inflater.inflate(R.menu.stock_option_menu, menuBuilder);
                        MenuPopupHelper optionsMenu = new MenuPopupHelper(mContext, menuBuilder, iconView);
                        optionsMenu.setForceShowIcon(false);

                        // limit is the field last written by bindView, not a per-row value. With
                        // filter 3, addToClassified stays only while classified slots remain, as
                        // the list's header says.
                        if (limit <= 0 && filterFromDashBoard == 3) {
                            menuBuilder.removeItem(R.id.addToClassified);
                        }
                        // Outside filter 3 the classified item is always removed. In filter 3 the
                        // whatsapp item is removed and the popup's more sheet offers whatsapp
                        // instead.
                        if (filterFromDashBoard != 3) {
                            menuBuilder.removeItem(R.id.addToClassified);
                        } else {
                            menuBuilder.removeItem(R.id.whatsapp);
                        }
                        // Looked up before the removals below, so the renew title code later still
                        // has this item even if it is removed from the menu and never shown.
                        MenuItem menuItemRenew = menuBuilder.findItem(R.id.renewStockItem);
                        // Active stock can't be re-added, and inspected active stock also loses
                        // renew. Inactive stock keeps only items such as edit and add.
                        if ("1".equals(stockItemModel.getActive())) {
                            menuBuilder.removeItem(R.id.addStockItem);
                            if (stockItemModel.isInspected())
                                menuBuilder.removeItem(R.id.renewStockItem);
                        } else {
                            menuBuilder.removeItem(R.id.renewStockItem);
                            menuBuilder.removeItem(R.id.post_facebook);
                            menuBuilder.removeItem(R.id.whatsapp);
                            menuBuilder.removeItem(R.id.remove);
                            menuBuilder.removeItem(R.id.more);
                        }
                        // For this build type, classified, renew and facebook items are removed
                        // whatever the earlier checks kept.
                        if (Constants.isHondaBuild) {
                            menuBuilder.removeItem(R.id.addToClassified);
                            menuBuilder.removeItem(R.id.renewStockItem);
                            menuBuilder.removeItem(R.id.post_facebook);
                        }
                        // When renew is available, a positive renewLimit that has been reached
                        // disables the item. A renewLimit of 0 never disables it here.
                        if (isRenewOptionAvailable) {

                            if (renewLimit > 0 && stockRenewDone >= renewLimit) {
                                menuItemRenew.setTitle(R.string.renew_limit_finished);
                                menuItemRenew.setEnabled(false);
                            } else {
                                menuItemRenew.setTitle(R.string.renew_post_now);
                                menuItemRenew.setEnabled(true);
                            }
                        } else {
                            // Shows days left with a plural "s" only above 1. Example: a gap of 30
                            // and a difference of 29 give "1" and no "s".
                            menuItemRenew.setTitle(context.getString(R.string.renew_days_left_more_option,
                                    String.valueOf(daysGapBetweenRenew - diffInDays), (daysGapBetweenRenew - diffInDays) > 1 ? "s" : ""));
                            menuItemRenew.setEnabled(true);
                        }


                        menuBuilder.setCallback(new MenuBuilder.Callback() {
                            @Override
                            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                                // The more item opens a share sheet: whatsapp only in filter 3,
                                // then SMS and email, titled with the make, model and version and
                                // the uppercased registration.
                                if (item.getItemId() == R.id.more) {
                                    ArrayList<String> list = new ArrayList<>();
                                    if (filterFromDashBoard==3)
                                        list.add(mContext.getString(R.string.share_by_whatsapp));
                                    list.add(mContext.getString(R.string.share_by_sms));
                                    list.add(mContext.getString(R.string.share_by_email));
                                    StockMoreOptionsBottomSheet stockMoreOptionsBottomSheet
                                            = new StockMoreOptionsBottomSheet(list, makemodelVersionString, finalRegNo, 0);
                                    stockMoreOptionsBottomSheet.show(mContext.getSupportFragmentManager(), null);
                                } else if (item.getItemId() == R.id.whatsapp) {
                                    ArrayList<String> list = new ArrayList<String>();
                                    list.add(mContext.getString(R.string.send_car_details));
                                    list.add(mContext.getString(R.string.send_car_photos));
                                    StockRemoveBottomSheet stockRemoveBottomSheet = StockRemoveBottomSheet.newInstances(makemodelVersionString, list, "shareStock");
                                    stockRemoveBottomSheet.show(mContext.getSupportFragmentManager(), null);
                                } else {
                                    // Items not handled above end in the action broadcast at the
                                    // bottom, where the title extra tells receivers which action
                                    // was chosen.
                                    Intent intent = new Intent("actionMoreOptionEventFired");
                                    // Edit chooses its title and analytics label by whether the
                                    // stock is active.
                                    if (item.getItemId() == R.id.editStockItem) {
                                        intent.putExtra("title", "1".equals(stockItemModel.getActive()) ? Constants.AVAILABLE_STOCK_EDIT : Constants.REMOVED_STOCK_EDIT);
                                        if ("1".equals(stockItemModel.getActive())) {
                                            ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Edit");
                                        } else {
                                            ApplicationController.getInstance().getGAHelper().sendEvent("Removed Stock", "Edit");
                                        }
                                    } else if (item.getItemId() == R.id.renewStockItem) {
                                        // With a gap and a limit both non-zero, the renew dialog
                                        // gets the counts and days left. If either is 0, the
                                        // call-now listener runs instead.
                                        if (!(daysGapBetweenRenew == 0 || renewLimit == 0)) {
                                            Bundle args = new Bundle();
                                            args.putString("perform", "performRenew");
                                            args.putString("carId", carId);
                                            args.putInt("stockRenewDone", stockRenewDone);
                                            args.putInt("stockRenewAvailable", stockRenewAvailable);
                                            args.putBoolean("isRenewOptionAvailable", isRenewOptionAvailable);
                                            // Once renew is available this value is zero or
                                            // negative, for example a gap of 30 with 35 days gone
                                            // gives -5.
                                            args.putInt("stockRenewDiffDays", Integer.parseInt(String.valueOf(daysGapBetweenRenew - diffInDays)));
                                            args.putString("gaRenew", "Stock");
                                            showRenewBottomSheet(args);
                                        } else {
                                            onCallNowClickListener.onCallNowClick();
                                        }
                                    } else if (item.getItemId() == R.id.remove) {
                                        // Lists the removal reasons shown in the bottom sheet, in
                                        // display order.
                                        ArrayList<String> data = new ArrayList<>();
                                        data.add("Car is booked / sold now");
                                        data.add("Car sold by another dealer");
                                        data.add("Car sent for refurbishment");
                                        data.add("Entered car details are incorrect");
                                        data.add("Listing has become old. Will upload again");
                                        StockRemoveBottomSheet dialog = StockRemoveBottomSheet.newInstances("Select a reason for removing the stock:", data);
                                        dialog.show(mContext.getSupportFragmentManager(), null);
                                    } else if (item.getItemId() == R.id.whatsapp) {
                                        intent.putExtra("title", mContext.getString(R.string.share_by_whatsapp));
                                    } else if (item.getItemId() == R.id.addStockItem) {
                                        ApplicationController.getInstance().getGAHelper().sendEvent("Removed Stock", "Add to Stock");
                                        intent.putExtra("title", Constants.ADD_STOCK);
                                    } else if (item.getItemId() == R.id.addToClassified) {
                                        intent.putExtra("title", Constants.ADD_TO_CLASSIFIED);
                                    } else if (item.getItemId() == R.id.post_facebook) {
                                        intent.putExtra("title", mContext.getString(R.string.post_to_facebook));
                                    }
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                }
                                // Returning true marks the selection as handled.
                                return true;
                            }

                            @Override
                            public void onMenuModeChange(MenuBuilder menu) {

                            }
                        });
                        optionsMenu.show();
                    }
                }
            }
        });
    }

    /**
     * Shows the renew dialog through the activity's support fragment manager, using the bundle
     * built in the menu callback.
     */
    private void showRenewBottomSheet(Bundle args) {
        StockRenewDialog stockRenewDialog = StockRenewDialog.newInstance(args, null);
        stockRenewDialog.show(mContext.getSupportFragmentManager(), "");
    }

    public String getSelectedCarId() {
        return selectedCarId;
    }

    /**
     * Notifies so that every visible row rebinds and moves the highlight to the new selection.
     */
    public void setSelectedCarId(String selectedCarId) {
        this.selectedCarId = selectedCarId;
        notifyDataSetChanged();
    }

    /**
     * Called when renew is chosen but the renew gap or the renew limit is 0.
     */
    public interface OnCallNowClickListener {
        void onCallNowClick();
    }
}
