/*
 * Wraps the views of the add_stock_viewallphoto_row layout: a cover-photo label, a delete image
 * and a photo image. A caller either inflates the layout through one of the inflate overloads or
 * hands an existing view to bind. The tag check in bind guards the constructor, which maps the
 * tree, stores the views, and starts the dirty-flag cycle. No variables or observed fields exist,
 * so executeBindings only clears the flag, and any content or click handling is set up by callers.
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

/**
 * Binding for add_stock_viewallphoto_row.
 */
public class AddStockViewallphotoRowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverPhoto, 1);
        sViewsWithIds.put(R.id.delete_image, 2);
        // Fixes each ID's index in the mapped array: coverPhoto 1, delete_image 2, view_all_images
        // 3. The fields are declared in a different order, so the casts follow these indices, not
        // the field order.
        sViewsWithIds.put(R.id.view_all_images, 3);
    }
    @NonNull
    public final TextView coverPhoto;
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView viewAllImages;
    /**
     * Initialized to all bits set, so hasPendingBindings is true from creation until
     * executeBindings resets the value to 0.
     */
    private long mDirtyFlags = -1L;

    public AddStockViewallphotoRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 4 equals the root slot plus the three mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is removed from the root once mapping is done. The following setRootTag
        // attaches this binding to the same view.
        this.mboundView0.setTag(null);
        this.coverPhoto = (TextView) bindings[1];
        this.deleteImage = (ImageView) bindings[2];
        this.viewAllImages = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set under the lock before the rebind request, so a pass that runs afterward
        // sees it. executeBindings clears it under the same lock.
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
        // No layout variables are declared, so every variable ID is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AddStockViewallphotoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddStockViewallphotoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AddStockViewallphotoRowBinding) DataBindingUtil.inflate(inflater, R.layout.add_stock_viewallphoto_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddStockViewallphotoRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddStockViewallphotoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and sends the result through bind, so the same tag check
        // applies as for an externally inflated view.
        return bind(inflater.inflate(R.layout.add_stock_viewallphoto_row, null, false), bindingComponent);
    }

    @NonNull
    public static AddStockViewallphotoRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddStockViewallphotoRowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this string exactly. Otherwise the RuntimeException reports the tag
        // that was actually found.
        if (!"layout/add_stock_viewallphoto_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddStockViewallphotoRowBinding(bindingComponent, view);
    }
}
