/*
 * Edits a stock price in a bottom sheet and sends the new value by local broadcast. The
 * containerView getter builds everything: it inflates the layout, sets the header from arguments,
 * and attaches a watcher that reformats the entry with commas on each change. It also shows any
 * passed-in price the same way. On save, the commas are stripped and the plain digit string is
 * broadcast with the add/update flag when it is at least 20000; otherwise a toast is shown and the
 * sheet stays open.
 */
package com.dorlevo.selralix.Fragments.stocks

import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v4.content.LocalBroadcastManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.dorlevo.selralix.Fragments.BaseBottomSheetDialogue
import com.dorlevo.selralix.R
import com.dorlevo.selralix.constants.Constants
import com.dorlevo.selralix.databinding.StockPriceEditLayoutBinding
import com.dorlevo.selralix.utils.CommonUtils

class StockPriceEditBottomSheet : BaseBottomSheetDialogue() {
    /**
     * This holds the binding from the latest containerView access. Each access inflates a new one
     * and replaces it, and the listeners read it through this field.
     */
    var binding: StockPriceEditLayoutBinding? = null
    override val containerView: View get() {
        binding = DataBindingUtil.inflate(activity?.layoutInflater, R.layout.stock_price_edit_layout, null, false)

        val bundle = arguments
        val price = bundle?.getString("STOCK_PRICE").toString()
        val title = bundle?.getString("title").toString()
        val subTitle = bundle?.getString("subtitle").toString()
        setTitle(title)
        setSubTitle(subTitle)
        // getBoolean defaults to false when the key is missing, but the result is nullable because
        // the bundle may be null.
        val isRemoveFromStock = bundle?.getBoolean(Constants.REMOVE_STOCK)

        binding!!.edtStockPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke rewrites the field through the formatter with the "#,##,##,###"
                // pattern.
                CommonUtils.insertCommaIntoNumber(binding!!.edtStockPrice, s.toString(), "#,##,##,###", null)

            }
        })
        if (!TextUtils.isEmpty(price)) {
            CommonUtils.insertCommaIntoNumber(binding!!.edtStockPrice, price, "#,##,##,###", null)
        }

        // true labels the button "add to stock", false labels it "update". It throws if there were
        // no arguments.
        binding!!.btnSave.setText(if (isRemoveFromStock!!) R.string.add_to_stock else R.string.update)
        binding!!.btnSave.setOnClickListener {

            // Surrounding whitespace and every comma are removed, so "2,50,000 " becomes "250000".
            val priceText: String = binding!!.edtStockPrice.text.toString().trim { it <= ' ' }.replace(",", "")

            // prices below 20000 are rejected
            if (!priceText.isEmpty() && (priceText.toIntOrNull() ?: 0) >= 20000) {
                // Text that toIntOrNull cannot parse (letters, or too large for Int) counts as 0
                // and is rejected. For example, "250000" passes and "19999" fails.
                val intent = Intent("actionUpdateStockPrice")
                intent.putExtra("STOCK_PRICE", priceText)
                // The flag is echoed back so the receiver can tell an add from an update.
                intent.putExtra(Constants.REMOVE_STOCK, isRemoveFromStock)
                activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
                dismiss()
            } else {
                CommonUtils.showToast(context, R.string.error_please_enter_valid_price, 0)
            }
        }

        return binding!!.root
    }
}
