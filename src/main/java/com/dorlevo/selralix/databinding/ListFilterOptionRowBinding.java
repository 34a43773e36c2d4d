/*
 * Wraps the list_filter_option_row layout: a LinearLayout root with two TextViews, data and
 * dataCount, reached by their ids. The static id table decides which array slot each view gets,
 * and the constructor casts those slots into the public fields. The dirty flag tracks whether a
 * rebind is owed. Rebinding writes nothing to the views because the layout has no variables.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * Binding for list_filter_option_row.
 */
public class ListFilterOptionRowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.data, 1);
        // Slots follow insertion order: data is 1 and dataCount is 2, after the root at 0.
        sViewsWithIds.put(R.id.dataCount, 2);
    }
    @NonNull
    public final TextView data;
    @NonNull
    public final TextView dataCount;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ListFilterOptionRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the slot count, the root plus the two mapped ids, giving bindings[0..2].
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout/list_filter_option_row_0 tag from the root now that mapping is done.
        // bind() relied on that tag before construction.
        this.mboundView0.setTag(null);
        this.data = (TextView) bindings[1];
        this.dataCount = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is ever set. The lock guards the flag against executeBindings clearing
            // it at the same time, and requestRebind runs after the lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so any change report is ignored and no rebind
        // follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so clearing the flag is the whole rebind.
            // hasPendingBindings then reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListFilterOptionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListFilterOptionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListFilterOptionRowBinding) DataBindingUtil.inflate(inflater, R.layout.list_filter_option_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListFilterOptionRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListFilterOptionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_filter_option_row, null, false), bindingComponent);
    }

    @NonNull
    public static ListFilterOptionRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListFilterOptionRowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag, or with a null tag, throws, and the message names the
        // tag it actually had.
        if (!"layout/list_filter_option_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListFilterOptionRowBinding(bindingComponent, view);
    }
}
