/*
 * Binds the normal camera activity layout: the constructor captures eleven views, and
 * executeBindings gives the done, gallery, previous and skip views one shared click listener that
 * calls onClick on the activity set through setHandlers. State flows through a long dirty mask:
 * setHandlers and invalidateAll set bits and request a rebind, and executeBindings reads and
 * zeroes the mask inside a synchronized block before updating listeners. New instances come from
 * the inflate overloads or bind, which checks the root's layout tag first.
 */
package com.scanlibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.neon.activity.camera.NormalCameraActivityNeon;
import com.dorlevo.selralix.R;
import com.scanlibrary.BR;

public class NormalCameraActivityLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    public final LinearLayout belowLayout;
    public final TextView buttonDone;
    public final ImageView buttonGallery;
    public final FrameLayout contentFrame;
    public final HorizontalScrollView hsvPreview;
    public final LinearLayout imageHolderView;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlTags;
    public final TextView tvPrev;
    public final TextView tvSkip;
    public final TextView tvTag;

    static {
        // Six views without binding tags go to slots 5 to 10; slots 0 to 4 hold the root and the
        // four clickable views found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 5);
        sViewsWithIds.put(R.id.rlTags, 6);
        sViewsWithIds.put(R.id.tvTag, 7);
        sViewsWithIds.put(com.scanlibrary.R.id.belowLayout, 8);
        sViewsWithIds.put(com.scanlibrary.R.id.hsvPreview, 9);
        sViewsWithIds.put(R.id.imageHolderView, 10);
    }

    public NormalCameraActivityLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One tree walk fills all eleven slots, so each field below is read straight from the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.belowLayout = (LinearLayout) bindings[8];
        this.buttonDone = (TextView) bindings[3];
        // Tags are cleared only on views located by their binding tag; contentFrame, rlTags and
        // the other id-only views keep theirs.
        this.buttonDone.setTag(null);
        this.buttonGallery = (ImageView) bindings[4];
        this.buttonGallery.setTag(null);
        this.contentFrame = (FrameLayout) bindings[5];
        this.hsvPreview = (HorizontalScrollView) bindings[9];
        this.imageHolderView = (LinearLayout) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlTags = (RelativeLayout) bindings[6];
        this.tvPrev = (TextView) bindings[1];
        this.tvPrev.setTag(null);
        this.tvSkip = (TextView) bindings[2];
        this.tvSkip.setTag(null);
        this.tvTag = (TextView) bindings[7];
        setRootTag(root);
        // Guarantees one initial pass; if setHandlers has not been called by then, the four
        // listeners are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, so a handlers bit set earlier is replaced by 0x2, which the
                // 0x3 mask in executeBindings still catches.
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
        // Returns true only for BR.handlers; other ids report false so the caller can tell the
        // layout lacks that variable, and a wrong value type throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case BR.handlers :
                setHandlers((com.selralix.neon.activity.camera.NormalCameraActivityNeon) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandlers(com.selralix.neon.activity.camera.NormalCameraActivityNeon Handlers) {
        // Written before the dirty bit so the rebind reads this activity; notifyPropertyChanged
        // informs property callbacks registered on the binding.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }
    public com.selralix.neon.activity.camera.NormalCameraActivityNeon getHandlers() {
        return mHandlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (zero passed to super), so this has nothing to
        // handle.
        return false;
    }

    private NormalCameraActivityNeon mHandlers;
    /**
     * Created on the first non-null handlers and then reused; setValue swaps its target for later
     * activities.
     */
    private OnClickListenerImpl mHandlersOnClickAndroidViewViewOnClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps bits set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlersOnClickAndroidViewViewOnClickListener = null;
        com.selralix.neon.activity.camera.NormalCameraActivityNeon handlers = mHandlers;

        // Example: setHandlers with an activity leaves 0x1, and 0x1 & 0x3 is 1, so the cached
        // listener is retargeted at that activity and returned.
        if ((dirtyFlags & 0x3L) != 0) {



                if (handlers != null) {
                    // read handlers::onClick(androidView)
                    handlersOnClickAndroidViewViewOnClickListener = (((mHandlersOnClickAndroidViewViewOnClickListener == null) ? (mHandlersOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersOnClickAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener, or null when there is no activity, goes to all four views; null
            // removes whatever listener they had.
            this.buttonDone.setOnClickListener(handlersOnClickAndroidViewViewOnClickListener);
            this.buttonGallery.setOnClickListener(handlersOnClickAndroidViewViewOnClickListener);
            this.tvPrev.setOnClickListener(handlersOnClickAndroidViewViewOnClickListener);
            this.tvSkip.setOnClickListener(handlersOnClickAndroidViewViewOnClickListener);
        }
    }
    public static NormalCameraActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NormalCameraActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates inflation and binding creation to DataBindingUtil, which attaches to root only
        // when attachToRoot is true.
        return android.databinding.DataBindingUtil.<NormalCameraActivityLayoutBinding>inflate(inflater, R.layout.normal_camera_activity_layout, root, attachToRoot, bindingComponent);
    }
    public static NormalCameraActivityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NormalCameraActivityLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates standalone with a null parent, then bind verifies the tag and builds the
        // binding.
        return bind(inflater.inflate(R.layout.normal_camera_activity_layout, null, false), bindingComponent);
    }
    public static NormalCameraActivityLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NormalCameraActivityLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag also fails, since equals on the literal returns false for null, and the
        // message shows the tag that was found.
        if (!"layout/normal_camera_activity_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NormalCameraActivityLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private NormalCameraActivityNeon value;
        public OnClickListenerImpl setValue(NormalCameraActivityNeon value) {
            this.value = value;
            // A null activity yields a null listener, so executeBindings hands views a listener
            // only when it has an activity to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The activity's onClick receives the clicked view, which identifies which of the four
            // was pressed.
            this.value.onClick(arg0); 
        }
    }
}
