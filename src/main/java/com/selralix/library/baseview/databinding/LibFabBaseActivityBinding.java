/*
 * Gives typed access to the lib_fab_base_activity layout: an app bar with a collapsing toolbar and
 * a toolbar container, a nested scroll view around the main content frame, a floating action
 * button with a counter badge, and a progress layout with a message text, all under a
 * RelativeLayout root. Static inflate and bind methods produce the binding, and bind refuses any
 * root whose tag is not this layout's. The constructor spreads the view tree over thirteen slots
 * and stores each in a public field, keeping the root private. No variables are bound, so a rebind
 * only clears the dirty flags.
 */
package com.selralix.library.baseview.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.library.baseview.R;

public class LibFabBaseActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 in the constructor, becomes 1 through invalidateAll, and drops to 0 when
     * executeBindings runs.
     */
    private long mDirtyFlags;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final FrameLayout baseContainer;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final TextView fabCounter;
    @NonNull
    public final RelativeLayout fabLayCount;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final ProgressBar networkProgressBar;
    @NonNull
    public final RelativeLayout progressLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout toolbarBaseContainer;
    @NonNull
    public final TextView txtMessage;

    /**
     * Uses the default DataBindingComponent; the four-argument overload lets a caller pass its
     * own.
     */
    public static LibFabBaseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LibFabBaseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LibFabBaseActivityBinding) DataBindingUtil.inflate(inflater, com.dorlevo.selralix.R.layout.lib_fab_base_activity, root, attachToRoot, bindingComponent);
    }

    public static LibFabBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LibFabBaseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked by bind like any other view.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.lib_fab_base_activity, null, false), bindingComponent);
    }

    public static LibFabBaseActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LibFabBaseActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is compared with equals on the constant, so a missing tag is rejected the same
        // way as a wrong one, by RuntimeException.
        if ("layout/lib_fab_base_activity_0".equals(view.getTag())) {
            return new LibFabBaseActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Twelve ids map to slots 1 to 12 and the root takes slot 0, which is why mapBindings is
        // called with 13.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.toolbarBaseContainer, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.baseContainer, 6);
        sViewsWithIds.put(R.id.fab, 7);
        sViewsWithIds.put(R.id.fab_lay_count, 8);
        sViewsWithIds.put(R.id.fab_counter, 9);
        sViewsWithIds.put(R.id.progressLayout, 10);
        sViewsWithIds.put(R.id.networkProgressBar, 11);
        sViewsWithIds.put(R.id.txtMessage, 12);
    }

    public LibFabBaseActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[1];
        this.baseContainer = (FrameLayout) bindings[6];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.fab = (FloatingActionButton) bindings[7];
        this.fabCounter = (TextView) bindings[9];
        this.fabLayCount = (RelativeLayout) bindings[8];
        // The root is kept only privately; its layout tag is cleared and then setRootTag attaches
        // this binding to it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nestedScrollView = (NestedScrollView) bindings[5];
        this.networkProgressBar = (ProgressBar) bindings[11];
        this.progressLayout = (RelativeLayout) bindings[10];
        this.toolbar = (Toolbar) bindings[4];
        this.toolbarBaseContainer = (FrameLayout) bindings[3];
        this.txtMessage = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * With no variables declared, every id is rejected with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock; the captured value is not used because no view depends
     * on a variable.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
