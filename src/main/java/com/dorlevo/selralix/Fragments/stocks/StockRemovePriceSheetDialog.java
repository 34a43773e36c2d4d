/*
 * Bottom sheet that asks for the sale price of a stock being removed as booked or sold.
 * getContainerView builds the price field and its save button from the data-binding layout and
 * sets the title and subtitle. The field regroups digits as they are typed. Save strips the
 * grouping commas, sends the plain number in a local "carbooked" broadcast and closes the sheet.
 */
package com.dorlevo.selralix.Fragments.stocks;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorlevo.selralix.Fragments.BaseBottomSheetDialogue;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.StockPriceEditLayoutBinding;
import com.dorlevo.selralix.utils.CommonUtils;

/**
 * Bottom sheet shown when a stock is removed because it was booked or sold: asks for the sale
 * price and broadcasts "carbooked" with it as "STOCK_PRICE" (empty when none was entered), which
 * the stock list turns into the remove request.
 */
public class StockRemovePriceSheetDialog extends BaseBottomSheetDialogue {

    private static final String ARG_TITLE = "title";
    private StockPriceEditLayoutBinding binding;

    public static StockRemovePriceSheetDialog newInstances(String title) {
        StockRemovePriceSheetDialog dialog = new StockRemovePriceSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View getContainerView() {
        // Inflated with no parent; the base sheet places the returned root view.
        binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.stock_price_edit_layout, null, false);
        Bundle bundle = getArguments();
        // With no title argument, the sheet keeps the base class's title.
        if (bundle != null && bundle.getString(ARG_TITLE) != null) {
            setTitle(bundle.getString(ARG_TITLE));
        }
        setSubTitle(R.string.sale_amount);

        binding.edtStockPrice.setHint(R.string.sale_amount);
        binding.edtStockPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Regroups the digits as they are typed, e.g. "250000" shows as "2,50,000".
                CommonUtils.insertCommaIntoNumber(binding.edtStockPrice, s.toString(), "#,##,##,###", this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.btnSave.setText(R.string.stock_remove_sold_button);
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the grouping commas, so "2,50,000" is sent as "250000", and empty input
                // is sent as "".
                String price = binding.edtStockPrice.getText().toString().trim().replace(",", "");
                Intent intent = new Intent("carbooked");
                intent.putExtra("STOCK_PRICE", price);
                // A local broadcast reaches only receivers registered in this app's process.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                // Dismissed right after sending, so the sheet does not wait for the remove
                // request.
                dismiss();
            }
        });
        return binding.getRoot();
    }
}
