/*
 * Shows a task as a bottom sheet where the user picks a walk-in date and time, an optional earlier
 * reminder and a comment, then writes these into the task and passes it to Parser. Each picker
 * stores a machine-format string in a field and shows friendly text in its view. The later checks
 * read the text for presence and parse the fields for order. Picking a date chains straight into
 * its time picker through performClick, and the reminder date can only be picked once a walk-in
 * date exists. Cancel and close need two presses, while the back key dismisses at once through
 * Parser.backPressedParser.
 */
package com.selralix.lmslibrary.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.selralix.lmslibrary.Parser;
import com.selralix.lmslibrary.R;
import com.selralix.lmslibrary.databinding.WalkInLayoutBinding;
import com.selralix.lmslibrary.enumerations.LeadStatus;
import com.selralix.lmslibrary.enumerations.Tasks;
import com.selralix.lmslibrary.models.LmsModel;
import com.selralix.lmslibrary.utils.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WalkInTaskFragment extends BaseFragment {
    private WalkInLayoutBinding binder;
    /**
     * These hold the values sent with the task, in "yyyy-MM-dd" and "HH:mm:ss" form, and stay null
     * until a picker or autoFillReminder sets them; the edit texts only carry the display form.
     */
    private String walkInDate, walkInTime, walkInReminderDate, walkInReminderTime;

    /**
     * The logic formats build and parse the stored strings, and the show formats build view text,
     * so 14:30 is stored as "14:30:00" but shown as "02:30 PM".
     */
    private SimpleDateFormat logicDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat logicTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private SimpleDateFormat showDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
    private SimpleDateFormat showTimeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    /**
     * Set by the first cancel or close press; nothing here resets it, so every later press of
     * either button closes the sheet.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getCurrentFocus is null when no view holds focus, so the keyboard is only hidden when
        // something could have raised it.
        if (getActivity().getCurrentFocus() != null) {
            Common.hideKeyboard(getActivity().getCurrentFocus());
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        setupDialogBackground(dialog);
    }

    private void setupDialogBackground(Dialog dialog) {
        // Waits for onShow because the design_bottom_sheet container only exists once the dialog
        // is laid out; it is then fully expanded and given colour 0, which is transparent, so the
        // layout's own background shows.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);

                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheet.setBackgroundColor(0);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Resizing the window for the soft keyboard keeps the comment field and buttons above
            // it.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            binder = DataBindingUtil.inflate(inflater, R.layout.walk_in_layout, container, false);
            // A missing "Tasks" argument returns a null view, and so does any exception thrown
            // while binding, which is only logged.
            final LmsModel.Task task = (LmsModel.Task) getArguments().getSerializable("Tasks");
            if (task != null) {
                binder.txtTitle.setText(task.title);
                binder.txtHeading.setText(task.heading);
                // Empty or null header texts are hidden rather than left as blank rows.
                if (task.heading == null || task.heading.length() <= 0) {
                    binder.txtHeading.setVisibility(View.GONE);
                }
                if (task.title == null || task.title.length() <= 0) {
                    binder.txtTitle.setVisibility(View.GONE);
                }

                binder.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningToast();
                    }
                });

                // Checking prefills the reminder from the walk-in values and re-expands the sheet,
                // since the extra rows make it taller. Unchecking only hides the rows, and
                // btnWalkIn then ignores their stored values.
                binder.checkboxReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            try {
                                binder.reminderdateTimeLayout.setVisibility(View.VISIBLE);
                                autoFillReminder();
                                refreshSheet();
                            } catch (Exception e) {
                            }
                        } else {
                            binder.reminderdateTimeLayout.setVisibility(View.GONE);
                        }
                    }
                });

                binder.edtDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The picker can outlive the sheet, so its result is dropped once
                                // the sheet is gone or hidden.
                                if (getDialog() != null && getDialog().isShowing()) {
                                    Calendar calendar = Calendar.getInstance();
                                    // set(year, month, day) keeps the current time of day, which
                                    // doesn't matter because only the date part is formatted.
                                    calendar.set(year, monthOfYear, dayOfMonth);
                                    walkInDate = logicDateFormat.format(calendar.getTime());
                                    String date = showDateFormat.format(calendar.getTime());
                                    binder.edtDate.setText(date);
                                    // Chains straight into the time picker; the date text was just
                                    // set, so the time click's empty check passes.
                                    binder.edtTime.performClick();
                                }
                            }
                        }, mYear, mMonth, mDay);
                        Calendar calendar = Calendar.getInstance();
                        // The minimum is midnight today, so earlier days can't be picked but today
                        // can; a past time on today is only caught by validate.
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
                        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                        dialog.show();
                    }
                });

                binder.edtTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The time picker needs a date first because validate joins both into one
                        // instant.
                        if (binder.edtDate.getText().toString().trim().length() <= 0) {
                            Toast.makeText(getActivity(), "Enter date first", Toast.LENGTH_SHORT).show();
                        } else
                            setWalkTime();
                    }
                });

                binder.edtReminderDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A walk-in date must exist because it becomes the picker's upper bound
                        // below.
                        if (binder.edtDate.getText().toString().trim().length() <= 0) {
                            Toast.makeText(getActivity(), "Enter WalkIn date first", Toast.LENGTH_SHORT).show();
                        } else {
                            final Calendar c = Calendar.getInstance();
                            int mYear = c.get(Calendar.YEAR);
                            int mMonth = c.get(Calendar.MONTH);
                            int mDay = c.get(Calendar.DAY_OF_MONTH);
                            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    if (getDialog() != null && getDialog().isShowing()) {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.set(year, monthOfYear, dayOfMonth);
                                        walkInReminderDate = logicDateFormat.format(calendar.getTime());
                                        String date = showDateFormat.format(calendar.getTime());
                                        binder.edtReminderDate.setText(date);
                                        binder.edtReminderTime.performClick();
                                    }
                                }
                            }, mYear, mMonth, mDay);
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
                            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                            // The reminder cannot be set after the walk-in date
                            try {
                                // The parsed walk-in date sits at midnight, which limits the
                                // picker to days up to the walk-in day. If walkInDate can't be
                                // parsed, the exception is swallowed and no maximum is set.
                                Calendar selectedWalkInDate=Calendar.getInstance();
                                selectedWalkInDate.setTime(logicDateFormat.parse(walkInDate));
                                dialog.getDatePicker().setMaxDate(selectedWalkInDate.getTimeInMillis());
                            } catch (Exception e) {
                            }
                            dialog.show();
                        }
                    }
                });

                binder.edtReminderTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The time picker needs a reminder date, matching the walk-in time
                        // picker's rule.
                        if (binder.edtReminderDate.getText().toString().trim().length() <= 0) {
                            Toast.makeText(getActivity(), "Enter reminder date first", Toast.LENGTH_SHORT).show();
                        } else
                            setReminderTime();
                    }
                });

                binder.btnWalkIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (validate()) {
                            // Disabling the button stops a second tap from submitting the task
                            // twice during the 200 ms delay; the sheet is dismissed afterwards, so
                            // the button is never re-enabled.
                            view.setEnabled(false);
                            task.date = walkInDate;
                            task.time = walkInTime;
                            task.comment = binder.edtComment.getText().toString();
                            // setReminder is always true; without the checkbox the reminder falls
                            // at the walk-in date and time itself.
                            task.setReminder = true;
                            task.taskPerform = LeadStatus.WalkIn.toString();
                            if (binder.checkboxReminder.isChecked()) {
                                task.reminderdate = walkInReminderDate;
                                task.remindertime = walkInReminderTime;
                            } else {
                                task.reminderdate = walkInDate;
                                task.remindertime = walkInTime;
                            }
                            task.taskTypeName = Tasks.LeafNode.toString();
                            Common.hideKeyboard(binder.edtComment);
                            // The 200 ms delay lets the keyboard hide before Parser acts and the
                            // sheet is dismissed.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Parser.initialize((AppCompatActivity) getActivity()).performTaskOperation(true, task);
                                    dismiss();
                                }
                            }, 200);
                        }
                    }
                });
                binder.imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningToast();
                    }
                });
                return binder.getRoot();
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.d("tag", e.toString());
            return null;
        }
    }

    // Prefills the reminder with the walk-in date and one hour before the walk-in time
    private void autoFillReminder() {
        try {
            // The reminder date starts as the walk-in date, so a user who never opens the reminder
            // date picker still has one.
            if (walkInDate != null && walkInDate.length() > 0) {
                walkInReminderDate = walkInDate;
                Date date = logicDateFormat.parse(walkInDate);
                binder.edtReminderDate.setText(showDateFormat.format(date));
            }
            if (walkInTime != null && walkInTime.length() > 0) {
                Date tTime = logicTimeFormat.parse(walkInTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(tTime);
                // The hour is read before subtracting one hour. Only hour 0 needs the date moved,
                // because the Calendar here holds just a time and its own date is never used.
                int walkInHour = calendar.get(Calendar.HOUR_OF_DAY);
                calendar.add(Calendar.HOUR_OF_DAY, -1);
                // A walk-in before 1 AM puts the reminder on the day before
                if (walkInHour == 0 && walkInDate != null && walkInDate.length() > 0) {
                    Calendar reminderDay = Calendar.getInstance();
                    reminderDay.setTime(logicDateFormat.parse(walkInDate));
                    reminderDay.add(Calendar.DAY_OF_MONTH, -1);
                    walkInReminderDate = logicDateFormat.format(reminderDay.getTime());
                    binder.edtReminderDate.setText(showDateFormat.format(reminderDay.getTime()));
                }
                // Any parse failure above is swallowed, which can leave the reminder date set but
                // the time unchanged.
                walkInReminderTime = logicTimeFormat.format(calendar.getTime());
                binder.edtReminderTime.setText(showTimeFormat.format(calendar.getTime()));
            }
        } catch (Exception e) {

        }
    }

    private void refreshSheet() {
        // The dialog is assumed to contain design_bottom_sheet, as in the show listener; a missing
        // sheet would throw, which the checkbox listener swallows.
        FrameLayout bottomSheet = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
        final BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The post runs after the newly shown reminder rows are laid out. The 1000 px peek height
        // and expanded state make the taller sheet visible in full.
        bottomSheet.post(new Runnable() {
            @Override
            public void run() {
                mBottomSheetBehavior.setPeekHeight(1000);
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    // First press shows a warning, the second one closes the sheet
    private void warningToast() {
        if (doubleBackToExitPressedOnce) {
            Common.hideKeyboard(binder.edtComment);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Tells Parser to clear its back stack and report the dismissal, then closes
                    // the sheet.
                    Parser.initialize((AppCompatActivity) getActivity()).clearBackStackAndSendLmsDismissResponse();
                    dismiss();
                }
            }, 200);
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(getActivity(), R.string.exit_message, Toast.LENGTH_SHORT).show();
    }


    /**
     * The picker opens at the current time in 12-hour mode (false is the 24-hour flag). Nothing
     * here compares the reminder with the walk-in; validate does that.
     */
    private void setReminderTime() {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                if (getDialog() != null && getDialog().isShowing()) {
                    // Only the time of this Calendar is formatted, so its date part, today, is
                    // ignored.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    walkInReminderTime = logicTimeFormat.format(calendar.getTime());
                    String time = showTimeFormat.format(calendar.getTime());
                    binder.edtReminderTime.setText(time);
                }
            }
        }, hour, minute, false);
        dialog.show();
    }

    /**
     * Opened from the date picker chain or by tapping the time field, and only after a walk-in
     * date exists.
     */
    private void setWalkTime() {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                if (getDialog() != null && getDialog().isShowing()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    walkInTime = logicTimeFormat.format(calendar.getTime());
                    String time = showTimeFormat.format(calendar.getTime());
                    binder.edtTime.setText(time);
                    // Picking a new walk-in time re-runs the prefill while reminders are on, which
                    // overwrites any reminder the user chose by hand.
                    if (binder.checkboxReminder.isChecked()){
                        autoFillReminder();
                    }
                }
            }
        }, hour, minute, false);
        dialog.show();
    }


    /**
     * Returns true only when no toast is shown. Presence is checked on the view texts, then order
     * is checked by parsing the stored fields as "yyyy-MM-dd HH:mm:ss".
     */
    private boolean validate() {
        if (binder.edtDate.getText().toString().length() <= 0) {
            Toast.makeText(getActivity(), "Enter WalkIn date.", Toast.LENGTH_SHORT).show();
        } else if (binder.edtTime.getText().toString().length() <= 0) {
            Toast.makeText(getActivity(), "Enter WalkIn time.", Toast.LENGTH_SHORT).show();
        } else if (binder.checkboxReminder.isChecked() && binder.edtReminderDate.getText().toString().length() <= 0) {
            Toast.makeText(getActivity(), "Enter Reminder date.", Toast.LENGTH_SHORT).show();
        } else if (binder.checkboxReminder.isChecked() && binder.edtReminderTime.getText().toString().length() <= 0) {
            Toast.makeText(getActivity(), "Enter Reminder time.", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Calendar selectedDateTime = Calendar.getInstance();
                String walk = walkInDate + " " + walkInTime;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                selectedDateTime.setTime(simpleDateFormat.parse(walk));
                // The walk-in instant must not be before now; the minimum date only blocks past
                // days, not past times on today.
                if (selectedDateTime.getTime().before(Calendar.getInstance().getTime())) {
                    Toast.makeText(getActivity(), "WalkIn Date and Time cannot be in Past", Toast.LENGTH_SHORT).show();
                } else if (binder.checkboxReminder.isChecked()) {

                    try {
                        Calendar selectedReminderDateTime = Calendar.getInstance();
                        String reminder = walkInReminderDate + " " + walkInReminderTime;
                        SimpleDateFormat reminderDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        selectedReminderDateTime.setTime(reminderDateFormat.parse(reminder));
                        // after() is strict, so a reminder equal to the walk-in time passes.
                        // Example: with the walk-in at 10:00 and the current time 08:30, a 09:00
                        // reminder returns true but an 08:00 one fails the past check.
                        if (selectedReminderDateTime.getTime().after(selectedDateTime.getTime())) {
                            Toast.makeText(getActivity(), "Reminder Date and Time cannot be after WalkIn Date and Time", Toast.LENGTH_SHORT).show();
                        } else if (selectedReminderDateTime.getTime().before(Calendar.getInstance().getTime())) {
                            Toast.makeText(getActivity(), "Reminder Date and Time cannot be in past", Toast.LENGTH_SHORT).show();
                        } else
                            return true;
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Failed to parse date and time", Toast.LENGTH_SHORT).show();
                    }
                } else return true;
            } catch (Exception e) {
                // A null walkInDate or walkInTime joins to a string containing "null", which fails
                // to parse and lands here.
                Toast.makeText(getActivity(), "Failed to parse date and time", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume because getDialog is available by then. This handler replaces the
        // two-press warning for the back key, which closes the sheet on its first press.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key release acts, so one press dismisses once. Both down and up
                    // return true, so the dialog's default back handling never runs as well.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        Parser parser = Parser.initialize((AppCompatActivity) getActivity());
                        parser.backPressedParser();
                        dismiss();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }
}
