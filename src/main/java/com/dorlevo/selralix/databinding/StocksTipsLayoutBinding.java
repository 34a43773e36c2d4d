/*
 * Wraps stocks_tips_layout: a LinearLayout root holding a RecyclerView, tipsRecyclerView, and a
 * TextView, tvTipsMessage. The id table assigns array slots, and the constructor casts them into
 * fields and registers the binding on the root. The dirty flag reports whether a rebind is owed.
 * Since the layout has no variables, a rebind only clears that flag.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * Binding for stocks_tips_layout.
 */
public class StocksTipsLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tipsRecyclerView, 1);
        // tipsRecyclerView is slot 1 and tvTipsMessage is slot 2, after the root at 0.
        sViewsWithIds.put(R.id.tvTipsMessage, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView tipsRecyclerView;
    @NonNull
    public final TextView tvTipsMessage;
    private long mDirtyFlags = -1L;

    public StocksTipsLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 3 counts the root plus both ids, so bindings runs from 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the stocks_tips_layout_0 tag that bind() matched before building this object.
        this.mboundView0.setTag(null);
        // This casts to the support-library RecyclerView, so the view with the tipsRecyclerView id
        // must be that class.
        this.tipsRecyclerView = (RecyclerView) bindings[1];
        this.tvTipsMessage = (TextView) bindings[2];
        // Attaches this binding to the root, so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 marks a rebind as owed, and requestRebind is called after the lock is
            // released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag. Nothing is written to the RecyclerView or the TextView.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static StocksTipsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StocksTipsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (StocksTipsLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.stocks_tips_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StocksTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StocksTipsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and checks the tag through bind.
        return bind(inflater.inflate(R.layout.stocks_tips_layout, null, false), bindingComponent);
    }

    @NonNull
    public static StocksTipsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StocksTipsLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Non-matching or null tags throw, and the message names the tag found.
        if (!"layout/stocks_tips_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StocksTipsLayoutBinding(bindingComponent, view);
    }
}
