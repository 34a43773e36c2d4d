/*
 * Binds a buyer lead list row by casting fourteen id-bearing views, plus the LinearLayout root,
 * into fields, and holds one LeadDetailModel variable for the row. setVariable routes variable id
 * 4 to setModel, which only stores the reference. executeBindings writes nothing to the views, so
 * they are filled only through their public fields. The dirty mask follows the usual cycle under
 * synchronized(this): invalidateAll sets it and schedules a rebind, and executeBindings clears it.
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

public class BuyerLeadListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 14. Slot 0 is the root, exposed as buyerLeadListItem, which makes
        // the 15 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sideColorView, 1);
        sViewsWithIds.put(R.id.time_layout, 2);
        sViewsWithIds.put(R.id.ivClock, 3);
        sViewsWithIds.put(R.id.tvDate, 4);
        sViewsWithIds.put(R.id.tvTimeSubTitle, 5);
        sViewsWithIds.put(R.id.lead_status, 6);
        sViewsWithIds.put(R.id.tvLeftBadge, 7);
        sViewsWithIds.put(R.id.tvCustomerName, 8);
        sViewsWithIds.put(R.id.make_logo, 9);
        sViewsWithIds.put(R.id.tvModelName, 10);
        sViewsWithIds.put(R.id.tvAddress, 11);
        sViewsWithIds.put(R.id.status_container, 12);
        sViewsWithIds.put(R.id.tvLeadStatus, 13);
        sViewsWithIds.put(R.id.tvCustomerRating, 14);
    }
    // views
    @NonNull
    public final LinearLayout buyerLeadListItem;
    @NonNull
    public final ImageView ivClock;
    @NonNull
    public final ImageView leadStatus;
    @NonNull
    public final ImageView makeLogo;
    @NonNull
    public final View sideColorView;
    @NonNull
    public final LinearLayout statusContainer;
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCustomerName;
    @NonNull
    public final TextView tvCustomerRating;
    @NonNull
    public final TextView tvDate;
    /**
     * The constructor casts this slot to BuyerLeadStatusView, so the layout must use that view
     * class at this id, or a ClassCastException is thrown.
     */
    @NonNull
    public final BuyerLeadStatusView tvLeadStatus;
    @NonNull
    public final TextView tvLeftBadge;
    @NonNull
    public final TextView tvModelName;
    @NonNull
    public final TextView tvTimeSubTitle;
    // variables
    @Nullable
    private LeadDetailModel mModel;
    /**
     * Starting at -1 reports pending work before the first pass. invalidateAll then sets it to
     * 0x2.
     */
    private long mDirtyFlags = -1;

    public BuyerLeadListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No fields are observed, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.buyerLeadListItem = (LinearLayout) bindings[0];
        // The root is both the view passed in and buyerLeadListItem. Its marker tag is cleared
        // before setRootTag stores this binding on it.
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
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 4 is accepted, and it is cast to LeadDetailModel, so any other object
        // type under that id throws ClassCastException. Every other id returns false.
        switch (variableId) {
            case 4:
                setModel((LeadDetailModel) variable);
                return true;
        }
        return false;
    }

    @Nullable
    public LeadDetailModel getModel() {
        // Returns the last model stored by setModel, or null if none has been set.
        return mModel;
    }

    /**
     * Stores the reference only: it sets no dirty bit and requests no rebind, so nothing in this
     * class redraws when the model changes.
     */
    public void setModel(@Nullable LeadDetailModel Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and clears the mask under the lock. With no expressions to run,
            // clearing the mask is all the pass does.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BuyerLeadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root if attachToRoot is true, and
        // builds this binding for it.
        return DataBindingUtil.<BuyerLeadListItemBinding>inflate(inflater, R.layout.buyer_lead_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BuyerLeadListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then uses bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.buyer_lead_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static BuyerLeadListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BuyerLeadListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/buyer_lead_list_item_0 passes. Any other tag, or null, throws
        // with that tag in the message.
        if (!"layout/buyer_lead_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyerLeadListItemBinding(bindingComponent, view);
    }
}
