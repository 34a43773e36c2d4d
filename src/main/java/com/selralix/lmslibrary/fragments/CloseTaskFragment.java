/*
 * Shows a bottom sheet where the user picks a reason for closing a task, read from the
 * Serializable "Tasks" argument. onCreateView inflates one row per option. Tapping a row stores it
 * in the last* fields and in optionText and optionId, and the submit handler later reads those
 * fields to fill the task's close fields before passing the task to the Parser's
 * performTaskOperation. Leaving also goes through the Parser: the cross icon needs two taps, and a
 * back key release calls backPressedParser. Once shown, the sheet is forced to the expanded state.
 */
package com.selralix.lmslibrary.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.selralix.lmslibrary.Parser;
import com.selralix.lmslibrary.R;
import com.selralix.lmslibrary.databinding.CloseLayoutBinding;
import com.selralix.lmslibrary.databinding.CloseOptionLayoutBinding;
import com.selralix.lmslibrary.enumerations.LeadStatus;
import com.selralix.lmslibrary.enumerations.Tasks;
import com.selralix.lmslibrary.models.LmsModel;
import com.selralix.lmslibrary.utils.Common;

public class CloseTaskFragment extends BaseFragment {


    /**
     * Taken from the inflated layout in onCreateView and used at the end of addOptions to expand
     * the sheet.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Views of the most recently tapped option row; all stay null until the first tap, and
     * validate relies on that to detect a missing choice.
     */
    private RadioButton lastRadioChecked;
    private TextInputEditText lastEditTextVisible;
    private TextInputLayout lastTextInputLayout;
    /**
     * Copied from the tapped option and later used as the task's closeReason text.
     */
    private String optionText;
    /**
     * Set by the first cross tap and never reset, so every later cross tap dismisses the sheet.
     */
    private boolean doubleBackToExitPressedOnce=false;
    /**
     * Copied from the tapped option's optionId and stored as the task's closeReasonId on submit.
     */
    private String optionId;
    private CloseLayoutBinding binder;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The keyboard is hidden only when some view in the activity still holds focus.
        if (getActivity().getCurrentFocus()!=null){
            Common.hideKeyboard(getActivity().getCurrentFocus());
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The show listener has to be registered here, before the dialog appears, for it to run.
        setupDialogBackground(dialog);

    }


    private void setupDialogBackground(Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the BottomSheetDialog's own container; making it
                // transparent lets the inflated layout's background show instead.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) BottomSheetBehavior.from((View) bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheet.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    public CloseTaskFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        try {
            // A missing arguments bundle or a wrong type throws here; the catch below logs the
            // exception and the method returns null.
            final LmsModel.Task task = (LmsModel.Task) getArguments().getSerializable("Tasks");

            if (task != null) {
                binder = DataBindingUtil.inflate(inflater, R.layout.close_layout, container, false);
                bottomSheetBehavior = BottomSheetBehavior.from(binder.bottomSheetLayout);

                binder.txtHeading.setText(task.heading);
                binder.txtTitle.setText(task.title);


                // An empty heading is removed with GONE, while an empty title uses INVISIBLE and
                // so keeps its space in the layout.
                if (task.heading == null || task.heading.length() <= 0) {
                    binder.txtHeading.setVisibility(View.GONE);
                }
                if (task.title == null || task.title.length() <= 0) {
                    binder.txtTitle.setVisibility(View.INVISIBLE);
                }

                binder.imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        warningToast();
                    }
                });

                addOptions(task);

                return binder.getRoot();
            }

        } catch (Exception e) {
            Log.d("tag", e.toString());
        }
        // Reached when the task is null or inflation failed, so the fragment has no view.
        return null;

    }


    // First tap on the close icon shows a warning, the second one dismisses the sheet
    private void warningToast() {
        // Second tap: the keyboard is hidden first, and the Parser call and dismiss run 200 ms
        // later.
        if (doubleBackToExitPressedOnce) {
            Common.hideKeyboard(lastEditTextVisible);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Parser.initialize((AppCompatActivity) getActivity())
                            .clearBackStackAndSendLmsDismissResponse();
                    dismiss();
                }
            }, 200);

            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(getActivity(), R.string.exit_message, Toast.LENGTH_SHORT).show();
    }

    /**Add options in the view and their listeners and validate submit request also and set data in task object
     *
     * @param task */

    private void addOptions(final LmsModel.Task task) {
        // With no options, no rows are added, the submit button gets no listener and the sheet is
        // not expanded here.
        if (task.options != null && task.options.size() > 0) {
            for (int i = 0; i < task.options.size(); i++) {
                final LmsModel.Option option = task.options.get(i);

                // Inflated without a parent and then appended to svTopLayout, so the rows appear
                // in list order.
                final CloseOptionLayoutBinding optionBinder = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.close_option_layout, null, false);

                optionBinder.txtOption.setText(option.value);
                optionBinder.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Keeps a single selection across rows by unchecking the previous radio
                        // and hiding the previous comment field before this row is marked.
                        if (lastRadioChecked != null) {
                            lastRadioChecked.setChecked(false);
                        }
                        if (lastTextInputLayout != null) {
                            lastTextInputLayout.setVisibility(View.GONE);
                        }
                        optionBinder.radio.setChecked(true);
                        // Only options flagged editText show a comment field; the divider line is
                        // hidden while the field is visible.
                        if (option.editText) {
                            optionBinder.edtTextInputLayout.setVisibility(View.VISIBLE);
                            optionBinder.line.setVisibility(View.INVISIBLE);
                        } else {
                            optionBinder.edtTextInputLayout.setVisibility(View.GONE);
                            optionBinder.line.setVisibility(View.VISIBLE);
                        }
                        lastRadioChecked = optionBinder.radio;
                        lastEditTextVisible = optionBinder.edtComment;
                        lastTextInputLayout = optionBinder.edtTextInputLayout;
                        // Read back from the row's text view, which was set from option.value.
                        optionText = optionBinder.txtOption.getText().toString();
                        optionId = option.optionId;

                    }
                });

                binder.svTopLayout.addView(optionBinder.getRoot());
            }

            binder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // validate only checks that some row was tapped; the comment may be empty.
                    if (validate()) {
                        // Disabling the button stops repeat taps from submitting the same task
                        // again.
                        view.setEnabled(false);


                        // For example, option "Too far" with the comment "  no car " gives "Too
                        // far | no car". A hidden field or a blank comment gives just "Too far".
                        if (lastTextInputLayout.getVisibility() == View.VISIBLE && lastEditTextVisible.getText().toString().trim().length() > 0) {

                            task.closeReason = optionText + " | " + lastEditTextVisible.getText().toString().trim();
                        } else {
                            task.closeReason = optionText;
                        }

                        // Marks the task as a leaf with the Close state and the Close action
                        // before it goes to the Parser.
                        task.taskTypeName = Tasks.LeafNode.toString();
                        task.newLeadState = LeadStatus.Close.toString();
                        task.taskPerform = Tasks.Close.toString();
                        task.closeReasonId = optionId;


                        Common.hideKeyboard(lastEditTextVisible);

                        // Same 200 ms pause after hiding the keyboard as the cross-icon path, then
                        // the task is handed over and the sheet closes.
                        new Handler().postDelayed(

                                new Runnable() {
                                    @Override
                                    public void run() {

                                        Parser.initialize(
                                                ((AppCompatActivity) getActivity())).performTaskOperation(true, task);
                                        dismiss();

                                    }
                                }, 200);
                    }
                }
            });



            // Expands the sheet after all rows have been added.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }


    }

    // Validate lastRadioChecked
    private boolean validate() {

        boolean valid = false;
        // No tap yet, so submit is refused with a toast.
        if (lastRadioChecked == null) {
            Toast.makeText(getActivity(), "Please select reason", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back key notifies the parser and dismisses the sheet
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result;

                // Both key-down and key-up of back are consumed, but only the up event acts, so
                // one press notifies the Parser once. Other keys return false and keep their
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        Parser parser=Parser.initialize(((AppCompatActivity) getActivity()));
                        parser.backPressedParser();
                        dismiss();
                    }
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }
        });
    }
}
