/*
 * Binds the views of one car-detail page layout to typed fields, including two nested bindings for
 * the overview and features layouts included inside the ViewFlipper. The static tables give each
 * view id and each include a slot in the array that mapBindings fills from the inflated tree, and
 * the constructor casts those slots into the fields. Dirty state is a bit mask guarded by
 * synchronized(this). invalidateAll sets it and schedules a rebind, change reports from the nested
 * bindings set their own bits, and executeBindings clears the mask and runs pending work on both
 * children. The static inflate and bind methods are the entry points, and bind rejects a root
 * whose tag does not name this layout.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorlevo.selralix.R;

public class BuyerLeadCarDetailViewpagerItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: 0 is the root, 1 the ViewFlipper, 2 and 3 the included layouts, and 4 to
        // 19 the views listed below. The count must equal the 20 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Includes found under slot 1 (the ViewFlipper) go into slot 2 (overview) and slot 3
        // (features). Each is built from the layout resource at the same array position.
        sIncludes.setIncludes(1,
            new String[] {"buyer_lead_car_detail_overview", "buyer_lead_car_detail_features"},
            new int[] {2, 3},
            new int[] {R.layout.buyer_lead_car_detail_overview, R.layout.buyer_lead_car_detail_features});
        // Each of these views has an id but no bound expression, so it is looked up once and this
        // class never writes to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.car_image, 4);
        sViewsWithIds.put(R.id.sold, 5);
        sViewsWithIds.put(R.id.trustmark, 6);
        sViewsWithIds.put(R.id.mmvLayout, 7);
        sViewsWithIds.put(R.id.make_model, 8);
        sViewsWithIds.put(R.id.budget, 9);
        sViewsWithIds.put(R.id.roadPrice, 10);
        sViewsWithIds.put(R.id.assigned, 11);
        sViewsWithIds.put(R.id.img_cd_logo, 12);
        sViewsWithIds.put(R.id.offer_tag, 13);
        sViewsWithIds.put(R.id.separator, 14);
        sViewsWithIds.put(R.id.detail_layout, 15);
        sViewsWithIds.put(R.id.maxOffer, 16);
        sViewsWithIds.put(R.id.maxOfferDot, 17);
        sViewsWithIds.put(R.id.leadCount, 18);
        sViewsWithIds.put(R.id.detail_history_tab_layout, 19);
    }
    // views
    @NonNull
    public final AppCompatCheckBox assigned;
    @NonNull
    public final TextView budget;
    @NonNull
    public final ImageView carImage;
    @NonNull
    public final TabLayout detailHistoryTabLayout;
    @NonNull
    public final LinearLayout detailLayout;
    /**
     * Nested binding built from slot 3 and registered as contained. Its change reports reach
     * onFieldChange as local field 0.
     */
    @Nullable
    public final BuyerLeadCarDetailFeaturesBinding featuresLayout;
    @NonNull
    public final ImageView imgCdLogo;
    @NonNull
    public final TextView leadCount;
    @NonNull
    public final TextView makeModel;
    @NonNull
    public final TextView maxOffer;
    @NonNull
    public final View maxOfferDot;
    @NonNull
    public final LinearLayout mmvLayout;
    @NonNull
    public final TextView offerTag;
    /**
     * Nested binding built from slot 2. Its change reports reach onFieldChange as local field 1.
     */
    @Nullable
    public final BuyerLeadCarDetailOverviewBinding overViewLayout;
    @NonNull
    public final TextView roadPrice;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView sold;
    @NonNull
    public final ImageView trustmark;
    @NonNull
    public final ViewFlipper viewFlipper;
    /**
     * Bit 0x1 means features changed, 0x2 means overview changed and 0x4 means full invalidation.
     * Starting at -1 sets every bit, so pending work is reported even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    public BuyerLeadCarDetailViewpagerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of locally observed fields, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        // The slot indices used in the casts below must agree with both static tables, or a cast
        // fails or picks the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.assigned = (AppCompatCheckBox) bindings[11];
        this.budget = (TextView) bindings[9];
        this.carImage = (ImageView) bindings[4];
        this.detailHistoryTabLayout = (TabLayout) bindings[19];
        this.detailLayout = (LinearLayout) bindings[15];
        this.featuresLayout = (BuyerLeadCarDetailFeaturesBinding) bindings[3];
        // Makes this binding the container of the child, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.featuresLayout);
        this.imgCdLogo = (ImageView) bindings[12];
        this.leadCount = (TextView) bindings[18];
        this.makeModel = (TextView) bindings[8];
        this.maxOffer = (TextView) bindings[16];
        this.maxOfferDot = (View) bindings[17];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings read. setRootTag below then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        this.mmvLayout = (LinearLayout) bindings[7];
        this.offerTag = (TextView) bindings[13];
        this.overViewLayout = (BuyerLeadCarDetailOverviewBinding) bindings[2];
        setContainedBinding(this.overViewLayout);
        this.roadPrice = (TextView) bindings[10];
        this.separator = (View) bindings[14];
        this.sold = (TextView) bindings[5];
        this.trustmark = (ImageView) bindings[6];
        this.viewFlipper = (ViewFlipper) bindings[1];
        // The ViewFlipper also carried a marker tag because it hosts the includes, so that tag is
        // cleared the same way.
        this.viewFlipper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a full refresh replaces any pending 0x1 or 0x2 bits.
            mDirtyFlags = 0x4L;
        }
        // The children keep their own dirty state, so each must be invalidated separately.
        overViewLayout.invalidateAll();
        featuresLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own mask first and then each child. Pending work in any of the three
            // returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (overViewLayout.hasPendingBindings()) {
            return true;
        }
        if (featuresLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the features child and 1 is the overview child. Any other id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeFeaturesLayout((BuyerLeadCarDetailFeaturesBinding) object, fieldId);
            case 1:
                return onChangeOverViewLayout((BuyerLeadCarDetailOverviewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFeaturesLayout(BuyerLeadCarDetailFeaturesBinding featuresLayout, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true. Other field ids leave the mask
            // untouched.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeOverViewLayout(BuyerLeadCarDetailOverviewBinding overViewLayout, int fieldId) {
        switch (fieldId) {
            // Same rule as for features, but it sets bit 0x2.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and resets the mask under the lock, so changes reported during this
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // None of this binding's own views carry expressions, so the pass only forwards to the
        // overview child and then the features child.
        executeBindingsOn(overViewLayout);
        executeBindingsOn(featuresLayout);
    }

    @NonNull
    public static BuyerLeadCarDetailViewpagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadCarDetailViewpagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root if attachToRoot is true, and
        // builds this binding for it.
        return DataBindingUtil.<BuyerLeadCarDetailViewpagerItemBinding>inflate(inflater, R.layout.buyer_lead_car_detail_viewpager_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BuyerLeadCarDetailViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadCarDetailViewpagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout params are not resolved against
        // any container before bind checks the tag.
        return bind(inflater.inflate(R.layout.buyer_lead_car_detail_viewpager_item, null, false), bindingComponent);
    }

    @NonNull
    public static BuyerLeadCarDetailViewpagerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadCarDetailViewpagerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag marks which layout produced the view. A view tagged
        // layout/buyer_lead_detail_car_item_0, or with no tag, throws here with that tag in the
        // message.
        if (!"layout/buyer_lead_car_detail_viewpager_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyerLeadCarDetailViewpagerItemBinding(bindingComponent, view);
    }
}
