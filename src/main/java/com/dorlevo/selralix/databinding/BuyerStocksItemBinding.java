/*
 * Binds the buyer_stocks_item layout to a set of typed view fields. The static table gives each
 * view id a slot number. The constructor has the data binding library walk the inflated tree into
 * a nine-slot array and then copies each slot into a public field. Every inflate and bind factory
 * ends in that constructor after a tag check. A long of dirty bits tracks pending work:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero. The BuyerStockModel variable is held for callers, but no view is written from it here.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.BuyerStockModel;

public class BuyerStocksItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits, always read and written under synchronized(this). 2 marks a full invalidation
     * and 0 means nothing is pending.
     */
    private long mDirtyFlags;
    @NonNull
    public final CheckBox favLeads;
    @NonNull
    public final ImageView leadImage;
    @Nullable
    private BuyerStockModel mModel;
    @NonNull
    public final TextView modelName;
    @NonNull
    public final TextView otherFeatures;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView regNumber;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView trustmark;
    @NonNull
    public final LinearLayout trustmarkLayout;

    static {
        sIncludes = null;
        // Each slot number here must match the cast on the same index in the constructor. Slot 0
        // is the root, so the largest slot, 8, gives an array of 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leadImage, 1);
        sViewsWithIds.put(R.id.trustmarkLayout, 2);
        sViewsWithIds.put(R.id.trustmark, 3);
        sViewsWithIds.put(R.id.modelName, 4);
        sViewsWithIds.put(R.id.favLeads, 5);
        sViewsWithIds.put(R.id.regNumber, 6);
        sViewsWithIds.put(R.id.price, 7);
        sViewsWithIds.put(R.id.otherFeatures, 8);
    }

    public BuyerStocksItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 first sets every bit, and invalidateAll below replaces it with 2, so a new binding
        // always reports pending work.
        this.mDirtyFlags = -1;
        // Fills a 9-element array in which each view listed in sViewsWithIds sits at its slot and
        // the root sits at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.favLeads = (CheckBox) bindings[5];
        this.leadImage = (ImageView) bindings[1];
        this.modelName = (TextView) bindings[4];
        this.otherFeatures = (TextView) bindings[8];
        this.price = (TextView) bindings[7];
        this.regNumber = (TextView) bindings[6];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the plain layout marker tag that bind() checked, now that mapping is done.
        this.rootView.setTag(null);
        this.trustmark = (ImageView) bindings[3];
        this.trustmarkLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. For example, after executeBindings has left 0,
            // this gives 2, and hasPendingBindings stays true until the next executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 4 is accepted, and its value is cast to BuyerStockModel. A non-null
            // value of another type throws ClassCastException. Other ids return false and leave
            // the model untouched.
            case 4:
                setModel((BuyerStockModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable BuyerStockModel Model) {
        // Only stores the reference read by getModel. No dirty bit is set and no rebind is
        // requested.
        this.mModel = Model;
    }

    @Nullable
    public BuyerStockModel getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so there is never a change to handle.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bits is the whole binding pass; no view values are set.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BuyerStocksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerStocksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (BuyerStocksItemBinding) DataBindingUtil.inflate(inflater, R.layout.buyer_stocks_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BuyerStocksItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerStocksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.buyer_stocks_item, null, false), bindingComponent);
    }

    @NonNull
    public static BuyerStocksItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerStocksItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, including none, ends in
        // the RuntimeException below, which names the tag found.
        if ("layout/buyer_stocks_item_0".equals(view.getTag())) {
            return new BuyerStocksItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
