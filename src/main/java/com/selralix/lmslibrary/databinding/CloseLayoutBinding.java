/*
 * Binds the views of the close_layout layout to typed fields, so callers can reach the sheet,
 * close icon, heading, title, question scroll view, its inner layout and submit button without
 * lookups. The static inflate overloads inflate the layout and then go through bind. bind checks
 * the root view's tag before constructing the binding. The constructor takes the views from the
 * array that mapBindings fills, and a dirty-flag word tracks whether a rebind is pending. This
 * layout declares no variables, so a rebind sets no view values.
 */
package com.selralix.lmslibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selralix.lmslibrary.R;

public class CloseLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the bindings array. Slot 0 is kept for the root view,
        // so the mapped slots run from 1 to 7.
        sViewsWithIds.put(R.id.bottomSheetLayout, 1);
        sViewsWithIds.put(R.id.imgCross, 2);
        sViewsWithIds.put(R.id.txtHeading, 3);
        sViewsWithIds.put(R.id.txtTitle, 4);
        sViewsWithIds.put(R.id.svQuestions, 5);
        sViewsWithIds.put(R.id.svTopLayout, 6);
        sViewsWithIds.put(R.id.btnSubmit, 7);
    }

    public final RelativeLayout bottomSheetLayout;
    public final Button btnSubmit;
    public final ImageView imgCross;
    @NonNull
    private final CoordinatorLayout rootView;
    public final ScrollView svQuestions;
    public final LinearLayout svTopLayout;
    public final TextView txtHeading;
    public final TextView txtTitle;
    // dirty flag
    private long mDirtyFlags = -1;

    public CloseLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 8 covers the root at index 0 plus the seven mapped views. Each cast below must
        // match the view class in the layout, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bottomSheetLayout = (RelativeLayout) bindings[1];
        this.btnSubmit = (Button) bindings[7];
        this.imgCross = (ImageView) bindings[2];
        this.rootView = (CoordinatorLayout) bindings[0];
        // Clears the layout marker tag that bind checked, so the root's plain tag is free once
        // binding is done.
        this.rootView.setTag(null);
        this.svQuestions = (ScrollView) bindings[5];
        this.svTopLayout = (LinearLayout) bindings[6];
        this.txtHeading = (TextView) bindings[3];
        this.txtTitle = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this layout uses; setting it marks a full rebind before
            // requestRebind schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because the layout has no variables to accept.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags under the same lock as invalidateAll, so a concurrent
            // invalidation is either seen here or left set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CloseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CloseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CloseLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.close_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CloseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CloseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.close_layout, null, false), bindingComponent);
    }

    @NonNull
    public static CloseLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CloseLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, so a view from another layout
        // cannot be bound as close_layout; a null tag also throws.
        if (!"layout/close_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CloseLayoutBinding(bindingComponent, view);
    }
}
