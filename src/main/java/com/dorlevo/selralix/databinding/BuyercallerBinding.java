/*
 * Binds the buyercaller layout, whose RelativeLayout contains the truecaller_base layout as a
 * nested child binding. The constructor maps seven slots, stores the nested binding in
 * truecallerBase and registers it. As a result, invalidateAll, hasPendingBindings and
 * executeBindings each act on this binding's own dirty bits and then pass through to the child.
 * When the child reports a change to field 0, onFieldChange sets bit 1 here so that a rebind
 * follows. No variables are accepted.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.customviews.AutoHideTextView;

public class BuyercallerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 records a change in the nested binding and bit 2 a full invalidation; 0 means nothing
     * is pending.
     */
    private long mDirtyFlags;
    @NonNull
    public final CardView addLeadLayout;
    @NonNull
    public final AutoHideTextView comment;
    @NonNull
    public final AppCompatImageView commentIcon;
    @NonNull
    public final TextView labelComment;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final View separator;
    @Nullable
    public final TruecallerBaseBinding truecallerBase;

    static {
        // Seven slots: 0 is the card root, 1 the RelativeLayout, 2 the included layout, and 3 to 6
        // the ids listed below.
        IncludedLayouts includedLayouts = new IncludedLayouts(7);
        sIncludes = includedLayouts;
        // Declares that the view in slot 1 holds an include tagged truecaller_base. Its binding is
        // built from R.layout.truecaller_base and placed in slot 2.
        includedLayouts.setIncludes(1, new String[]{"truecaller_base"}, new int[]{2}, new int[]{R.layout.truecaller_base});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.label_comment, 4);
        sViewsWithIds.put(R.id.comment_icon, 5);
        sViewsWithIds.put(R.id.comment, 6);
    }

    public BuyercallerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which is the nested binding registered
        // below.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.addLeadLayout = (CardView) bindings[0];
        this.addLeadLayout.setTag(null);
        this.comment = (AutoHideTextView) bindings[6];
        this.commentIcon = (AppCompatImageView) bindings[5];
        this.labelComment = (TextView) bindings[4];
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.separator = (View) bindings[3];
        this.truecallerBase = (TruecallerBaseBinding) bindings[2];
        // This must come before invalidateAll below, which dereferences truecallerBase.
        // Registering it also routes the child's changes to onFieldChange with localFieldId 0.
        setContainedBinding(this.truecallerBase);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The child is invalidated as well, so both layouts rebind together.
        this.truecallerBase.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first, and the child is asked only when they are 0. For
            // example, own bits 0 with the child still pending yields true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.truecallerBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is reported as not set.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTruecallerBase((TruecallerBaseBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTruecallerBase(TruecallerBaseBinding truecallerBase, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // The OR keeps a full invalidation that is already pending: 2 becomes 3 and 0
                    // becomes 1. Returning true tells the library the change counted, so a rebind
                    // can be requested.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                // Other field ids from the child are ignored and leave the bits as they are.
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The nested binding runs its own pass after this binding's bits are cleared.
        executeBindingsOn(this.truecallerBase);
    }

    @NonNull
    public static BuyercallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyercallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (BuyercallerBinding) DataBindingUtil.inflate(inflater, R.layout.buyercaller, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BuyercallerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyercallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the root tag is still checked.
        return bind(inflater.inflate(R.layout.buyercaller, null, false), bindingComponent);
    }

    @NonNull
    public static BuyercallerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyercallerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root carrying any other tag, or none, is rejected with a RuntimeException that names
        // the tag found.
        if ("layout/buyercaller_0".equals(view.getTag())) {
            return new BuyercallerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
