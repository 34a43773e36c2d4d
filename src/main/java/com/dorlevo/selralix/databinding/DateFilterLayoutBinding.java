/*
 * Binds the date_filter_layout view tree: a label row with a checkbox and text, and a date
 * container with from and to TextInputEditText fields, all held as final fields. Besides the view
 * references it holds one nullable variable, a DateFilterOptionModel, set directly through
 * setDateModel or by id through setVariable. The factories and constructor follow the same path as
 * the other bindings here: inflate, check the root tag in bind, resolve the views with
 * mapBindings, then invalidate. The dirty flag word is the shared state read and cleared under
 * this object's lock.
 */
package com.dorlevo.selralix.databinding;

import android.view.View;

import com.dorlevo.selralix.R;

public class DateFilterLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 follow the layout's ids; labelLayout and dateContainer are containers that also
     * hold other listed views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.labelLayout, 1);
        sViewsWithIds.put(R.id.checked, 2);
        sViewsWithIds.put(R.id.label, 3);
        sViewsWithIds.put(R.id.dateContainer, 4);
        sViewsWithIds.put(R.id.from_date, 5);
        sViewsWithIds.put(R.id.to_date, 6);
    }
    @android.support.annotation.NonNull
    public final android.widget.CheckBox checked;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout dateContainer;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText fromDate;
    @android.support.annotation.NonNull
    public final android.widget.TextView label;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout labelLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText toDate;
    @android.support.annotation.Nullable
    private com.dorlevo.selralix.model.DateFilterOptionModel mDateModel;

    /**
     * Every bit set, so the binding is pending from construction until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public DateFilterLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 plus the six table ids; each cast below must match the view class
        // declared for that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checked = (android.widget.CheckBox) bindings[2];
        this.dateContainer = (android.widget.LinearLayout) bindings[4];
        this.fromDate = (android.support.design.widget.TextInputEditText) bindings[5];
        this.label = (android.widget.TextView) bindings[3];
        this.labelLayout = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's plain tag removes the marker string, so bind cannot wrap this view a
        // second time.
        this.mboundView0.setTag(null);
        this.toDate = (android.support.design.widget.TextInputEditText) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, which differs from the 0x1 used by the other bindings in this
                // package; hasPendingBindings only checks for nonzero.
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Starts true and is set to false only in the default branch, so the result says whether
        // the id was recognised.
        boolean variableSet = true;
        switch(variableId) {
            // variable id of dateModel
            case 1 :
                // A null value is accepted, but an object of another class throws
                // ClassCastException here.
                setDateModel((com.dorlevo.selralix.model.DateFilterOptionModel) variable);
                break;
            default:
                // Any id other than 1, for example 0 or 2, leaves mDateModel unchanged and returns
                // false.
                variableSet = false;
        }
            return variableSet;
    }

    public void setDateModel(@android.support.annotation.Nullable com.dorlevo.selralix.model.DateFilterOptionModel DateModel) {
        // Only stores the reference; it does not change mDirtyFlags or request a rebind, so
        // hasPendingBindings is unaffected.
        this.mDateModel = DateModel;
    }
    @android.support.annotation.Nullable
    public com.dorlevo.selralix.model.DateFilterOptionModel getDateModel() {
        return mDateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered in the super call, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps an invalidateAll from another thread from
            // being lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static DateFilterLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DateFilterLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflation with the given parent and attachToRoot and returns the
        // typed binding.
        return android.databinding.DataBindingUtil.<DateFilterLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.date_filter_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DateFilterLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DateFilterLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed through bind so the marker tag is checked before
        // construction.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.date_filter_layout, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DateFilterLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DateFilterLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not the marker string, such as one already bound, causes a
        // RuntimeException that names the tag it found.
        if (!"layout/date_filter_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DateFilterLayoutBinding(bindingComponent, view);
    }
}
