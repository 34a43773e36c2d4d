/*
 * Gives typed access to the views of the lead detail screen. The constructor locates twenty-one
 * views, the root by its tag and twenty others by id, and keeps them in public final fields. No
 * variables are bound: setVariable rejects every id, and executeBindings only clears the pending
 * mask. All content must therefore be set by the code holding this object. The static inflate and
 * bind methods create instances, and bind rejects a root view whose tag does not name this layout.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.viewpagerindicator.CirclePageIndicator;

public class ActivityBuyerLeadDetailBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to slots 1 to 20 of the bindings array; slot 0 is the tagged root. Every
     * slot number must match the cast index used in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.detail_history_tab_layout, 1);
        sViewsWithIds.put(R.id.detail_history_flipper, 2);
        sViewsWithIds.put(R.id.information, 3);
        sViewsWithIds.put(R.id.information_label, 4);
        sViewsWithIds.put(R.id.location, 5);
        sViewsWithIds.put(R.id.source, 6);
        sViewsWithIds.put(R.id.lead_action, 7);
        sViewsWithIds.put(R.id.preferences, 8);
        sViewsWithIds.put(R.id.separator2, 9);
        sViewsWithIds.put(R.id.interest_count, 10);
        sViewsWithIds.put(R.id.historyRecyclerLayout, 11);
        sViewsWithIds.put(R.id.historyRecyclerView, 12);
        sViewsWithIds.put(R.id.noHistoryView, 13);
        sViewsWithIds.put(R.id.all_stock, 14);
        sViewsWithIds.put(R.id.cars, 15);
        sViewsWithIds.put(R.id.no_stock_layout, 16);
        sViewsWithIds.put(R.id.page_indicator, 17);
        sViewsWithIds.put(R.id.updateLeadLayout, 18);
        sViewsWithIds.put(R.id.updateLeadButton, 19);
        sViewsWithIds.put(R.id.callLead, 20);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass; invalidateAll
     * later sets only 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final LinearLayout activityLeadDetail;
    @NonNull
    public final TextView allStock;
    @NonNull
    public final LinearLayout callLead;
    @NonNull
    public final ViewPager cars;
    @NonNull
    public final ViewFlipper detailHistoryFlipper;
    @NonNull
    public final TabLayout detailHistoryTabLayout;
    @NonNull
    public final LinearLayout historyRecyclerLayout;
    @NonNull
    public final RecyclerView historyRecyclerView;
    @NonNull
    public final TextView information;
    @NonNull
    public final TextView informationLabel;
    @NonNull
    public final TextView interestCount;
    @NonNull
    public final TextView leadAction;
    @NonNull
    public final TextView location;
    @NonNull
    public final TextView noHistoryView;
    @NonNull
    public final LinearLayout noStockLayout;
    @NonNull
    public final CirclePageIndicator pageIndicator;
    @NonNull
    public final TextView preferences;
    @NonNull
    public final View separator2;
    @NonNull
    public final TextView source;
    @NonNull
    public final TextView updateLeadButton;
    @NonNull
    public final LinearLayout updateLeadLayout;

    /**
     * mapBindings fills 21 slots from the tree under root. Only the root is untagged afterwards,
     * since no other view is found by tag. invalidateAll then schedules a pass that just clears
     * the mask.
     */
    public ActivityBuyerLeadDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.activityLeadDetail = (LinearLayout) bindings[0];
        this.activityLeadDetail.setTag(null);
        this.allStock = (TextView) bindings[14];
        this.callLead = (LinearLayout) bindings[20];
        this.cars = (ViewPager) bindings[15];
        this.detailHistoryFlipper = (ViewFlipper) bindings[2];
        this.detailHistoryTabLayout = (TabLayout) bindings[1];
        this.historyRecyclerLayout = (LinearLayout) bindings[11];
        this.historyRecyclerView = (RecyclerView) bindings[12];
        this.information = (TextView) bindings[3];
        this.informationLabel = (TextView) bindings[4];
        this.interestCount = (TextView) bindings[10];
        this.leadAction = (TextView) bindings[7];
        this.location = (TextView) bindings[5];
        this.noHistoryView = (TextView) bindings[13];
        this.noStockLayout = (LinearLayout) bindings[16];
        this.pageIndicator = (CirclePageIndicator) bindings[17];
        this.preferences = (TextView) bindings[8];
        this.separator2 = (View) bindings[9];
        this.source = (TextView) bindings[6];
        this.updateLeadButton = (TextView) bindings[19];
        this.updateLeadLayout = (LinearLayout) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x1 and requests a rebind; since executeBindings writes no views,
     * this only makes hasPendingBindings true until that pass runs.
     */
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

    /**
     * Every variable id is rejected with false and nothing is stored, because this layout declares
     * no bound variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * No observables are registered with the base class, so field changes never trigger a rebind
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only swaps the mask to zero under the lock. After this runs, hasPendingBindings returns
     * false until invalidateAll is called again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Delegates with the process-wide default DataBindingComponent.
     */
    @NonNull
    public static ActivityBuyerLeadDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuyerLeadDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBuyerLeadDetailBinding)DataBindingUtil.<ActivityBuyerLeadDetailBinding>inflate(inflater, R.layout.activity_buyer_lead_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBuyerLeadDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then runs the tag check in bind.
     */
    @NonNull
    public static ActivityBuyerLeadDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_buyer_lead_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBuyerLeadDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A root view without this layout's tag throws RuntimeException, so a view inflated from
     * another layout cannot be wrapped.
     */
    @NonNull
    public static ActivityBuyerLeadDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_buyer_lead_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuyerLeadDetailBinding(bindingComponent, view);
    }
}
