/*
 * Binds the make and model search layout, with its toolbar, search field, clear icon, results list
 * and empty-state text, to typed final fields. mapBindings fills a six-slot array using the static
 * id table, and slot 0 holds the root LinearLayout, which stays private. The constructor casts
 * each slot into place, stores the binding on the root and asks for a first bind pass. The layout
 * declares no variables, so the dirty flag only records whether that pass has run yet.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class ActivityMakeModelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView clearText;
    @NonNull
    public final ListView lvResults;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView noData;
    @NonNull
    public final EditText searchText;
    @NonNull
    public final Toolbar toolbarSearch;
    /**
     * Dirty bits guarded by this object's lock; zero means nothing is waiting to be bound.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_search, 1);
        sViewsWithIds.put(R.id.search_text, 2);
        sViewsWithIds.put(R.id.clear_text, 3);
        sViewsWithIds.put(R.id.lv_results, 4);
        sViewsWithIds.put(R.id.no_data, 5);
    }

    public ActivityMakeModelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six is the root plus the five ids in the table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.clearText = (ImageView) bindings[3];
        this.lvResults = (ListView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker on the root, so bind would now reject this same view.
        this.mboundView0.setTag(null);
        this.noData = (TextView) bindings[5];
        this.searchText = (EditText) bindings[2];
        this.toolbarSearch = (Toolbar) bindings[1];
        this.setRootTag(root);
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
        // No variables exist in this layout, so every id is reported as not handled.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The value is taken and zeroed in one locked step; nothing else is applied, because
            // the layout has no expressions.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityMakeModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityMakeModelBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMakeModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMakeModelBinding) DataBindingUtil.inflate(inflater, R.layout.activity_make_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMakeModelBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityMakeModelBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMakeModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check runs on this path
        // too.
        return ActivityMakeModelBinding.bind(inflater.inflate(R.layout.activity_make_model, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMakeModelBinding bind(@NonNull View view) {
        return ActivityMakeModelBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMakeModelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one with a null tag, fails the check and
        // throws.
        if (!"layout/activity_make_model_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMakeModelBinding(bindingComponent, view);
    }
}
