/*
 * Shows one row per entry in dateFilterModels.filterParams, where tapping a row expands its
 * from/to date fields and collapses the row that was expanded before, clearing that row's dates in
 * the model. Dates are kept in the model as yyyy-MM-dd strings and shown as "dd MMM, yyyy", and
 * the two formatters convert between the two forms both when binding and when a picker returns.
 * The field lastPosition is shared by binding and click handling to track the expanded row. After
 * each date change or row switch, the model's left-side key count is set and the host activity,
 * cast to BaseFilterActivity2, is asked to refresh its left-side data.
 */
package com.dorlevo.selralix.adapter;

import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.DateFilterLayoutBinding;
import com.dorlevo.selralix.model.DateFilterModel;
import com.dorlevo.selralix.ui.BaseFilterActivity2;
import com.dorlevo.selralix.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFilterAdapter extends RecyclerView.Adapter<DateFilterAdapter.MyViewHolder> {

    /**
     * Entries of filterParams are changed in place by the click and picker handlers, so the model
     * reflects the user's choices without any separate save step.
     */
    private DateFilterModel dateFilterModels;
    /**
     * Also used as the dialog and resource context; the click handlers cast it to
     * BaseFilterActivity2, so any other activity type would throw a ClassCastException on the
     * first row switch or date pick.
     */
    private AppCompatActivity activityContext;
    /**
     * Index of the row whose date fields are expanded, or -1 while no row has been bound with
     * isShow true and no row has been clicked yet.
     */
    public int lastPosition = -1;
    /**
     * Display form only; the model never holds text in this pattern.
     */
    private SimpleDateFormat showDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
    /**
     * Storage form written to and parsed from the model's from and to dates.
     */
    private SimpleDateFormat logicDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public DateFilterAdapter(AppCompatActivity context, DateFilterModel dateFilterModels) {
        this.activityContext = context;
        this.dateFilterModels = dateFilterModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DateFilterLayoutBinding dateBinder = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.date_filter_layout, parent, false);

        return new MyViewHolder(dateBinder);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The calendar icon is fetched on every bind and placed at the end side of both date
            // fields.
            Drawable calendarVector = activityContext.getResources().getDrawable(R.drawable.ic_calendar_vector);
            holder.dateFilterLayoutBinding.fromDate.setCompoundDrawablesWithIntrinsicBounds( null, null, calendarVector, null);
            holder.dateFilterLayoutBinding.toDate.setCompoundDrawablesWithIntrinsicBounds( null, null, calendarVector, null);
            holder.dateFilterLayoutBinding.setDateModel(dateFilterModels.filterParams.get(position));
            // Expanded rows are recorded as lastPosition. Collapsed rows blank both fields so a
            // recycled view does not keep another row's dates.
            if(dateFilterModels.filterParams.get(position).isShow()){
                holder.dateFilterLayoutBinding.dateContainer.setVisibility(View.VISIBLE);
                holder.dateFilterLayoutBinding.checked.setChecked(true);
                lastPosition = position;
            }else {
                holder.dateFilterLayoutBinding.dateContainer.setVisibility(View.GONE);
                holder.dateFilterLayoutBinding.checked.setChecked(false);
                holder.dateFilterLayoutBinding.fromDate.setText("");
                holder.dateFilterLayoutBinding.toDate.setText("");
            }
            // Stored dates are parsed with the storage format and re-shown in the display format.
            // A ParseException jumps to the outer catch and skips the label and all listener setup
            // for this row.
            Calendar calendar = Calendar.getInstance();
            if(!TextUtils.isEmpty(dateFilterModels.filterParams.get(position).getFromDate())) {
                calendar.setTime(logicDateFormat.parse(dateFilterModels.filterParams.get(position).getFromDate()));
                holder.dateFilterLayoutBinding.fromDate.setText(showDateFormat.format(calendar.getTime()));
            }
            if(!TextUtils.isEmpty(dateFilterModels.filterParams.get(position).getToDate())) {
                calendar.setTime(logicDateFormat.parse(dateFilterModels.filterParams.get(position).getToDate()));
                holder.dateFilterLayoutBinding.toDate.setText(showDateFormat.format(calendar.getTime()));
            }

            holder.dateFilterLayoutBinding.label.setText(dateFilterModels.filterParams.get(position).getLabel());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the already expanded row does nothing, so a row cannot be collapsed
                    // by tapping it again.
                    if (lastPosition != position) {
                        holder.dateFilterLayoutBinding.dateContainer.setVisibility(View.VISIBLE);
                        holder.dateFilterLayoutBinding.checked.setChecked(true);
                        dateFilterModels.filterParams.get(position).setShow(true);
                        // With no earlier expanded row, only this view and its model entry change,
                        // and no full rebind is done.
                        if(lastPosition == -1)
                        {
                            lastPosition = position;
                        }else {
                            // The old row is collapsed and its dates emptied in the model, the key
                            // count goes to 0, and notifyDataSetChanged rebinds every row so the
                            // old row's view redraws collapsed.
                            dateFilterModels.filterParams.get(lastPosition).setShow(false);
                            dateFilterModels.filterParams.get(lastPosition).setToDate("");
                            dateFilterModels.filterParams.get(lastPosition).setFromDate("");
                            dateFilterModels.setLeftSideKeyCount(0);
                            lastPosition = position;
                            notifyDataSetChanged();
                            ((BaseFilterActivity2) activityContext).refreshLeftSideData();
                        }
                    }
                }
            });

            holder.dateFilterLayoutBinding.fromDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // lms select data
                    Calendar c = Calendar.getInstance();
                    // The picker opens on today's date.
                    int mYear = c.get(Calendar.YEAR); // current year
                    int mMonth = c.get(Calendar.MONTH); // current month
                    int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                    // date picker dialog
                    DatePickerDialog mDatePicker =  new DatePickerDialog(activityContext,
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                                // set day of month, month and year value in the edit text
                                Calendar calendar = Calendar.getInstance();
                                // Month is zero-based, matching what DatePicker supplies; the time
                                // of day stays at the current time, and it is dropped when
                                // formatting.
                                calendar.set(selectedyear,selectedmonth,selectedday);
                                holder.dateFilterLayoutBinding.fromDate.setText(showDateFormat.format(calendar.getTime()));
                                dateFilterModels.filterParams.get(position).setFromDate(logicDateFormat.format(calendar.getTime()));
                                dateFilterModels.setLeftSideKeyCount(1);

                                // Choosing a from date also fills the to date with today, so the
                                // range is complete at once and the to date can be narrowed
                                // afterwards.
                                holder.dateFilterLayoutBinding.toDate.setText(showDateFormat.format(Calendar.getInstance().getTime()));
                                dateFilterModels.filterParams.get(position).setToDate(logicDateFormat.format(Calendar.getInstance().getTime()));

                                ((BaseFilterActivity2) activityContext).refreshLeftSideData();
                            }
                        }, mYear, mMonth, mDay);
                    // Capping at now keeps future dates out of the picker.
                    mDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                    mDatePicker.show();

                }
            });

            holder.dateFilterLayoutBinding.toDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // A to date may only be picked once a from date exists, since the from
                        // date sets the picker's lower bound.
                        String fromDate = dateFilterModels.filterParams.get(position).getFromDate();
                        if (fromDate != null && fromDate.length() > 0) {
                            // lms select data
                            Calendar c = Calendar.getInstance();
                            int mYear = c.get(Calendar.YEAR); // current year
                            int mMonth = c.get(Calendar.MONTH); // current month
                            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                            // date picker dialog
                            DatePickerDialog mDatePicker = new DatePickerDialog(activityContext,
                                    new DatePickerDialog.OnDateSetListener() {
                                        public void onDateSet(DatePicker datepicker,
                                                              int selectedyear, int selectedmonth,
                                                              int selectedday) {
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.set(selectedyear,selectedmonth,selectedday);
                                            // set day of month, month and year value in the edit text
                                            holder.dateFilterLayoutBinding.toDate.setText(showDateFormat.format(calendar.getTime()));
                                            dateFilterModels.filterParams.get(position).setToDate(logicDateFormat.format(calendar.getTime()));
                                            dateFilterModels.setLeftSideKeyCount(1);
                                            ((BaseFilterActivity2) activityContext).refreshLeftSideData();
                                        }
                                    }, mYear, mMonth, mDay);
                            // The from date becomes the minimum and now the maximum, so the chosen
                            // to date falls between them.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(logicDateFormat.parse(dateFilterModels.filterParams.get(position).getFromDate()));
                            mDatePicker.getDatePicker().setMinDate(calendar.getTimeInMillis());
                            mDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                            mDatePicker.show();

                        } else {
                            // tell to user to first select from date
                            CommonUtils.showToast(activityContext,activityContext.getResources().getString(R.string.select_from_date_first), Toast.LENGTH_SHORT);
                        }
                    }catch (Exception e) {
                        // Failures such as a from date that cannot be parsed are logged and the
                        // dialog is not shown.
                        Log.e("DateFilterAdapter", e.toString());
                    }
                }
            });

        }catch (Exception ignore) {
            // Any bind-time failure is only printed; the row stays partly bound.
            ignore.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per filter parameter.
        return dateFilterModels.filterParams.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so the handlers can reach the row's views without further lookups.
         */
        private final DateFilterLayoutBinding dateFilterLayoutBinding;

        public MyViewHolder(DateFilterLayoutBinding binder) {
            super(binder.getRoot());
            this.dateFilterLayoutBinding = binder;
        }
    }
}
