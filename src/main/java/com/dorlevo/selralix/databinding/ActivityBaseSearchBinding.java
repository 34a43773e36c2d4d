/*
 * Exposes the activity_base_search layout's views as typed fields: the root LinearLayout, a search
 * field, a progress bar and an error message. The constructor maps the tree once into a four-slot
 * array and then schedules a first pass. The layout binds no variables and watches no fields, so
 * every pass only clears mDirtyFlags and writes nothing to the views. Instances are created
 * through the static inflate and bind methods, and bind checks the root's layout tag before it
 * builds one.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * Binding for activity_base_search.
 */
public class ActivityBaseSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other binding layouts.
        sIncludes = null;
        // Ids map to slots 1 to 3 in the order of the fields below; slot 0 is always the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchField, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.errorMessage, 3);
    }
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final EditText searchField;
    private long mDirtyFlags = -1L;

    public ActivityBaseSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field observers: nothing is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.parentLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on this same view is rejected.
        this.parentLayout.setTag(null);
        this.searchField = (EditText) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.errorMessage = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this class ever sets, and it only marks that a pass is due.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables exist, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no values to push, so clearing the flags is the whole pass, and
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBaseSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_base_search and creates this binding,
        // attaching it to root only when attachToRoot is true.
        return (ActivityBaseSearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_base_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBaseSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_base_search, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBaseSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that lacks layout/activity_base_search_0, including one whose tag the constructor
        // has already cleared, throws instead of being bound.
        if (!"layout/activity_base_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseSearchBinding(bindingComponent, view);
    }
}
