/*
 * Binds the camera fragment layout: the constructor captures its views, and each executeBindings
 * pass gives five clickable views one shared click listener that forwards to the fragment passed
 * to setHandlers. A long bit mask links the setters to that pass: setHandlers and invalidateAll
 * set bits and request a rebind, and executeBindings takes and clears the mask under the object
 * lock before touching any view. Instances come from the inflate overloads or from bind, which
 * rejects a root whose tag names another layout.
 */
package com.scanlibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selralix.neon.fragment.CameraFragment1;
import com.dorlevo.selralix.R;
import com.scanlibrary.BR;

public class NeonCameraFragmentLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding tag, mapped to their slot in the bindings array; slots
     * 6 to 8 follow the tagged views in slots 0 to 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a new handlers value and bit 0x2 a full invalidation; the constructor replaces
     * the starting value through invalidateAll.
     */
    private long mDirtyFlags = -1;
    public final ImageView buttonCaptureHorizontal;
    public final ImageView buttonCaptureVertical;
    public final FrameLayout cameraPreview;
    public final ImageView currentFlashMode;
    public final RecyclerView flashListview;
    public final LinearLayout llFlash;
    private final RelativeLayout mboundView0;
    public final ProgressBar progressBar;
    public final ImageView switchCamera;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_preview, 6);
        sViewsWithIds.put(R.id.flash_listview, 7);
        sViewsWithIds.put(com.scanlibrary.R.id.progressBar, 8);
    }

    public NeonCameraFragmentLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a nine-slot array in one walk of the view tree, placing tagged views by tag number
        // and id-only views by sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonCaptureHorizontal = (ImageView) bindings[5];
        // Each view found by its binding tag has the tag cleared once captured; views found only
        // by id keep theirs.
        this.buttonCaptureHorizontal.setTag(null);
        this.buttonCaptureVertical = (ImageView) bindings[4];
        this.buttonCaptureVertical.setTag(null);
        this.cameraPreview = (FrameLayout) bindings[6];
        this.currentFlashMode = (ImageView) bindings[2];
        this.currentFlashMode.setTag(null);
        this.flashListview = (RecyclerView) bindings[7];
        this.llFlash = (LinearLayout) bindings[1];
        this.llFlash.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[8];
        this.switchCamera = (ImageView) bindings[3];
        this.switchCamera.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the click listeners even if setHandlers is
        // never called, in which case they get null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending handlers bit is replaced by the full bit;
                // both fall under the 0x3 mask, so nothing is skipped.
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
        // Only BR.handlers is accepted; any other id returns false, and a value that is not the
        // fragment type fails the cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case BR.handlers :
                setHandlers((com.selralix.neon.fragment.CameraFragment1) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandlers(com.selralix.neon.fragment.CameraFragment1 Handlers) {
        // The field is written before the dirty bit so the pass that requestRebind schedules reads
        // the new fragment.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }
    public com.selralix.neon.fragment.CameraFragment1 getHandlers() {
        return mHandlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private CameraFragment1 mHandlers;
    /**
     * Created once and reused, so a new handlers value only retargets the existing listener
     * instead of allocating another.
     */
    private OnClickListenerImpl mHandlersOnClickFragmentsViewAndroidViewViewOnClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setter racing this pass sets a fresh bit
            // and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selralix.neon.fragment.CameraFragment1 handlers = mHandlers;
        android.view.View.OnClickListener handlersOnClickFragmentsViewAndroidViewViewOnClickListener = null;

        // For example, after setHandlers the flags are 0x1, and 0x1 & 0x3 is 1, so the listener is
        // rebuilt; with handlers null it stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (handlers != null) {
                    // read handlers::onClickFragmentsView(androidView)
                    handlersOnClickFragmentsViewAndroidViewViewOnClickListener = (((mHandlersOnClickFragmentsViewAndroidViewViewOnClickListener == null) ? (mHandlersOnClickFragmentsViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersOnClickFragmentsViewAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All five views get the same cached instance, or null, which removes any earlier
            // listener.
            this.buttonCaptureHorizontal.setOnClickListener(handlersOnClickFragmentsViewAndroidViewViewOnClickListener);
            this.buttonCaptureVertical.setOnClickListener(handlersOnClickFragmentsViewAndroidViewViewOnClickListener);
            this.currentFlashMode.setOnClickListener(handlersOnClickFragmentsViewAndroidViewViewOnClickListener);
            this.llFlash.setOnClickListener(handlersOnClickFragmentsViewAndroidViewViewOnClickListener);
            this.switchCamera.setOnClickListener(handlersOnClickFragmentsViewAndroidViewViewOnClickListener);
        }
    }
    public static NeonCameraFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NeonCameraFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<NeonCameraFragmentLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.neon_camera_fragment_layout, root, attachToRoot, bindingComponent);
    }
    public static NeonCameraFragmentLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NeonCameraFragmentLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes the root to bind for the tag
        // check.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.neon_camera_fragment_layout, null, false), bindingComponent);
    }
    public static NeonCameraFragmentLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NeonCameraFragmentLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root from another layout, or with no tag at all, fails this check and throws
        // RuntimeException.
        if (!"layout/neon_camera_fragment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NeonCameraFragmentLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * setValue returns null for a null fragment so callers attach no listener at all instead
         * of one with no target.
         */
        private CameraFragment1 value;
        public OnClickListenerImpl setValue(CameraFragment1 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The fragment receives the clicked view, which is all that tells the five sources
            // apart.
            this.value.onClickFragmentsView(arg0); 
        }
    }
}
