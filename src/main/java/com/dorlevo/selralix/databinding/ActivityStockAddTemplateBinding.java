/*
 * Binds the stock add template layout, with its two headings, car image area, container and the
 * camera and gallery rows, to typed final fields. mapBindings walks the root and fills an
 * eight-slot array using the static id table, slot 0 being the private root RelativeLayout. The
 * constructor casts each slot into its field, stores the binding on the root and calls
 * invalidateAll to schedule the first bind pass. There are no variables or expressions, so
 * executeBindings has nothing to apply beyond clearing the dirty flag.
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

public class ActivityStockAddTemplateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView carImage;
    @NonNull
    public final RelativeLayout carLayout;
    @NonNull
    public final LinearLayout llCamera;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LinearLayout llGallery;
    /**
     * The root is not in the id table, so it is reached through slot 0 and kept private.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvHeading;
    @NonNull
    public final TextView tvHeadingTwo;
    /**
     * Pending-bind bits read and written only inside blocks synchronized on this object.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_heading, 1);
        sViewsWithIds.put(R.id.car_layout, 2);
        sViewsWithIds.put(R.id.car_image, 3);
        sViewsWithIds.put(R.id.tv_heading_two, 4);
        sViewsWithIds.put(R.id.ll_container, 5);
        sViewsWithIds.put(R.id.ll_camera, 6);
        sViewsWithIds.put(R.id.ll_gallery, 7);
    }

    public ActivityStockAddTemplateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight is the root plus the seven ids put in the table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.carImage = (ImageView) bindings[3];
        this.carLayout = (RelativeLayout) bindings[2];
        this.llCamera = (LinearLayout) bindings[6];
        this.llContainer = (LinearLayout) bindings[5];
        this.llGallery = (LinearLayout) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout marker from the root; a second direct bind on this view would then
        // fail the tag check.
        this.mboundView0.setTag(null);
        this.tvHeading = (TextView) bindings[1];
        this.tvHeadingTwo = (TextView) bindings[4];
        this.setRootTag(root);
        // Runs after every field is assigned, so the bind pass it requests sees a fully built
        // binding.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so no id is ever accepted.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and reset in one locked step, so an invalidateAll arriving during a pass is not
            // overwritten afterwards.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityStockAddTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityStockAddTemplateBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStockAddTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityStockAddTemplateBinding) DataBindingUtil.inflate(inflater, R.layout.activity_stock_add_template, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityStockAddTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityStockAddTemplateBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStockAddTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then reuses bind so the tag check still applies.
        return ActivityStockAddTemplateBinding.bind(inflater.inflate(R.layout.activity_stock_add_template, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityStockAddTemplateBinding bind(@NonNull View view) {
        return ActivityStockAddTemplateBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStockAddTemplateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root inflated from activity_stock_add_template; any other tag, or none at
        // all, makes bind throw before a binding is built.
        if (!"layout/activity_stock_add_template_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStockAddTemplateBinding(bindingComponent, view);
    }
}
