/*
 * Binds error_layout: an image, two text views, a retry button and a LinearLayout inside a
 * SwipeRefreshLayout root. Instances come from the inflate and bind factories, and the constructor
 * fills the five public fields from the slots that mapBindings returns. FragmentBuyerLeadBinding
 * includes this layout and invalidates, checks and executes this binding as its child. On its own
 * the binding binds no data, so its dirty flag only records a queued rebind.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * Binding for error_layout.
 */
public class ErrorLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five ids fill slots 1 to 5, and the resource id no_internet_img is exposed as the field
        // noInternetImg.
        sViewsWithIds.put(R.id.no_internet_img, 1);
        sViewsWithIds.put(R.id.errorMessage, 2);
        sViewsWithIds.put(R.id.checkconnection, 3);
        sViewsWithIds.put(R.id.retry, 4);
        sViewsWithIds.put(R.id.showallleads, 5);
    }
    @NonNull
    public final TextView checkconnection;
    @NonNull
    public final TextView errorMessage;
    /**
     * The root is a SwipeRefreshLayout, so the constructor's cast fails if the layout's top view
     * changes type.
     */
    @NonNull
    private final SwipeRefreshLayout mboundView0;
    @NonNull
    public final ImageView noInternetImg;
    @NonNull
    public final Button retry;
    @NonNull
    public final LinearLayout showallleads;
    private long mDirtyFlags = -1L;

    public ErrorLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (SwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noInternetImg = (ImageView) bindings[1];
        this.errorMessage = (TextView) bindings[2];
        this.checkconnection = (TextView) bindings[3];
        this.retry = (Button) bindings[4];
        this.showallleads = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Also called from the including parent's invalidateAll, so a parent refresh resets this flag
     * to 0x1 as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The parent's hasPendingBindings consults this method, so a pending flag here keeps the
     * parent pending too.
     */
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs directly or through the parent's executeBindingsOn; either way it only zeroes the
     * flags.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ErrorLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.error_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.error_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ErrorLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root carrying this layout's marker tag passes. A wrong or missing tag throws instead
     * of binding an unrelated view.
     */
    @NonNull
    public static ErrorLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/error_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ErrorLayoutBinding(bindingComponent, view);
    }
}
