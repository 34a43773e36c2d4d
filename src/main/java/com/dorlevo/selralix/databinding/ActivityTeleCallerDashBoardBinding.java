/*
 * Holds typed references to the views of the dashboard layout, which has a drawer, a navigation
 * view and a list of text entries, so activity code can reach them without lookups. The static
 * tables tell mapBindings which array slot each view with an id and the one included app-bar
 * layout go into. The constructor casts those slots into final fields, registers the included
 * binding, tags the root and invalidates everything. Dirty bits live in mDirtyFlags under the
 * object's lock: invalidateAll and changes from the included binding set them, hasPendingBindings
 * reads them along with the child's state, and executeBindings clears them before passing the pass
 * on to the child.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class ActivityTeleCallerDashBoardBinding extends ViewDataBinding {

    /**
     * Both tables are shared by every instance and filled once in the static block. The slot
     * numbers they assign must match the indexes the constructor reads.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 23 slots: slot 0 is the root drawer, slot 1 is the included app bar, and slots
        // 2 to 22 are the views with ids. setIncludes(0, …) says the include sits inside the view
        // in slot 0 and is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0,
                new String[] {"app_bar_tele_caller_dash_board"},
                new int[] {1},
                new int[] {R.layout.app_bar_tele_caller_dash_board});
        // Each put maps a view id to its slot. For example, R.id.emi goes to slot 15, which the
        // constructor later casts into the emi field. Changing a slot here without changing the
        // matching bindings[...] read would cast the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
        sViewsWithIds.put(R.id.buyer_lead_layout, 3);
        sViewsWithIds.put(R.id.add_lead, 4);
        sViewsWithIds.put(R.id.today_work, 5);
        sViewsWithIds.put(R.id.lead_finder, 6);
        sViewsWithIds.put(R.id.my_stock, 7);
        sViewsWithIds.put(R.id.add_stock, 8);
        sViewsWithIds.put(R.id.quick_links_layout, 9);
        sViewsWithIds.put(R.id.seller_leads, 10);
        sViewsWithIds.put(R.id.warranty, 11);
        sViewsWithIds.put(R.id.insurance, 12);
        sViewsWithIds.put(R.id.loan_application, 13);
        sViewsWithIds.put(R.id.used_car_valuation, 14);
        sViewsWithIds.put(R.id.emi, 15);
        sViewsWithIds.put(R.id.rsa, 16);
        sViewsWithIds.put(R.id.performance, 17);
        sViewsWithIds.put(R.id.txtAddEmployee, 18);
        sViewsWithIds.put(R.id.txtGuide, 19);
        sViewsWithIds.put(R.id.txtFeedback, 20);
        sViewsWithIds.put(R.id.log_out, 21);
        sViewsWithIds.put(R.id.version_code, 22);
    }
    // views
    @NonNull
    public final TextView addLead;
    @NonNull
    public final TextView addStock;
    @Nullable
    public final AppBarTeleCallerDashBoardBinding appBarTeleCallerLayout;
    @NonNull
    public final LinearLayout buyerLeadLayout;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final TextView emi;
    @NonNull
    public final TextView insurance;
    @NonNull
    public final TextView leadFinder;
    @NonNull
    public final TextView loanApplication;
    @NonNull
    public final TextView logOut;
    @NonNull
    public final TextView myStock;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final TextView performance;
    @NonNull
    public final LinearLayout quickLinksLayout;
    @NonNull
    public final TextView rsa;
    @NonNull
    public final TextView sellerLeads;
    @NonNull
    public final TextView todayWork;
    @NonNull
    public final TextView txtAddEmployee;
    @NonNull
    public final TextView txtFeedback;
    @NonNull
    public final TextView txtGuide;
    @NonNull
    public final TextView usedCarValuation;
    @NonNull
    public final TextView versionCode;
    @NonNull
    public final TextView warranty;

    /**
     * Bit 0x2 marks a full invalidation and bit 0x1 marks a change reported by the included app
     * bar. Starting at -1 sets every bit, so the binding counts as pending from the moment it is
     * created.
     */
    private long mDirtyFlags = -1L;

    public ActivityTeleCallerDashBoardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields. Here it is one, the included
        // binding, which appears as local field 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the view tree once and returns 23 entries indexed by the slots from the static
        // tables. Slot 1 holds the included binding object, not a view.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.addLead = (TextView) bindings[4];
        this.addStock = (TextView) bindings[8];
        this.appBarTeleCallerLayout = (AppBarTeleCallerDashBoardBinding) bindings[1];
        // Marks the included binding as owned by this one, so its rebinds are driven through this
        // binding's pass rather than scheduled on their own.
        setContainedBinding(this.appBarTeleCallerLayout);
        this.buyerLeadLayout = (LinearLayout) bindings[3];
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root. setRootTag below then
        // links the root view to this binding.
        this.drawerLayout.setTag(null);
        this.emi = (TextView) bindings[15];
        this.insurance = (TextView) bindings[12];
        this.leadFinder = (TextView) bindings[6];
        this.loanApplication = (TextView) bindings[13];
        this.logOut = (TextView) bindings[21];
        this.myStock = (TextView) bindings[7];
        this.navView = (NavigationView) bindings[2];
        this.performance = (TextView) bindings[17];
        this.quickLinksLayout = (LinearLayout) bindings[9];
        this.rsa = (TextView) bindings[16];
        this.sellerLeads = (TextView) bindings[10];
        this.todayWork = (TextView) bindings[5];
        this.txtAddEmployee = (TextView) bindings[18];
        this.txtFeedback = (TextView) bindings[20];
        this.txtGuide = (TextView) bindings[19];
        this.usedCarValuation = (TextView) bindings[14];
        this.versionCode = (TextView) bindings[22];
        this.warranty = (TextView) bindings[11];
        setRootTag(root);
        // Runs last, after every field is assigned, because it dereferences appBarTeleCallerLayout
        // and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing replaces any earlier bits with the single full-invalidation
        // bit 0x2.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so one call marks the whole tree. requestRebind
        // then schedules the pass instead of running it immediately.
        appBarTeleCallerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding is pending if any of its own dirty bits is set, or if the included app bar
        // reports pending work. The child is checked outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarTeleCallerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is rejected and false is returned.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included app bar. Any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarTeleCallerLayout((AppBarTeleCallerDashBoardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarTeleCallerLayout(AppBarTeleCallerDashBoardBinding AppBarTeleCallerLayout, int fieldId) {
        // Only fieldId 0 is handled: it sets bit 0x1 and returns true so a rebind is requested.
        // Other field ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a change arriving during the pass sets
        // new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own, so the pass only runs the included app
        // bar's pending bindings.
        executeBindingsOn(appBarTeleCallerLayout);
    }

    @NonNull
    public static ActivityTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component. Passing a parent lets the inflater
        // apply the parent's layout parameters and optionally attach the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTeleCallerDashBoardBinding>inflate(inflater, R.layout.activity_tele_caller_dash_board, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root gets no layout parameters
        // from a parent. It then goes through bind so the tag is checked.
        return bind(inflater.inflate(R.layout.activity_tele_caller_dash_board, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTeleCallerDashBoardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeleCallerDashBoardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout file the view came from. A view from any other layout, or
        // with no tag at all, fails here, and the message shows the tag found (null in the latter
        // case).
        if (!"layout/activity_tele_caller_dash_board_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeleCallerDashBoardBinding(bindingComponent, view);
    }
   
}
