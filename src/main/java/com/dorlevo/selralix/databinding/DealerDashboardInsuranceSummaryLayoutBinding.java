/*
 * Binds the dealer_dashboard_insurance_summary_layout card. It exposes a header text, four
 * RelativeLayout rows with their count and label TextViews, and three plain color views, while the
 * root CardView stays private. Each static factory ends in the constructor, which pulls all
 * sixteen child views out of one mapBindings array by slot number and then requests a first
 * rebind. The binding takes no variables and observes no fields, so its only state is the dirty
 * flag word that invalidateAll, hasPendingBindings and executeBindings share under this object's
 * lock.
 */
package com.dorlevo.selralix.databinding;

import android.view.View;

import com.dorlevo.selralix.R;

public class DealerDashboardInsuranceSummaryLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 16 to the layout's ids; the constructor reads every field from the slot
     * given here, so moving an id to a new number changes which view that field gets.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_text, 1);
        // Slots 2, 5, 9 and 13 are the four RelativeLayout rows; each row is followed by its own
        // TextView and color view slots, except the first row, which has two TextViews.
        sViewsWithIds.put(R.id.your_earnings_r_layout, 2);
        sViewsWithIds.put(R.id.tvActive, 3);
        sViewsWithIds.put(R.id.tv_active_text, 4);
        sViewsWithIds.put(R.id.r_layout_issued, 5);
        sViewsWithIds.put(R.id.tvWithoutLeads, 6);
        sViewsWithIds.put(R.id.text_label_one, 7);
        sViewsWithIds.put(R.id.nonClassifiedColorView, 8);
        sViewsWithIds.put(R.id.r_layout_in_process, 9);
        sViewsWithIds.put(R.id.tvWithoutImage, 10);
        sViewsWithIds.put(R.id.text_label_two, 11);
        sViewsWithIds.put(R.id.withoutImageColorView, 12);
        sViewsWithIds.put(R.id.r_layout_cancelled, 13);
        sViewsWithIds.put(R.id.tvAge, 14);
        sViewsWithIds.put(R.id.text_label_three, 15);
        sViewsWithIds.put(R.id.ageOldColorView, 16);
    }
    @android.support.annotation.NonNull
    public final android.view.View ageOldColorView;
    @android.support.annotation.NonNull
    public final android.widget.TextView headerText;
    /**
     * The CardView root fills slot 0 and is private; callers reach it through the base binding's
     * root view.
     */
    @android.support.annotation.NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @android.support.annotation.NonNull
    public final android.view.View nonClassifiedColorView;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rLayoutCancelled;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rLayoutInProcess;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rLayoutIssued;
    @android.support.annotation.NonNull
    public final android.widget.TextView textLabelOne;
    @android.support.annotation.NonNull
    public final android.widget.TextView textLabelThree;
    @android.support.annotation.NonNull
    public final android.widget.TextView textLabelTwo;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvActive;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvActiveText;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAge;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvWithoutImage;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvWithoutLeads;
    @android.support.annotation.NonNull
    public final android.view.View withoutImageColorView;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout yourEarningsRLayout;

    /**
     * All bits set until the first executeBindings, so hasPendingBindings is true right after
     * construction even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public DealerDashboardInsuranceSummaryLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 is the root slot plus the sixteen ids above; mapBindings fills the array by walking
        // the view tree once.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order; for example ageOldColorView comes
        // from slot 16 and headerText from slot 1, as set in sViewsWithIds.
        this.ageOldColorView = (android.view.View) bindings[16];
        this.headerText = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // The root's plain tag held the layout marker string; clearing it means bind rejects this
        // view if it is passed in again.
        this.mboundView0.setTag(null);
        this.nonClassifiedColorView = (android.view.View) bindings[8];
        this.rLayoutCancelled = (android.widget.RelativeLayout) bindings[13];
        this.rLayoutInProcess = (android.widget.RelativeLayout) bindings[9];
        this.rLayoutIssued = (android.widget.RelativeLayout) bindings[5];
        this.textLabelOne = (android.widget.TextView) bindings[7];
        this.textLabelThree = (android.widget.TextView) bindings[15];
        this.textLabelTwo = (android.widget.TextView) bindings[11];
        // tvActive and tvActiveText are the two text slots, 3 and 4, inside the row at slot 2; the
        // other rows each have one count text and one label.
        this.tvActive = (android.widget.TextView) bindings[3];
        this.tvActiveText = (android.widget.TextView) bindings[4];
        this.tvAge = (android.widget.TextView) bindings[14];
        this.tvWithoutImage = (android.widget.TextView) bindings[10];
        this.tvWithoutLeads = (android.widget.TextView) bindings[6];
        this.withoutImageColorView = (android.view.View) bindings[12];
        this.yourEarningsRLayout = (android.widget.RelativeLayout) bindings[2];
        // Attaches this binding to the root view so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x1, after which requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero word counts as pending, whether it is the initial -1 or the 0x1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // No variable ids exist for this layout, so every call returns false and stores nothing.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passed 0 observed fields, so no field callback can be relevant.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag word is copied and zeroed in one locked block; the copy is not read
            // afterwards, so the effect of this pass is that pending work is cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static DealerDashboardInsuranceSummaryLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DealerDashboardInsuranceSummaryLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil to inflate with the given parent and attachToRoot and hands back
        // the typed binding.
        return android.databinding.DataBindingUtil.<DealerDashboardInsuranceSummaryLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.dealer_dashboard_insurance_summary_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DealerDashboardInsuranceSummaryLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DealerDashboardInsuranceSummaryLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the returned root is the CardView
        // itself, which bind then checks.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.dealer_dashboard_insurance_summary_layout, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DealerDashboardInsuranceSummaryLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DealerDashboardInsuranceSummaryLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The check compares the tag against the marker string; a view from another layout, an
        // already bound view or a null tag all lead to the RuntimeException.
        if (!"layout/dealer_dashboard_insurance_summary_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DealerDashboardInsuranceSummaryLayoutBinding(bindingComponent, view);
    }
}
