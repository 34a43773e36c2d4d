/*
 * Wraps the views of a lead list row in typed fields: the side colour strip, the time block, the
 * customer, model and address texts, and the status widgets. It also holds one optional
 * LeadDetailModel. The constructor maps the inflated tree into a fifteen-slot array: slot 0 is the
 * root LinearLayout, and slots 1 to 14 follow the id table in the static block. The model can be
 * set directly or through setVariable, but executeBindings copies none of its values into the
 * views. Callers fill the exposed fields themselves. Every inflate and bind overload ends in the
 * constructor after a layout tag check.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.ui.customviews.BuyerLeadStatusView;

public class StockLeadListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout buyerLeadListItem;
    @NonNull
    public final ImageView ivClock;
    public final ImageView leadStatus;
    public final ImageView makeLogo;
    private LeadDetailModel mModel;
    private long mDirtyFlags;
    public final View sideColorView;
    public final LinearLayout statusContainer;
    public final LinearLayout timeLayout;
    public final TextView tvAddress;
    public final TextView tvCustomerName;
    public final TextView tvCustomerRating;
    public final TextView tvDate;
    public final BuyerLeadStatusView tvLeadStatus;
    public final TextView tvLeftBadge;
    public final TextView tvModelName;
    public final TextView tvTimeSubTitle;

    static {
        includes = (IncludedLayouts) null;
        // The slot numbers here are the indices the constructor casts from, and 15 in mapBindings
        // is one more than the largest slot, 14. Adding a view means updating the table, the count
        // and the casts together.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.sideColorView, 1);
        viewsWithIds.put(R.id.time_layout, 2);
        viewsWithIds.put(R.id.ivClock, 3);
        viewsWithIds.put(R.id.tvDate, 4);
        viewsWithIds.put(R.id.tvTimeSubTitle, 5);
        viewsWithIds.put(R.id.lead_status, 6);
        viewsWithIds.put(R.id.tvLeftBadge, 7);
        viewsWithIds.put(R.id.tvCustomerName, 8);
        viewsWithIds.put(R.id.make_logo, 9);
        viewsWithIds.put(R.id.tvModelName, 10);
        viewsWithIds.put(R.id.tvAddress, 11);
        viewsWithIds.put(R.id.status_container, 12);
        viewsWithIds.put(R.id.tvLeadStatus, 13);
        viewsWithIds.put(R.id.tvCustomerRating, 14);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is nonzero, so hasPendingBindings stays true until the scheduled
            // executeBindings clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public StockLeadListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set while the views are mapped, and invalidateAll below replaces this with
        // 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewsWithIds);
        this.buyerLeadListItem = (LinearLayout) bindings[0];
        // The root's layout marker tag is cleared here, so passing the same view to bind a second
        // time throws.
        this.buyerLeadListItem.setTag(null);
        this.ivClock = (ImageView) bindings[3];
        this.leadStatus = (ImageView) bindings[6];
        this.makeLogo = (ImageView) bindings[9];
        this.sideColorView = (View) bindings[1];
        this.statusContainer = (LinearLayout) bindings[12];
        this.timeLayout = (LinearLayout) bindings[2];
        this.tvAddress = (TextView) bindings[11];
        this.tvCustomerName = (TextView) bindings[8];
        this.tvCustomerRating = (TextView) bindings[14];
        this.tvDate = (TextView) bindings[4];
        this.tvLeadStatus = (BuyerLeadStatusView) bindings[13];
        this.tvLeftBadge = (TextView) bindings[7];
        this.tvModelName = (TextView) bindings[10];
        this.tvTimeSubTitle = (TextView) bindings[5];
        // This records the binding on the root so DataBindingUtil can look it up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // The only variable id accepted is 4, which routes to setModel. The cast throws
            // ClassCastException if the object is not a LeadDetailModel, and any other id returns
            // false without storing anything.
            case 4:
                setModel((LeadDetailModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable LeadDetailModel Model) {
        // This only stores the reference, which may be null. It sets no dirty flag and requests no
        // rebind, so the views stay as they are until a caller updates them.
        this.mModel = Model;
    }

    @Nullable
    public LeadDetailModel getModel() {
        // This returns whatever setModel last stored, or null if it was never called.
        return this.mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock and no view is written, so mModel has no effect
            // on the views here.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static StockLeadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StockLeadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row under the given parent, for example a RecyclerView with
        // attachToRoot false, and builds this binding.
        return (StockLeadListItemBinding) DataBindingUtil.inflate(inflater, R.layout.stock_lead_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StockLeadListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StockLeadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates without a parent, so layout parameters from a container are not applied.
        // It then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.stock_lead_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static StockLeadListItemBinding bind(@NonNull View view) {
        // This uses the process-wide default binding component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StockLeadListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or already bound, lacks this tag and causes a
        // RuntimeException that reports the tag actually found.
        if ("layout/stock_lead_list_item_0".equals(view.getTag())) {
            return new StockLeadListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
