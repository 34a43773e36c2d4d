/*
 * Wraps a view tree inflated from the content_tele_caller_dash_board layout and exposes its root
 * LinearLayout and six TextViews as final fields, so callers can reach them without looking views
 * up by id. Every static inflate and bind overload ends in the constructor. The constructor
 * resolves the views once through mapBindings and the sViewsWithIds table, attaches this binding
 * to the root, and asks for a first rebind. mDirtyFlags is the only mutable state: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reads it, each under this object's
 * lock.
 */
package com.dorlevo.selralix.databinding;

import android.view.View;

import com.dorlevo.selralix.R;

public class ContentTeleCallerDashBoardBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns; slot 0 holds the
     * root, so these ids use slots 1 to 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tx_1, 1);
        sViewsWithIds.put(R.id.tx_2, 2);
        sViewsWithIds.put(R.id.tx_3, 3);
        sViewsWithIds.put(R.id.tx_4, 4);
        sViewsWithIds.put(R.id.tx_5, 5);
        sViewsWithIds.put(R.id.tx_6, 6);
    }
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout contentTeleCallerDashBoard;
    @android.support.annotation.NonNull
    public final android.widget.TextView tx1;
    @android.support.annotation.NonNull
    public final android.widget.TextView tx2;
    @android.support.annotation.NonNull
    public final android.widget.TextView tx3;
    @android.support.annotation.NonNull
    public final android.widget.TextView tx4;
    @android.support.annotation.NonNull
    public final android.widget.TextView tx5;
    @android.support.annotation.NonNull
    public final android.widget.TextView tx6;

    /**
     * Starts with every bit set, so the binding counts as pending from creation until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ContentTeleCallerDashBoardBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 7 is the root plus the six ids in sViewsWithIds; if an id is added to the
        // table, this count must grow with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentTeleCallerDashBoard = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker string that bind checks, so
        // calling bind again on this same view throws.
        this.contentTeleCallerDashBoard.setTag(null);
        this.tx1 = (android.widget.TextView) bindings[1];
        this.tx2 = (android.widget.TextView) bindings[2];
        this.tx3 = (android.widget.TextView) bindings[3];
        this.tx4 = (android.widget.TextView) bindings[4];
        this.tx5 = (android.widget.TextView) bindings[5];
        this.tx6 = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Marks the binding dirty and requests an executeBindings pass, so hasPendingBindings is
        // true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with hasPendingBindings and executeBindings when
        // they run on another thread.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // This layout declares no variables, so every id is rejected and the false result tells
        // the caller nothing was stored.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observed fields, so no field change can be one this
        // binding tracks.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock in one step, so hasPendingBindings returns
        // false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static ContentTeleCallerDashBoardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ContentTeleCallerDashBoardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent and attachToRoot, DataBindingUtil inflates the layout against that parent
        // and returns the binding for it.
        return android.databinding.DataBindingUtil.<ContentTeleCallerDashBoardBinding>inflate(inflater, com.dorlevo.selralix.R.layout.content_tele_caller_dash_board, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ContentTeleCallerDashBoardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ContentTeleCallerDashBoardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check there applies to
        // the fresh view.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.content_tele_caller_dash_board, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ContentTeleCallerDashBoardBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ContentTeleCallerDashBoardBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound, fails here and its actual tag is put
        // in the message.
        if (!"layout/content_tele_caller_dash_board_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentTeleCallerDashBoardBinding(bindingComponent, view);
    }
}
