/*
 * Wraps the views of the price-edit bottom sheet layout in typed fields, so callers reach the
 * close icon, the two texts, the input field and the update button without looking each one up.
 * The constructor maps the inflated tree into a seven-slot array: slot 0 is the root
 * RelativeLayout, and slots 1 to 6 come from the id table in the static block. No layout variables
 * are bound, so a rebind pushes no data into the views and only clears the dirty flags. Every
 * static inflate and bind overload ends in the constructor, either through DataBindingUtil or
 * through bind's tag check.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class StockDetailPriceEditBottomSheetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final Button btnUpdate;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextInputEditText editText;
    @NonNull
    public final ImageView imgCross;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextInputLayout priceInputLayout;
    @NonNull
    public final TextView text;

    static {
        includes = (IncludedLayouts) null;
        // Each id maps to its slot in the bindings array. The constructor casts by those same slot
        // numbers, so the two must stay in step, and the size 7 passed to mapBindings must exceed
        // the largest slot, 6.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imgCross, 1);
        viewsWithIds.put(R.id.text, 2);
        viewsWithIds.put(R.id.detailText, 3);
        viewsWithIds.put(R.id.priceInputLayout, 4);
        viewsWithIds.put(R.id.editText, 5);
        viewsWithIds.put(R.id.btnUpdate, 6);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding stale, so hasPendingBindings reports true until
            // executeBindings runs after requestRebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public StockDetailPriceEditBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starting with every bit set keeps the binding pending while the views are mapped;
        // invalidateAll at the end narrows this to 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.btnUpdate = (Button) bindings[6];
        this.detailText = (TextView) bindings[3];
        this.editText = (TextInputEditText) bindings[5];
        this.imgCross = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // This clears the layout marker tag that bind checked on the root, so calling bind again
        // on the same view fails that check.
        this.mboundView0.setTag(null);
        this.priceInputLayout = (TextInputLayout) bindings[4];
        this.text = (TextView) bindings[2];
        // This ties the binding to its root view so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are reset under the lock and no view receives a value, so a rebind only
            // clears the pending state.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static StockDetailPriceEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StockDetailPriceEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, attaching only when
        // attachToRoot is true, and returns the binding it builds.
        return (StockDetailPriceEditBottomSheetBinding) DataBindingUtil.inflate(inflater, R.layout.stock_detail_price_edit_bottom_sheet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StockDetailPriceEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StockDetailPriceEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and without attaching, then runs the same tag check as
        // bind.
        return bind(inflater.inflate(R.layout.stock_detail_price_edit_bottom_sheet, null, false), bindingComponent);
    }

    @NonNull
    public static StockDetailPriceEditBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StockDetailPriceEditBottomSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view, including one
        // whose tag is null, throws a RuntimeException that names the tag it found.
        if ("layout/stock_detail_price_edit_bottom_sheet_0".equals(view.getTag())) {
            return new StockDetailPriceEditBottomSheetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
