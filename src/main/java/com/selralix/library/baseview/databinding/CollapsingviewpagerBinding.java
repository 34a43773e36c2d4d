/*
 * Holds typed references to the views of the collapsingviewpager layout: a ViewPager, two arrow
 * images and an image-number text, under a RelativeLayout root. The static inflate and bind
 * methods all end in a binding for that layout, and bind accepts only a root whose tag names it.
 * The constructor maps the view tree into five slots by id. Because no variables are declared,
 * executeBindings has nothing to update beyond resetting the dirty flags.
 */
package com.selralix.library.baseview.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.library.baseview.R;

public class CollapsingviewpagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 while constructing, 1 after invalidateAll and 0 once executeBindings has run;
     * hasPendingBindings reports any non-zero value.
     */
    private long mDirtyFlags;
    @NonNull
    public final ViewPager collapsingViewpager;
    @NonNull
    public final ImageView imgLeftArrow;
    @NonNull
    public final ImageView imgRightArrow;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView txtImageNumber;

    public static CollapsingviewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CollapsingviewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CollapsingviewpagerBinding) DataBindingUtil.inflate(inflater, com.dorlevo.selralix.R.layout.collapsingviewpager, root, attachToRoot, bindingComponent);
    }

    public static CollapsingviewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CollapsingviewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check below applies to
        // this path too.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.collapsingviewpager, null, false), bindingComponent);
    }

    public static CollapsingviewpagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CollapsingviewpagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, including none, fails equals and gets a RuntimeException
        // quoting that tag.
        if ("layout/collapsingviewpager_0".equals(view.getTag())) {
            return new CollapsingviewpagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is left to the
        // root, giving five slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_viewpager, 1);
        sViewsWithIds.put(R.id.txtImageNumber, 2);
        sViewsWithIds.put(R.id.imgLeftArrow, 3);
        sViewsWithIds.put(R.id.imgRightArrow, 4);
    }

    public CollapsingviewpagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.collapsingViewpager = (ViewPager) bindings[1];
        this.imgLeftArrow = (ImageView) bindings[3];
        this.imgRightArrow = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared, then setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        this.txtImageNumber = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variable id is accepted here, so any call is ignored and reports false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock; with no expressions to evaluate, no view is
     * changed.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
