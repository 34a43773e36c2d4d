/*
 * Turns the base bottom sheet into a single-column list. The containerView getter builds a
 * RecyclerView with a linear layout, a tinted divider and a BaseRvBottomSheetAdapter that uses
 * layoutId rows and is given rowsCount. Subclasses supply those two values and the onItemClicked
 * and onDataBinding hooks, which the adapter reaches through an OnDataBinding bridge.
 */
package com.dorlevo.selralix.Fragments

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dorlevo.selralix.R
import com.dorlevo.selralix.adapter.BaseRvBottomSheetAdapter
import com.dorlevo.selralix.databinding.BaseRvBottomsheetLayoutBinding

abstract class BaseListBottomSheet : BaseBottomSheetDialogue() {
    interface OnDataBinding {
        fun onBind(binding: ViewDataBinding, position: Int)
        fun onClick(position: Int)
    }

    abstract fun onItemClicked(position: Int)
    abstract fun onDataBinding(binding: ViewDataBinding, position: Int)
    abstract val rowsCount: Int
    abstract val layoutId: Int

    /**
     * Each read inflates a new list, so the base onCreateView gets a fresh RecyclerView whenever
     * the view is recreated; activity!! means it may only be read while the fragment is attached.
     */
    override val containerView: View
        get() {

            val binder = DataBindingUtil.inflate<BaseRvBottomsheetLayoutBinding>(activity?.layoutInflater, R.layout.base_rv_bottomsheet_layout, null, false)
            val layoutManager = LinearLayoutManager(activity)
            binder.recyclerView.layoutManager = layoutManager
            val dividerItemDecoration = DividerItemDecoration(binder.recyclerView.getContext(),
                    layoutManager.orientation)
            // SRC mode replaces the drawable's pixels with the filter colour, whose alpha of 0x12
            // (18 of 255, about 7%) gives a faint dark line.
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity!!,R.drawable.recycler_white_divider)!!.apply {
                setColorFilter(Color.parseColor("#12000000"),PorterDuff.Mode.SRC)
            })
            binder.recyclerView.addItemDecoration(dividerItemDecoration)
            // rowsCount is passed by value when the list is built, so a later change reaches the
            // adapter only when the view is rebuilt.
            val adapter = BaseRvBottomSheetAdapter(layoutId, rowsCount, object : OnDataBinding {

                override fun onClick(position: Int) {
                    onItemClicked(position)
                }

                override fun onBind(binding: ViewDataBinding, position: Int) {
                    onDataBinding(binding, position)
                }

            })
            binder.recyclerView.adapter = adapter
            return binder.root
        }

}
