/*
 * Binds a bottom-sheet screen for picking cars: a celebration area, a sheet with a close icon,
 * title and all-stock label, a no-stock card, a paging list with its page indicator, and a submit
 * button. The constructor finds ten slots in one walk, clears the root's marker tag, attaches the
 * binding to the root and marks it dirty. Instances come from the static inflate and bind methods;
 * bind accepts only views tagged for this layout. No variables or observed fields exist, so the
 * single flag is the only state, and executeBindings just resets it.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.viewpagerindicator.CirclePageIndicator;

public class LmsCarSelectionBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The screen includes no other layouts, so mapBindings gets null for includes.
        sIncludes = null;
        // Nine ids take slots 1 to 9. Slot 0 is the root coordinator layout, which is found
        // without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.celebrationLayout, 1);
        sViewsWithIds.put(R.id.bottomSheetLayout, 2);
        sViewsWithIds.put(R.id.imgCross, 3);
        sViewsWithIds.put(R.id.txtTitle, 4);
        sViewsWithIds.put(R.id.txtAllStock, 5);
        sViewsWithIds.put(R.id.no_stock_layout, 6);
        sViewsWithIds.put(R.id.carSelectionPager, 7);
        sViewsWithIds.put(R.id.page_indicator, 8);
        sViewsWithIds.put(R.id.btnSubmit, 9);
    }
    // views
    @NonNull
    public final LinearLayout bottomSheetLayout;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final ViewPager carSelectionPager;
    @NonNull
    public final RelativeLayout celebrationLayout;
    @NonNull
    public final CoordinatorLayout cordinateLayout;
    @NonNull
    public final ImageView imgCross;
    @NonNull
    public final CardView noStockLayout;
    @NonNull
    public final CirclePageIndicator pageIndicator;
    @NonNull
    public final TextView txtAllStock;
    @NonNull
    public final TextView txtTitle;

    /**
     * Every bit set at first, so the binding is pending until executeBindings has run once.
     */
    private long mDirtyFlags = -1L;

    public LmsCarSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, so onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0);
        // A single pass fills ten slots. The view in slot 8 must be the app's CirclePageIndicator
        // and the one in slot 7 a ViewPager, or the casts below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bottomSheetLayout = (LinearLayout) bindings[2];
        this.btnSubmit = (Button) bindings[9];
        this.carSelectionPager = (ViewPager) bindings[7];
        this.celebrationLayout = (RelativeLayout) bindings[1];
        this.cordinateLayout = (CoordinatorLayout) bindings[0];
        // Drops the marker tag from the root now that bind has matched it.
        this.cordinateLayout.setTag(null);
        this.imgCross = (ImageView) bindings[3];
        this.noStockLayout = (CardView) bindings[6];
        this.pageIndicator = (CirclePageIndicator) bindings[8];
        this.txtAllStock = (TextView) bindings[5];
        this.txtTitle = (TextView) bindings[4];
        // Links this binding to its root view so it can be retrieved from that view.
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind, so a new instance starts out pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, 0x1, is enough because no other cause of change exists in this
                // binding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending: 0x1 after invalidateAll gives true, and 0 after
            // executeBindings gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // Always false, because this binding declares no variables to set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are reset inside the lock, so a later invalidateAll sets 0x1 again and is
            // not lost.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LmsCarSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null when none was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LmsCarSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LmsCarSelectionBinding>inflate(inflater, R.layout.lms_car_selection, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LmsCarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LmsCarSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no parent layout params before bind checks
        // its tag.
        return bind(inflater.inflate(R.layout.lms_car_selection, null, false), bindingComponent);
    }
    @NonNull
    public static LmsCarSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LmsCarSelectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged with this layout's marker, including one with a null tag, throws a
        // RuntimeException that names the tag it found.
        if (!"layout/lms_car_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LmsCarSelectionBinding(bindingComponent, view);
    }
}
