/*
 * Binds one option row of the close_option_layout layout: a radio button, an option label, a
 * comment field inside a text input layout, and a divider line. Callers get it through inflate or
 * bind. The inflate overloads inflate the layout and hand the view to bind, which checks the root
 * tag and then runs the constructor that maps the views into typed fields. A dirty-flag word
 * records a pending rebind, but the layout has no variables, so a rebind assigns nothing to the
 * views.
 */
package com.selralix.lmslibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.lmslibrary.R;
import com.selralix.lmslibrary.utils.IgnoreEnterEditText;

public class CloseOptionLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array filled by mapBindings. Slot 0 holds the root, so
        // the five mapped views take slots 1 to 5.
        sViewsWithIds.put(R.id.radio, 1);
        sViewsWithIds.put(R.id.txtOption, 2);
        sViewsWithIds.put(R.id.edtTextInputLayout, 3);
        sViewsWithIds.put(R.id.edtComment, 4);
        sViewsWithIds.put(R.id.line, 5);
    }

    public final IgnoreEnterEditText edtComment;
    public final TextInputLayout edtTextInputLayout;
    public final LinearLayout line;
    @NonNull
    private final RelativeLayout rootView;
    public final RadioButton radio;
    public final TextView txtOption;
    // dirty flag
    private long mDirtyFlags = -1;

    public CloseOptionLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 is the root plus five views, and each cast below must match the layout's
        // view class.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The comment field is the library's IgnoreEnterEditText, so the layout must declare that
        // class for this cast to hold.
        this.edtComment = (IgnoreEnterEditText) bindings[4];
        this.edtTextInputLayout = (TextInputLayout) bindings[3];
        this.line = (LinearLayout) bindings[5];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.radio = (RadioButton) bindings[1];
        this.txtOption = (TextView) bindings[2];
        setRootTag(root);
        // Sets the flag and schedules the first rebind right after construction.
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
            // Pending while any dirty bit remains; executeBindings resets the word to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // The layout observes no fields, so no change is ever reported and false is returned.
        switch (localFieldId) {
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
    }

    @NonNull
    public static CloseOptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CloseOptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CloseOptionLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.close_option_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CloseOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CloseOptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the row gets its layout params only from its own root
        // until it is added to a container.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.close_option_layout, null, false), bindingComponent);
    }

    @NonNull
    public static CloseOptionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CloseOptionLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check stops a view inflated from a different layout from being bound; a null tag
        // also fails and throws.
        if (!"layout/close_option_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CloseOptionLayoutBinding(bindingComponent, view);
    }
}
