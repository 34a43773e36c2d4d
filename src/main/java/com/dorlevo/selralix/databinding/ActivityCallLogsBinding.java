/*
 * Gives typed access to the activity_call_logs layout: a search toolbar, a text field, a contacts
 * container, a ListView for the log and a no-contact message, all under a root LinearLayout. The
 * constructor maps the tree once into a six-slot array, stores itself on the root and schedules a
 * first pass. The class has no variables and watches no fields, so every pass just clears
 * mDirtyFlags and leaves the views untouched. The static inflate and bind methods are the ways to
 * create it, and both paths end in a check of the root's layout tag.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * Binding for activity_call_logs.
 */
public class ActivityCallLogsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 5 in the order listed; slot 0 is the root.
        sViewsWithIds.put(R.id.toolbarSearch, 1);
        sViewsWithIds.put(R.id.etCallLogs, 2);
        sViewsWithIds.put(R.id.showContacts, 3);
        sViewsWithIds.put(R.id.lvCalllog, 4);
        sViewsWithIds.put(R.id.tvNoContact, 5);
    }
    @NonNull
    public final EditText etCallLogs;
    @NonNull
    public final ListView lvCalllog;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout showContacts;
    @NonNull
    public final Toolbar toolbarSearch;
    @NonNull
    public final TextView tvNoContact;
    private long mDirtyFlags = -1L;

    public ActivityCallLogsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 6 covers the root and the five ids, and it must be raised if a view is added
        // to the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a later bind on this same view fails.
        this.mboundView0.setTag(null);
        this.toolbarSearch = (Toolbar) bindings[1];
        this.etCallLogs = (EditText) bindings[2];
        this.showContacts = (LinearLayout) bindings[3];
        this.lvCalllog = (ListView) bindings[4];
        this.tvNoContact = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The only flag this class uses, set here to mark that a pass is due.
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
        // With no variables declared, every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so resetting the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCallLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCallLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_call_logs and creates this binding, attaching to root
        // only when attachToRoot is true.
        return (ActivityCallLogsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_call_logs, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCallLogsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCallLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates through bind.
        return bind(inflater.inflate(R.layout.activity_call_logs, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCallLogsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCallLogsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root missing layout/activity_call_logs_0, because it comes from another layout or was
        // already bound, causes a RuntimeException that includes the tag found.
        if (!"layout/activity_call_logs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCallLogsBinding(bindingComponent, view);
    }
}
