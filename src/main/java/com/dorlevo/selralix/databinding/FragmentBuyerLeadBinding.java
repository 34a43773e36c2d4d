/*
 * Binds fragment_buyer_lead: a text view, a SwipeRefreshLayout holding a ListView, a ProgressBar
 * and an included error_layout, all under a RelativeLayout root. The static includes table makes
 * mapBindings place an ErrorLayoutBinding in slot 5, and the constructor registers it with
 * setContainedBinding. From then on the parent forwards each step to that child. invalidateAll
 * invalidates both, hasPendingBindings checks both, and executeBindings clears its own flags
 * before running the child's bindings.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * Binding for fragment_buyer_lead.
 */
public class FragmentBuyerLeadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total. setIncludes records that the view at index 0 contains one include of
        // error_layout, whose binding goes to index 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"error_layout"},
                new int[] {5},
                new int[] {R.layout.error_layout});
        // The directly found views take slots 1 to 4 in this order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_all_leads, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.buyerLeadList, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    @NonNull
    public final ListView buyerLeadList;
    @Nullable
    public final ErrorLayoutBinding errorLayout;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView showAllLeads;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    private long mDirtyFlags = -1L;

    public FragmentBuyerLeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed local field, numbered 0, which onFieldChange
        // handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.showAllLeads = (TextView) bindings[1];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.buyerLeadList = (ListView) bindings[3];
        this.progressBar = (ProgressBar) bindings[4];
        this.errorLayout = (ErrorLayoutBinding) bindings[5];
        // Makes this binding the child's container, so a rebind requested by the child is routed
        // through this parent.
        setContainedBinding(this.errorLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 stands for invalidating everything and replaces any earlier bits. The child is
     * invalidated next, and one rebind is then requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        errorLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding's flags are nonzero or the child reports pending work. For example,
     * flags of 0 with a dirty child still return true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Only local field 0 is handled. A change there ORs in 0x1 and returns true so a rebind
     * follows, while any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Flags are cleared before the child runs, so a change arriving during the child's pass sets
     * bits again instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(errorLayout);
    }

    @NonNull
    public static FragmentBuyerLeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBuyerLeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBuyerLeadBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_buyer_lead, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBuyerLeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBuyerLeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_buyer_lead, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBuyerLeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects a view whose tag is not this layout's marker, throwing a RuntimeException that
     * quotes the tag.
     */
    @NonNull
    public static FragmentBuyerLeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_buyer_lead_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBuyerLeadBinding(bindingComponent, view);
    }
}
