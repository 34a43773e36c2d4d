/*
 * Wraps the help_pager_view layout, exposing a next Button, a help ImageView and title and
 * description TextView entries under a private RelativeLayout root. Every factory ends in the
 * constructor. The constructor maps all five views in one pass, tags the root with the binding and
 * requests a first rebind. The layout defines no variables, so the flag word only tracks whether
 * that rebind is still due.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class HelpPagerViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 are the ids read back by the constructor, and slot 0 is the root. The cast
        // indices below must stay in step with this table.
        sViewsWithIds.put(R.id.btnHelpNext, 1);
        sViewsWithIds.put(R.id.txtHelpDescription, 2);
        sViewsWithIds.put(R.id.txtHelpTitle, 3);
        sViewsWithIds.put(R.id.imgHelp, 4);
    }

    // views
    @NonNull
    public final Button btnHelpNext;
    @NonNull
    public final ImageView imgHelp;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView txtHelpDescription;
    @NonNull
    public final TextView txtHelpTitle;
    // status bit flags
    private long mDirtyFlags = -1L;

    public HelpPagerViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 5 is the root plus four ids. For example, R.id.btnHelpNext maps to 1, so
        // bindings[1] is cast to Button. A layout that used another view type there would throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnHelpNext = (Button) bindings[1];
        this.imgHelp = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout marker, so calling bind again on this same view fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.txtHelpDescription = (TextView) bindings[2];
        this.txtHelpTitle = (TextView) bindings[3];
        // Attaches this binding to the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the single bit in use, then schedules executeBindings
            // through the base class.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, means a rebind has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected with false, since the layout has none to set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, because zero were registered with super, so a change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock is what makes hasPendingBindings report false afterwards. No
            // view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HelpPagerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HelpPagerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HelpPagerViewBinding>inflate(inflater, R.layout.help_pager_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HelpPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HelpPagerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, then relies on bind to verify the
        // layout tag.
        return bind(inflater.inflate(R.layout.help_pager_view, null, false), bindingComponent);
    }

    @NonNull
    public static HelpPagerViewBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HelpPagerViewBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound here and so now untagged, reaches the
        // exception.
        if (!"layout/help_pager_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HelpPagerViewBinding(bindingComponent, view);
    }
}
