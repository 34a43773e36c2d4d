/*
 * Binds a car-detail overview layout: a root view, six containers that each include two copies of
 * the buyer_lead_car_detail_overview_item layout, a data panel, an error panel and five other
 * id-only views. The constructor maps the inflated tree into a 26-slot array, keeps the twelve
 * included item bindings and registers each one as a child of this binding. The layout declares no
 * variables of its own, so the dirty bitmask only records that one included binding changed or
 * that everything must be redrawn. executeBindings then passes pending work down to the twelve
 * children. Instances come from the static inflate and bind factories, which first check the root
 * view's layout tag.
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
import android.widget.LinearLayout;

import com.dorlevo.selralix.R;

public class StockLeadsCarDetailOverviewBinding
        extends ViewDataBinding {
    /**
     * Tells mapBindings which slots hold included layouts: each of container slots 1 to 6 lists
     * the two item layouts it includes, and the slots (7 to 18) where their bindings go.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 19 to 25 for views that carry an id but have no binding of their own,
     * so mapBindings can find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The twelve item bindings all come from the same item layout and differ only in the slot they
     * were read from in the constructor.
     */
    public final BuyerLeadCarDetailOverviewItemBinding cityLayout;
    public final BuyerLeadCarDetailOverviewItemBinding colorLayout;
    @NonNull
    public final LinearLayout data;
    @NonNull
    public final LinearLayout errorNoData;
    public final BuyerLeadCarDetailOverviewItemBinding fuelLayout;
    public final BuyerLeadCarDetailOverviewItemBinding insuranceLayout;
    public final BuyerLeadCarDetailOverviewItemBinding kmLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    public final BuyerLeadCarDetailOverviewItemBinding ownerLayout;
    public final BuyerLeadCarDetailOverviewItemBinding postedOnLayout;
    @NonNull
    public final LinearLayout regLayout;
    public final BuyerLeadCarDetailOverviewItemBinding regMonth;
    public final BuyerLeadCarDetailOverviewItemBinding regYear;
    public final BuyerLeadCarDetailOverviewItemBinding taxLayout;
    @NonNull
    public final View textView18;
    @NonNull
    public final View textView19;
    @NonNull
    public final View textView20;
    @NonNull
    public final View textView21;
    @NonNull
    public final View textView22;
    public final BuyerLeadCarDetailOverviewItemBinding transmissionLayout;
    public final BuyerLeadCarDetailOverviewItemBinding yearLayout;
    /**
     * Bits 0x1 to 0x800 each mark one included binding as changed, as set by the onChange
     * handlers, and 0x1000 marks a full rebind; zero means nothing is pending. Outside the
     * constructor it is read and written only while holding the lock on this object.
     */
    private long mDirtyFlags;

    static {
        // There are 26 slots: 0 is the root, 1 to 6 are the containers, 7 to 18 are the included
        // bindings and 19 to 25 are the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Example: container slot 5 includes two items whose bindings land in slots 15 and 16, and
        // the constructor reads those slots as colorLayout and insuranceLayout.
        sIncludes.setIncludes(5, new String[]{"buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item"}, new int[]{15, 16}, new int[]{R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item});
        sIncludes.setIncludes(2, new String[]{"buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item"}, new int[]{9, 10}, new int[]{R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item});
        sIncludes.setIncludes(6, new String[]{"buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item"}, new int[]{17, 18}, new int[]{R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item});
        sIncludes.setIncludes(3, new String[]{"buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item"}, new int[]{11, 12}, new int[]{R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item});
        sIncludes.setIncludes(1, new String[]{"buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item"}, new int[]{7, 8}, new int[]{R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item});
        sIncludes.setIncludes(4, new String[]{"buyer_lead_car_detail_overview_item", "buyer_lead_car_detail_overview_item"}, new int[]{13, 14}, new int[]{R.layout.buyer_lead_car_detail_overview_item, R.layout.buyer_lead_car_detail_overview_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.data, 19);
        sViewsWithIds.put(R.id.textView18, 20);
        sViewsWithIds.put(R.id.textView19, 21);
        sViewsWithIds.put(R.id.textView20, 22);
        // textView22 gets slot 23 and textView21 gets slot 24, and the constructor reads them in
        // that crossed order, so both places must change together.
        sViewsWithIds.put(R.id.textView22, 23);
        sViewsWithIds.put(R.id.textView21, 24);
        sViewsWithIds.put(R.id.error_no_data, 25);
    }

    public StockLeadsCarDetailOverviewBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 12 is the number of local fields the base class can observe, matching the twelve
        // cases handled in onFieldChange.
        super(bindingComponent, root, 12);
        // Starts with every bit set; the invalidateAll call at the end of the constructor narrows
        // this to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Walks the view tree once and returns one object per slot: a view for a plain slot and a
        // child binding for an included slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, StockLeadsCarDetailOverviewBinding.sIncludes, StockLeadsCarDetailOverviewBinding.sViewsWithIds);
        this.cityLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[11];
        // Registers the child with this binding as its containing binding; the same step follows
        // each of the twelve item bindings below.
        this.setContainedBinding(this.cityLayout);
        this.colorLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[15];
        this.setContainedBinding(this.colorLayout);
        this.data = (LinearLayout) bindings[19];
        this.errorNoData = (LinearLayout) bindings[25];
        this.fuelLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[9];
        this.setContainedBinding(this.fuelLayout);
        this.insuranceLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[16];
        this.setContainedBinding(this.insuranceLayout);
        this.kmLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[8];
        this.setContainedBinding(this.kmLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the tag no longer holds a
        // binding marker once construction is done.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag((Object) null);
        this.ownerLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[12];
        this.setContainedBinding(this.ownerLayout);
        this.postedOnLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[18];
        this.setContainedBinding(this.postedOnLayout);
        this.regLayout = (LinearLayout) bindings[4];
        this.regLayout.setTag((Object) null);
        this.regMonth = (BuyerLeadCarDetailOverviewItemBinding) bindings[13];
        this.setContainedBinding(this.regMonth);
        this.regYear = (BuyerLeadCarDetailOverviewItemBinding) bindings[14];
        this.setContainedBinding(this.regYear);
        this.taxLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[17];
        this.setContainedBinding(this.taxLayout);
        this.textView18 = (View) bindings[20];
        this.textView19 = (View) bindings[21];
        this.textView20 = (View) bindings[22];
        this.textView21 = (View) bindings[24];
        this.textView22 = (View) bindings[23];
        this.transmissionLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[10];
        this.setContainedBinding(this.transmissionLayout);
        this.yearLayout = (BuyerLeadCarDetailOverviewItemBinding) bindings[7];
        this.setContainedBinding(this.yearLayout);
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        // Schedules the first bind; without this call no child would be bound until something
        // reported a change.
        this.invalidateAll();
    }

    /**
     * Overwrites the flags with only the full-rebind bit (4096 = 0x1000, one above the twelve
     * change bits), then invalidates every child so each one redraws in full, and finally asks for
     * a rebind of this binding.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4096L;
        }
        this.yearLayout.invalidateAll();
        this.kmLayout.invalidateAll();
        this.fuelLayout.invalidateAll();
        this.transmissionLayout.invalidateAll();
        this.cityLayout.invalidateAll();
        this.ownerLayout.invalidateAll();
        this.regMonth.invalidateAll();
        this.regYear.invalidateAll();
        this.colorLayout.invalidateAll();
        this.insuranceLayout.invalidateAll();
        this.taxLayout.invalidateAll();
        this.postedOnLayout.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true as soon as this binding has any flag set; otherwise it asks the children in
     * order and stops at the first one with pending work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Included layouts are checked outside the lock
        return this.yearLayout.hasPendingBindings() || this.kmLayout.hasPendingBindings() || this.fuelLayout.hasPendingBindings() || this.transmissionLayout.hasPendingBindings() || this.cityLayout.hasPendingBindings() || this.ownerLayout.hasPendingBindings() || this.regMonth.hasPendingBindings() || this.regYear.hasPendingBindings() || this.colorLayout.hasPendingBindings() || this.insuranceLayout.hasPendingBindings() || this.taxLayout.hasPendingBindings() || this.postedOnLayout.hasPendingBindings();
    }

    /**
     * The layout declares no variables, so every id is refused and the false result tells the
     * caller the variable was not set.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return false;
    }

    /**
     * Sends a change on local field 0 to 11 to the handler for the matching child, and each
     * handler sets bit 1 << localFieldId; for example, field 3 is insuranceLayout and sets 0x8.
     * Any unknown id returns false, meaning no rebind is needed.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeRegMonth((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 1: {
                return this.onChangePostedOnLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 2: {
                return this.onChangeCityLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 3: {
                return this.onChangeInsuranceLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 4: {
                return this.onChangeTransmissionLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 5: {
                return this.onChangeYearLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 6: {
                return this.onChangeRegYear((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 7: {
                return this.onChangeKmLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 8: {
                return this.onChangeFuelLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 9: {
                return this.onChangeColorLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 10: {
                return this.onChangeTaxLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            case 11: {
                return this.onChangeOwnerLayout((BuyerLeadCarDetailOverviewItemBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only fieldId 0, which the data binding library uses for a change to the whole object, marks
     * regMonth dirty with bit 0x1 and returns true; any other field id leaves the flags as they
     * are and returns false.
     */
    private boolean onChangeRegMonth(final BuyerLeadCarDetailOverviewItemBinding RegMonth, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule as onChangeRegMonth, for postedOnLayout (local field 1) with bit 0x2.
     */
    private boolean onChangePostedOnLayout(final BuyerLeadCarDetailOverviewItemBinding PostedOnLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for cityLayout (local field 2) with bit 0x4.
     */
    private boolean onChangeCityLayout(final BuyerLeadCarDetailOverviewItemBinding CityLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for insuranceLayout (local field 3) with bit 0x8.
     */
    private boolean onChangeInsuranceLayout(final BuyerLeadCarDetailOverviewItemBinding InsuranceLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for transmissionLayout (local field 4) with bit 0x10.
     */
    private boolean onChangeTransmissionLayout(final BuyerLeadCarDetailOverviewItemBinding TransmissionLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for yearLayout (local field 5) with bit 0x20.
     */
    private boolean onChangeYearLayout(final BuyerLeadCarDetailOverviewItemBinding YearLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for regYear (local field 6) with bit 0x40.
     */
    private boolean onChangeRegYear(final BuyerLeadCarDetailOverviewItemBinding RegYear, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for kmLayout (local field 7) with bit 0x80.
     */
    private boolean onChangeKmLayout(final BuyerLeadCarDetailOverviewItemBinding KmLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for fuelLayout (local field 8) with bit 0x100.
     */
    private boolean onChangeFuelLayout(final BuyerLeadCarDetailOverviewItemBinding FuelLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x100L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for colorLayout (local field 9) with bit 0x200.
     */
    private boolean onChangeColorLayout(final BuyerLeadCarDetailOverviewItemBinding ColorLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x200L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for taxLayout (local field 10) with bit 0x400.
     */
    private boolean onChangeTaxLayout(final BuyerLeadCarDetailOverviewItemBinding TaxLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x400L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Follows the same rule for ownerLayout (local field 11) with bit 0x800.
     */
    private boolean onChangeOwnerLayout(final BuyerLeadCarDetailOverviewItemBinding OwnerLayout, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x800L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Reads and clears the flags under the lock, so a change that arrives during the bind sets
     * fresh bits for the next pass. The layout has no expressions of its own, so the work here is
     * to run each child's pending bindings in the order below.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        this.executeBindingsOn(this.yearLayout);
        this.executeBindingsOn(this.kmLayout);
        this.executeBindingsOn(this.fuelLayout);
        this.executeBindingsOn(this.transmissionLayout);
        this.executeBindingsOn(this.cityLayout);
        this.executeBindingsOn(this.ownerLayout);
        this.executeBindingsOn(this.regMonth);
        this.executeBindingsOn(this.regYear);
        this.executeBindingsOn(this.colorLayout);
        this.executeBindingsOn(this.insuranceLayout);
        this.executeBindingsOn(this.taxLayout);
        this.executeBindingsOn(this.postedOnLayout);
    }

    /**
     * Delegates to the four-argument overload using the default binding component.
     */
    @NonNull
    public static StockLeadsCarDetailOverviewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate inflates the layout into root, attaching it only when attachToRoot
     * is true, and returns the binding for it cast to this type.
     */
    @NonNull
    public static StockLeadsCarDetailOverviewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (StockLeadsCarDetailOverviewBinding) DataBindingUtil.inflate(inflater, R.layout.stock_leads_car_detail_overview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StockLeadsCarDetailOverviewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then binds the resulting view through bind
     * with the given component.
     */
    @NonNull
    public static StockLeadsCarDetailOverviewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.stock_leads_car_detail_overview, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static StockLeadsCarDetailOverviewBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root of this layout carries the tag layout/stock_leads_car_detail_overview_0. Any other
     * tag, including null, throws a RuntimeException, so a view from another layout cannot be
     * bound here.
     */
    @NonNull
    public static StockLeadsCarDetailOverviewBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/stock_leads_car_detail_overview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StockLeadsCarDetailOverviewBinding(bindingComponent, view);
    }
}
