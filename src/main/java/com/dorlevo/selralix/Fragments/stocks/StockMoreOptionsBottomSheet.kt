package com.dorlevo.selralix.Fragments.stocks

import android.annotation.SuppressLint
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlevo.selralix.Fragments.BaseListBottomSheet
import com.dorlevo.selralix.R
import com.dorlevo.selralix.databinding.StockMoreOptionLayoutBinding

/**
 * The list content, title, subtitle and icon come only from constructor parameters, not from an
 * arguments Bundle.
 */
@SuppressLint("ValidFragment")
class StockMoreOptionsBottomSheet(val dataList:List<String>,val title:String,val subTitle:String,val icon:Int = 0) : BaseListBottomSheet(){


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is created first; title, subtitle and icon are set after it.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setTitle(title)
        setSubTitle(subTitle)
        setImageIcon(icon)
        return view
    }

    /**
     * Must equal the size of dataList, because onDataBinding and onItemClicked index it by row
     * position.
     */
    override val rowsCount: Int get() {
        return dataList.size
    }

    override val layoutId: Int get() {
        return R.layout.stock_more_option_layout
    }

    override fun onItemClicked(position: Int) {
        dismiss()
        // Receivers get the chosen label under "title" and its index under "position".
        val intent = Intent("actionMoreOptionEventFired")
        intent.putExtra("title",dataList[position])
        intent.putExtra("position",position)

        activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }


    }

    override fun onDataBinding(binding: ViewDataBinding, position: Int) {
        val binder = binding as StockMoreOptionLayoutBinding
        binder.txtOptionName.text = dataList[position]
    }
}
