/*
 * Bottom sheet for editing a stock car's price. It shows the car's make, model, version and
 * registration number, and pre-fills a numeric field with the current price formatted with commas.
 * On Update it passes the comma-free digits to the host. The host activity must implement
 * MakeStockPriceEditRequest, since onAttach casts the context to it, and input is checked only
 * when Update is tapped.
 */
package com.dorlevo.selralix.Fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.StockDetailPriceEditBottomSheetBinding;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.utils.CommonUtils;

public class StockDetailPriceEditBottomFragment extends BottomSheetDialogFragment {
    private StockDetailPriceEditBottomSheetBinding binding;
    /**
     * This default is replaced by newInstance; the model lives only in this field, not in the
     * fragment's arguments.
     */
    private StockDetailModel stockDetailModel = new StockDetailModel();
    private MakeStockPriceEditRequest updatePriceRequest;

    public interface MakeStockPriceEditRequest {
        void makeStockPriceEditRequest(String updatePrice);
    }

    public static StockDetailPriceEditBottomFragment newInstance(StockDetailModel model) {
        StockDetailPriceEditBottomFragment f = new StockDetailPriceEditBottomFragment();
        f.stockDetailModel = model;
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement MakeStockPriceEditRequest.
        updatePriceRequest = (StockDetailPriceEditBottomFragment.MakeStockPriceEditRequest) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.stock_detail_price_edit_bottom_sheet, container, false);
        binding.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Pre-fills the field with the current price, formatted by CommonUtils with the comma
        // pattern. The cursor is then moved past the last character so typing continues at the
        // end.
        CommonUtils.insertCommaIntoNumber(binding.editText, String.valueOf(stockDetailModel.getEditPrice()) , "#,##,##,###",null);
        int pos = binding.editText.getText().length();
        binding.editText.setSelection(pos);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reformats on every change, so the commas follow each keystroke rather than
                // appearing only at submit.
                CommonUtils.insertCommaIntoNumber(binding.editText, String.valueOf(charSequence) , "#,##,##,###",null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.text.setText(getString(R.string.you_can_only_change_the_price_of_inspected_car));
        // Builds the car line from the insurance_makeModelVersion string resource, followed by the
        // registration number in parentheses.
        binding.detailText.setText(getString(R.string.insurance_makeModelVersion, stockDetailModel.getMake(), stockDetailModel.getModel(), stockDetailModel.getVersion()) + " (" + stockDetailModel.getRegistrationNumber() + ")");
        binding.imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String updatePrice = binding.editText.getText().toString().trim();
                // Commas from the display format are removed before parsing, so "1,50,000" becomes
                // "150000".
                updatePrice = updatePrice.replace(",", "");
                // Empty input or anything below 20000 shows the toast and keeps the sheet open.
                // Digits beyond int range (over 2147483647) make parseInt throw
                // NumberFormatException, which is treated as invalid input.
                boolean validPrice;
                try {
                    validPrice = !updatePrice.isEmpty() && Integer.parseInt(updatePrice) >= 20000;
                } catch (NumberFormatException e) {
                    validPrice = false;
                }
                if (validPrice) {
                    // The host receives the digits as a string with no commas, and the sheet
                    // closes only after the request has been handed over.
                    updatePriceRequest.makeStockPriceEditRequest(updatePrice);
                    StockDetailPriceEditBottomFragment.this.dismiss();

                } else {
                    CommonUtils.showToast(getActivity(), R.string.error_please_enter_valid_price, Toast.LENGTH_SHORT);
                }
            }
        });
        return binding.getRoot();
    }
}
