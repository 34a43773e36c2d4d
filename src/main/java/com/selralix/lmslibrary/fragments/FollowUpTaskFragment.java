/*
 * Builds a follow-up form for the task passed in the arguments under "Tasks". The user picks a
 * date and time, either through pickers or through shortcut radios, may add a comment, an offer
 * amount or a hot/warm/cold rating, and then submits. Every pick goes through fillFollowUpDateOnUi
 * and fillFollowUpTimeOnUi, which write a machine string into followUpDate or followUpTime and a
 * display string into the text field. validate checks the display fields for emptiness but parses
 * the machine strings to reject past moments, so both must be filled together. Submitting copies
 * the form into the task and hands it to Parser.
 */
package com.selralix.lmslibrary.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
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
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import com.selralix.lmslibrary.Parser;
import com.selralix.lmslibrary.R;
import com.selralix.lmslibrary.databinding.FollowUpLayoutBinding;
import com.selralix.lmslibrary.enumerations.FollowUps;
import com.selralix.lmslibrary.enumerations.LeadStatus;
import com.selralix.lmslibrary.enumerations.Tasks;
import com.selralix.lmslibrary.models.LmsModel;
import com.selralix.lmslibrary.utils.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FollowUpTaskFragment extends BaseFragment {

    /**
     * Created in onCreateView; every helper below reads its views through it, so none of them can
     * run before the view is built.
     */
    private FollowUpLayoutBinding binder;
    /**
     * Machine form of the chosen date (yyyy-MM-dd), set only by fillFollowUpDateOnUi; it stays
     * null until a date is chosen.
     */
    private String followUpDate;
    /**
     * Machine form of the chosen time (HH:mm:ss), set only by fillFollowUpTimeOnUi; validate joins
     * it with followUpDate before parsing.
     */
    private String followUpTime;
    /**
     * A checked rating radio gets white text, and an unchecked one returns to its tier colour; the
     * warm and cold listeners below do the same with their own colours.
     */
    CompoundButton.OnCheckedChangeListener hotChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                buttonView.setTextColor(Color.WHITE);
            } else {
                buttonView.setTextColor(ContextCompat.getColor(getContext(), R.color.hot));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden only if some view in the activity still holds focus, because
        // hideKeyboard is given that view.
        if (getActivity().getCurrentFocus() != null)
            Common.hideKeyboard(getActivity().getCurrentFocus());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        setupDialogBackground(dialog);
    }

    private void setupDialogBackground(Dialog dialog) {
        // The design_bottom_sheet container is looked up once the dialog shows; it is then fully
        // expanded so the whole form is visible, and its background is made transparent.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The cast assumes the dialog built by the base class is a BottomSheetDialog.
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheet.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    CompoundButton.OnCheckedChangeListener warmChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                buttonView.setTextColor(Color.WHITE);
            } else {
                buttonView.setTextColor(ContextCompat.getColor(getContext(), R.color.warm));
            }
        }
    };
    CompoundButton.OnCheckedChangeListener coldChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                buttonView.setTextColor(Color.WHITE);
            } else {
                buttonView.setTextColor(ContextCompat.getColor(getContext(), R.color.cold));
            }
        }
    };


    /**
     * The first tap on cancel or on the cross sets this and shows a warning; nothing resets it, so
     * any later tap closes the form.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * The logic formats build the strings stored in the task, and the show formats build the text
     * the user sees; Locale.US keeps month names and AM/PM markers in English on every device.
     */
    private SimpleDateFormat logicDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat logicTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private SimpleDateFormat showDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
    /**
     * This is a 12-hour clock with a marker, so 14:05 is shown as 02:05 PM.
     */
    private SimpleDateFormat showTimeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    /**
     * Each shortcut starts from now and shifts it, then fills both date and time from the same
     * Calendar, so a shift past midnight moves the date as well. At 23:30, two hours gives 01:30
     * on the next day; tomorrow and two days keep the current time of day.
     */
    RadioGroup.OnCheckedChangeListener timeRadioListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            Calendar calendar = Calendar.getInstance();
            // All shortcuts are greyed first, and then only the chosen one is tinted with the hot
            // colour.
            resetRadioButtonColor();
            if (checkedId == R.id.twoHoursRadio) {
                calendar.add(Calendar.HOUR_OF_DAY, 2);
                binder.timeShortcutLayout.twoHoursRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.hot));
            } else if (checkedId == R.id.tomorrowRadio) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                binder.timeShortcutLayout.tomorrowRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.hot));

            } else if (checkedId == R.id.twoDaysRadio) {
                calendar.add(Calendar.DAY_OF_MONTH, 2);
                binder.timeShortcutLayout.twoDaysRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.hot));
            }
            fillFollowUpDateOnUi(calendar);
            fillFollowUpTimeOnUi(calendar);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {

            // With resize mode the window shrinks when the keyboard opens, instead of the keyboard
            // covering the lower fields.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            binder = DataBindingUtil.inflate(inflater, R.layout.follow_up_layout, container, false);
            binder.timeShortcutLayout.radioGroup.setOnCheckedChangeListener(timeRadioListener);
            binder.hotRadio.setOnCheckedChangeListener(hotChangeListener);
            binder.warmRadio.setOnCheckedChangeListener(warmChangeListener);
            binder.coldRadio.setOnCheckedChangeListener(coldChangeListener);

            //All bundle get and initialization
            final LmsModel.Task task = (LmsModel.Task) getArguments().getSerializable("Tasks");
            // A missing task yields no view; any exception thrown anywhere in this method does the
            // same, through the catch at the end.
            if (task == null)
                return null;

            binder.txtHeading.setText(task.heading);
            binder.txtTitle.setText(task.title);
            // A null or empty heading or title is removed with GONE rather than left as a blank
            // line.
            if (task.heading == null || task.heading.length() <= 0)
                binder.txtHeading.setVisibility(View.GONE);

            if (task.title == null || task.title.length() <= 0)
                binder.txtTitle.setVisibility(View.GONE);

            showFollowUpViews(task);

            // Cancel and the cross share the two-tap close in warningToast.
            binder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningToast();
                }
            });

            binder.imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningToast();
                }
            });
            binder.btnFollowUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is written into the task unless validate passes, so a rejected
                    // submit leaves the task unchanged.
                    if (validate()) {
                        task.date = followUpDate;
                        task.time = followUpTime;
                        task.comment = binder.edtComment.getText().toString();
                        // The offer text is read whether or not showFollowUpViews made the offer
                        // field visible.
                        task.amount = binder.edtOffer.getText().toString();
                        // The rating codes are cold 3, warm 2 and hot 1; if no rating radio is
                        // checked, leadRating keeps the value the task arrived with.
                        if (binder.coldRadio.isChecked())
                            task.leadRating = "3";
                        else if (binder.warmRadio.isChecked())
                            task.leadRating = "2";
                        else if (binder.hotRadio.isChecked())
                            task.leadRating = "1";

                        task.taskPerform = LeadStatus.Follow_up.toString();
                        task.taskTypeName = Tasks.LeafNode.toString();
                        Common.hideKeyboard(binder.edtComment);
                        // Disabling the button stops a second tap from queuing another submission
                        // during the 200 ms delay.
                        binder.btnFollowUp.setEnabled(false);
                        // The Handler is created on the click's thread, the main thread, so the
                        // Parser call and dismiss run there 200 ms later, after the keyboard hide
                        // has been requested.
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Parser.initialize((AppCompatActivity) getActivity()).performTaskOperation(true, task);
                                dismiss();
                            }
                        }, 200);
                    }
                }
            });
            binder.edtDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on today's date.
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // A manual date clears any shortcut selection and its highlight, since
                            // the shown date no longer matches that shortcut.
                            binder.timeShortcutLayout.twoDaysRadio.setChecked(false);
                            binder.timeShortcutLayout.twoHoursRadio.setChecked(false);
                            binder.timeShortcutLayout.tomorrowRadio.setChecked(false);
                            resetRadioButtonColor();
                            // The pick is applied only while this dialog is still showing, so a
                            // callback that arrives after dismissal changes nothing.
                            if (getDialog() != null && getDialog().isShowing()) {
                                Calendar calendar = Calendar.getInstance();
                                // set keeps the current time of day, but only the date part is
                                // formatted here.
                                calendar.set(year, monthOfYear, dayOfMonth);
                                fillFollowUpDateOnUi(calendar);
                                // Opening the time picker straight after the date chains the two
                                // picks into one flow.
                                binder.edtTime.performClick();
                            }
                        }
                    }, mYear, mMonth, mDay);

                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                    // Hour and minute are zeroed so the picker's minimum is the start of today:
                    // earlier days are disabled and today stays selectable.
                    calendar.set(year, month, dayOfMonth, 0, 0);

                    datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                    datePickerDialog.show();

                }
            });

            binder.edtTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The time field will not open until a date has been chosen.
                    if (binder.edtDate.getText().toString().trim().length() <= 0) {
                        Toast.makeText(getActivity(), "Enter date first", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    setTime();
                }
            });

            return binder.getRoot();
        } catch (Exception e) {
            Log.d("tag", e.toString());
            return null;
        }
    }

    /**
     * Grey is the idle state of every shortcut radio; the radio listener re-tints the selected one
     * afterwards.
     */
    private void resetRadioButtonColor() {
        binder.timeShortcutLayout.twoHoursRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGray));
        binder.timeShortcutLayout.tomorrowRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGray));
        binder.timeShortcutLayout.twoDaysRadio.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGray));
    }

    private void fillFollowUpDateOnUi(Calendar calendar) {
        // Both strings come from the same instant, so the stored date and the shown date agree.
        this.followUpDate = logicDateFormat.format(calendar.getTime());
        String date = showDateFormat.format(calendar.getTime());
        binder.edtDate.setText(date);
    }

    /**
     * Two-step close: the first call only warns, and the second hides the keyboard and, 200 ms
     * later, has Parser clear its back stack and send its dismiss response before the dialog is
     * dismissed.
     */
    private void warningToast() {
        if (doubleBackToExitPressedOnce) {
            Common.hideKeyboard(binder.edtComment);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Parser.initialize((AppCompatActivity) getActivity()).clearBackStackAndSendLmsDismissResponse();
                    dismiss();
                }
            }, 200);
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(getActivity(), R.string.exit_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a 12-hour time picker that starts at the current hour and minute.
     */
    private void setTime() {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The pick is ignored if the form has already closed.
                if (getDialog() == null || !getDialog().isShowing()) return;
                binder.timeShortcutLayout.twoDaysRadio.setChecked(false);
                binder.timeShortcutLayout.twoHoursRadio.setChecked(false);
                binder.timeShortcutLayout.tomorrowRadio.setChecked(false);
                resetRadioButtonColor();
                // Only hour and minute are replaced on a fresh Calendar, so seconds keep their
                // current value: picking 14:05 when the clock is 37 seconds into a minute stores
                // 14:05:37, while the field shows 02:05 PM.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                fillFollowUpTimeOnUi(calendar);

            }
        }, hour, minute, false);
        timePickerDialog.show();
    }

    private void fillFollowUpTimeOnUi(Calendar calendar) {
        this.followUpTime = logicTimeFormat.format(calendar.getTime());
        String time = showTimeFormat.format(calendar.getTime());
        binder.edtTime.setText(time);
    }

    /**
     * Checks run in order: date text, then time text, then that the combined moment is not before
     * now. Only the first failure shows a toast.
     */
    private boolean validate() {
        boolean flag = true;
        if (binder.edtDate.getText().toString().length() <= 0) {
            flag = false;
            Toast.makeText(getActivity(), "Enter Follow up date.", Toast.LENGTH_SHORT).show();
        } else if (binder.edtTime.getText().toString().length() <= 0) {
            flag = false;
            Toast.makeText(getActivity(), "Enter Follow up time.", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Calendar selectedDateTime = Calendar.getInstance();
                // The two stored strings are joined into the yyyy-MM-dd HH:mm:ss shape and parsed
                // with that same pattern; a moment equal to now passes, because before is strict.
                String follow = followUpDate + " " + followUpTime;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                selectedDateTime.setTime(sdf.parse(follow));
                Calendar currentDateTime = Calendar.getInstance();
                if (selectedDateTime.getTime().before(currentDateTime.getTime())) {
                    flag = false;
                    Toast.makeText(getActivity(), "Follow up Date and Time cannot be in Past", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // A parse failure counts as invalid; for example, a still-null stored string
                // becomes the text "null" and cannot be parsed.
                flag = false;
                Toast.makeText(getActivity(), "Failed to parse date and time", Toast.LENGTH_SHORT).show();
            }
        }
        return flag;
    }

    private void showFollowUpViews(LmsModel.Task task) {
        FollowUps followUps = FollowUps.Normal;

        try {
            // valueOf throws for a name that is not in FollowUps and for null, so in either case
            // the type stays Normal and a toast is shown.
            followUps = FollowUps.valueOf(task.followUpType);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Invalid followup type", Toast.LENGTH_SHORT).show();
        }

        // Lead_Rating reveals the rating label and radios, Customer_Offer reveals the offer field,
        // and every other type shows neither.
        switch (followUps) {
            case Lead_Rating:
                binder.txtRadioGroup.setVisibility(View.VISIBLE);
                binder.radioGroup.setVisibility(View.VISIBLE);
                break;
            case Customer_Offer:
                binder.edtOffer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Back is consumed on both key down and key up, but Parser's back handling and dismiss run
        // only on up, so one press acts once. Other keys return false and keep the dialog's
        // default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        Parser parser = Parser.initialize((AppCompatActivity) getActivity());
                        parser.backPressedParser();
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
