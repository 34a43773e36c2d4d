/*
 * Gives typed access to the pending-action card layout: its CardView root, an inner LinearLayout,
 * an image and four text views. Callers get an instance from inflate or bind, and the constructor
 * resolves all seven views in one tree walk through mapBindings. mDirtyFlags is the only mutable
 * state, guarded by the object's monitor, and it just records whether a rebind is pending. Because
 * no variables or observable fields are handled, executeBindings never writes to the views, and
 * any text or images must be set through the public fields.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class PendingActionItemsBinding extends ViewDataBinding  {
    
    /**
     * Null: no included layouts take part in the tree walk.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers 1 to 6 index the array returned by mapBindings, whose slot 0 is the root,
     * giving the length of 7 used in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linerLayout, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.tv_header, 3);
        sViewsWithIds.put(R.id.text_message, 4);
        sViewsWithIds.put(R.id.text_no_thanx, 5);
        sViewsWithIds.put(R.id.text_click, 6);
    }
    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linerLayout;
    @NonNull
    public final CardView pendingActionList;
    @NonNull
    public final TextView textClick;
    @NonNull
    public final TextView textMessage;
    @NonNull
    public final TextView textNoThanx;
    @NonNull
    public final TextView tvHeader;

    /**
     * Initial value of -1 sets all bits, so the binding counts as pending from the moment it
     * exists.
     */
    private long mDirtyFlags = -1L;
    public PendingActionItemsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[2];
        this.linerLayout = (LinearLayout) bindings[1];
        // The CardView root is taken from slot 0.
        this.pendingActionList = (CardView) bindings[0];
        // Wiping the root's plain tag means the tag test in bind no longer matches this view.
        this.pendingActionList.setTag(null);
        this.textClick = (TextView) bindings[6];
        this.textMessage = (TextView) bindings[4];
        this.textNoThanx = (TextView) bindings[5];
        this.tvHeader = (TextView) bindings[3];
        // Done only once every field is set, so the root links to a fully built binding.
        setRootTag(root);
        // Queues the first executeBindings pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; any nonzero value counts as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Rejects every variable id by returning false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never reports a change.
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, which is all a rebind does here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static PendingActionItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PendingActionItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaching to the given parent is decided by attachToRoot; the cast holds as long as this
        // layout resource maps to this class.
        return (PendingActionItemsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.pending_action_items, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PendingActionItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PendingActionItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, inflation gives a detached view that bind then validates.
        return bind(inflater.inflate(R.layout.pending_action_items, null, false), bindingComponent);
    }
    @NonNull
    public static PendingActionItemsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PendingActionItemsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The comparison runs against the literal, so a null tag simply fails and leads to the
        // exception rather than a NullPointerException.
        if (!"layout/pending_action_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PendingActionItemsBinding(bindingComponent, view);
    }

}
