/*
 * Drives the left-hand list of filter categories: one row is highlighted with a white background
 * and primary text, and the rest show dark gray text on the divider color. Each row shows a count
 * badge when its left-side count is positive. A click restyles the previous and new row views
 * directly, without rebinding, then reports the position to OnFilterOptionClicked.
 */
package com.dorlevo.selralix.adapter;

import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ListFilterOptionRowBinding;
import com.dorlevo.selralix.interfaces.OnFilterOptionClicked;
import com.dorlevo.selralix.model.BaseFilterModel;

import java.util.ArrayList;

public class FilterOptionAdapter extends RecyclerView.Adapter<FilterOptionAdapter.DataObjectHolder> {

    private AppCompatActivity activity;
    private ArrayList<BaseFilterModel> data;
    private OnFilterOptionClicked _listener;
    /**
     * The row view last highlighted, set either by binding the selected position or by a click;
     * the next click restores its normal colors.
     */
    private View previousView;
    /**
     * Set in the constructor and updated on each click, so a rebind keeps the highlight on the
     * clicked position.
     */
    private int selectedPosition;

    public FilterOptionAdapter(int _selectedPosition, ArrayList<BaseFilterModel> _data, AppCompatActivity _activity, OnFilterOptionClicked listener) {
        activity = _activity;
        data = _data;
        _listener = listener;
        selectedPosition = _selectedPosition;
    }

    @Override
    public FilterOptionAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        ListFilterOptionRowBinding binder = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_filter_option_row, parent, false);

        return new DataObjectHolder(binder);
    }

    @Override
    public void onBindViewHolder(FilterOptionAdapter.DataObjectHolder holder, int position) {
        // Both branches set background and text color, so a recycled view never keeps the
        // highlight of another row.
        if(position == selectedPosition){
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
            holder.binder.data.setTextColor(ContextCompat.getColor(activity,R.color.primary));
            previousView = holder.itemView;
        }else{
            holder.binder.data.setTextColor(ContextCompat.getColor(activity,R.color.lms_dark_gray));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity,R.color.insurance_tuple_divider));
        }

 		// Counts of zero or below hide the badge; positive counts are shown as digits, e.g. 3
 		// gives "3".
 		if(data.get(position).getLeftSideCount() > 0 ) {
            holder.binder.dataCount.setVisibility(View.VISIBLE);
			holder.binder.dataCount.setText(String.valueOf(data.get(position).getLeftSideCount()));
		}else{
            holder.binder.dataCount.setVisibility(View.GONE);
		}
        holder.binder.data.setText(data.get(position).getLeftSideKey());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ListFilterOptionRowBinding binder;
        DataObjectHolder(ListFilterOptionRowBinding _binder) {
            super(_binder.getRoot());
            binder = _binder;
            // The holder listens for clicks on its own row once, at creation, instead of on every
            // bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Stays null until the selected row has been bound or a row has been clicked, and then
            // there is nothing to un-highlight.
            if (previousView != null) {
                previousView.setBackgroundColor(ContextCompat.getColor(activity,R.color.insurance_tuple_divider));
                // The binding is recovered from the stored view to reset its text color, since
                // only the view itself is kept.
                ListFilterOptionRowBinding previousBinder = DataBindingUtil.getBinding(previousView);
                previousBinder.data.setTextColor(ContextCompat.getColor(activity,R.color.lms_dark_gray));
            }
            v.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
            binder.data.setTextColor(ContextCompat.getColor(activity,R.color.primary));
            selectedPosition = getAdapterPosition();
            _listener.onOptionClicked(getAdapterPosition());
            // Kept so the next click can undo this highlight.
            previousView = v;
        }
    }
}
