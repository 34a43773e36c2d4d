/*
 * Fills the activity_buyer_lead_edit form from a LeadDetailModel. setModel stores the lead, sets
 * bit 0x1 and schedules a rebind, and executeBindings then copies the lead's name, email, number,
 * alternate number and locality into the matching fields. The constructor maps the views once into
 * an eight-slot array; otherLocality and update are exposed as fields but receive no model values.
 * The model is read once per pass and is not observed, so changes made inside it reach the views
 * only through another setModel or invalidateAll call.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.ui.customviews.ErrorManagedTIET;
import com.dorlevo.selralix.ui.customviews.MakeModelAutoCompleteTextView;

/**
 * Binding for activity_buyer_lead_edit.
 */
public class ActivityBuyerLeadEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 7 in the order of the field assignments in the constructor; slot 0
        // is the root LinearLayout.
        sViewsWithIds.put(R.id.fullName, 1);
        sViewsWithIds.put(R.id.email, 2);
        sViewsWithIds.put(R.id.mobile, 3);
        sViewsWithIds.put(R.id.alternateMobile, 4);
        sViewsWithIds.put(R.id.location, 5);
        sViewsWithIds.put(R.id.otherLocality, 6);
        sViewsWithIds.put(R.id.update, 7);
    }
    @NonNull
    public final ErrorManagedTIET alternateMobile;
    @NonNull
    public final ErrorManagedTIET email;
    @NonNull
    public final ErrorManagedTIET fullName;
    @NonNull
    public final MakeModelAutoCompleteTextView location;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ErrorManagedTIET mobile;
    @NonNull
    public final TextInputEditText otherLocality;
    @NonNull
    public final Button update;
    /**
     * A plain reference with no listener attached; the 0 passed to super means no field observers
     * are registered.
     */
    @Nullable
    private LeadDetailModel mModel;
    /**
     * Bit 0x1 means the model was set and bit 0x2 means a full refresh; the starting value of -1
     * is replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityBuyerLeadEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so a later bind on this view fails the tag check.
        this.mboundView0.setTag(null);
        this.fullName = (ErrorManagedTIET) bindings[1];
        this.email = (ErrorManagedTIET) bindings[2];
        this.mobile = (ErrorManagedTIET) bindings[3];
        this.alternateMobile = (ErrorManagedTIET) bindings[4];
        this.location = (MakeModelAutoCompleteTextView) bindings[5];
        this.otherLocality = (TextInputEditText) bindings[6];
        this.update = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x2 is set, so the first pass after construction finds no model and writes
            // nothing.
            mDirtyFlags = 0x2L;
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
        // Only the id handled in the switch is applied; any other id returns false so the caller
        // can tell that nothing was set.
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setModel((LeadDetailModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable LeadDetailModel model) {
        // The model is stored before the flag is set so the pass scheduled below reads the new
        // lead. A null is accepted, but it leaves the fields as they were, because executeBindings
        // skips a null model.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the same id that setVariable accepts to this binding's property listeners, then
        // schedules the pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public LeadDetailModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setModel that arrives during the
            // pass sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that all five fields in this pass come from the same lead.
        LeadDetailModel model = mModel;
        // The lead's own values fill the form whenever the model is set (flag 0x1).
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
            // Reached with flags 0x1 after setModel(lead) or 0x2 after invalidateAll; either bit
            // ANDed with 0x3 is nonzero, so both paths write all five fields.
            this.fullName.setText(model.getName());
            this.email.setText(model.getEmailID());
            this.mobile.setText(model.getNumber());
            this.alternateMobile.setText(model.getAlternateMobileNumber());
            this.location.setText(model.getLocalityName());
        }
    }

    @NonNull
    public static ActivityBuyerLeadEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuyerLeadEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the form and creates this binding, attaching to root only when
        // attachToRoot is true.
        return (ActivityBuyerLeadEditBinding) DataBindingUtil.inflate(inflater, R.layout.activity_buyer_lead_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBuyerLeadEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuyerLeadEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.activity_buyer_lead_edit, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBuyerLeadEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuyerLeadEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root still carries layout/activity_buyer_lead_edit_0, so a view that
        // is already bound or comes from another layout is rejected.
        if (!"layout/activity_buyer_lead_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuyerLeadEditBinding(bindingComponent, view);
    }
}
