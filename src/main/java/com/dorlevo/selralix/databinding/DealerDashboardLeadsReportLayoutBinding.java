/*
 * Connects the views of the dealer_dashboard_leads_report_layout layout, a CardView root and ten
 * child views, to public fields so callers can reach them without lookups. The static inflate and
 * bind methods create or check the view tree, and all of them end in the constructor. The
 * constructor takes each view from the array mapBindings fills, using sViewsWithIds to put each
 * view id at its slot. The layout declares no variables, so the cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a single dirty flag and never writes
 * to the views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class DealerDashboardLeadsReportLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its index in the bindings array. Slot 0 is the root, so the
        // ids take 1 to 10 and the array needs 11 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lead_month, 1);
        sViewsWithIds.put(R.id.your_earnings_r_layout, 2);
        sViewsWithIds.put(R.id.tvConversions, 3);
        sViewsWithIds.put(R.id.recievedLeadsLayout, 4);
        sViewsWithIds.put(R.id.tv_received, 5);
        sViewsWithIds.put(R.id.walkinsLeadLayout, 6);
        sViewsWithIds.put(R.id.tv_walk_ins, 7);
        sViewsWithIds.put(R.id.pendingLeadsLayout, 8);
        sViewsWithIds.put(R.id.tvPendingLeads, 9);
        sViewsWithIds.put(R.id.pending_view, 10);
    }
    // views
    @NonNull
    public final TextView leadMonth;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final RelativeLayout pendingLeadsLayout;
    @NonNull
    public final View pendingView;
    @NonNull
    public final RelativeLayout recievedLeadsLayout;
    @NonNull
    public final TextView tvConversions;
    @NonNull
    public final TextView tvPendingLeads;
    @NonNull
    public final TextView tvReceived;
    @NonNull
    public final TextView tvWalkIns;
    @NonNull
    public final RelativeLayout walkinsLeadLayout;
    @NonNull
    public final RelativeLayout yourEarningsRLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DealerDashboardLeadsReportLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 11 is the size of the returned array, so it must be larger than the highest
        // slot read below, which is 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.leadMonth = (TextView) bindings[1];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Clears the root's tag, which held the layout marker string that bind() checked, before
        // setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.pendingLeadsLayout = (RelativeLayout) bindings[8];
        this.pendingView = (View) bindings[10];
        this.recievedLeadsLayout = (RelativeLayout) bindings[4];
        this.tvConversions = (TextView) bindings[3];
        this.tvPendingLeads = (TextView) bindings[9];
        this.tvReceived = (TextView) bindings[5];
        this.tvWalkIns = (TextView) bindings[7];
        this.walkinsLeadLayout = (RelativeLayout) bindings[6];
        this.yourEarningsRLayout = (RelativeLayout) bindings[2];
        setRootTag(root);
        // Requests a first binding pass, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so it replaces the all-ones start value with 0x1, the
                // only flag this class maps.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is due. After executeBindings zeroes the flags, this
            // returns false until invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // This layout has no variable ids, so every id is reported as not set and the value is
            // ignored.
            return false;
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock invalidateAll uses. After that there is
        // nothing to write to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DealerDashboardLeadsReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DealerDashboardLeadsReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DealerDashboardLeadsReportLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.dealer_dashboard_leads_report_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DealerDashboardLeadsReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DealerDashboardLeadsReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind() so the layout
        // tag is checked the same way as for an existing view.
        return bind(inflater.inflate(R.layout.dealer_dashboard_leads_report_layout, null, false), bindingComponent);
    }
    @NonNull
    public static DealerDashboardLeadsReportLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DealerDashboardLeadsReportLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. A view from another layout, or one with no
        // tag, is refused here with a RuntimeException.
        if (!"layout/dealer_dashboard_leads_report_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DealerDashboardLeadsReportLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
