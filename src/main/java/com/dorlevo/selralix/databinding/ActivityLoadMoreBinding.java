/*
 * Binds the views of the load-more layout (a message text, a button, two progress indicators and a
 * go-back text) to typed fields. A static id table fixes each view's slot, the constructor casts
 * the 6-slot array from mapBindings into those fields, and bind rejects any view not tagged for
 * this layout. No variables are bound, so a rebind pass only resets the dirty flag.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class ActivityLoadMoreBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot; e.g. R.id.go_back → 4 → bindings[4] → goBack.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView goBack;
    @NonNull
    public final Button loadMore;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView message;
    @NonNull
    public final ProgressBar progress;
    /**
     * A support-library ContentLoadingProgressBar in slot 5, kept apart from the plain ProgressBar
     * in slot 3; both are located by id.
     */
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    private long mDirtyFlags;

    public ActivityLoadMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 6 slots: the root in slot 0 plus the 5 ids from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.goBack = (TextView) bindings[4];
        this.loadMore = (Button) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag; setRootTag below replaces it with this binding.
        this.mboundView0.setTag(null);
        this.message = (TextView) bindings[1];
        this.progress = (ProgressBar) bindings[3];
        this.progressBar = (ContentLoadingProgressBar) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The write to the flag happens under lock, and requestRebind then schedules the pass
            // that clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and zeroes the flags in one locked step; no view is updated afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoadMoreBinding) DataBindingUtil.inflate(inflater, R.layout.activity_load_more, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, then passed to bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_load_more, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoadMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, makes this method throw instead of returning a
        // binding.
        if ("layout/activity_load_more_0".equals(view.getTag())) {
            return new ActivityLoadMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 to 5 must stay in step with the casts in the constructor.
        sparseIntArray.put(R.id.message, 1);
        sViewsWithIds.put(R.id.load_more, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.go_back, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
    }
}
