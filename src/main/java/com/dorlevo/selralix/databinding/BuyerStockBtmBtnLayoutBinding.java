/*
 * Binds the buyer_stock_btm_btn_layout layout, exposing two buttons and an inner LinearLayout
 * found under a LinearLayout root. Callers get an instance from the inflate or bind factories, and
 * bind rejects any view whose tag does not name this layout. The constructor fills the final
 * fields from the array that mapBindings builds. Nothing is data-bound, so the flag word only
 * moves between 0x1 after invalidation and 0 after executeBindings.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorlevo.selralix.R;

/**
 * Binding for buyer_stock_btm_btn_layout.
 */
public class BuyerStockBtmBtnLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // applyToLeadBtn takes slot 1, bottomLayout slot 2 and resetBtn slot 3. These numbers must
        // match the indexes the constructor casts, or a view lands in the wrong field or a cast
        // fails.
        sViewsWithIds.put(R.id.applyToLeadBtn, 1);
        sViewsWithIds.put(R.id.bottomLayout, 2);
        sViewsWithIds.put(R.id.resetBtn, 3);
    }
    @NonNull
    public final Button applyToLeadBtn;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button resetBtn;
    private long mDirtyFlags = -1L;

    public BuyerStockBtmBtnLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 4 slots: index 0 for the root LinearLayout and 1 to 3 for the views listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.applyToLeadBtn = (Button) bindings[1];
        this.bottomLayout = (LinearLayout) bindings[2];
        this.resetBtn = (Button) bindings[3];
        setRootTag(root);
        // Comes last, so the binding is marked dirty and a rebind is scheduled only after every
        // field is assigned.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x1 under the lock, then schedules a rebind through requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use. Any nonzero
     * value, including the initial -1, means work is pending.
     */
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

    /**
     * No observable fields are tracked, so every reported change returns false and triggers no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * With a non-null root and attachToRoot false, the inflated view takes its layout params from
     * that container without being added to it.
     */
    @NonNull
    public static BuyerStockBtmBtnLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerStockBtmBtnLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (BuyerStockBtmBtnLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.buyer_stock_btm_btn_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BuyerStockBtmBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerStockBtmBtnLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.buyer_stock_btm_btn_layout, null, false), bindingComponent);
    }

    @NonNull
    public static BuyerStockBtmBtnLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Compares the root's tag with this layout's marker string, and any mismatch throws a
     * RuntimeException before a binding is built.
     */
    @NonNull
    public static BuyerStockBtmBtnLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/buyer_stock_btm_btn_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyerStockBtmBtnLayoutBinding(bindingComponent, view);
    }
}
