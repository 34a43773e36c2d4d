/*
 * Holds typed references to the seventeen id-bearing views of a car item layout that has a
 * RelativeLayout root, no included layouts and no variables. The static table gives each view id a
 * slot in the 18-entry array that mapBindings fills, and the constructor casts each slot into its
 * field. invalidateAll sets the dirty mask and executeBindings clears it, but executeBindings
 * writes nothing to the views, so the views get their contents only through the public fields.
 * inflate and bind are the entry points, and bind checks the root's tag before building anything.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class BuyerLeadDetailCarItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is the root, and the ids take slots 1 through 17, which makes the 18 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.car_image, 1);
        sViewsWithIds.put(R.id.sold, 2);
        sViewsWithIds.put(R.id.trustmark, 3);
        sViewsWithIds.put(R.id.make_model, 4);
        sViewsWithIds.put(R.id.checkbox_container, 5);
        sViewsWithIds.put(R.id.assigned, 6);
        sViewsWithIds.put(R.id.selected, 7);
        sViewsWithIds.put(R.id.img_cd_logo, 8);
        sViewsWithIds.put(R.id.offer_leads, 9);
        sViewsWithIds.put(R.id.budget, 10);
        sViewsWithIds.put(R.id.offer_tag, 11);
        sViewsWithIds.put(R.id.separator, 12);
        sViewsWithIds.put(R.id.detail_layout, 13);
        sViewsWithIds.put(R.id.kilometer, 14);
        sViewsWithIds.put(R.id.year, 15);
        sViewsWithIds.put(R.id.fuel_type, 16);
        sViewsWithIds.put(R.id.registration_number, 17);
    }
    // views
    @NonNull
    public final AppCompatCheckBox assigned;
    @NonNull
    public final TextView budget;
    @NonNull
    public final ImageView carImage;
    @NonNull
    public final LinearLayout checkboxContainer;
    @NonNull
    public final LinearLayout detailLayout;
    @NonNull
    public final TextView fuelType;
    @NonNull
    public final ImageView imgCdLogo;
    @NonNull
    public final TextView kilometer;
    @NonNull
    public final TextView makeModel;
    @NonNull
    public final TextView offerLeads;
    @NonNull
    public final TextView offerTag;
    @NonNull
    public final TextView registrationNumber;
    @NonNull
    public final AppCompatCheckBox selected;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView sold;
    @NonNull
    public final ImageView trustmark;
    @NonNull
    public final TextView year;
    /**
     * Starting at -1 makes hasPendingBindings true before the first pass. After that, the only bit
     * ever set is 0x1, from invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;

    public BuyerLeadDetailCarItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Each slot index in the casts below must match its entry in sViewsWithIds. A mismatch
        // casts the wrong view or throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.assigned = (AppCompatCheckBox) bindings[6];
        this.budget = (TextView) bindings[10];
        this.carImage = (ImageView) bindings[1];
        this.checkboxContainer = (LinearLayout) bindings[5];
        this.detailLayout = (LinearLayout) bindings[13];
        this.fuelType = (TextView) bindings[16];
        this.imgCdLogo = (ImageView) bindings[8];
        this.kilometer = (TextView) bindings[14];
        this.makeModel = (TextView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag read by mapBindings. setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.offerLeads = (TextView) bindings[9];
        this.offerTag = (TextView) bindings[11];
        this.registrationNumber = (TextView) bindings[17];
        this.selected = (AppCompatCheckBox) bindings[7];
        this.separator = (View) bindings[12];
        this.sold = (TextView) bindings[2];
        this.trustmark = (ImageView) bindings[3];
        this.year = (TextView) bindings[15];
        setRootTag(root);
        // Schedules the first pass, which does nothing but clear the dirty mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for "everything", because this layout has no observed fields or
            // variables that would need bits of their own.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change report is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and clears the mask under the lock. With no expressions to
            // evaluate, clearing the mask is the only effect of the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BuyerLeadDetailCarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadDetailCarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root if attachToRoot is true, and
        // returns the binding for it.
        return DataBindingUtil.<BuyerLeadDetailCarItemBinding>inflate(inflater, R.layout.buyer_lead_detail_car_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BuyerLeadDetailCarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadDetailCarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.buyer_lead_detail_car_item, null, false), bindingComponent);
    }

    @NonNull
    public static BuyerLeadDetailCarItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadDetailCarItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is anything other than this layout's marker, including null, throws
        // with that tag in the message.
        if (!"layout/buyer_lead_detail_car_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyerLeadDetailCarItemBinding(bindingComponent, view);
    }
}
