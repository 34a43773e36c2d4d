/*
 * A generic RecyclerView adapter over a list of objects, where a null entry is drawn as a loading
 * row. Item rows inflate the caller's layoutId and loading rows inflate layout_loading_item, and
 * each row gets a RecyclerViewBindingHolder, wired for clicks only when a click listener was
 * given. Filling item rows is left to onBindViewListener, which never sees the loading rows.
 */
package com.dorlevo.selralix.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.dorlevo.selralix.R;

import java.util.List;

public class BaseModelAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    //region PUBLIC INTERFACE
    public interface OnBindViewListener {
        void onBindView(RecyclerView.ViewHolder holder, Object object);
    }
//endregion

    //region Private Fields
    final private int VIEW_TYPE_ITEM = 0;
    /**
     * View types returned by getItemViewType and used to choose the layout in onCreateViewHolder.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private List<Object> modelList;
    private FilterQueryProvider filterQueryProvider;
    @NonNull
    private final int layoutId;
    @NonNull
    private final OnBindViewListener onBindViewListener;
    private final AdapterView.OnItemClickListener onClickListener;
    /**
     * Passed to the holder together with onClickListener; they are unused when no listener is
     * given.
     */
    private int[] viewIds;

    //endregion

    //region Public Constructors
    public BaseModelAdapter(List<Object> modelList, @NonNull int layoutId,
                        @NonNull OnBindViewListener onBindViewListener, int[] viewIds,
                        AdapterView.OnItemClickListener onClickListener) {
        this.layoutId = layoutId;
        this.modelList = modelList;
        this.onBindViewListener = onBindViewListener;
        this.viewIds = viewIds;
        this.onClickListener = onClickListener;
    }

    public BaseModelAdapter(List<Object> modelList, @NonNull int layoutId,
                        @NonNull OnBindViewListener onBindViewListener) {
        // Convenience constructor without click handling: viewIds and the click listener are both
        // null, so rows get the plain holder.
        this(modelList, layoutId, onBindViewListener, null, null);
    }

    //endregion

    //region RecyclerView.Adapter Override Methods

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout: the loading layout for type 1, and the caller's layoutId
        // otherwise.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), viewType == VIEW_TYPE_LOADING ? R.layout.layout_loading_item :layoutId, parent, false);
        View view = binding.getRoot();
        // The tag lets code that has only the row view get back its binding.
        view.setTag(new BaseCursorAdapterHolder(binding));
        // The casts to VH are unchecked, so VH must be a type that RecyclerViewBindingHolder can
        // be assigned to.
        return onClickListener == null ? (VH)new RecyclerViewBindingHolder(binding) :(VH)new RecyclerViewBindingHolder(binding, viewIds, onClickListener);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Loading rows are skipped, so the listener is never handed the null entry behind them.
        if (holder.getItemViewType() != VIEW_TYPE_LOADING) {
            onBindViewListener.onBindView(holder, modelList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [a, b, null] gives types 0, 0, 1, so the last row shows the
        // loading layout.
        return modelList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider){
        this.filterQueryProvider = filterQueryProvider;
    }

    //endregion
}
