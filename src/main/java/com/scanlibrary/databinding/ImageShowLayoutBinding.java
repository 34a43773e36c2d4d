/*
 * Connects the image_show_layout layout to data binding, with a root LinearLayout as its only
 * mapped view. The layout has no variables or observed fields, so the class tracks just one dirty
 * flag. The flag is set by invalidateAll, which also requests a pass, and cleared by
 * executeBindings, which changes no view. The static factories inflate the layout or wrap an
 * existing view, and bind accepts only a root that still carries this layout's tag.
 */
package com.scanlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scanlibrary.R;

/**
 * Binding for image_show_layout.
 */
public class ImageShowLayoutBinding extends ViewDataBinding {
    /**
     * Null because the layout includes nothing and no child view needs a field, so only the root
     * is mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits on, so the binding counts as pending until its first pass clears the
     * flag.
     */
    private long mDirtyFlags = -1L;

    public ImageShowLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has one entry, the root, at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag after mapping; setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards every access to mDirtyFlags.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Requests a later run of executeBindings.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag and nothing more, because no expressions target the views.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ImageShowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageShowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The inflater returns this layout's generated binding, which is cast to this type.
        return (ImageShowLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.image_show_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImageShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageShowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated unattached, with a null parent, before bind checks it.
        return bind(inflater.inflate(R.layout.image_show_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ImageShowLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageShowLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout fails here, and so does one already bound, because the
        // constructor cleared its tag.
        if (!"layout/image_show_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageShowLayoutBinding(bindingComponent, view);
    }
}
