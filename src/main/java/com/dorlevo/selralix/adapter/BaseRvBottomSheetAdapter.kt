/*
 * Generic RecyclerView adapter for list bottom sheets. It inflates one fixed data-binding layout
 * per row and hands both filling and clicks to the OnDataBinding listener by position. The row
 * count is fixed when the adapter is built.
 */
package com.dorlevo.selralix.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorlevo.selralix.Fragments.BaseListBottomSheet

class BaseRvBottomSheetAdapter(val viewLayoutId: Int, val rowsCount:Int, val listener: BaseListBottomSheet.OnDataBinding) : RecyclerView.Adapter<BaseRvBottomSheetAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        listener.onBind(binding, position)
        // The listener is reset on every bind, so a recycled row reports the position it was last
        // bound to.
        binding.root.setOnClickListener {
            listener.onClick(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewLayoutId, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rowsCount
    }


    inner class ViewHolder(val binding:ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

}
