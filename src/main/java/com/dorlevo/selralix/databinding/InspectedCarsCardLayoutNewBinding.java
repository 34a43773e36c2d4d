/*
 * Wraps an inflated car card and exposes its eleven views as public final fields, found in one
 * pass over the view tree. Callers get an instance from the static inflate methods or from bind on
 * an existing view. The bind path checks the root's tag before it calls the constructor. The
 * constructor maps the views, attaches the binding to the root and calls invalidateAll, so a new
 * instance reports pending bindings until executeBindings clears its one flag. No variables or
 * observable fields are bound, so that flag only moves between set and clear.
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

public class InspectedCarsCardLayoutNewBinding extends ViewDataBinding {
    
    /**
     * The card has no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is not in the map; it ends
        // up holding the root, cast to LinearLayout as container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wholeLayout, 1);
        sViewsWithIds.put(R.id.imageLayout, 2);
        sViewsWithIds.put(R.id.carLayout, 3);
        sViewsWithIds.put(R.id.stockImage, 4);
        sViewsWithIds.put(R.id.tv_expiryDate, 5);
        sViewsWithIds.put(R.id.tv_makeModel, 6);
        sViewsWithIds.put(R.id.tv_regNo, 7);
        sViewsWithIds.put(R.id.tv_Price, 8);
        sViewsWithIds.put(R.id.tv_fuelType, 9);
        sViewsWithIds.put(R.id.makeLogo, 10);
    }
    // views
    @NonNull
    public final RelativeLayout carLayout;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RelativeLayout imageLayout;
    @NonNull
    public final ImageView makeLogo;
    @NonNull
    public final ImageView stockImage;
    @NonNull
    public final TextView tvExpiryDate;
    @NonNull
    public final TextView tvFuelType;
    @NonNull
    public final TextView tvMakeModel;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvRegNo;
    @NonNull
    public final RelativeLayout wholeLayout;

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public InspectedCarsCardLayoutNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable fields this binding tracks; with 0 there
        // is nothing for onFieldChange to report.
        super(bindingComponent, root, 0);
        // Fills an 11-slot array: slots 1 to 10 come from sViewsWithIds and slot 0 is the root.
        // Each field below must be cast from the slot its id was given, or a ClassCastException
        // follows.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.carLayout = (RelativeLayout) bindings[3];
        this.container = (LinearLayout) bindings[0];
        // Clears the plain tag on the root, which bind matched against the layout marker before
        // this constructor ran.
        this.container.setTag(null);
        this.imageLayout = (RelativeLayout) bindings[2];
        this.makeLogo = (ImageView) bindings[10];
        this.stockImage = (ImageView) bindings[4];
        this.tvExpiryDate = (TextView) bindings[5];
        this.tvFuelType = (TextView) bindings[9];
        this.tvMakeModel = (TextView) bindings[6];
        this.tvPrice = (TextView) bindings[8];
        this.tvRegNo = (TextView) bindings[7];
        this.wholeLayout = (RelativeLayout) bindings[1];
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and asks the base class to schedule a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes share this object's lock with hasPendingBindings and executeBindings; a plain
        // long write is not guaranteed atomic in Java, so the lock keeps readers from seeing half
        // an update.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts. After construction the value is 0x1 and this returns true; after
            // executeBindings it is 0 and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // No variable id is accepted, so every call returns false.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags in one locked step. An invalidateAll that comes later
            // sets a fresh bit instead of being wiped out.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static InspectedCarsCardLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InspectedCarsCardLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<InspectedCarsCardLayoutNewBinding>inflate(inflater, R.layout.inspected_cars_card_layout_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static InspectedCarsCardLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InspectedCarsCardLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then hands the view to bind
        // for the tag check.
        return bind(inflater.inflate(R.layout.inspected_cars_card_layout_new, null, false), bindingComponent);
    }
    @NonNull
    public static InspectedCarsCardLayoutNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InspectedCarsCardLayoutNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker. A missing tag fails too and
        // gives the message "view tag isn't correct on view:null".
        if (!"layout/inspected_cars_card_layout_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InspectedCarsCardLayoutNewBinding(bindingComponent, view);
    }
}
