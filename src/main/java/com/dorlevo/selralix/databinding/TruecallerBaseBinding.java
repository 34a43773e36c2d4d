/*
 * Gives typed access to the views of the truecaller_base layout. The static inflate overloads
 * either go through DataBindingUtil or inflate the layout directly and pass the root to bind. bind
 * checks the marker tag before construction. The constructor gathers ten views with mapBindings
 * and copies each into a field. Unlike a layout whose root has an id, the root sits in the private
 * mboundView0 field. The layout has no variables, so the rebind cycle only sets and clears one
 * dirty flag.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.customviews.AutoHideTextView;

public class TruecallerBaseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine ids map to slots 1 to 9. Slot 0 is reserved for the root view, which needs no id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardekho_logo, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.information_layout, 3);
        sViewsWithIds.put(R.id.status, 4);
        sViewsWithIds.put(R.id.user_name, 5);
        sViewsWithIds.put(R.id.budget, 6);
        sViewsWithIds.put(R.id.location, 7);
        sViewsWithIds.put(R.id.registration_number, 8);
        sViewsWithIds.put(R.id.car_information, 9);
    }
    // views
    @NonNull
    public final AutoHideTextView budget;
    @NonNull
    public final AppCompatImageView cancel;
    @NonNull
    public final AutoHideTextView carInformation;
    @NonNull
    public final ImageView cardekhoLogo;
    @NonNull
    public final RelativeLayout informationLayout;
    @NonNull
    public final AutoHideTextView location;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final AutoHideTextView registrationNumber;
    @NonNull
    public final AutoHideTextView status;
    @NonNull
    public final AutoHideTextView userName;

    public TruecallerBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 10 is nine mapped ids plus the root at index 0. Raising a slot number in
        // sViewsWithIds above 9 would require a larger count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.budget = (AutoHideTextView) bindings[6];
        this.cancel = (AppCompatImageView) bindings[2];
        this.carInformation = (AutoHideTextView) bindings[9];
        this.cardekhoLogo = (ImageView) bindings[1];
        this.informationLayout = (RelativeLayout) bindings[3];
        this.location = (AutoHideTextView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag that bind checked, so the root's plain tag no longer carries it
        // once setRootTag links this binding.
        this.mboundView0.setTag(null);
        this.registrationNumber = (AutoHideTextView) bindings[8];
        this.status = (AutoHideTextView) bindings[4];
        this.userName = (AutoHideTextView) bindings[5];
        setRootTag(root);
        // Flags the binding dirty and requests a rebind right after the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 (0x1) exists in the mapping below, so this is the full dirty state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // No variable ids belong to this layout, so false is returned whatever is passed.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags inside the lock keeps hasPendingBindings consistent with a concurrent
        // invalidateAll. No view is updated, since the layout has no expressions.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static TruecallerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TruecallerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates the binding class registered for
        // R.layout.truecaller_base.
        return (TruecallerBaseBinding)DataBindingUtil.<TruecallerBaseBinding>inflate(inflater, com.dorlevo.selralix.R.layout.truecaller_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TruecallerBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TruecallerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated detached with a null parent, so layout params from a container
        // are not applied.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.truecaller_base, null, false), bindingComponent);
    }
    @NonNull
    public static TruecallerBaseBinding bind(@NonNull View view) {
        // Falls back to the default component that DataBindingUtil holds.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TruecallerBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking the truecaller_base marker tag, or with no tag at all, is rejected with a
        // RuntimeException naming the tag found.
        if (!"layout/truecaller_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TruecallerBaseBinding(bindingComponent, view);
    }
}
