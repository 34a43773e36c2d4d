/*
 * Wraps a walk-in form layout: a CoordinatorLayout root holding a titled sheet with date, time and
 * comment fields, a reminder checkbox with its own date and time fields, and cancel and confirm
 * buttons. The id table gives fifteen views a slot each. The constructor has mapBindings fill an
 * array, casts every slot into a public field and keeps the root in cordinate. Static inflate and
 * bind methods all reach the constructor after the root tag is checked. With no variables, a
 * binding pass only resets the dirty flags.
 */
package com.selralix.lmslibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.lmslibrary.R;
import com.selralix.lmslibrary.utils.IgnoreEnterEditText;

public class WalkInLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the table order, from bottomSheetLayout at 1 to btnWalkIn at 15. The
     * constructor must read the same index for each field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bottomSheetLayout, 1);
        sViewsWithIds.put(R.id.imgCross, 2);
        sViewsWithIds.put(R.id.txtHeading, 3);
        sViewsWithIds.put(R.id.txtTitle, 4);
        sViewsWithIds.put(R.id.dateTimeLayout, 5);
        sViewsWithIds.put(R.id.edtDate, 6);
        sViewsWithIds.put(R.id.edtTime, 7);
        sViewsWithIds.put(R.id.edtComment, 8);
        sViewsWithIds.put(R.id.checkboxReminder, 9);
        sViewsWithIds.put(R.id.reminderdateTimeLayout, 10);
        sViewsWithIds.put(R.id.edtReminderDate, 11);
        sViewsWithIds.put(R.id.edtReminderTime, 12);
        sViewsWithIds.put(R.id.line, 13);
        sViewsWithIds.put(R.id.btnCancel, 14);
        sViewsWithIds.put(R.id.btnWalkIn, 15);
    }

    @NonNull
    public final LinearLayout bottomSheetLayout;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnWalkIn;
    @NonNull
    public final CheckBox checkboxReminder;
    /**
     * The root view, stored publicly, unlike the private root field of the other bindings.
     */
    @NonNull
    public final CoordinatorLayout cordinate;
    @NonNull
    public final LinearLayout dateTimeLayout;
    @NonNull
    public final IgnoreEnterEditText edtComment;
    @NonNull
    public final EditText edtDate;
    @NonNull
    public final EditText edtReminderDate;
    @NonNull
    public final EditText edtReminderTime;
    @NonNull
    public final EditText edtTime;
    @NonNull
    public final ImageView imgCross;
    @NonNull
    public final LinearLayout line;
    @NonNull
    public final LinearLayout reminderdateTimeLayout;
    @NonNull
    public final TextView txtHeading;
    @NonNull
    public final TextView txtTitle;
    /**
     * Every bit set at first, so pending work is reported immediately. It is only touched inside
     * synchronized blocks.
     */
    private long mDirtyFlags = -1L;

    public WalkInLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots: index 0 for the root plus the fifteen ids from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bottomSheetLayout = (LinearLayout) bindings[1];
        this.btnCancel = (Button) bindings[14];
        this.btnWalkIn = (Button) bindings[15];
        this.checkboxReminder = (CheckBox) bindings[9];
        // Slot 0 is the CoordinatorLayout root. Its tag is cleared next, so bind on this same view
        // would later fail the "layout/walk_in_layout_0" check.
        this.cordinate = (CoordinatorLayout) bindings[0];
        this.cordinate.setTag(null);
        this.dateTimeLayout = (LinearLayout) bindings[5];
        // Slot 8 must hold an IgnoreEnterEditText, otherwise this cast throws ClassCastException
        // during construction.
        this.edtComment = (IgnoreEnterEditText) bindings[8];
        this.edtDate = (EditText) bindings[6];
        // The reminder date and time fields read slots 11 and 12, separate from edtDate and
        // edtTime in slots 6 and 7.
        this.edtReminderDate = (EditText) bindings[11];
        this.edtReminderTime = (EditText) bindings[12];
        this.edtTime = (EditText) bindings[7];
        this.imgCross = (ImageView) bindings[2];
        this.line = (LinearLayout) bindings[13];
        this.reminderdateTimeLayout = (LinearLayout) bindings[10];
        this.txtHeading = (TextView) bindings[3];
        this.txtTitle = (TextView) bindings[4];
        // Registers the binding on the root view so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass right after the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Remains true until executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock. No view is updated, so the only effect is on
     * hasPendingBindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static WalkInLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalkInLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and selects this class from the root tag, attaching
        // to root only when attachToRoot is true.
        return DataBindingUtil.<WalkInLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.walk_in_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WalkInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalkInLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout params are not resolved against any
        // container. bind then checks the tag.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.walk_in_layout, null, false), bindingComponent);
    }

    @NonNull
    public static WalkInLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalkInLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/walk_in_layout_0" passes. A null tag, another layout's tag,
        // or a view already bound here throws RuntimeException.
        if (!"layout/walk_in_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WalkInLayoutBinding(bindingComponent, view);
    }
}
