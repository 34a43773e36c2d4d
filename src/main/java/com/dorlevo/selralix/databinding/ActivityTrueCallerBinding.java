/*
 * Holds typed references to the views of a call layout (a card with call, save and lead-action
 * buttons and dividers), with one included layout nested inside a RelativeLayout. mapBindings
 * fills 9 slots from the static tables, and the constructor casts them into fields and registers
 * the included binding. Dirty bits in mDirtyFlags record a full invalidation (0x2) or a change in
 * the include (0x1). executeBindings clears the bits and passes the pass on to the included
 * binding, since this layout binds no expressions itself.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlevo.selralix.R;

public class ActivityTrueCallerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 9 slots: 0 is the root card, 1 is the RelativeLayout holding the include, 2 is
        // the included binding, and 3 to 8 are the views with ids. setIncludes(1, …) places the
        // include inside slot 1, not inside the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
                new String[] {"truecaller_base"},
                new int[] {2},
                new int[] {R.layout.truecaller_base});
        // For example, R.id.call maps to slot 5, which the constructor reads into call. Each put
        // must agree with the matching bindings[...] index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.update_lead_container, 4);
        sViewsWithIds.put(R.id.call, 5);
        sViewsWithIds.put(R.id.save, 6);
        sViewsWithIds.put(R.id.updateLeadVerticalLine, 7);
        sViewsWithIds.put(R.id.lead_action, 8);
    }
    // views
    @NonNull
    public final CardView addLeadLayout;
    @NonNull
    public final AppCompatTextView call;
    @NonNull
    public final AppCompatTextView leadAction;
    /**
     * Private because this RelativeLayout has no id. It is held only so its marker tag can be
     * cleared.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final AppCompatTextView save;
    @NonNull
    public final View separator;
    @Nullable
    public final TruecallerBaseBinding truecallerBase;
    @NonNull
    public final LinearLayout updateLeadContainer;
    @NonNull
    public final View updateLeadVerticalLine;

    /**
     * -1 sets every bit, so the binding is pending from creation. The constructor's invalidateAll
     * then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityTrueCallerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observed local field: the included binding, handled as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.addLeadLayout = (CardView) bindings[0];
        this.addLeadLayout.setTag(null);
        this.call = (AppCompatTextView) bindings[5];
        this.leadAction = (AppCompatTextView) bindings[8];
        this.mboundView1 = (RelativeLayout) bindings[1];
        // Both the root and the include's parent carried marker tags for mapBindings. Clearing
        // them frees the tags once mapping is done.
        this.mboundView1.setTag(null);
        this.save = (AppCompatTextView) bindings[6];
        this.separator = (View) bindings[3];
        this.truecallerBase = (TruecallerBaseBinding) bindings[2];
        // Makes the included binding part of this one, so its rebinds run through this binding's
        // pass.
        setContainedBinding(this.truecallerBase);
        this.updateLeadContainer = (LinearLayout) bindings[4];
        this.updateLeadVerticalLine = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well marks the whole tree in one call. This relies on
        // truecallerBase already being assigned, which is why the constructor calls invalidateAll
        // last.
        truecallerBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes the parent pending even when the parent's own flags are zero.
        if (truecallerBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so any id returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTruecallerBase((TruecallerBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTruecallerBase(TruecallerBaseBinding TruecallerBase, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true to request a rebind. Any other id is ignored.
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
        // Swap-and-clear under the lock, so bits set during the pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(truecallerBase);
    }

    @NonNull
    public static ActivityTrueCallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrueCallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTrueCallerBinding>inflate(inflater, R.layout.activity_true_caller, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTrueCallerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrueCallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root keeps no layout parameters from a parent. bind then checks
        // the tag before constructing.
        return bind(inflater.inflate(R.layout.activity_true_caller, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTrueCallerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrueCallerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Any other tag, or a missing
        // one, throws with the tag in the message.
        if (!"layout/activity_true_caller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrueCallerBinding(bindingComponent, view);
    }
   
}
