/*
 * A bottom sheet that asks for one value of a given kind (comma-separated emails, a ten-digit
 * mobile number, or plain) and hands it to a listener. getInstance puts title and type in the
 * arguments; onCreateView reads them back, sets the input type, hint and length cap for that type,
 * and wires the OK and close buttons. OK runs validInput for the type; on success the text goes to
 * onSubmit under key "data1" and the sheet closes, otherwise a toast is shown. Every dismissal,
 * including the one after a submit, reaches onDismiss, which calls dismissed on the listener.
 */
package com.dorlevo.selralix.utils;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.DataInputBottomSheetBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DataInputBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and read by both click handlers and by validInput, so those run only
     * after the view exists.
     */
    DataInputBottomSheetBinding binding;
    private String title;
    private InteractionListener callback;
    private INPUT_TYPE type;

    /**
     * Type must not be null, because onCreateView switches on it. Title and type are kept in the
     * arguments; the callback cannot be, so a sheet that the system recreates has none.
     */
    public static DataInputBottomSheet getInstance(InteractionListener callback, String title, INPUT_TYPE type) {
        DataInputBottomSheet frag = new DataInputBottomSheet();
        frag.callback = callback;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("type", type);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.data_input_bottom_sheet, container, false);
        // Title and type come from the arguments rather than the fields, so a sheet the system
        // recreates gets them back.
        title = getArguments().getString("title");
        type = (INPUT_TYPE) getArguments().getSerializable("type");
        binding.tvTitle.setText(title);

        switch (type) {
            case EMAIL:
                binding.etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                binding.etInput.setHint("Enter comma separated EmailId");
                break;
            case MOBILE:
                binding.etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                binding.etInput.setHint("Enter Mobile number (without 0)");
                // The cap of 10 characters matches the exact length of 10 that validInput
                // requires.
                binding.etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case SIMPLE:
                binding.etInput.setInputType(InputType.TYPE_NULL);
                break;
        }

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validInput()) {
                    Bundle args = new Bundle();
                    args.putString("data1", binding.etInput.getText().toString());

                    if (callback != null) {
                        callback.onSubmit(args);
                    }
                    // dismiss() also runs onDismiss, so the listener gets onSubmit followed by
                    // dismissed.
                    dismiss();

                } else {
                    Toast.makeText(getActivity(), "Invalid Input!", Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden after both valid and invalid input.
                CommonUtils.hideKeyboard(binding.etInput);
            }
        });

        binding.ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() leads to onDismiss, which calls dismissed().
                dismiss();
            }
        });

        return binding.getRoot();
    }

    private boolean validInput() {
        boolean response = false;
        String data = binding.etInput.getText().toString().trim();
        switch (type) {
            case EMAIL:
                if (!data.isEmpty() && data.length() >= 5) {
                    String[] emails = data.split(",");
                    for (String em : emails) {
                        response = CommonUtils.isEmailValid(em);
                        // every address must be valid
                        if (!response) break;
                    }
                }
                break;

            case MOBILE:
                if (!data.isEmpty() && data.length() == 10) {
                    // The first digit must be 6 to 9: "9876543210" passes, while "5876543210"
                    // fails. parseLong then rejects any non-digit character, and ten digits always
                    // fit in a long.
                    Matcher matcher = Pattern.compile("^[6-9]").matcher(data);
                    if (matcher.find()) {
                        try {
                            Long.parseLong(data);
                            response = true;
                        } catch (NumberFormatException e) {

                        }
                    }
                }
                break;

            // No check runs here, so response stays false and OK for this type only shows the
            // toast.
            case SIMPLE:
                break;
        }
        return response;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.dismissed();
        }
    }


    public enum INPUT_TYPE {
        EMAIL, MOBILE, SIMPLE
    }

    interface InteractionListener {
        void onSubmit(Bundle data);

        void dismissed();
    }
}
