/*
 * Binds the follow_up_layout form: date and time fields, comment and offer inputs, a hot, warm or
 * cold radio group, cancel and follow-up buttons, and an included time_shortcut_layout that has
 * its own TimeShortcutLayoutBinding. The constructor reads every view from one mapBindings array,
 * registers the included binding as contained, and marks everything dirty. The parent's dirty word
 * uses two bits: 0x2 for a full invalidation and 0x1 when the included binding reports a change.
 * Invalidation, the pending check and executeBindings each pass through to the included binding,
 * so the two stay in step.
 */
package com.selralix.lmslibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selralix.lmslibrary.R;
import com.selralix.lmslibrary.utils.IgnoreEnterEditText;

public class FollowUpLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty slots cover the root, the content layout, the included binding and seventeen
        // id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The view in slot 1 includes time_shortcut_layout, and that layout's binding is placed in
        // slot 2 of the bindings array.
        sIncludes.setIncludes(1, new String[]{"time_shortcut_layout"}, new int[]{2}, new int[]{R.layout.time_shortcut_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomSheetLayout, 3);
        sViewsWithIds.put(R.id.imgCross, 4);
        sViewsWithIds.put(R.id.txtHeading, 5);
        sViewsWithIds.put(R.id.txtTitle, 6);
        sViewsWithIds.put(R.id.dateTimeLayout, 7);
        sViewsWithIds.put(R.id.edtDate, 8);
        sViewsWithIds.put(R.id.edtTime, 9);
        sViewsWithIds.put(R.id.edtComment, 10);
        sViewsWithIds.put(R.id.edtOffer, 11);
        sViewsWithIds.put(R.id.txtRadioGroup, 12);
        sViewsWithIds.put(R.id.radioGroup, 13);
        sViewsWithIds.put(R.id.hotRadio, 14);
        sViewsWithIds.put(R.id.warmRadio, 15);
        sViewsWithIds.put(R.id.coldRadio, 16);
        sViewsWithIds.put(R.id.line, 17);
        sViewsWithIds.put(R.id.btnCancel, 18);
        sViewsWithIds.put(R.id.btnFollowUp, 19);
    }

    public final LinearLayout bottomSheetLayout;
    public final Button btnCancel;
    public final Button btnFollowUp;
    public final RadioButton coldRadio;
    public final LinearLayout dateTimeLayout;
    public final IgnoreEnterEditText edtComment;
    public final EditText edtDate;
    public final TextInputEditText edtOffer;
    public final EditText edtTime;
    public final RadioButton hotRadio;
    public final ImageView imgCross;
    public final LinearLayout line;
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    private final LinearLayout contentLayout;
    public final RadioGroup radioGroup;
    public final TimeShortcutLayoutBinding timeShortcutLayout;
    public final TextView txtHeading;
    public final TextView txtRadioGroup;
    public final TextView txtTitle;
    public final RadioButton warmRadio;
    // dirty flag
    private long mDirtyFlags = -1;

    public FollowUpLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable local field, id 0, which is the included time shortcut
        // binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bottomSheetLayout = (LinearLayout) bindings[3];
        this.btnCancel = (Button) bindings[18];
        this.btnFollowUp = (Button) bindings[19];
        this.coldRadio = (RadioButton) bindings[16];
        this.dateTimeLayout = (LinearLayout) bindings[7];
        this.edtComment = (IgnoreEnterEditText) bindings[10];
        this.edtDate = (EditText) bindings[8];
        this.edtOffer = (TextInputEditText) bindings[11];
        this.edtTime = (EditText) bindings[9];
        this.hotRadio = (RadioButton) bindings[14];
        this.imgCross = (ImageView) bindings[4];
        this.line = (LinearLayout) bindings[17];
        this.rootView = (CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        // The content layout is not in the id map; it gets slot 1 because it hosts the include.
        this.contentLayout.setTag(null);
        this.radioGroup = (RadioGroup) bindings[13];
        this.timeShortcutLayout = (TimeShortcutLayoutBinding) bindings[2];
        // Registers this binding as the container of the included one, so the child's changes come
        // back through onFieldChange as local field 0.
        setContainedBinding(this.timeShortcutLayout);
        this.txtHeading = (TextView) bindings[5];
        this.txtRadioGroup = (TextView) bindings[12];
        this.txtTitle = (TextView) bindings[6];
        this.warmRadio = (RadioButton) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit. The child is invalidated too, so its own views
            // rebind on the next pass.
            mDirtyFlags = 0x2L;
        }
        timeShortcutLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included one has dirty flags; checking only the
        // parent would miss changes made only in the child.
        if (timeShortcutLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the included binding; any other id falls through and reports no
                // change.
                return onChangeTimeShortcutLayout((TimeShortcutLayoutBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTimeShortcutLayout(TimeShortcutLayoutBinding ViewTimeShortcutLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Field id 0 sets bit 0x1. Example: after construction the word is 0x2. A
                    // child notification with field 0 makes it 0x3, and the next executeBindings
                    // reads 0x3 and resets it to 0.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The child's bindings run after this binding's flags are cleared, so its views update in
        // the same pass.
        executeBindingsOn(timeShortcutLayout);
    }

    @NonNull
    public static FollowUpLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FollowUpLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the form and, when attachToRoot is true,
        // adds it to the given parent before binding.
        return DataBindingUtil.<FollowUpLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.follow_up_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FollowUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FollowUpLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.follow_up_layout, null, false), bindingComponent);
    }

    @NonNull
    public static FollowUpLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FollowUpLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the root tag is not this layout's marker, including when the tag is null.
        if (!"layout/follow_up_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowUpLayoutBinding(bindingComponent, view);
    }
}
