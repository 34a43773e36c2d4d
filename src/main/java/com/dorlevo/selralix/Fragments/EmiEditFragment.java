/*
 * A bottom sheet for editing one EMI calculator field (loan value, payback period or rate of
 * interest), chosen by the requestCode argument. The arguments also carry maxValue, the current
 * value and an optional hint. The host activity receives the result when it implements
 * IsetEmiCalculatorFields. On the keyboard's Done action the text is checked against maxValue. A
 * valid value goes to setEmiCalculatorFields, then the sheet is dismissed and the keyboard hidden;
 * a value that is too large shows a toast and leaves the sheet open.
 */
package com.dorlevo.selralix.Fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.EmiEditFragmentBinding;
import com.dorlevo.selralix.utils.CommonUtils;

public class EmiEditFragment extends BottomSheetDialogFragment
        implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Bundle keys the caller uses to pass the request code, hint, starting text and upper limit.
     */
    public static final String REQUEST_CODE = "requestCode",
            HINT_TEXT = "hintText", CURRENT_VALUE = "currentValue", MAX_VALUE = "maxValue";

    /**
     * Request codes that pick the field being edited; the same code is handed back as the key in
     * setEmiCalculatorFields.
     */
    public static final int EDIT_LOAN_VALUE = 1, EDIT_PAYBACK_PERIOD = 2, EDIT_RATE_OF_INTEREST = 3;

    /**
     * Stays null when the host activity does not implement the interface; Done then only closes
     * nothing and consumes the action.
     */
    private IsetEmiCalculatorFields listener;
    private EmiEditFragmentBinding binding;
    private int requestCode, maxValue;
    private String initialValue;

    public interface IsetEmiCalculatorFields {
        public void setEmiCalculatorFields(int key, String value);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IsetEmiCalculatorFields) {
            listener = (IsetEmiCalculatorFields) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.emi_edit_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, which matches no request code and leaves the
        // length limit below at 0.
        requestCode = getArguments().getInt(REQUEST_CODE);
        maxValue = getArguments().getInt(MAX_VALUE);
        initialValue = getArguments().getString(CURRENT_VALUE);
        initializeViews();
    }

    private void initializeViews() {
        if (getArguments().containsKey(HINT_TEXT)) {
            binding.editFieldLayout.setHint(getArguments().getString(HINT_TEXT));
        }

        binding.editField.requestFocus();

        binding.editField.setText(initialValue);
        // Places the cursor after the starting text so typing appends to it.
        binding.editField.setSelection(binding.editField.getText().length());

        CommonUtils.showKeyboard(binding.editField);

        binding.editField.addTextChangedListener(this);
        binding.editField.setOnEditorActionListener(this);

        // For an unknown request code max stays 0, and LengthFilter(0) rejects all typed input.
        int max = 0;

        switch (requestCode) {
            case EDIT_LOAN_VALUE:
                // Twelve characters fit the "##,##,##,###" grouping: nine digits plus three
                // commas.
                max = 12;
                break;
            case EDIT_PAYBACK_PERIOD:
                // Three characters limit the payback period to at most 999.
                max = 3;
                break;

            case EDIT_RATE_OF_INTEREST:
                // Only digits and a dot can be typed; five characters allow values such as
                // "12.75".
                binding.editField.setKeyListener(DigitsKeyListener
                        .getInstance("0123456789."));
                max = 5;
                break;

        }
        // setFilters replaces any filters the field already had with this single length limit.
        binding.editField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});

        binding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                CommonUtils.hideKeyboard(binding.editField);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is requested again 100 ms after each resume, on top of the request made in
        // initializeViews.
        binding.editField.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showKeyboard(binding.editField);
            }
        }, 100);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the loan value is regrouped with commas while typing; this watcher is passed to the
        // helper along with the pattern.
        if (requestCode == EDIT_LOAN_VALUE) {
            CommonUtils.insertCommaIntoNumber(binding.editField, s.toString(), "##,##,##,###", this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            switch (requestCode) {
                case EDIT_LOAN_VALUE:
                    if (listener != null) {
                        // The loan text goes through convertCommaIntoNumber before parseInt. With
                        // at most nine digits the value stays below the int maximum of 2147483647,
                        // so parsing cannot overflow.
                        String edtValue = CommonUtils.convertCommaIntoNumber(binding.editField.getText()
                                .toString().trim(), "#######");

                        if (!TextUtils.isEmpty(edtValue)) {
                            // Example: with maxValue 1000000, entering 15,00,000 shows the limit
                            // toast and returns without dismissing.
                            if (Integer.parseInt(edtValue) > maxValue) {
                                Toast.makeText(getActivity(),
                                        getString(R.string.loan_amount_less) + " " +
                                                CommonUtils.insertCommaIntoNumber(String.valueOf(maxValue),
                                                "##,##,##,###"), Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            // The comma-grouped text from the field is passed on, not the
                            // converted edtValue used for the check.
                            listener.setEmiCalculatorFields(requestCode, binding.editField.getText().
                                    toString().trim());
                            dismiss();
                            CommonUtils.hideKeyboard(binding.editField);
                        }
                    }

                    break;
                case EDIT_PAYBACK_PERIOD:
                    if (listener != null) {
                        String edtValue = binding.editField.getText()
                                .toString().trim();
                        if (!TextUtils.isEmpty(edtValue)) {
                            // The period is parsed as typed; the three-character limit keeps it
                            // within int range.
                            if (Integer.parseInt(edtValue) > maxValue) {

                                Toast.makeText(getActivity(),
                                        getString(R.string.payback_period_less, maxValue),
                                        Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            listener.setEmiCalculatorFields(requestCode, edtValue);
                            dismiss();
                            CommonUtils.hideKeyboard(binding.editField);
                        }
                    }
                    break;
                case EDIT_RATE_OF_INTEREST:
                    if (listener != null) {
                        String edtValue = CommonUtils.convertCommaIntoNumber(binding.editField.getText()
                                .toString().trim(), "#######");
                        if (!TextUtils.isEmpty(edtValue)) {
                            double rate;
                            // Text such as "1.2." passes the key listener but fails to parse;
                            // returning true keeps the sheet open with no message.
                            try {
                                rate = Double.parseDouble(edtValue);
                            } catch (NumberFormatException e) {
                                return true;
                            }
                            // The double rate is compared with the int limit, so with maxValue 30
                            // an entry of "30.5" is rejected.
                            if (rate > maxValue) {

                                Toast.makeText(getActivity(),
                                        getString(R.string.roi_less, maxValue),
                                        Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            listener.setEmiCalculatorFields(requestCode, edtValue);
                            dismiss();
                            CommonUtils.hideKeyboard(binding.editField);
                        }
                    }
                    break;
            }

            // Done is always consumed, so empty or rejected input leaves the sheet open instead of
            // closing the keyboard.
            return true;
        }
        // Other editor actions are not handled here and fall through to default handling.
        return false;
    }
}
