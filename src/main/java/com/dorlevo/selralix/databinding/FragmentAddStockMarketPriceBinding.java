/*
 * Wraps the fragment_add_stock_market_price layout, giving typed access to its RelativeLayout
 * containers, a title TextView, a close ImageView, a RecyclerView and two plain View separators.
 * All inflate and bind factories route to the constructor. The constructor resolves every view in
 * one mapBindings pass, keeps the root privately, tags it with the binding and schedules a rebind.
 * With no variables or observed fields, the dirty flag only records whether a rebind is still
 * outstanding.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class FragmentAddStockMarketPriceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 8 are the ids the constructor reads back, and slot 0 is left for the root.
        // Any change to this table must be matched by the cast indices below.
        sViewsWithIds.put(R.id.view_one, 1);
        sViewsWithIds.put(R.id.ll, 2);
        sViewsWithIds.put(R.id.similar_listing, 3);
        sViewsWithIds.put(R.id.imgCross, 4);
        sViewsWithIds.put(R.id.view_two, 5);
        sViewsWithIds.put(R.id.relative, 6);
        sViewsWithIds.put(R.id.liner, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    // views
    @NonNull
    public final ImageView imgCross;
    @NonNull
    public final LinearLayout liner;
    @NonNull
    public final RelativeLayout ll;
    /**
     * The root is held privately. Outside code reaches it through the binding's root view, not
     * through a field.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout relative;
    @NonNull
    public final TextView similarListing;
    @NonNull
    public final View viewOne;
    @NonNull
    public final View viewTwo;
    // status bit flags
    private long mDirtyFlags = -1L;

    public FragmentAddStockMarketPriceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 9 is the root plus eight ids. For example, R.id.recycler_view maps to 8, so
        // bindings[8] is cast to the support RecyclerView. A layout using another RecyclerView
        // class would fail that cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imgCross = (ImageView) bindings[4];
        this.liner = (LinearLayout) bindings[7];
        this.ll = (RelativeLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout marker from the root after mapping. A later bind on the same view
        // then finds a null tag and throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.relative = (RelativeLayout) bindings[6];
        this.similarListing = (TextView) bindings[3];
        // The separators are cast to plain View, so any view type placed at these ids in the
        // layout is accepted.
        this.viewOne = (View) bindings[1];
        this.viewTwo = (View) bindings[5];
        // Records the binding on the root so DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one bit used by this binding before requesting a rebind. The lock keeps
            // this write ordered with the read-and-clear in executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is set, from the initial -1 until executeBindings zeroes the
            // word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are handled, so every call returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered with super, so there is nothing to react to and false
        // is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under the lock is what ends the pending state. No views are
            // changed because nothing is bound to them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAddStockMarketPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddStockMarketPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentAddStockMarketPriceBinding>inflate(inflater, R.layout.fragment_add_stock_market_price, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddStockMarketPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddStockMarketPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, so the root's layout parameters are not
        // resolved. The result must still pass the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_add_stock_market_price, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddStockMarketPriceBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddStockMarketPriceBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, or already bound here, and puts the
        // actual tag in the exception message.
        if (!"layout/fragment_add_stock_market_price_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddStockMarketPriceBinding(bindingComponent, view);
    }
}
