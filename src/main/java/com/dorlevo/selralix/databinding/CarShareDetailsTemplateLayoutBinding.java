/*
 * Binds the car_share_details_template_layout layout, which is a LinearLayout root holding an
 * image and eight text views, to public typed fields. The static id table and the constructor
 * together turn the inflated tree into a ten-slot array whose entries are cast into those fields.
 * The inflate and bind factories all end in that constructor once the root's layout tag matches. A
 * single dirty bit is set by invalidateAll and cleared by executeBindings. No variables or
 * observed fields exist, so the binding pass writes nothing into the views.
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
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class CarShareDetailsTemplateLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The value is 1 after invalidateAll and 0 after executeBindings; it is only touched under
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView dealerName;
    @NonNull
    public final TextView fuelType;
    @NonNull
    public final TextView km;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView mobileNo;
    @NonNull
    public final TextView model;
    @NonNull
    public final TextView owner;
    @NonNull
    public final TextView price;
    @NonNull
    public final ImageView stocksImage;
    @NonNull
    public final TextView year;

    static {
        sIncludes = null;
        // Slots 1 to 9 go to the views by id and slot 0 is the root, so the constructor asks for
        // 10 slots. Adding a view means extending both the table and that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stocks_image, 1);
        sViewsWithIds.put(R.id.model, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.km, 4);
        sViewsWithIds.put(R.id.year, 5);
        sViewsWithIds.put(R.id.fuel_type, 6);
        sViewsWithIds.put(R.id.owner, 7);
        sViewsWithIds.put(R.id.dealer_name, 8);
        sViewsWithIds.put(R.id.mobile_no, 9);
    }

    public CarShareDetailsTemplateLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 marks everything dirty until invalidateAll below narrows it to 1, so a new binding
        // reports pending work.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.dealerName = (TextView) bindings[8];
        this.fuelType = (TextView) bindings[6];
        this.km = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root stays private and has its marker tag cleared once mapping has read it.
        this.mboundView0.setTag(null);
        this.mobileNo = (TextView) bindings[9];
        this.model = (TextView) bindings[2];
        this.owner = (TextView) bindings[7];
        this.price = (TextView) bindings[3];
        this.stocksImage = (ImageView) bindings[1];
        this.year = (TextView) bindings[5];
        // Stores this binding on the root so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, so any earlier state becomes exactly 1. hasPendingBindings is then
            // true until executeBindings resets it to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id returns false and nothing is stored.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so no change can arrive here.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CarShareDetailsTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CarShareDetailsTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CarShareDetailsTemplateLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.car_share_details_template_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CarShareDetailsTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CarShareDetailsTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.car_share_details_template_layout, null, false), bindingComponent);
    }

    @NonNull
    public static CarShareDetailsTemplateLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CarShareDetailsTemplateLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout's own root tag passes. Otherwise a RuntimeException reports the tag it
        // found.
        if ("layout/car_share_details_template_layout_0".equals(view.getTag())) {
            return new CarShareDetailsTemplateLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
