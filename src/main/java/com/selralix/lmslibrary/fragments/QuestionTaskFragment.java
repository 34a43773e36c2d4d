/*
 * Shows a task as a question in an expanded bottom sheet: heading, title, an optional icon and one
 * tappable row per option. Tapping a row dismisses the sheet, asks Parser for the task named by
 * that option's actionTaskId and runs it, so each option leads to the next step. The cross needs
 * two taps to close, and the back key goes to Parser's back handling, as in the follow-up form.
 */
package com.selralix.lmslibrary.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selralix.lmslibrary.Parser;
import com.selralix.lmslibrary.R;
import com.selralix.lmslibrary.databinding.QuestionLayoutBinding;
import com.selralix.lmslibrary.databinding.QuestionOptionLayoutBinding;
import com.selralix.lmslibrary.models.LmsModel;

public class QuestionTaskFragment extends BaseFragment {


    private QuestionLayoutBinding binder;
    /**
     * Taken from the layout's bottomSheetLayout in onCreateView, and expanded by addOptions once
     * rows have been added.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Set by the first cross tap and never cleared; any later tap clears Parser's back stack and
     * dismisses.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        setupDialogBackground(dialog);
    }

    private void setupDialogBackground(Dialog dialog) {
        // The design_bottom_sheet container is looked up once the dialog shows, and is then
        // expanded and made transparent.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheet.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any exception in the back handling is printed, and the key still counts as
                // consumed.
                try {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            Parser parser = Parser.initialize((AppCompatActivity) getActivity());
                            // A null Parser skips the back callback, but the dialog is still
                            // dismissed.
                            if (parser != null) {
                                parser.backPressedParser();
                            }
                            dismiss();
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            final LmsModel.Task task = (LmsModel.Task) getArguments().getSerializable("Tasks");
            // Without a task no view is created; any exception in this method also returns null
            // after logging.
            if (task == null) {
                return null;
            }
            binder = DataBindingUtil.inflate(inflater, R.layout.question_layout, container, false);
            bottomSheetBehavior = BottomSheetBehavior.from(binder.bottomSheetLayout);
            //setHeaderValues
            binder.txtHeading.setText(task.heading);
            binder.txtTitle.setText(task.title);

            if (task != null && task.iconURL != null) {
                // The icon is looked up by name among the app's drawables; 0 means no match, and
                // the image is made visible only when a drawable is found.
                int img = getContext().getResources().getIdentifier(task.iconURL, "drawable", getActivity().getPackageName());
                if (img != 0) {
                    binder.imgOption.setImageDrawable(ContextCompat.getDrawable(getActivity(), img));
                    binder.imgOption.setVisibility(View.VISIBLE);
                }
            }

            if (task.heading == null || task.heading.length() <= 0)
                binder.txtHeading.setVisibility(View.GONE);

            // An empty title uses INVISIBLE, which keeps its space, while an empty heading uses
            // GONE.
            if (task.title == null || task.title.length() <= 0)
                binder.txtTitle.setVisibility(View.INVISIBLE);

            binder.imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doubleBackToExitPressedOnce) {
                        Parser.initialize((AppCompatActivity) getActivity()).clearBackStackAndSendLmsDismissResponse();
                        dismiss();
                    } else {
                        doubleBackToExitPressedOnce = true;
                        Toast.makeText(getActivity(), R.string.exit_message, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            addOptions(task);


            return binder.getRoot();
        } catch (Exception e) {
            Log.d("tag", e.toString());
            return null;
        }
    }

    private void addOptions(LmsModel.Task task) {
        // Null or empty options add no rows and leave the sheet's state as it was.
        if (task.options != null && task.options.size() > 0) {
            for (int i = 0; i < task.options.size(); i++) {
                final LmsModel.Option option = task.options.get(i);
                // Each row is inflated without a parent and attached to svTopLayout at the end of
                // the loop body.
                QuestionOptionLayoutBinding optionBinder = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.question_option_layout, null, false);
                optionBinder.txtOption.setText(option.value);

                Context context = optionBinder.imgOption.getContext();
                if (option.iconURL != null && option.iconURL.length() > 0) {
                    // Option icons are resolved by name in the same way; a null or empty name
                    // hides the icon instead.
                    int id = context.getResources().getIdentifier(option.iconURL, "drawable", context.getPackageName());
                    optionBinder.imgOption.setImageResource(id);
                } else {
                    optionBinder.imgOption.setVisibility(View.GONE);
                }

                optionBinder.getRoot().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // The sheet is dismissed before the chosen next task is run.
                            dismiss();
                            Parser parser = Parser.initialize((AppCompatActivity) getActivity());
                            if (parser != null) {
                                // The option's actionTaskId is resolved to a task through Parser,
                                // and that task is then run.
                                LmsModel.Task t = parser.getTask(option.actionTaskId);
                                parser.performTaskOperation(true, t);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Only the last row hides its separator line, and INVISIBLE keeps the space it
                // takes.
                if (i == task.options.size() - 1)
                    optionBinder.qoLine.setVisibility(View.INVISIBLE);
                binder.svTopLayout.addView(optionBinder.getRoot());
            }
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }
    }

}
