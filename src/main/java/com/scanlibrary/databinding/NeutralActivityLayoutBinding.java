/*
 * Binds the neutral activity layout: the constructor captures eight views, and executeBindings
 * attaches one click listener, forwarding to the activity given to setHandlers, to the camera and
 * gallery text views. setHandlers and invalidateAll set bits in a long dirty mask and request a
 * rebind; executeBindings takes and clears that mask under the object lock before changing any
 * listener. The inflate overloads and bind create instances, and bind throws unless the root is
 * tagged for this layout.
 */
package com.scanlibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.neon.activity.neutral.NeonNeutralActivity;
import com.scanlibrary.BR;
import com.scanlibrary.R;

public class NeutralActivityLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    public final TextView addPhotoCamera;
    public final TextView addPhotoGallary;
    public final FrameLayout imageShowFragmentContainer;
    public final ImageView lineShadow;
    public final LinearLayout llActions;
    private final FrameLayout mboundView0;
    public final ListView tabList;
    public final TextView txtTagTitle;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Five id-only views take slots 3 to 7, after the root in slot 0 and the two tagged text
        // views in slots 1 and 2.
        sViewsWithIds.put(R.id.llActions, 3);
        sViewsWithIds.put(R.id.lineShadow, 4);
        sViewsWithIds.put(R.id.tabList, 5);
        sViewsWithIds.put(com.dorlevo.selralix.R.id.imageShowFragmentContainer, 6);
        sViewsWithIds.put(R.id.txtTagTitle, 7);
    }

    public NeutralActivityLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The eight-slot array is filled from one walk of the tree: tagged views by their tag
        // number, id-only views through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addPhotoCamera = (TextView) bindings[1];
        // Clears the tag on each tagged view after capture; id-only views such as tabList keep
        // theirs.
        this.addPhotoCamera.setTag(null);
        this.addPhotoGallary = (TextView) bindings[2];
        this.addPhotoGallary.setTag(null);
        this.imageShowFragmentContainer = (FrameLayout) bindings[6];
        this.lineShadow = (ImageView) bindings[4];
        this.llActions = (LinearLayout) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabList = (ListView) bindings[5];
        this.txtTagTitle = (TextView) bindings[7];
        setRootTag(root);
        // The first pass must run even without setHandlers, and then it sets both listeners to
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; the handlers bit 0x1 is dropped in favour of 0x2,
                // and the pass checks both under 0x3.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than BR.handlers returns false; a handlers value of another type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        switch (variableId) {
            case BR.handlers :
                setHandlers((com.selralix.neon.activity.neutral.NeonNeutralActivity) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandlers(com.selralix.neon.activity.neutral.NeonNeutralActivity Handlers) {
        // Stored before marking bit 0x1, so the scheduled pass sees the new activity;
        // notifyPropertyChanged then reports the change to property callbacks on this binding.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }
    public com.selralix.neon.activity.neutral.NeonNeutralActivity getHandlers() {
        return mHandlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so there is no field change to react
        // to.
        return false;
    }

    private NeonNeutralActivity mHandlers;
    /**
     * Kept across passes; a later setHandlers just retargets this same instance through setValue.
     */
    private OnClickListenerImpl mHandlersOnClickAndroidViewViewOnClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swap under the lock: a setHandlers during the pass sets a new bit and triggers
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlersOnClickAndroidViewViewOnClickListener = null;
        com.selralix.neon.activity.neutral.NeonNeutralActivity handlers = mHandlers;

        // With flags 0x2 from invalidateAll, 0x2 & 0x3 is 2, so the listener is resolved here; if
        // handlers is null it stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (handlers != null) {
                    // read handlers::onClick(androidView)
                    handlersOnClickAndroidViewViewOnClickListener = (((mHandlersOnClickAndroidViewViewOnClickListener == null) ? (mHandlersOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersOnClickAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views share one listener, so the activity's onClick gets the clicked view to
            // tell them apart; null removes a previous listener.
            this.addPhotoCamera.setOnClickListener(handlersOnClickAndroidViewViewOnClickListener);
            this.addPhotoGallary.setOnClickListener(handlersOnClickAndroidViewViewOnClickListener);
        }
    }
    public static NeutralActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NeutralActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true, and
        // returns the binding for the inflated root.
        return android.databinding.DataBindingUtil.<NeutralActivityLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.neutral_activity_layout, root, attachToRoot, bindingComponent);
    }
    public static NeutralActivityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NeutralActivityLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.neutral_activity_layout, null, false), bindingComponent);
    }
    public static NeutralActivityLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NeutralActivityLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check also fails on a view with no tag, because the literal's equals returns
        // false for null.
        if (!"layout/neutral_activity_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NeutralActivityLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private NeonNeutralActivity value;
        public OnClickListenerImpl setValue(NeonNeutralActivity value) {
            // Returning null for a null activity makes executeBindings hand null to the views
            // rather than a listener without a target.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
