/*
 * Binds the features layout, whose root holds six included copies of one feature-item layout plus
 * three plain views, and keeps those child bindings in step with it. The static tables tell the
 * library which of the ten view slots are includes and which are found by id. The constructor maps
 * the inflated tree into those slots, links each child and marks everything dirty. Six dirty bits,
 * one per child, are set through onFieldChange, and a seventh bit is the full-invalidate flag.
 * executeBindings clears the bits and then runs each child, and the bind and inflate factories
 * check or inflate a view before construction.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.R;

public class BuyerLeadCarDetailFeaturesBinding extends ViewDataBinding {
    /**
     * Include table sized for ten slots: slot 0 is the root, slots 1 to 6 are the included item
     * layouts and slots 7 to 9 are the id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no binding expression to its slot, so mapBindings can place that
     * view by id instead of by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final BuyerLeadCarDetailFeaturesItemBinding featureFive;
    @Nullable
    public final BuyerLeadCarDetailFeaturesItemBinding featureFour;
    @Nullable
    public final BuyerLeadCarDetailFeaturesItemBinding featureOne;
    @Nullable
    public final BuyerLeadCarDetailFeaturesItemBinding featureSix;
    @Nullable
    public final BuyerLeadCarDetailFeaturesItemBinding featureThree;
    @Nullable
    public final BuyerLeadCarDetailFeaturesItemBinding featureTwo;
    /**
     * One bit per child binding, indexed by that child's localFieldId (1 for featureSix up to 0x20
     * for featureFive), plus 64 for a full invalidate; zero means nothing is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final View textView2;
    @NonNull
    public final View textView3;
    @NonNull
    public final View textView4;
    
    static {
        // The size 10 matches the slot count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // All six includes sit directly under slot 0, and the three arrays line up by position, so
        // the include tag at position k lands in slot k+1 and is inflated from the same item
        // layout.
        sIncludes.setIncludes(0,
                new String[]{"buyer_lead_car_detail_features_item", "buyer_lead_car_detail_features_item",
                "buyer_lead_car_detail_features_item", "buyer_lead_car_detail_features_item",
                "buyer_lead_car_detail_features_item", "buyer_lead_car_detail_features_item"},
                new int[]{1, 2, 3, 4, 5, 6},
                new int[]{R.layout.buyer_lead_car_detail_features_item, R.layout.buyer_lead_car_detail_features_item,
                R.layout.buyer_lead_car_detail_features_item, R.layout.buyer_lead_car_detail_features_item,
                R.layout.buyer_lead_car_detail_features_item, R.layout.buyer_lead_car_detail_features_item});
        (sViewsWithIds = new SparseIntArray()).put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.textView3, 8);
        sViewsWithIds.put(R.id.textView4, 9);
    }
    
    public BuyerLeadCarDetailFeaturesBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // The 6 is the number of local field ids this binding can watch, one per included child,
        // matching cases 0 to 5 of onFieldChange.
        super(dataBindingComponent, view, 6);
        // All bits are set so the binding counts as dirty while the fields are being mapped;
        // invalidateAll at the end narrows this to the single full-invalidate bit.
        this.mDirtyFlags = -1L;
        // Walks the view tree once and returns ten entries indexed by the slot numbers from the
        // static tables; for include slots the entry is the child's binding object, not its view.
        final Object[] mapBindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 10, BuyerLeadCarDetailFeaturesBinding.sIncludes, BuyerLeadCarDetailFeaturesBinding.sViewsWithIds);
        // Slot numbers follow the include order, not the field names: featureOne is slot 1,
        // featureTwo 2, featureFour 3, featureThree 4, featureFive 5 and featureSix 6.
        this.featureFive = (BuyerLeadCarDetailFeaturesItemBinding)mapBindings[5];
        // Registers this binding as the child's container, so a rebind requested by the child is
        // routed through this binding's pass.
        this.setContainedBinding(this.featureFive);
        this.featureFour = (BuyerLeadCarDetailFeaturesItemBinding)mapBindings[3];
        this.setContainedBinding(this.featureFour);
        this.featureOne = (BuyerLeadCarDetailFeaturesItemBinding)mapBindings[1];
        this.setContainedBinding(this.featureOne);
        this.featureSix = (BuyerLeadCarDetailFeaturesItemBinding)mapBindings[6];
        this.setContainedBinding(this.featureSix);
        this.featureThree = (BuyerLeadCarDetailFeaturesItemBinding)mapBindings[4];
        this.setContainedBinding(this.featureThree);
        this.featureTwo = (BuyerLeadCarDetailFeaturesItemBinding)mapBindings[2];
        this.setContainedBinding(this.featureTwo);
        this.mboundView0 = (ConstraintLayout)mapBindings[0];
        // Clears the layout tag that bind checked, now that the root is held in slot 0.
        this.mboundView0.setTag(null);
        this.textView2 = (View)mapBindings[7];
        this.textView3 = (View)mapBindings[8];
        this.textView4 = (View)mapBindings[9];
        // Stores this binding on the root view so the view can later be mapped back to it.
        this.setRootTag(view);
        // Must come after every child field is set, because invalidateAll dereferences all six
        // children; it also schedules the first binding pass.
        this.invalidateAll();
    }
    
    @NonNull
    public static BuyerLeadCarDetailFeaturesBinding bind(@NonNull final View view) {
        // Uses the library's default component; the two-argument overload does the tag check.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BuyerLeadCarDetailFeaturesBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws. Because the
        // constructor clears that tag, a second bind on the same root also throws.
        if ("layout/buyer_lead_car_detail_features_0".equals(view.getTag())) {
            return new BuyerLeadCarDetailFeaturesBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static BuyerLeadCarDetailFeaturesBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BuyerLeadCarDetailFeaturesBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent, so no container layout params apply to the root, then runs
        // the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.buyer_lead_car_detail_features, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static BuyerLeadCarDetailFeaturesBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BuyerLeadCarDetailFeaturesBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // With a parent, inflation and binding go through the library in one call; attachToRoot
        // decides whether the root is added to viewGroup.
        return (BuyerLeadCarDetailFeaturesBinding)DataBindingUtil.inflate(layoutInflater, R.layout.buyer_lead_car_detail_features, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // Resets the flags to zero under the lock before the children run, so anything flagged
        // during the pass sets fresh bits for a later pass.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Nothing is set on this binding's own views; the pass only runs each child's pending
        // bindings, in slot order.
        executeBindingsOn(this.featureOne);
        executeBindingsOn(this.featureTwo);
        executeBindingsOn(this.featureFour);
        executeBindingsOn(this.featureThree);
        executeBindingsOn(this.featureFive);
        executeBindingsOn(this.featureSix);
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Its own bits are checked first under the lock; the children are asked only when no bit
        // is set, and the first child with work pending ends the scan.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.featureOne.hasPendingBindings() || this.featureTwo.hasPendingBindings() || this.featureFour.hasPendingBindings() || this.featureThree.hasPendingBindings() || this.featureFive.hasPendingBindings() || this.featureSix.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 sits just above the six child bits 1 to 0x20, so a full invalidate never
            // overlaps a single child's flag.
            this.mDirtyFlags = 64L;
        }
        this.featureOne.invalidateAll();
        this.featureTwo.invalidateAll();
        this.featureFour.invalidateAll();
        this.featureThree.invalidateAll();
        this.featureFive.invalidateAll();
        this.featureSix.invalidateAll();
        // Schedules a binding pass after all children are invalidated, instead of running it
        // inline.
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed;
        switch (localFieldId) {
            default:
                changed = false;
                break;
            case 0:
                changed = this.onChangeFeatureSix((BuyerLeadCarDetailFeaturesItemBinding)object, fieldId);
                break;
            case 1:
                changed = this.onChangeFeatureOne((BuyerLeadCarDetailFeaturesItemBinding)object, fieldId);
                break;
            case 2:
                changed = this.onChangeFeatureThree((BuyerLeadCarDetailFeaturesItemBinding)object, fieldId);
                break;
            case 3:
                changed = this.onChangeFeatureFour((BuyerLeadCarDetailFeaturesItemBinding)object, fieldId);
                break;
            case 4:
                changed = this.onChangeFeatureTwo((BuyerLeadCarDetailFeaturesItemBinding)object, fieldId);
                break;
            case 5:
                changed = this.onChangeFeatureFive((BuyerLeadCarDetailFeaturesItemBinding)object, fieldId);
                break;
        }
        return changed;
    }
    
    private boolean onChangeFeatureSix(final BuyerLeadCarDetailFeaturesItemBinding featureSix, final int fieldId) {
        // Only fieldId 0 marks the child dirty; any other field id is ignored and reported as no
        // change. If featureSix and then featureFive both report fieldId 0, the flags read 1 |
        // 0x20 = 33.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeFeatureOne(final BuyerLeadCarDetailFeaturesItemBinding featureOne, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeFeatureThree(final BuyerLeadCarDetailFeaturesItemBinding featureThree, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeFeatureFour(final BuyerLeadCarDetailFeaturesItemBinding featureFour, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeFeatureTwo(final BuyerLeadCarDetailFeaturesItemBinding featureTwo, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeFeatureFive(final BuyerLeadCarDetailFeaturesItemBinding featureFive, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return false;
    }
}
