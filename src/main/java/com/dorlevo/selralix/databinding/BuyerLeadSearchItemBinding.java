/*
 * Binds the buyer_lead_search_item layout to typed references for a logo image and two text views
 * under a LinearLayout root. The static factories either inflate the layout or take an existing
 * view, and bind checks the root's layout tag before constructing the binding. The constructor
 * then finds the views through mapBindings. There are no variables or observed fields, so
 * invalidateAll, the requested rebind and executeBindings only set and clear a dirty flag.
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
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * Binding for buyer_lead_search_item.
 */
public class BuyerLeadSearchItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is
        // the root, so makeLogo, leadName and leadCar land at 1, 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.makeLogo, 1);
        sViewsWithIds.put(R.id.leadName, 2);
        sViewsWithIds.put(R.id.leadCar, 3);
    }
    @NonNull
    public final TextView leadCar;
    @NonNull
    public final TextView leadName;
    @NonNull
    public final ImageView makeLogo;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits start set, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll then narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public BuyerLeadSearchItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Length 4 is the root plus the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag that bind checked, and setRootTag then ties this binding to
        // the root view instead.
        this.mboundView0.setTag(null);
        this.makeLogo = (ImageView) bindings[1];
        this.leadName = (TextView) bindings[2];
        this.leadCar = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No binding expressions exist, so running bindings only clears the flags and leaves every
     * view as it was inflated.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BuyerLeadSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (BuyerLeadSearchItemBinding) DataBindingUtil.inflate(inflater, R.layout.buyer_lead_search_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BuyerLeadSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent, so no container supplies layout params, then goes through bind
     * and its tag check.
     */
    @NonNull
    public static BuyerLeadSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.buyer_lead_search_item, null, false), bindingComponent);
    }

    @NonNull
    public static BuyerLeadSearchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view not inflated from this layout fails the tag check and gets a RuntimeException naming
     * the tag it has. An untagged view fails too, because equals on a null tag is false, and the
     * message then ends in null.
     */
    @NonNull
    public static BuyerLeadSearchItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/buyer_lead_search_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyerLeadSearchItemBinding(bindingComponent, view);
    }
}
