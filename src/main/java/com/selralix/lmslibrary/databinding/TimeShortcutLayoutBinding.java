/*
 * Exposes typed references to a radio group and three radio buttons inside a LinearLayout root,
 * with no data bound. The id table assigns slots, mapBindings fills an array by them, and the
 * constructor casts each slot into a field before marking the binding dirty. Callers enter through
 * the static inflate or bind methods. Each path reaches the constructor, and only after the layout
 * tag has been checked, either by DataBindingUtil or by bind.
 */
package com.selralix.lmslibrary.databinding;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selralix.lmslibrary.R;

public class TimeShortcutLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for mapBindings. The ids come from two different R classes, but each still maps
     * to a distinct index from 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(com.dorlevo.selralix.R.id.twoHoursRadio, 2);
        sViewsWithIds.put(com.dorlevo.selralix.R.id.tomorrowRadio, 3);
        sViewsWithIds.put(com.dorlevo.selralix.R.id.twoDaysRadio, 4);
    }

    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton tomorrowRadio;
    @NonNull
    public final RadioButton twoDaysRadio;
    @NonNull
    public final RadioButton twoHoursRadio;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Initially all ones, so the binding reports pending work before the first pass. Access is
     * always synchronized on this.
     */
    private long mDirtyFlags = -1L;

    public TimeShortcutLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 for the root LinearLayout and 1 to 4 for the mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the "layout/time_shortcut_layout_0" marker from the root, so bind on this same
        // view would throw afterwards.
        this.mboundView0.setTag(null);
        this.radioGroup = (RadioGroup) bindings[1];
        // The slot order differs from the field order. tomorrowRadio reads slot 3 and
        // twoHoursRadio slot 2, matching the table above.
        this.tomorrowRadio = (RadioButton) bindings[3];
        this.twoDaysRadio = (RadioButton) bindings[4];
        this.twoHoursRadio = (RadioButton) bindings[2];
        // Attaches the binding to the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The only work is clearing the dirty flags under the lock, after which hasPendingBindings
     * returns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TimeShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and matches the root tag to this class.
        return DataBindingUtil.<TimeShortcutLayoutBinding>inflate(inflater, R.layout.time_shortcut_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimeShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then hands off to bind for the tag check.
        return bind(inflater.inflate(R.layout.time_shortcut_layout, null, false), bindingComponent);
    }

    @NonNull
    public static TimeShortcutLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeShortcutLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view whose tag is not this layout's marker, including a
        // view this class has already bound.
        if (!"layout/time_shortcut_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimeShortcutLayoutBinding(bindingComponent, view);
    }
}
