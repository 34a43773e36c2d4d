/*
 * Binds the city search layout, with its toolbar, city text field, clear icon and city list, to
 * typed final fields. The static table gives each view id a slot, mapBindings fills a five-slot
 * array from the root, and the constructor casts the slots into fields. Callers reach the
 * constructor by inflating through DataBindingUtil or by calling bind on a view that carries this
 * layout's tag. With no layout variables, a bind pass only clears the dirty flag.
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

import com.dorlevo.selralix.R;

public class ActivitySearchCityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText city;
    @NonNull
    public final ImageView clearText;
    @NonNull
    public final ListView lvCityList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbarSearch;
    /**
     * Starts at -1 in the constructor and is set to 1 by invalidateAll; a bind pass brings it back
     * to zero.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_search, 1);
        sViewsWithIds.put(R.id.city, 2);
        sViewsWithIds.put(R.id.clear_text, 3);
        sViewsWithIds.put(R.id.lv_cityList, 4);
    }

    public ActivitySearchCityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots cover the root and the four ids in the table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.city = (EditText) bindings[2];
        this.clearText = (ImageView) bindings[3];
        this.lvCityList = (ListView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag after mapping, so passing this root to bind again would
        // throw.
        this.mboundView0.setTag(null);
        this.toolbarSearch = (Toolbar) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so it cannot race with executeBindings clearing the flag.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first bind pass after construction or after invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, so a field change never forces a rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivitySearchCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivitySearchCityBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The view is attached to root only when attachToRoot is true; either way the returned
        // binding is cast from the library's base type.
        return (ActivitySearchCityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search_city, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchCityBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivitySearchCityBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return ActivitySearchCityBinding.bind(inflater.inflate(R.layout.activity_search_city, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySearchCityBinding bind(@NonNull View view) {
        return ActivitySearchCityBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchCityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards against binding a view that came from another layout; the comparison is written
        // so that a null tag fails instead of throwing a NullPointerException.
        if (!"layout/activity_search_city_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchCityBinding(bindingComponent, view);
    }
}
