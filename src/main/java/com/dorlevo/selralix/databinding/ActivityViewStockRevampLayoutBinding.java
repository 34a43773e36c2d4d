/*
 * Holds typed references to the views of a stock detail screen: an image pager area, a car summary
 * card and a tabbed pager. There are no included layouts and no variables. mapBindings fills 20
 * slots from the id table, and the constructor casts each slot into its field. Because nothing is
 * observed, the dirty flag only marks full invalidation and executeBindings just clears it, so
 * hasPendingBindings is true only between an invalidation and the next pass. The static inflate
 * and bind methods create instances after checking the root's layout tag.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.NoSwipeViewPager;

public class ActivityViewStockRevampLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There is no include, so null is passed to mapBindings in place of an include table.
        sIncludes = null;
        // Slot 0 is the root LinearLayout, which has no id, and slots 1 to 19 come from these
        // puts; that is why mapBindings is asked for 20 slots. For example, R.id.pager maps to
        // slot 19, which is read into pager as a NoSwipeViewPager. A mismatch between a put and
        // the constructor's index would cast the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.imagesPagerLayout, 3);
        sViewsWithIds.put(R.id.imagesPager, 4);
        sViewsWithIds.put(R.id.qcStatus, 5);
        sViewsWithIds.put(R.id.left_nav, 6);
        sViewsWithIds.put(R.id.right_nav, 7);
        sViewsWithIds.put(R.id.tvPictureCount, 8);
        sViewsWithIds.put(R.id.car_detail_card_view, 9);
        sViewsWithIds.put(R.id.make_model, 10);
        sViewsWithIds.put(R.id.stockPrice, 11);
        sViewsWithIds.put(R.id.reg_no, 12);
        sViewsWithIds.put(R.id.year, 13);
        sViewsWithIds.put(R.id.honda_certified, 14);
        sViewsWithIds.put(R.id.nestedScrollVw, 15);
        sViewsWithIds.put(R.id.tab_indicator_layout, 16);
        sViewsWithIds.put(R.id.car_detail_tab_layout, 17);
        sViewsWithIds.put(R.id.view, 18);
        sViewsWithIds.put(R.id.pager, 19);
    }
    // views
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final CardView carDetailCardView;
    @NonNull
    public final TabLayout carDetailTabLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final ImageView hondaCertified;
    @NonNull
    public final ViewPager imagesPager;
    @NonNull
    public final RelativeLayout imagesPagerLayout;
    @NonNull
    public final RelativeLayout leftNav;
    @NonNull
    public final TextView makeModel;
    /**
     * Private because the root has no id. It is kept so its marker tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final NestedScrollView nestedScrollVw;
    @NonNull
    public final NoSwipeViewPager pager;
    @NonNull
    public final TextView qcStatus;
    @NonNull
    public final TextView regNo;
    @NonNull
    public final RelativeLayout rightNav;
    @NonNull
    public final TextView stockPrice;
    @NonNull
    public final LinearLayout tabIndicatorLayout;
    @NonNull
    public final TextView tvPictureCount;
    @NonNull
    public final View view;
    @NonNull
    public final TextView year;

    /**
     * Starts with every bit set, so the binding is pending until the first pass. invalidateAll
     * then sets only 0x1, the single bit this layout uses.
     */
    private long mDirtyFlags = -1L;

    public ActivityViewStockRevampLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields: with no includes or observable variables, onFieldChange
        // never has a field to report.
        super(bindingComponent, root, 0);
        // Returns 20 entries, one per slot. The casts below must match the actual view types in
        // the layout, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[1];
        this.carDetailCardView = (CardView) bindings[9];
        this.carDetailTabLayout = (TabLayout) bindings[17];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.hondaCertified = (ImageView) bindings[14];
        this.imagesPager = (ViewPager) bindings[4];
        this.imagesPagerLayout = (RelativeLayout) bindings[3];
        this.leftNav = (RelativeLayout) bindings[6];
        this.makeModel = (TextView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used. setRootTag then links the root view back to
        // this binding.
        this.mboundView0.setTag(null);
        this.nestedScrollVw = (NestedScrollView) bindings[15];
        this.pager = (NoSwipeViewPager) bindings[19];
        this.qcStatus = (TextView) bindings[5];
        this.regNo = (TextView) bindings[12];
        this.rightNav = (RelativeLayout) bindings[7];
        this.stockPrice = (TextView) bindings[11];
        this.tabIndicatorLayout = (LinearLayout) bindings[16];
        this.tvPictureCount = (TextView) bindings[8];
        this.view = (View) bindings[18];
        this.year = (TextView) bindings[13];
        setRootTag(root);
        // Called last, so the first pass is scheduled only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than OR-ing, leaving exactly the full-invalidation bit.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass rather than running it, so several invalidations made before the pass
        // runs can share one pass.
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
        // With no variables declared, every id is rejected by returning false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only resets the flag under the lock; this layout has no expressions to evaluate.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityViewStockRevampLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityViewStockRevampLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityViewStockRevampLayoutBinding>inflate(inflater, R.layout.activity_view_stock_revamp_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityViewStockRevampLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityViewStockRevampLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no layout parameters from a parent are applied to the
        // root. bind validates the tag before constructing.
        return bind(inflater.inflate(R.layout.activity_view_stock_revamp_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityViewStockRevampLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityViewStockRevampLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws, and the message shows the tag
        // found.
        if (!"layout/activity_view_stock_revamp_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityViewStockRevampLayoutBinding(bindingComponent, view);
    }
   
}
