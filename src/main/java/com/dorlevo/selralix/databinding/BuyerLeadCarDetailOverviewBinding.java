/*
 * Binds the car overview layout, whose root holds eight included copies of one overview-item
 * layout and three plain views, and keeps the eight child bindings in step with it. The static
 * tables assign twelve view slots, the constructor maps the inflated tree onto them and links each
 * child, and the factory methods inflate or check a view before construction. Each child owns one
 * dirty bit, set through onFieldChange, and bit 256 marks a full invalidate. A binding pass clears
 * the bits and then runs every child, while hasPendingBindings and invalidateAll reach the
 * children as well as the bits.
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

public class BuyerLeadCarDetailOverviewBinding extends ViewDataBinding {
    /**
     * Twelve slots: 0 is the root, 1 to 8 are the included item layouts, and 9 to 11 are the views
     * looked up by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-only view to its slot, letting mapBindings place it without a tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final BuyerLeadCarDetailOverviewItemBinding cityLayout;
    @Nullable
    public final BuyerLeadCarDetailOverviewItemBinding colorLayout;
    @Nullable
    public final BuyerLeadCarDetailOverviewItemBinding fuelLayout;
    @Nullable
    public final BuyerLeadCarDetailOverviewItemBinding insuranceLayout;
    @Nullable
    public final BuyerLeadCarDetailOverviewItemBinding kmLayout;
    /**
     * Bits 1 through 0x80 stand for the eight children in localFieldId order, and 256 for a full
     * invalidate; zero means no pass is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    public final BuyerLeadCarDetailOverviewItemBinding ownerLayout;
    @NonNull
    public final View textView18;
    @NonNull
    public final View textView19;
    @NonNull
    public final View textView20;
    @Nullable
    public final BuyerLeadCarDetailOverviewItemBinding transmissionLayout;
    @Nullable
    public final BuyerLeadCarDetailOverviewItemBinding yearLayout;
    
    static {
        // The capacity of 12 matches the slot count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // All eight includes hang off slot 0, and the three arrays line up by position, so the
        // k-th include tag goes to slot k+1 and is inflated from the same item layout.
        sIncludes.setIncludes(0,
                new String[]{"buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item",
                "buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item",
                "buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item",
                "buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item"},
                new int[]{1, 2, 3, 4, 5, 6, 7, 8},
                new int[]{R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item,
                R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item,
                R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item,
                R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item});
        (sViewsWithIds = new SparseIntArray()).put(R.id.textView18, 9);
        sViewsWithIds.put(R.id.textView19, 10);
        sViewsWithIds.put(R.id.textView20, 11);
    }
    
    public BuyerLeadCarDetailOverviewBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // The 8 is the number of local field ids, one per child, matching cases 0 to 7 of
        // onFieldChange.
        super(dataBindingComponent, view, 8);
        // Every bit is set while the fields are mapped; the invalidateAll call at the end of the
        // constructor replaces this with the single bit 256.
        this.mDirtyFlags = -1L;
        // Resolves all twelve slots in one walk of the tree; include slots come back as child
        // binding objects rather than views.
        final Object[] mapBindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 12, BuyerLeadCarDetailOverviewBinding.sIncludes, BuyerLeadCarDetailOverviewBinding.sViewsWithIds);
        // Slots follow include order, not field names: yearLayout 1, kmLayout 2, fuelLayout 3,
        // transmissionLayout 4, cityLayout 5, ownerLayout 6, colorLayout 7, insuranceLayout 8.
        this.cityLayout = (BuyerLeadCarDetailOverviewItemBinding)mapBindings[5];
        // Makes this binding the child's container, so rebinds the child requests run through this
        // binding's pass.
        this.setContainedBinding(this.cityLayout);
        this.colorLayout = (BuyerLeadCarDetailOverviewItemBinding)mapBindings[7];
        this.setContainedBinding(this.colorLayout);
        this.fuelLayout = (BuyerLeadCarDetailOverviewItemBinding)mapBindings[3];
        this.setContainedBinding(this.fuelLayout);
        this.insuranceLayout = (BuyerLeadCarDetailOverviewItemBinding)mapBindings[8];
        this.setContainedBinding(this.insuranceLayout);
        this.kmLayout = (BuyerLeadCarDetailOverviewItemBinding)mapBindings[2];
        this.setContainedBinding(this.kmLayout);
        this.mboundView0 = (ConstraintLayout)mapBindings[0];
        // Drops the layout tag that bind checked, since the root is already held in slot 0.
        this.mboundView0.setTag(null);
        this.ownerLayout = (BuyerLeadCarDetailOverviewItemBinding)mapBindings[6];
        this.setContainedBinding(this.ownerLayout);
        this.textView18 = (View)mapBindings[9];
        this.textView19 = (View)mapBindings[10];
        this.textView20 = (View)mapBindings[11];
        this.transmissionLayout = (BuyerLeadCarDetailOverviewItemBinding)mapBindings[4];
        this.setContainedBinding(this.transmissionLayout);
        this.yearLayout = (BuyerLeadCarDetailOverviewItemBinding)mapBindings[1];
        this.setContainedBinding(this.yearLayout);
        // Attaches this binding to the root view so it can be found from the view afterwards.
        this.setRootTag(view);
        // Placed last because invalidateAll dereferences all eight child fields; it also schedules
        // the first pass.
        this.invalidateAll();
    }
    
    @NonNull
    public static BuyerLeadCarDetailOverviewBinding bind(@NonNull final View view) {
        // Delegates to the checking overload with the library's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BuyerLeadCarDetailOverviewBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root carrying this layout's tag passes and anything else throws; since the
        // constructor clears that tag, a second bind on the same root also throws.
        if ("layout/buyer_lead_car_detail_overview_0".equals(view.getTag())) {
            return new BuyerLeadCarDetailOverviewBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static BuyerLeadCarDetailOverviewBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BuyerLeadCarDetailOverviewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent, so no container layout params apply, then checks the tag in
        // bind.
        return bind(layoutInflater.inflate(R.layout.buyer_lead_car_detail_overview, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static BuyerLeadCarDetailOverviewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BuyerLeadCarDetailOverviewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // The library inflates into viewGroup and binds in one call; attachToRoot decides whether
        // the root is added to it.
        return (BuyerLeadCarDetailOverviewBinding)DataBindingUtil.inflate(layoutInflater, R.layout.buyer_lead_car_detail_overview, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @Override
    protected void executeBindings() {
        // Flags are reset to zero under the lock before the children run, so anything flagged
        // during the pass sets new bits for a later pass.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // No values are set on this binding's own views; the pass runs each child's pending
        // bindings in slot order, year first and insurance last.
        executeBindingsOn(this.yearLayout);
        executeBindingsOn(this.kmLayout);
        executeBindingsOn(this.fuelLayout);
        executeBindingsOn(this.transmissionLayout);
        executeBindingsOn(this.cityLayout);
        executeBindingsOn(this.ownerLayout);
        executeBindingsOn(this.colorLayout);
        executeBindingsOn(this.insuranceLayout);
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked first under the lock; only when they are all clear are the children
        // asked, stopping at the first that has work pending.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.yearLayout.hasPendingBindings() || this.kmLayout.hasPendingBindings() || this.fuelLayout.hasPendingBindings() || this.transmissionLayout.hasPendingBindings() || this.cityLayout.hasPendingBindings() || this.ownerLayout.hasPendingBindings() || this.colorLayout.hasPendingBindings() || this.insuranceLayout.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is the bit just past the eight child bits 1 to 0x80, so it never collides with a
            // child's flag.
            this.mDirtyFlags = 256L;
        }
        this.yearLayout.invalidateAll();
        this.kmLayout.invalidateAll();
        this.fuelLayout.invalidateAll();
        this.transmissionLayout.invalidateAll();
        this.cityLayout.invalidateAll();
        this.ownerLayout.invalidateAll();
        this.colorLayout.invalidateAll();
        this.insuranceLayout.invalidateAll();
        // Queues a binding pass once every child is invalidated, rather than running it inline.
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
                changed = this.onChangeCityLayout((BuyerLeadCarDetailOverviewItemBinding)object, fieldId);
                break;
            case 1:
                changed = this.onChangeInsuranceLayout((BuyerLeadCarDetailOverviewItemBinding)object, fieldId);
                break;
            case 2:
                changed = this.onChangeTransmissionLayout((BuyerLeadCarDetailOverviewItemBinding)object, fieldId);
                break;
            case 3:
                changed = this.onChangeYearLayout((BuyerLeadCarDetailOverviewItemBinding)object, fieldId);
                break;
            case 4:
                changed = this.onChangeKmLayout((BuyerLeadCarDetailOverviewItemBinding)object, fieldId);
                break;
            case 5:
                changed = this.onChangeFuelLayout((BuyerLeadCarDetailOverviewItemBinding)object, fieldId);
                break;
            case 6:
                changed = this.onChangeColorLayout((BuyerLeadCarDetailOverviewItemBinding)object, fieldId);
                break;
            case 7:
                changed = this.onChangeOwnerLayout((BuyerLeadCarDetailOverviewItemBinding)object, fieldId);
                break;
        }
        return changed;
    }
    
    private boolean onChangeCityLayout(final BuyerLeadCarDetailOverviewItemBinding cityLayout, final int fieldId) {
        // Only fieldId 0 from the child sets its bit; any other id is ignored and returns false.
        // If cityLayout and ownerLayout both report fieldId 0, the flags become 1 | 0x80 = 129.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeInsuranceLayout(final BuyerLeadCarDetailOverviewItemBinding insuranceLayout, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeTransmissionLayout(final BuyerLeadCarDetailOverviewItemBinding transmissionLayout, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeYearLayout(final BuyerLeadCarDetailOverviewItemBinding yearLayout, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeKmLayout(final BuyerLeadCarDetailOverviewItemBinding kmLayout, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x10 (16) belongs to localFieldId 4, which onFieldChange routes to kmLayout.
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeFuelLayout(final BuyerLeadCarDetailOverviewItemBinding fuelLayout, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeColorLayout(final BuyerLeadCarDetailOverviewItemBinding colorLayout, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeOwnerLayout(final BuyerLeadCarDetailOverviewItemBinding ownerLayout, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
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
