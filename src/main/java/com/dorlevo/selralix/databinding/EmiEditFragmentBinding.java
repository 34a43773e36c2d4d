/*
 * Binds emi_edit_fragment, exposing a dismiss image, an EditText and the TextInputLayout around
 * it, all under a LinearLayout root. Construction goes through the inflate or bind factories,
 * which check the root's layout tag, and mapBindings then supplies each view by slot. This class
 * never reads or writes the field's text, and its dirty flag only signals that a rebind is queued.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlevo.selralix.R;

/**
 * Binding for emi_edit_fragment.
 */
public class EmiEditFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of the puts: dismiss 1, editField 2, editFieldLayout 3. The
        // constructor casts each slot to its view type.
        sViewsWithIds.put(R.id.dismiss, 1);
        sViewsWithIds.put(R.id.editField, 2);
        sViewsWithIds.put(R.id.editFieldLayout, 3);
    }
    @NonNull
    public final ImageView dismiss;
    @NonNull
    public final EditText editField;
    @NonNull
    public final TextInputLayout editFieldLayout;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The flag word is the only mutable state; -1 keeps hasPendingBindings true until the first
     * invalidateAll or executeBindings.
     */
    private long mDirtyFlags = -1L;

    public EmiEditFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 tells the base class there are no observable local fields to watch.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dismiss = (ImageView) bindings[1];
        this.editField = (EditText) bindings[2];
        this.editFieldLayout = (TextInputLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag bit is set; only executeBindings brings the flags back to zero.
     */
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
        return false;
    }

    /**
     * With no watched fields, no change notice can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock; there are no view properties to update.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static EmiEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the parent and the attach choice to DataBindingUtil.inflate, which also creates the
     * binding, so this path does not go through bind's tag check here.
     */
    @NonNull
    public static EmiEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EmiEditFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.emi_edit_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EmiEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EmiEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.emi_edit_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static EmiEditFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects a view tagged with any other marker, or with no tag, by throwing a RuntimeException
     * that reports the tag found.
     */
    @NonNull
    public static EmiEditFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/emi_edit_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmiEditFragmentBinding(bindingComponent, view);
    }
}
