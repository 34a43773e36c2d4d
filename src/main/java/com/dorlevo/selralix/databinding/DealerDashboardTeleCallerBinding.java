/*
 * Wraps the dealer_dashboard_tele_caller layout so its root LinearLayout and six TextView entries
 * are reachable as typed final fields. A caller gets an instance from one of the inflate or bind
 * factories. The constructor walks the inflated tree once through mapBindings, casts each array
 * slot into a field, stores the binding on the root and requests a first rebind. The layout
 * declares no variables and no observable fields. Because of that, the dirty-flag cycle of
 * invalidateAll, hasPendingBindings and executeBindings only raises and clears one bit.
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
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class DealerDashboardTeleCallerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the array that mapBindings returns. Slot 0 is
        // kept for the root, so these run from 1 to 6. The constructor must read exactly these
        // numbers.
        sViewsWithIds.put(R.id.stock_dash, 1);
        sViewsWithIds.put(R.id.lead_dash, 2);
        sViewsWithIds.put(R.id.report_dash, 3);
        sViewsWithIds.put(R.id.emi_dash, 4);
        sViewsWithIds.put(R.id.assign_dash, 5);
        sViewsWithIds.put(R.id.valuation_dash, 6);
    }

    // views
    @NonNull
    public final TextView assignDash;
    @NonNull
    public final LinearLayout contentTeleCallerDashBoard;
    @NonNull
    public final TextView emiDash;
    @NonNull
    public final TextView leadDash;
    @NonNull
    public final TextView reportDash;
    @NonNull
    public final TextView stockDash;
    @NonNull
    public final TextView valuationDash;
    // status bit flags
    private long mDirtyFlags = -1L;

    public DealerDashboardTeleCallerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the root plus the six mapped ids. For example, R.id.stock_dash maps to 1
        // above, so bindings[1] becomes stockDash. A view whose type in the layout differs from
        // its cast fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.assignDash = (TextView) bindings[5];
        this.contentTeleCallerDashBoard = (LinearLayout) bindings[0];
        // Clearing the root's plain tag removes the layout marker that bind checks. A second bind
        // call on this same root therefore sees a null tag and throws.
        this.contentTeleCallerDashBoard.setTag(null);
        this.emiDash = (TextView) bindings[4];
        this.leadDash = (TextView) bindings[2];
        this.reportDash = (TextView) bindings[3];
        this.stockDash = (TextView) bindings[1];
        this.valuationDash = (TextView) bindings[6];
        // Stores this binding on the root view so DataBindingUtil can return it from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing else is tracked. The field starts at -1, with
            // all bits set, so work is already pending before this runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, so this stays true from construction until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every variable id, so no variable set on this binding is ever
        // accepted.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because the constructor registers zero local fields with
        // super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and zeroes the flags under the same lock that invalidateAll uses, so a
            // request made concurrently is either seen here or left set. No view is written
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DealerDashboardTeleCallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DealerDashboardTeleCallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DealerDashboardTeleCallerBinding>inflate(inflater, R.layout.dealer_dashboard_tele_caller, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DealerDashboardTeleCallerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DealerDashboardTeleCallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes the result through bind for the
        // tag check. With a null parent, LayoutInflater leaves the root's layout parameters
        // unresolved.
        return bind(inflater.inflate(R.layout.dealer_dashboard_tele_caller, null, false), bindingComponent);
    }

    @NonNull
    public static DealerDashboardTeleCallerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DealerDashboardTeleCallerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root carries this exact tag string. A view from another layout, or one this
        // class has already bound, fails the check.
        if (!"layout/dealer_dashboard_tele_caller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DealerDashboardTeleCallerBinding(bindingComponent, view);
    }
}
