/*
 * Ties the activity_base_list layout's views to typed fields. The constructor walks the inflated
 * tree once with mapBindings and casts four slots out of the result: the root, the toolbar, the
 * search field and the binding of an included content_base_cursor_list layout. That included
 * binding is registered as a child, so invalidation, the pending-binding check and each binding
 * pass all reach it too. No variables are accepted, so a pass only clears this class's flags and
 * then runs the child's pass.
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
import android.widget.LinearLayout;

import com.dorlevo.selralix.R;

/**
 * Binding for activity_base_list.
 */
public class ActivityBaseListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include, and its binding is placed in slot 3 of the mapped
        // array, which is why bindings[3] is cast to ContentBaseCursorListBinding below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"content_base_cursor_list"},
                new int[] {3},
                new int[] {R.layout.content_base_cursor_list});
        // Views known only by id get fixed slots: toolbar at 1 and searchField at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.searchField, 2);
    }
    @Nullable
    public final ContentBaseCursorListBinding content;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText searchField;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityBaseListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one local field observer, which is the localFieldId 0 handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // The count of 4 must exceed the highest slot used, which is 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was found through its layout tag, and this clears that tag, so calling bind
        // again on the same view fails its tag check.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.searchField = (EditText) bindings[2];
        this.content = (ContentBaseCursorListBinding) bindings[3];
        // Registering the include as a child is what lets executeBindingsOn run its pass from
        // here.
        setContainedBinding(this.content);
        // Stores this binding on the root view so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is folded into the full-refresh bit.
            mDirtyFlags = 0x2L;
        }
        // A full refresh also invalidates the included list content, not just this layout.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here as well.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // A change on observed field 0 sets bit 0x1 and returns true, which asks for a rebind;
            // any other id is ignored.
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pass after this one's flags have been cleared.
        executeBindingsOn(content);
    }

    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBaseListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_base_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the same tag
        // check applies.
        return bind(inflater.inflate(R.layout.activity_base_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBaseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated root still carries layout/activity_base_list_0; a view from
        // another layout, or one already bound, throws here.
        if (!"layout/activity_base_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseListBinding(bindingComponent, view);
    }
}
