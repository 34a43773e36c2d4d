/*
 * Binds a card item that embeds a child binding for an included car-detail layout, next to an
 * amount input field and a separator. The constructor maps seven slots, registers the child and
 * then invalidates itself and the child. Pending state is the union of this binding's flag bits
 * and the child's pending bindings. executeBindings clears the bits and then runs the child's
 * bindings. Changes reported by the child arrive in onFieldChange as local field 0 with field id
 * 0, and they set bit 0x1.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlevo.selralix.R;

public class LmsCarItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. The include entry says the view in slot 1 holds an included layout
        // named buyer_lead_detail_car_item, whose binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"buyer_lead_detail_car_item"},
            new int[] {2},
            new int[] {R.layout.buyer_lead_detail_car_item});
        // Slots 3 to 6 come from view ids. Slots 0, 1 and 2 are the root, the include's holder and
        // the child binding, so none of them appear here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.separator, 4);
        sViewsWithIds.put(R.id.txtInputLayout, 5);
        sViewsWithIds.put(R.id.edtAmount, 6);
    }
    // views
    @Nullable
    public final BuyerLeadDetailCarItemBinding buyerLeadDetailIncluded;
    @NonNull
    public final RelativeLayout carSelectionLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextInputEditText edtAmount;
    @NonNull
    public final RelativeLayout includedLayout;
    @NonNull
    public final View separator;
    @NonNull
    public final TextInputLayout txtInputLayout;

    /**
     * Bit 0x1 means the included binding changed and bit 0x2 means a full invalidation. It starts
     * with every bit set.
     */
    private long mDirtyFlags = -1L;

    public LmsCarItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable field is tracked, the included binding, and it is seen as local field 0
        // in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slot 2 holds a binding object rather than a view.
        this.buyerLeadDetailIncluded = (BuyerLeadDetailCarItemBinding) bindings[2];
        // Registers the child with this binding. The methods below call the child directly.
        setContainedBinding(this.buyerLeadDetailIncluded);
        this.carSelectionLayout = (RelativeLayout) bindings[0];
        this.carSelectionLayout.setTag(null);
        this.cardView = (CardView) bindings[3];
        this.edtAmount = (TextInputEditText) bindings[6];
        this.includedLayout = (RelativeLayout) bindings[1];
        this.includedLayout.setTag(null);
        this.separator = (View) bindings[4];
        this.txtInputLayout = (TextInputLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 replaces any earlier bits; a child change reported afterwards ORs in
                // 0x1, giving 0x3.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full refresh also reaches the included views.
        buyerLeadDetailIncluded.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding's own flags are 0, the answer comes from the child: flags 0 with the
        // child still dirty returns true.
        if (buyerLeadDetailIncluded.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding, the only field counted in the super call.
                return onChangeBuyerLeadDetailIncluded((BuyerLeadDetailCarItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBuyerLeadDetailIncluded(BuyerLeadDetailCarItemBinding BuyerLeadDetailIncluded, int fieldId) {
        switch (fieldId) {
            // Field id 0 ORs in 0x1 and keeps any bit already set, then returns true. Any other
            // field id leaves the flags alone and returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared before the child runs, so a change the child reports during
            // its run sets a fresh bit.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass, so the included views are refreshed
        // together with this item.
        executeBindingsOn(buyerLeadDetailIncluded);
    }
    @NonNull
    public static LmsCarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LmsCarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LmsCarItemBinding>inflate(inflater, R.layout.lms_car_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LmsCarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LmsCarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.lms_car_item, null, false), bindingComponent);
    }
    @NonNull
    public static LmsCarItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LmsCarItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, throws here before any child binding
        // is created.
        if (!"layout/lms_car_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LmsCarItemBinding(bindingComponent, view);
    }
}
