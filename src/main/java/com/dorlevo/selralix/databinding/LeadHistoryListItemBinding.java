/*
 * Holds the views of one lead-history list row: date and time labels, a call row with status icon,
 * status, feedback and comment texts, a shared row and a bottom divider. The constructor maps
 * sixteen slots in a single walk of the inflated tree. It keeps the root in a private field,
 * attaches the binding to the root and marks itself dirty. Static inflate and bind methods are the
 * entry points, and bind refuses views that do not carry this layout's tag. No variables are
 * bound, so executeBindings only clears the pending flag and sets no view values.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class LeadHistoryListItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is included from another layout, so no include table is built.
        sIncludes = null;
        // Ids map to slots 1 to 15 in the order they are put. Slot 0 is kept for the root, which
        // has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.circleView, 1);
        sViewsWithIds.put(R.id.dateView, 2);
        sViewsWithIds.put(R.id.timeView, 3);
        sViewsWithIds.put(R.id.detailViewLayout, 4);
        sViewsWithIds.put(R.id.callLayout, 5);
        sViewsWithIds.put(R.id.callIconView, 6);
        sViewsWithIds.put(R.id.callTextView, 7);
        sViewsWithIds.put(R.id.callStatusIcon, 8);
        sViewsWithIds.put(R.id.statusView, 9);
        sViewsWithIds.put(R.id.feedBackView, 10);
        sViewsWithIds.put(R.id.commentView, 11);
        sViewsWithIds.put(R.id.sharedLayout, 12);
        sViewsWithIds.put(R.id.sharedText, 13);
        sViewsWithIds.put(R.id.shareIconView, 14);
        sViewsWithIds.put(R.id.bottomLine, 15);
    }
    // views
    @NonNull
    public final View bottomLine;
    @NonNull
    public final AppCompatImageView callIconView;
    @NonNull
    public final RelativeLayout callLayout;
    @NonNull
    public final AppCompatImageView callStatusIcon;
    @NonNull
    public final TextView callTextView;
    @NonNull
    public final ImageView circleView;
    @NonNull
    public final TextView commentView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final LinearLayout detailViewLayout;
    @NonNull
    public final TextView feedBackView;
    /**
     * The root is held privately rather than exposed; callers reach it through getRoot from the
     * base class.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final AppCompatImageView shareIconView;
    @NonNull
    public final RelativeLayout sharedLayout;
    @NonNull
    public final TextView sharedText;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView timeView;

    /**
     * All bits set at first, so the row is pending from the moment the field is initialised.
     */
    private long mDirtyFlags = -1L;

    public LeadHistoryListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are tracked, which is why onFieldChange below always returns
        // false.
        super(bindingComponent, root, 0);
        // Makes one pass over the tree into 16 slots. Slot 15 is cast to plain View, so the bottom
        // line can be any view type, while slots 6, 8 and 14 must be AppCompatImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bottomLine = (View) bindings[15];
        this.callIconView = (AppCompatImageView) bindings[6];
        this.callLayout = (RelativeLayout) bindings[5];
        this.callStatusIcon = (AppCompatImageView) bindings[8];
        this.callTextView = (TextView) bindings[7];
        this.circleView = (ImageView) bindings[1];
        this.commentView = (TextView) bindings[11];
        this.dateView = (TextView) bindings[2];
        this.detailViewLayout = (LinearLayout) bindings[4];
        this.feedBackView = (TextView) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked on the root.
        this.mboundView0.setTag(null);
        this.shareIconView = (AppCompatImageView) bindings[14];
        this.sharedLayout = (RelativeLayout) bindings[12];
        this.sharedText = (TextView) bindings[13];
        this.statusView = (TextView) bindings[9];
        this.timeView = (TextView) bindings[3];
        // Ties this binding to the root view so it can be looked up from the view.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind before the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags to a single bit, 0x1. Any nonzero value means pending, so the
                // exact bit does not matter here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers. For example, flags 0x1 after construction
            // give true, and 0 after executeBindings gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // Every variable id is refused, so callers always get false.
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
            // Takes the flags and resets them to 0 under the lock, so hasPendingBindings turns
            // false once this has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LeadHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LeadHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent is used for layout params, and attachToRoot decides whether the row is added
        // to it at once.
        return DataBindingUtil.<LeadHistoryListItemBinding>inflate(inflater, R.layout.lead_history_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LeadHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LeadHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and no attachment, the inflated row goes straight to bind, where the tag
        // check runs.
        return bind(inflater.inflate(R.layout.lead_history_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static LeadHistoryListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LeadHistoryListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted. Any other tag, or none, throws
        // a RuntimeException that prints the tag found.
        if (!"layout/lead_history_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeadHistoryListItemBinding(bindingComponent, view);
    }
}
