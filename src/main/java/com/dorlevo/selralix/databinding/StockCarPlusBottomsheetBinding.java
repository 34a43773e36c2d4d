/*
 * Binds the stock bottom sheet layout, exposing a floating action button, a close image, an inner
 * RelativeLayout and eight text views as typed fields over a private RelativeLayout root.
 * Construction goes through inflate or bind. The constructor then maps the tree once into a
 * 12-slot array and assigns each field from its slot. mDirtyFlags is the only mutable state.
 * Callers read it through hasPendingBindings, invalidateAll sets it and executeBindings clears it,
 * always under the object's lock. With no variables and no observed fields, the sheet's texts are
 * set only by code writing to the public views.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class StockCarPlusBottomsheetBinding extends ViewDataBinding  {
    
    /**
     * No included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Eleven ids fill slots 1 to 11 after the root at slot 0, which is why mapBindings is asked
     * for 12 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative, 1);
        sViewsWithIds.put(R.id.imgCross, 2);
        sViewsWithIds.put(R.id.txtTile, 3);
        sViewsWithIds.put(R.id.txtSubtitle, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.fab, 7);
        sViewsWithIds.put(R.id.tv_dealership_name, 8);
        sViewsWithIds.put(R.id.tv_dealer_name, 9);
        sViewsWithIds.put(R.id.tv_address, 10);
        sViewsWithIds.put(R.id.tv_address_dealer, 11);
    }
    // views
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final ImageView imgCross;
    /**
     * Kept private, so outside code reaches the root through the base class rather than by field.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final RelativeLayout relative;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvAddressDealer;
    @NonNull
    public final TextView tvDealerName;
    @NonNull
    public final TextView tvDealershipName;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView txtSubtitle;
    @NonNull
    public final TextView txtTile;

    /**
     * Every bit set, so the binding reads as pending before its first invalidation.
     */
    private long mDirtyFlags = -1L;
    public StockCarPlusBottomsheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the view type found at that slot in the inflated tree, or
        // construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.fab = (FloatingActionButton) bindings[7];
        this.imgCross = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Nulling the root's plain tag disables a further bind on the same view, since the tag
        // test then fails.
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[6];
        this.relative = (RelativeLayout) bindings[1];
        this.tvAddress = (TextView) bindings[10];
        this.tvAddressDealer = (TextView) bindings[11];
        this.tvDealerName = (TextView) bindings[9];
        this.tvDealershipName = (TextView) bindings[8];
        this.tvName = (TextView) bindings[5];
        this.txtSubtitle = (TextView) bindings[4];
        this.txtTile = (TextView) bindings[3];
        // Stores this binding on the root after the fields are filled.
        setRootTag(root);
        // Requests the first rebind pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever bits were set with 0x1 before the rebind request.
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
        // Always false: this binding declares no variables to accept.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never marks the binding dirty, as no observable fields are registered.
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // One locked swap to zero ends the pending state; no view is changed by the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static StockCarPlusBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingUtil component through to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StockCarPlusBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (StockCarPlusBottomsheetBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.stock_car_plus_bottomsheet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StockCarPlusBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StockCarPlusBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.stock_car_plus_bottomsheet, null, false), bindingComponent);
    }
    @NonNull
    public static StockCarPlusBottomsheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StockCarPlusBottomsheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view inflated from any other layout carries a different marker tag, so bind
        // throws and names that tag.
        if (!"layout/stock_car_plus_bottomsheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StockCarPlusBottomsheetBinding(bindingComponent, view);
    }

}
