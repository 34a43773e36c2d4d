/*
 * Gives typed access to an activity_walkin_car_pager view tree: its LinearLayout root, a ViewPager
 * and a CirclePageIndicator. The four inflate and bind overloads narrow to two paths,
 * DataBindingUtil.inflate or bind with its tag check, and both end in the constructor. The
 * constructor maps the views by slot in one pass, keeps them in final fields and invalidates.
 * After that a rebind only clears the dirty mask, since no data is bound.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.viewpagerindicator.CirclePageIndicator;

/**
 * Binding for activity_walkin_car_pager.
 */
public class ActivityWalkinCarPagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        // viewPager gets slot 1 and pagerIndicator slot 2; slot 0 stays with the root, giving the
        // 3 passed to mapBindings.
        sViewsWithIds.put(R.id.pagerIndicator, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CirclePageIndicator pagerIndicator;
    @NonNull
    public final ViewPager viewPager;
    /**
     * invalidateAll in the constructor overwrites this -1 with 0x1 before construction finishes.
     */
    private long mDirtyFlags = -1L;

    public ActivityWalkinCarPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The plain tag checked by bind is cleared here, so passing this root to bind again
        // throws.
        this.mboundView0.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.pagerIndicator = (CirclePageIndicator) bindings[2];
        setRootTag(root);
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
        // With no layout variables, every id is rejected by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the mask is the entire rebind; no view property is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWalkinCarPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWalkinCarPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate yields the base binding type, hence the cast; if attachToRoot is
        // true and root is non-null, the inflated tree is added to root.
        return (ActivityWalkinCarPagerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_walkin_car_pager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWalkinCarPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWalkinCarPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_walkin_car_pager, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWalkinCarPagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWalkinCarPagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from add_photo_bottomsheet, for instance, carries
        // "layout/add_photo_bottomsheet_0" and makes this throw a RuntimeException with that tag
        // in its message.
        if (!"layout/activity_walkin_car_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalkinCarPagerBinding(bindingComponent, view);
    }
}
