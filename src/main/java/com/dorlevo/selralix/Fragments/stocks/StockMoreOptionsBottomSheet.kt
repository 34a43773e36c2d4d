/*
 * Shows a bottom sheet listing string options and reports the tapped option to the rest of the app
 * through a local broadcast. The list, header text and icon are read from the arguments Bundle on
 * every access, not held in fields. onCreateView builds the base view and then fills in the
 * header. The overrides supply the row count, the row layout, per-row text binding and click
 * handling.
 */
package com.dorlevo.selralix.Fragments.stocks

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
 * The list content, title, subtitle and icon are kept in the arguments Bundle, so a sheet that the
 * system recreates (with the no-argument constructor) shows them too.
 */
class StockMoreOptionsBottomSheet() : BaseListBottomSheet(){

    constructor(dataList:List<String>, title:String, subTitle:String, icon:Int = 0) : this() {
        arguments = Bundle().apply {
            putStringArrayList("dataList", ArrayList(dataList))
            putString("title", title)
            putString("subTitle", subTitle)
            putInt("icon", icon)
        }
    }

    /**
     * Each getter reads the Bundle again. It throws if arguments is null (a sheet built only with
     * the no-argument constructor) or if a string key is missing.
     */
    val dataList:List<String> get() = arguments!!.getStringArrayList("dataList")!!
    val title:String get() = arguments!!.getString("title")!!
    val subTitle:String get() = arguments!!.getString("subTitle")!!
    /**
     * getInt yields 0 when the key is absent, the same value as the constructor's default icon.
     */
    val icon:Int get() = arguments!!.getInt("icon")


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The header values are applied only after the base view has been created.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setTitle(title)
        setSubTitle(subTitle)
        setImageIcon(icon)
        return view
    }

    override val rowsCount: Int get() {
        return dataList.size
    }

    override val layoutId: Int get() {
        return R.layout.stock_more_option_layout
    }

    override fun onItemClicked(position: Int) {
        // The arguments survive dismiss(), so dataList can still be read to build the intent.
        dismiss()
        val intent = Intent("actionMoreOptionEventFired")
        intent.putExtra("title",dataList[position])
        intent.putExtra("position",position)

        // Receivers registered for "actionMoreOptionEventFired" get the option text and its index.
        // If the sheet is detached, activity is null and nothing is sent.
        activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }


    }

    override fun onDataBinding(binding: ViewDataBinding, position: Int) {
        // The cast depends on layoutId naming stock_more_option_layout. Another layout would throw
        // a ClassCastException here.
        val binder = binding as StockMoreOptionLayoutBinding
        binder.txtOptionName.text = dataList[position]
    }
}
