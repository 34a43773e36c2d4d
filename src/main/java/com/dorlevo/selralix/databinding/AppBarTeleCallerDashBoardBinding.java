/*
 * Builds the dashboard's app bar screen: a CoordinatorLayout root holding a toolbar, a ViewPager
 * and a CirclePageIndicator, plus an included layout whose own binding is exposed as
 * contentTeleCallerDashBoard. This class and the included binding form a parent–child pair.
 * setContainedBinding links them, invalidateAll marks both dirty, hasPendingBindings asks both,
 * and executeBindings runs the child's pass after clearing its own flags. The included binding is
 * the only observed field, at local slot 0.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.viewpagerindicator.CirclePageIndicator;

/**
 * Binding for app_bar_tele_caller_dash_board: the dashboard's toolbar, its card pager with a page indicator, and the included bottom bar.
 */
public class AppBarTeleCallerDashBoardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The descriptor size 5 matches the bindings array. setIncludes(0, …) says the view at
        // slot 0 (the root) directly contains one include, the content_tele_caller_dash_board
        // layout, and that its binding goes into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[] {"content_tele_caller_dash_board"},
                new int[] {4},
                new int[] {R.layout.content_tele_caller_dash_board});
        // Only the toolbar, pager and indicator get slots 1 to 3. Slot 4 is taken by the include
        // set up above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.circlePagerIndicator, 3);
    }
    @NonNull
    public final CirclePageIndicator circlePagerIndicator;
    @Nullable
    public final ContentTeleCallerDashBoardBinding contentTeleCallerDashBoard;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    public AppBarTeleCallerDashBoardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument 1 reserves one local observed-field slot, which is the case 0 that
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.pager = (ViewPager) bindings[2];
        this.circlePagerIndicator = (CirclePageIndicator) bindings[3];
        this.contentTeleCallerDashBoard = (ContentTeleCallerDashBoardBinding) bindings[4];
        // Makes this binding the child's container, so rebind requests from the included binding
        // are routed through this one.
        setContainedBinding(this.contentTeleCallerDashBoard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses bit 0x2 because bit 0x1 is set by a change in observed slot 0. The child is
            // then invalidated too, so both rebind in the same pass.
            mDirtyFlags = 0x2L;
        }
        contentTeleCallerDashBoard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when either binding is dirty. For example, if this binding's flags are 0
        // but the child still holds 0x1, the result is true.
        if (contentTeleCallerDashBoard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported for slot 0 sets bit 0x1 and returns true, which leads to a rebind
        // request. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Binds nothing of its own. It clears the flags and hands the pass to the included
        // binding, so one scheduled pass updates both.
        executeBindingsOn(contentTeleCallerDashBoard);
    }

    @NonNull
    public static AppBarTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppBarTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AppBarTeleCallerDashBoardBinding) DataBindingUtil.inflate(inflater, R.layout.app_bar_tele_caller_dash_board, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AppBarTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppBarTeleCallerDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.app_bar_tele_caller_dash_board, null, false), bindingComponent);
    }

    @NonNull
    public static AppBarTeleCallerDashBoardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppBarTeleCallerDashBoardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this string. Without this check the
        // constructor's casts would run against an unknown tree.
        if (!"layout/app_bar_tele_caller_dash_board_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarTeleCallerDashBoardBinding(bindingComponent, view);
    }
}
