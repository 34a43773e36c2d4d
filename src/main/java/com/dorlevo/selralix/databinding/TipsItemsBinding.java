/*
 * Gives typed access to the views of the tips_items layout. The static inflate overloads either
 * inflate through DataBindingUtil or inflate the layout themselves and pass the root to bind. bind
 * checks the root's tag before calling the constructor. The constructor uses mapBindings with
 * sViewsWithIds to collect the views into an array and copies each slot into a field. The layout
 * declares no variables or expressions, so the dirty-flag methods only set, test and clear a
 * single flag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class TipsItemsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id is mapped to its slot in the array that mapBindings returns. Slot 0 is not
        // listed here because it always holds the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linerLayout, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.tv_header, 3);
        sViewsWithIds.put(R.id.text_message, 4);
        sViewsWithIds.put(R.id.text_click, 5);
    }
    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linerLayout;
    @NonNull
    public final TextView textClick;
    @NonNull
    public final TextView textMessage;
    @NonNull
    public final RelativeLayout tipsList;
    @NonNull
    public final TextView tvHeader;

    public TipsItemsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 is the slot count: five mapped ids plus the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[2];
        this.linerLayout = (LinearLayout) bindings[1];
        this.textClick = (TextView) bindings[5];
        this.textMessage = (TextView) bindings[4];
        this.tipsList = (RelativeLayout) bindings[0];
        // Removes the layout marker tag that bind checked, before setRootTag attaches this binding
        // to the root.
        this.tipsList.setTag(null);
        this.tvHeader = (TextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so a first executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in the flag mapping, so any nonzero value means a pass is
                // pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // The layout declares no variables, so every id is rejected with false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so hasPendingBindings returns false
        // afterwards. No view is written because there are no binding expressions.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static TipsItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TipsItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TipsItemsBinding)DataBindingUtil.<TipsItemsBinding>inflate(inflater, com.dorlevo.selralix.R.layout.tips_items, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TipsItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TipsItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached. bind then validates it like any
        // other view.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.tips_items, null, false), bindingComponent);
    }
    @NonNull
    public static TipsItemsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TipsItemsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of the tips_items layout, carrying the marker tag. Any other
        // view, including one with a null tag, makes this throw with the tag it found.
        if (!"layout/tips_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TipsItemsBinding(bindingComponent, view);
    }
}
