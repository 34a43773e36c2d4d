/*
 * Holds the views of the base_bottomsheet_layout layout: a title, a subtitle, a close image and an
 * inner container. The inflate and bind factories converge on the constructor, which maps the tree
 * once into typed final fields. Callers can then set the texts, attach listeners, or add child
 * views to container directly. Because the layout declares no variables or observed fields, the
 * binding's dirty flag is only set and cleared and never drives a view update.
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

/**
 * Binding for base_bottomsheet_layout.
 */
public class BaseBottomsheetLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.imgCross, 2);
        sViewsWithIds.put(R.id.txtSubtitle, 3);
        // Four IDs map to slots 1 to 4. Slot 0 stays reserved for the LinearLayout root that
        // mapBindings places first.
        sViewsWithIds.put(R.id.txtTile, 4);
    }
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView imgCross;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView txtSubtitle;
    @NonNull
    public final TextView txtTile;
    /**
     * Begins at -1 (all bits set), so the new binding reports pending work until its first
     * executeBindings pass.
     */
    private long mDirtyFlags = -1L;

    public BaseBottomsheetLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The length 5 is the root plus four views. It must grow together with this ID table if a
        // mapped view is added.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mboundView0 and container are both LinearLayouts. The root is kept private, and
        // container is the public slot 1 view.
        this.mboundView0.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.imgCross = (ImageView) bindings[2];
        this.txtSubtitle = (TextView) bindings[3];
        this.txtTile = (TextView) bindings[4];
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind. Since nothing is bound, the only effect is
        // that the flag is cleared later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: with no variables in the layout, no variable ID matches.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 local fields, so no field change can be reported to this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BaseBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (BaseBottomsheetLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.base_bottomsheet_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BaseBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false here. The returned root is detached, and
        // the caller adds it to a container.
        return bind(inflater.inflate(R.layout.base_bottomsheet_layout, null, false), bindingComponent);
    }

    @NonNull
    public static BaseBottomsheetLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseBottomsheetLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this string is bound. Anything else throws with the tag
        // it found.
        if (!"layout/base_bottomsheet_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaseBottomsheetLayoutBinding(bindingComponent, view);
    }
}
