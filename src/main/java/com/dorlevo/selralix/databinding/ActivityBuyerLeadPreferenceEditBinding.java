/*
 * Maps the activity_buyer_lead_preference_edit layout into typed references: a budget label and
 * seek bar, a make-model input with its ChipView, a body-type spinner with its ChipView, and
 * fuel-type and transmission spinners. The constructor walks the tree once into a nine-slot array,
 * using the id table in the static block, and then schedules a first pass. There are no variables
 * and no observed fields, so executeBindings only clears mDirtyFlags, and this class writes no
 * values to any of these views.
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
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.utils.chipview.ChipView;

/**
 * Binding for activity_buyer_lead_preference_edit.
 */
public class ActivityBuyerLeadPreferenceEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eight ids fill slots 1 to 8 in the order listed; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.budget, 1);
        sViewsWithIds.put(R.id.budgetSeekBar, 2);
        sViewsWithIds.put(R.id.makeModel, 3);
        sViewsWithIds.put(R.id.makeModels, 4);
        sViewsWithIds.put(R.id.bodyType, 5);
        sViewsWithIds.put(R.id.bodyTypes, 6);
        sViewsWithIds.put(R.id.fuelType, 7);
        sViewsWithIds.put(R.id.transmission, 8);
    }
    @NonNull
    public final Spinner bodyType;
    @NonNull
    public final ChipView bodyTypes;
    @NonNull
    public final TextView budget;
    @NonNull
    public final SeekBar budgetSeekBar;
    @NonNull
    public final Spinner fuelType;
    @NonNull
    public final AutoCompleteTextView makeModel;
    @NonNull
    public final ChipView makeModels;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Spinner transmission;
    private long mDirtyFlags = -1L;

    public ActivityBuyerLeadPreferenceEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 9 covers the root plus the eight ids, so adding a view to the table means
        // raising this count as well.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so binding this view a second time fails the check in
        // bind.
        this.mboundView0.setTag(null);
        this.budget = (TextView) bindings[1];
        this.budgetSeekBar = (SeekBar) bindings[2];
        this.makeModel = (AutoCompleteTextView) bindings[3];
        this.makeModels = (ChipView) bindings[4];
        this.bodyType = (Spinner) bindings[5];
        this.bodyTypes = (ChipView) bindings[6];
        this.fuelType = (Spinner) bindings[7];
        this.transmission = (Spinner) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this class uses, and it only records that a pass is due.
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
        // With no layout variables, every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no values to bind, clearing the flags is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBuyerLeadPreferenceEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuyerLeadPreferenceEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding, attaching to root only when
        // attachToRoot is true.
        return (ActivityBuyerLeadPreferenceEditBinding) DataBindingUtil.inflate(inflater, R.layout.activity_buyer_lead_preference_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBuyerLeadPreferenceEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuyerLeadPreferenceEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_buyer_lead_preference_edit, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBuyerLeadPreferenceEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuyerLeadPreferenceEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without layout/activity_buyer_lead_preference_edit_0, including one this class
        // has already bound, throws a RuntimeException.
        if (!"layout/activity_buyer_lead_preference_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuyerLeadPreferenceEditBinding(bindingComponent, view);
    }
}
