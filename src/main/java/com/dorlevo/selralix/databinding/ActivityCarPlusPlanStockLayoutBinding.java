/*
 * Gives typed access to the views of the car stock item layout by casting slots from an array that
 * mapBindings fills from the inflated tree. The static id table fixes each view's slot. bind
 * accepts only a view whose tag names this layout. Because no variables or observables exist,
 * setVariable and onFieldChange always refuse, and executeBindings only clears the pending flag
 * that invalidateAll set.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class ActivityCarPlusPlanStockLayoutBinding extends ViewDataBinding {

    /**
     * Null, so no included layouts take part in mapping.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot index; e.g. R.id.stockPrice → 10 → bindings[10] → stockPrice. Slots 1 to 15
     * are used and slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout carLayout;
    /**
     * darkView and viewBorder are cast to plain View, so these ids may sit on any view type in the
     * layout.
     */
    @NonNull
    public final View darkView;
    @NonNull
    public final TextView fuelType;
    @NonNull
    public final RelativeLayout imageLayout;
    @NonNull
    public final ImageView ivTrustmark;
    @NonNull
    public final LinearLayout llDealerDetail;
    /**
     * The root LinearLayout in slot 0, found by its layout tag rather than by id.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView regNo;
    @NonNull
    public final ImageView stockImage;
    @NonNull
    public final TextView stockModelVersion;
    @NonNull
    public final TextView stockPrice;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvSeen;
    @NonNull
    public final TextView tvUpdatedOn;
    @NonNull
    public final View viewBorder;
    @NonNull
    public final RelativeLayout wholeLayout;
    /**
     * Pending-rebind bits shared by invalidateAll, hasPendingBindings and executeBindings, and
     * always accessed under this object's lock.
     */
    private long mDirtyFlags;

    public ActivityCarPlusPlanStockLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 16 slots: the root plus the 15 ids in sViewsWithIds; the array size must grow along with
        // the table.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.carLayout = (RelativeLayout) bindings[3];
        this.darkView = (View) bindings[5];
        this.fuelType = (TextView) bindings[11];
        this.imageLayout = (RelativeLayout) bindings[2];
        this.ivTrustmark = (ImageView) bindings[7];
        this.llDealerDetail = (LinearLayout) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root now that it has been mapped; setRootTag then
        // stores this binding there instead.
        this.mboundView0.setTag(null);
        this.regNo = (TextView) bindings[9];
        this.stockImage = (ImageView) bindings[4];
        this.stockModelVersion = (TextView) bindings[8];
        this.stockPrice = (TextView) bindings[10];
        this.tvAddress = (TextView) bindings[13];
        this.tvSeen = (TextView) bindings[6];
        this.tvUpdatedOn = (TextView) bindings[14];
        this.viewBorder = (View) bindings[12];
        this.wholeLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Leaves the flag at 1, so the first scheduled pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before asking for a rebind, so hasPendingBindings returns
            // true until that pass runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero flag means invalidateAll ran after the last executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The binding has no variables, so false is returned for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and zeroes the flags under the lock; nothing else happens in a pass, since no view
        // values are bound.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityCarPlusPlanStockLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCarPlusPlanStockLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCarPlusPlanStockLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.activity_car_plus_plan_stock_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCarPlusPlanStockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCarPlusPlanStockLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so layout_ attributes of the root element are ignored until
        // the view is added somewhere.
        return bind(inflater.inflate(R.layout.activity_car_plus_plan_stock_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCarPlusPlanStockLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCarPlusPlanStockLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including null, ends in a
        // RuntimeException that shows the tag found.
        if ("layout/activity_car_plus_plan_stock_layout_0".equals(view.getTag())) {
            return new ActivityCarPlusPlanStockLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The put order here matches the slot numbers used in the constructor casts.
        sparseIntArray.put(R.id.wholeLayout, 1);
        sViewsWithIds.put(R.id.imageLayout, 2);
        sViewsWithIds.put(R.id.carLayout, 3);
        sViewsWithIds.put(R.id.stockImage, 4);
        sViewsWithIds.put(R.id.dark_view, 5);
        sViewsWithIds.put(R.id.tv_seen, 6);
        sViewsWithIds.put(R.id.iv_trustmark, 7);
        sViewsWithIds.put(R.id.stockModelVersion, 8);
        sViewsWithIds.put(R.id.reg_no, 9);
        sViewsWithIds.put(R.id.stockPrice, 10);
        sViewsWithIds.put(R.id.fuel_type, 11);
        sViewsWithIds.put(R.id.view_border, 12);
        sViewsWithIds.put(R.id.tv_address, 13);
        sViewsWithIds.put(R.id.tv_updated_on, 14);
        sViewsWithIds.put(R.id.ll_dealer_detail, 15);
    }
}
