/*
 * Holds typed references to the three mapped children of the review_photo_viewpager layout: a
 * ZoomableImageView, a TextView and a ListView, under a LinearLayout root. The static id table
 * fixes each child's array slot, and the constructor casts the slots into fields. bind checks the
 * layout tag before construction. No variables are declared, so rebinding writes nothing to the
 * views.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.customviews.ZoomableImageView;

/**
 * Binding for review_photo_viewpager: one page of the rejected/flagged photo review pager: the photo, the reason label and the reasons.
 */
public class ReviewPhotoViewpagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.review_image, 1);
        sViewsWithIds.put(R.id.tv_reason_header, 2);
        // Slots follow this order, not the field order: review_image 1, tv_reason_header 2,
        // review_reasons_list 3.
        sViewsWithIds.put(R.id.review_reasons_list, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ZoomableImageView reviewImage;
    @NonNull
    public final ListView reviewReasonsList;
    @NonNull
    public final TextView tvReasonHeader;
    private long mDirtyFlags = -1L;

    public ReviewPhotoViewpagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 and the three ids above at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Casts to the app's ZoomableImageView, so the review_image view in the layout must be
        // that class or construction fails with ClassCastException.
        this.reviewImage = (ZoomableImageView) bindings[1];
        this.tvReasonHeader = (TextView) bindings[2];
        // Takes slot 3 even though reviewReasonsList is declared before tvReasonHeader, because
        // the slot numbers come from the id table.
        this.reviewReasonsList = (ListView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the one flag bit in use, and requestRebind is called after leaving the lock.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work of a rebind here, after which no pending binding
            // is reported.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ReviewPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReviewPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ReviewPhotoViewpagerBinding) DataBindingUtil.inflate(inflater, R.layout.review_photo_viewpager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReviewPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReviewPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so there are no container layout params. bind then checks the
        // tag on the inflated root.
        return bind(inflater.inflate(R.layout.review_photo_viewpager, null, false), bindingComponent);
    }

    @NonNull
    public static ReviewPhotoViewpagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReviewPhotoViewpagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must read layout/review_photo_viewpager_0. Any other value, null included,
        // throws and no binding is built.
        if (!"layout/review_photo_viewpager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReviewPhotoViewpagerBinding(bindingComponent, view);
    }
}
