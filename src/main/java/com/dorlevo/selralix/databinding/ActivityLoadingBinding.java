/*
 * Binds the loading screen layout to typed, final view fields, so callers reach its progress bar,
 * message text, logger scroll area and images without looking them up by id. The static id table
 * tells the library's mapBindings which array slot each view with an id goes into, and the
 * constructor casts each slot into its field. Every inflate and bind path ends in that
 * constructor, either directly after a tag check or through DataBindingUtil. The layout has no
 * variables, so the dirty flag is the only state and a bind pass just clears it.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class ActivityLoadingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout activityLoading;
    @NonNull
    public final View container;
    @NonNull
    public final View ivFooterImage;
    @NonNull
    public final ScrollView layLogger;
    @NonNull
    public final AppCompatImageView loaderImage;
    @NonNull
    public final TextView loadingMessage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvActionLog;
    @NonNull
    public final View vLogEnabler;
    /**
     * Nonzero means a bind pass is still owed; it is read and written only while holding the lock
     * on this object.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_log_enabler, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.loader_image, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.loading_message, 5);
        sViewsWithIds.put(R.id.lay_logger, 6);
        sViewsWithIds.put(R.id.tv_action_log, 7);
        sViewsWithIds.put(R.id.iv_footerImage, 8);
    }

    public ActivityLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Size 9 is the root plus the eight ids in the table; a smaller size would not hold the
        // slots that the casts below read.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityLoading = (RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root once mapping is done, so a later direct call
        // to bind on this same view fails the tag check.
        this.activityLoading.setTag(null);
        this.container = (View) bindings[2];
        this.ivFooterImage = (View) bindings[8];
        this.layLogger = (ScrollView) bindings[6];
        this.loaderImage = (AppCompatImageView) bindings[3];
        this.loadingMessage = (TextView) bindings[5];
        this.progressBar = (ProgressBar) bindings[4];
        this.tvActionLog = (TextView) bindings[7];
        this.vLogEnabler = (View) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the one pending state, and it overwrites the constructor's -1 straight
            // away.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting under one lock keeps a concurrent invalidateAll from being
            // lost between the two steps.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityLoadingBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding itself, so the result is cast back; with
        // attachToRoot true the inflated view is added to root.
        return (ActivityLoadingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_loading, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityLoadingBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return ActivityLoadingBinding.bind(inflater.inflate(R.layout.activity_loading, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull View view) {
        return ActivityLoadingBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_loading carries this tag; any other tag fails here,
        // and so does a null tag, because equals returns false for null.
        if (!"layout/activity_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoadingBinding(bindingComponent, view);
    }
}
