/*
 * Connects the views of the dealer_dashboard_pending_actions_card_layout layout, a CardView root
 * with four child views, to fields, and holds one variable, Listener, of the pending-actions
 * fragment type. Instances come from the static inflate and bind methods, which all end in the
 * constructor. The constructor fills the fields from the array mapBindings returns and then
 * requests a first pass. setVariable routes variable id 3 to setListener, but executeBindings
 * reads only the dirty flags, so the stored listener reaches no view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.Fragments.DealerDashBoardPendingActionsFragment;
import com.dorlevo.selralix.R;

public class DealerDashboardPendingActionsCardLayoutBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Child ids take slots 1 to 4 of the bindings array, and slot 0 is the root card.
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.rcs_pending_l_layout, 3);
        sViewsWithIds.put(R.id.tvPendingCount, 4);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final LinearLayout rcsPendingLLayout;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView tvPendingCount;
    // variables
    @Nullable
    private DealerDashBoardPendingActionsFragment mListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DealerDashboardPendingActionsCardLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the size of the array, so it must be larger than the highest slot read
        // below, which is 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Clears the layout marker tag that bind() checked on the root before setRootTag attaches
        // this binding.
        this.mboundView0.setTag(null);
        this.rcsPendingLLayout = (LinearLayout) bindings[3];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.text = (TextView) bindings[2];
        this.tvPendingCount = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2), the invalidate-all bit in the flag mapping. Flag 0 is mapped
                // to Listener, but nothing here sets it.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and only the default branch clears it, so the result tells the caller
        // whether the id belongs to this layout.
        boolean variableSet = true;
        switch (variableId) {
            case 3 :
                // Id 3 is taken as the Listener variable. A value of any other type throws
                // ClassCastException at this cast, while null passes.
                setListener((DealerDashBoardPendingActionsFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
        }

    public void setListener(@Nullable DealerDashBoardPendingActionsFragment Listener) {
        // Only stores the reference: it sets no flag and requests no rebind, since executeBindings
        // never reads the listener.
        this.mListener = Listener;
    }
    @Nullable
    public DealerDashBoardPendingActionsFragment getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock so that hasPendingBindings turns false. No
        // view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DealerDashboardPendingActionsCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DealerDashboardPendingActionsCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DealerDashboardPendingActionsCardLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.dealer_dashboard_pending_actions_card_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DealerDashboardPendingActionsCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DealerDashboardPendingActionsCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Builds the tree without a parent, then bind() checks its root tag before wrapping it.
        return bind(inflater.inflate(R.layout.dealer_dashboard_pending_actions_card_layout, null, false), bindingComponent);
    }
    @NonNull
    public static DealerDashboardPendingActionsCardLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DealerDashboardPendingActionsCardLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag string, such as one inflated from a different layout,
        // is refused with a RuntimeException.
        if (!"layout/dealer_dashboard_pending_actions_card_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DealerDashboardPendingActionsCardLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Listener
        flag 1 (0x2L): null
    flag mapping end*/
}
