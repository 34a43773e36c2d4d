/*
 * Gives typed access to the four text views of the add_stock_vehicle_row layout: model, price,
 * distance driven and make year. Callers go through inflate or bind, and both end in the
 * constructor. The constructor maps the view tree in one pass, keeps each view in a final field,
 * and marks the binding dirty. The layout has no variables or observed fields, so invalidateAll,
 * hasPendingBindings and executeBindings only manage one flag, and callers fill the text views
 * themselves.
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
 * Binding for add_stock_vehicle_row.
 */
public class AddStockVehicleRowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCarModel, 1);
        sViewsWithIds.put(R.id.tvCarPrice, 2);
        sViewsWithIds.put(R.id.tvKmDriven, 3);
        // Slots 1 to 4 follow slot 0, which mapBindings reserves for the root. The constructor
        // reads bindings[1] through bindings[4] in the same order, so these numbers and those
        // casts must change together.
        sViewsWithIds.put(R.id.tvMakeYear, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCarModel;
    @NonNull
    public final TextView tvCarPrice;
    @NonNull
    public final TextView tvKmDriven;
    @NonNull
    public final TextView tvMakeYear;
    /**
     * All bits are set at construction. A new instance therefore counts as having pending bindings
     * until executeBindings clears the value.
     */
    private long mDirtyFlags = -1L;

    public AddStockVehicleRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 5 is one slot for the root plus four slots for the mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCarModel = (TextView) bindings[1];
        this.tvCarPrice = (TextView) bindings[2];
        this.tvKmDriven = (TextView) bindings[3];
        this.tvMakeYear = (TextView) bindings[4];
        setRootTag(root);
        // Marks bit 0x1 dirty and asks for a rebind. Because executeBindings binds nothing here,
        // the first pass only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returning false tells the caller that no variable ID belongs to this layout, whatever
        // value is passed.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (the super call passes 0 local fields), so field-change
        // callbacks never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AddStockVehicleRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddStockVehicleRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding class registered for this layout ID. The cast holds
        // only while that layout maps to this class.
        return (AddStockVehicleRowBinding) DataBindingUtil.inflate(inflater, R.layout.add_stock_vehicle_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddStockVehicleRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddStockVehicleRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.add_stock_vehicle_row, null, false), bindingComponent);
    }

    @NonNull
    public static AddStockVehicleRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddStockVehicleRowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. A view inflated from another layout, or one with
        // no tag, fails here with a RuntimeException.
        if (!"layout/add_stock_vehicle_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddStockVehicleRowBinding(bindingComponent, view);
    }
}
