/*
 * Wraps the tele-caller dashboard's navigation header layout so callers get typed references to
 * its six id-bearing views and its root LinearLayout. A static inflate or bind method builds the
 * object. The constructor then walks the view tree once through mapBindings, and the fields stay
 * fixed for the object's life. Pending-work state lives in mDirtyFlags, which invalidateAll,
 * hasPendingBindings and executeBindings read and write under the object's lock. setVariable
 * accepts nothing and onFieldChange reports no change, so a rebind only clears that flag and
 * touches no view.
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

public class NavHeaderTeleCallerDashBoardBinding extends ViewDataBinding  {
    
    /**
     * Null because no included layouts are registered for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root, so ids take slots 1 to 6 and the array length passed below is 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dealer_name, 1);
        sViewsWithIds.put(R.id.gcd_code, 2);
        sViewsWithIds.put(R.id.user_detail_layout, 3);
        sViewsWithIds.put(R.id.user_initials, 4);
        sViewsWithIds.put(R.id.user_name, 5);
        sViewsWithIds.put(R.id.user_email, 6);
    }
    // views
    @NonNull
    public final TextView dealerName;
    @NonNull
    public final TextView gcdCode;
    @NonNull
    public final LinearLayout navViewHeader;
    @NonNull
    public final LinearLayout userDetailLayout;
    @NonNull
    public final TextView userEmail;
    @NonNull
    public final TextView userInitials;
    @NonNull
    public final TextView userName;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    public NavHeaderTeleCallerDashBoardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dealerName = (TextView) bindings[1];
        this.gcdCode = (TextView) bindings[2];
        // The root is in no id map; mapBindings places it in slot 0.
        this.navViewHeader = (LinearLayout) bindings[0];
        // Clearing the plain tag removes the layout marker that bind checks, so a second bind on
        // this same view throws instead of wrapping it twice.
        this.navViewHeader.setTag(null);
        this.userDetailLayout = (LinearLayout) bindings[3];
        this.userEmail = (TextView) bindings[6];
        this.userInitials = (TextView) bindings[4];
        this.userName = (TextView) bindings[5];
        // Records this binding on the root view after all fields are assigned.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed; only executeBindings sets the value
            // back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is recognised, so every call returns false and the value is dropped.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means an invalidateAll racing with this
            // method is either seen here or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static NavHeaderTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NavHeaderTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NavHeaderTeleCallerDashBoardBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.nav_header_tele_caller_dash_board, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NavHeaderTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NavHeaderTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and not attached, then bind checks its tag and wraps
        // it.
        return bind(inflater.inflate(R.layout.nav_header_tele_caller_dash_board, null, false), bindingComponent);
    }
    @NonNull
    public static NavHeaderTeleCallerDashBoardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NavHeaderTeleCallerDashBoardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view from another layout, or one already wrapped, whose tag the constructor
        // set to null, fails here and bind throws with the actual tag in the message.
        if (!"layout/nav_header_tele_caller_dash_board_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavHeaderTeleCallerDashBoardBinding(bindingComponent, view);
    }

}
