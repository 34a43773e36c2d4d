/*
 * Wraps a data-binding layout as a RecyclerView row and can forward clicks on chosen child views
 * to an AdapterView.OnItemClickListener, passing the row position.
 */
package com.dorlevo.selralix.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

public class RecyclerViewBindingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ViewDataBinding binding;
    private AdapterView.OnItemClickListener onItemClickListener;

    public RecyclerViewBindingHolder(final ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Each id gets this holder as click listener. For an id not found in the layout, findViewById
     * returns null, and the resulting NullPointerException is caught so that id is skipped.
     */
    RecyclerViewBindingHolder(final ViewDataBinding binding, int[] ids, AdapterView.OnItemClickListener onItemClickListener) {
        this(binding);
        this.onItemClickListener = onItemClickListener;
        final View root = binding.getRoot();
        for (int id : ids) {
            try {
                root.findViewById(id).setOnClickListener(this);
            } catch (NullPointerException ex) {
                //ignore
            }
        }
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public void onClick(View v) {
        // Falls back to the layout position while the adapter position is unknown; if both are
        // unknown the click is dropped. The listener gets null for the parent and 0 for the id.
        int adapterPosition = getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            adapterPosition = getLayoutPosition();
        }
        if (adapterPosition != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(null, v, adapterPosition, 0L);
        }

    }
}
