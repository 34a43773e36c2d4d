/*
 * Holds direct references to the views of the data_input_bottom_sheet layout: a close icon, a
 * title, a text input and an OK button under a private root LinearLayout. The inflate overloads
 * either inflate through DataBindingUtil or inflate without a parent and pass the view to bind,
 * which checks the root's marker tag before building the binding. The constructor fills the fields
 * from the slot array of mapBindings and then marks the binding dirty. No variables or observed
 * fields exist, so the dirty flag only records whether a rebind pass is still due.
 */
package com.dorlevo.selralix.databinding;

import android.view.View;

import com.dorlevo.selralix.R;

public class DataInputBottomSheetBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here decide which array entry each field is read from in the constructor;
     * slot 0 is the root and is never listed.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivCross, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.et_input, 3);
        sViewsWithIds.put(R.id.btn_ok, 4);
    }
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatButton btnOk;
    @android.support.annotation.NonNull
    public final android.widget.EditText etInput;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivCross;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTitle;

    /**
     * All bits set at construction means a new binding reports pending work until executeBindings
     * runs once.
     */
    private long mDirtyFlags = -1L;

    public DataInputBottomSheetBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots cover the root and the four ids in the table; the casts below depend on each id
        // naming a view of the matching class.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnOk = (android.support.v7.widget.AppCompatButton) bindings[4];
        this.etInput = (android.widget.EditText) bindings[3];
        this.ivCross = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker string from the root's plain tag, so a later bind on the same view
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flag word rather than OR-ing into it, which is enough because 0x1
                // is the only bit this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Always false because no variable ids exist for this layout.
        boolean variableSet = false;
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
            // The snapshot is taken and the field zeroed under the same lock, so an invalidateAll
            // on another thread is not lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static DataInputBottomSheetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DataInputBottomSheetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DataInputBottomSheetBinding>inflate(inflater, com.dorlevo.selralix.R.layout.data_input_bottom_sheet, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DataInputBottomSheetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DataInputBottomSheetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the inflated root itself, which is what
        // bind expects.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.data_input_bottom_sheet, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DataInputBottomSheetBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DataInputBottomSheetBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag is the layout marker string; any other tag value, including null, leads
        // to the exception.
        if (!"layout/data_input_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DataInputBottomSheetBinding(bindingComponent, view);
    }
}
