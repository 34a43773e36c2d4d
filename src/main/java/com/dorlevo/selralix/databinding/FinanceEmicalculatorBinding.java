/*
 * Wraps the finance_emicalculator layout, exposing its controls as typed final fields. These are
 * three groups, for loan amount, payback period and rate, each with a header, an editable value
 * with an edit icon and a SeekBar, plus the result text views. The inflate and bind factories all
 * end in the constructor. The constructor fills the fields from one mapBindings pass, tags the
 * root and schedules a rebind. The layout has no variables or observed fields. So the only shared
 * state is the flag word that invalidateAll sets and executeBindings clears, each under the
 * instance lock.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class FinanceEmicalculatorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Assigns each of the 23 ids a slot from 1 to 23, with slot 0 reserved for the root. The
        // constructor reads fields in name order rather than slot order. Renaming or adding an id
        // means updating both this table and the matching cast index.
        sViewsWithIds.put(R.id.loanAmountLayout, 1);
        sViewsWithIds.put(R.id.loanTxtLayout, 2);
        sViewsWithIds.put(R.id.loanAmountTxt, 3);
        sViewsWithIds.put(R.id.editLoanAmountLayout, 4);
        sViewsWithIds.put(R.id.tv_loanAmount, 5);
        sViewsWithIds.put(R.id.iv_loanEdit, 6);
        sViewsWithIds.put(R.id.loanAmountSeekbar, 7);
        sViewsWithIds.put(R.id.paybackPeriodLayout, 8);
        sViewsWithIds.put(R.id.paybackTxtLayout, 9);
        sViewsWithIds.put(R.id.paybackTxt, 10);
        sViewsWithIds.put(R.id.editPaybackLayout, 11);
        sViewsWithIds.put(R.id.tv_paybackPeriod, 12);
        sViewsWithIds.put(R.id.iv_paybackEdit, 13);
        sViewsWithIds.put(R.id.paybackPeriodSeekbar, 14);
        sViewsWithIds.put(R.id.roiLayout, 15);
        sViewsWithIds.put(R.id.roiTxtLayout, 16);
        sViewsWithIds.put(R.id.roiTxt, 17);
        sViewsWithIds.put(R.id.editroiLayout, 18);
        sViewsWithIds.put(R.id.tv_roi, 19);
        sViewsWithIds.put(R.id.iv_roiEdit, 20);
        sViewsWithIds.put(R.id.roiSeekbar, 21);
        sViewsWithIds.put(R.id.emiTxt, 22);
        sViewsWithIds.put(R.id.tv_emi, 23);
    }

    // views
    @NonNull
    public final LinearLayout editLoanAmountLayout;
    @NonNull
    public final LinearLayout editPaybackLayout;
    @NonNull
    public final LinearLayout editroiLayout;
    @NonNull
    public final TextView emiTxt;
    /**
     * The root of the layout is exposed publicly here. It has no entry in the id table, so it
     * always comes from slot 0.
     */
    @NonNull
    public final LinearLayout financeEmicalculator;
    @NonNull
    public final ImageView ivLoanEdit;
    @NonNull
    public final ImageView ivPaybackEdit;
    @NonNull
    public final ImageView ivRoiEdit;
    @NonNull
    public final RelativeLayout loanAmountLayout;
    @NonNull
    public final SeekBar loanAmountSeekbar;
    @NonNull
    public final TextView loanAmountTxt;
    @NonNull
    public final RelativeLayout loanTxtLayout;
    @NonNull
    public final RelativeLayout paybackPeriodLayout;
    @NonNull
    public final SeekBar paybackPeriodSeekbar;
    @NonNull
    public final TextView paybackTxt;
    @NonNull
    public final RelativeLayout paybackTxtLayout;
    @NonNull
    public final RelativeLayout roiLayout;
    @NonNull
    public final SeekBar roiSeekbar;
    @NonNull
    public final TextView roiTxt;
    @NonNull
    public final RelativeLayout roiTxtLayout;
    @NonNull
    public final TextView tvEmi;
    @NonNull
    public final TextView tvLoanAmount;
    @NonNull
    public final TextView tvPaybackPeriod;
    @NonNull
    public final TextView tvRoi;
    // status bit flags
    private long mDirtyFlags = -1L;

    public FinanceEmicalculatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 24 is the root plus the 23 mapped ids. For example, R.id.iv_roiEdit maps to 20
        // above, so bindings[20] is cast to ImageView and becomes ivRoiEdit. If the layout
        // declared a different view type there, this constructor would throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.editLoanAmountLayout = (LinearLayout) bindings[4];
        this.editPaybackLayout = (LinearLayout) bindings[11];
        this.editroiLayout = (LinearLayout) bindings[18];
        this.emiTxt = (TextView) bindings[22];
        this.financeEmicalculator = (LinearLayout) bindings[0];
        // The root's plain tag held the layout marker that bind tests. Nulling it means this same
        // view cannot be bound a second time without bind throwing.
        this.financeEmicalculator.setTag(null);
        this.ivLoanEdit = (ImageView) bindings[6];
        this.ivPaybackEdit = (ImageView) bindings[13];
        this.ivRoiEdit = (ImageView) bindings[20];
        this.loanAmountLayout = (RelativeLayout) bindings[1];
        this.loanAmountSeekbar = (SeekBar) bindings[7];
        this.loanAmountTxt = (TextView) bindings[3];
        this.loanTxtLayout = (RelativeLayout) bindings[2];
        this.paybackPeriodLayout = (RelativeLayout) bindings[8];
        this.paybackPeriodSeekbar = (SeekBar) bindings[14];
        this.paybackTxt = (TextView) bindings[10];
        this.paybackTxtLayout = (RelativeLayout) bindings[9];
        this.roiLayout = (RelativeLayout) bindings[15];
        this.roiSeekbar = (SeekBar) bindings[21];
        this.roiTxt = (TextView) bindings[17];
        this.roiTxtLayout = (RelativeLayout) bindings[16];
        this.tvEmi = (TextView) bindings[23];
        this.tvLoanAmount = (TextView) bindings[5];
        this.tvPaybackPeriod = (TextView) bindings[12];
        this.tvRoi = (TextView) bindings[19];
        // Stores this binding on the root view so DataBindingUtil can look it up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces whatever bits were set with the single bit this binding uses. Then it asks
            // the base class to schedule executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work for any nonzero value, including the initial -1, until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is recognised, so this returns false for every call. Callers can use that
        // result to detect an unsupported variable.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the constructor passed zero local fields to super, so no
        // field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags atomically with respect to invalidateAll. A rebind
            // requested on another thread is therefore never lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FinanceEmicalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FinanceEmicalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Leaves the inflation and the construction of the binding for this layout id to
        // DataBindingUtil. With attachToRoot true, the inflated view is added to root as well.
        return DataBindingUtil.<FinanceEmicalculatorBinding>inflate(inflater, R.layout.finance_emicalculator, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FinanceEmicalculatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FinanceEmicalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then validates the tag through bind. The root's
        // layout parameters are not resolved here because there is no parent to resolve them
        // against.
        return bind(inflater.inflate(R.layout.finance_emicalculator, null, false), bindingComponent);
    }

    @NonNull
    public static FinanceEmicalculatorBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FinanceEmicalculatorBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this marker. Anything else, including a
        // null tag after an earlier bind, reaches the exception with the current tag in its
        // message.
        if (!"layout/finance_emicalculator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FinanceEmicalculatorBinding(bindingComponent, view);
    }
}
