package com.selralix.library.baseview.adapters;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * RecyclerView adapter for a fixed number of rows that all use one data-binding layout. The
 * subclass fills each row's binding in {@link #updateBinding(ViewDataBinding, int)}.
 */
public abstract class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.BindingHolder> {

    private final int layoutResourceId;

    private final int rowsCount;

    /**
     * @param layoutResourceId the row layout, which must be a data-binding layout
     * @param rowsCount        the number of rows
     */
    public RecyclerviewAdapter(@LayoutRes int layoutResourceId, int rowsCount) {
        this.layoutResourceId = layoutResourceId;
        this.rowsCount = rowsCount;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResourceId,
                parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        updateBinding(holder.binding, position);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return rowsCount;
    }

    /**
     * Fills the row at the given position.
     *
     * @param binding the row's binding, of the class generated for the row layout
     */
    protected abstract void updateBinding(ViewDataBinding binding, int position);

    /**
     * Holds a row's binding.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
