/*
 * Holds typed references to the views of the dealer inventory search layout, so callers read
 * fields instead of looking views up by id. A static table gives each view id a slot number. The
 * constructor has mapBindings walk the inflated tree into a 30-slot array and casts each slot into
 * its field. The static inflate and bind methods are the entry points, and bind builds a binding
 * only when the root's tag names this layout. No layout variables are declared, so the dirty-flag
 * cycle only marks and clears pending work and never writes to a view.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.utils.RangeSeekBar;

public class ActivityCarPlusPlanDealerInventoryBinding extends ViewDataBinding {

    /**
     * Set to null in the static block, so mapBindings has no included layouts to resolve and binds
     * only views of this tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view resource id to its slot in the array from mapBindings, and each slot must match
     * a cast in the constructor; e.g. R.id.km_seekbar → 10 → bindings[10] → kmSeekbar.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etCity;
    @NonNull
    public final EditText etModel;
    @NonNull
    public final ImageButton imageBtn1;
    @NonNull
    public final ImageButton imageBtn2;
    @NonNull
    public final ImageButton imageBtn3;
    @NonNull
    public final ImageButton imageBtn4;
    @NonNull
    public final ImageButton imageBtn5;
    @NonNull
    public final ImageButton imageBtn6;
    @NonNull
    public final ImageButton imageBtn7;
    @NonNull
    public final ImageButton imageBtn8;
    @NonNull
    public final SeekBar kmSeekbar;
    @NonNull
    public final TextView leftValue;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final LinearLayout llShowMore;
    /**
     * Slot 0 is the root view; it has no entry in the id table and is placed there by its layout
     * tag ending in _0.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SeekBar modelSeekbar;
    @NonNull
    public final RangeSeekBar rangeseek;
    @NonNull
    public final TextView rightValue;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final TextView tvBlack;
    @NonNull
    public final TextView tvBlue;
    @NonNull
    public final TextView tvBrown;
    @NonNull
    public final TextView tvGrey;
    @NonNull
    public final TextView tvKmDriven;
    @NonNull
    public final TextView tvModelYear;
    @NonNull
    public final TextView tvOrange;
    @NonNull
    public final TextView tvRed;
    @NonNull
    public final TextView tvShowMore;
    @NonNull
    public final TextView tvSilver;
    @NonNull
    public final TextView tvWhite;
    /**
     * Pending-rebind bits: 0 means nothing is pending, and after construction only the value 1 is
     * ever stored.
     */
    private long mDirtyFlags;

    public ActivityCarPlusPlanDealerInventoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll at the end of the constructor narrows it to 1,
        // so hasPendingBindings is true from the start.
        this.mDirtyFlags = -1L;
        // 30 slots: slot 0 for the root plus slots 1 to 29 from sViewsWithIds; a view whose id is
        // not in the table is not recorded in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.etCity = (EditText) bindings[2];
        this.etModel = (EditText) bindings[3];
        // The image buttons take the odd slots 13 to 27 and the colour text views take the even
        // slots 14 to 28 between them, following the order of the static table.
        this.imageBtn1 = (ImageButton) bindings[13];
        this.imageBtn2 = (ImageButton) bindings[15];
        this.imageBtn3 = (ImageButton) bindings[17];
        this.imageBtn4 = (ImageButton) bindings[19];
        this.imageBtn5 = (ImageButton) bindings[21];
        this.imageBtn6 = (ImageButton) bindings[23];
        this.imageBtn7 = (ImageButton) bindings[25];
        this.imageBtn8 = (ImageButton) bindings[27];
        this.kmSeekbar = (SeekBar) bindings[10];
        this.leftValue = (TextView) bindings[4];
        this.llSearch = (LinearLayout) bindings[29];
        this.llShowMore = (LinearLayout) bindings[12];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout marker tag, which has already served to place the root in slot 0;
        // setRootTag below then attaches this binding to the root so DataBindingUtil can find it
        // from the view.
        this.mboundView0.setTag(null);
        this.modelSeekbar = (SeekBar) bindings[8];
        this.rangeseek = (RangeSeekBar) bindings[6];
        this.rightValue = (TextView) bindings[5];
        this.topLayout = (LinearLayout) bindings[1];
        this.tvBlack = (TextView) bindings[24];
        this.tvBlue = (TextView) bindings[18];
        this.tvBrown = (TextView) bindings[28];
        this.tvGrey = (TextView) bindings[16];
        this.tvKmDriven = (TextView) bindings[9];
        this.tvModelYear = (TextView) bindings[7];
        this.tvOrange = (TextView) bindings[26];
        this.tvRed = (TextView) bindings[20];
        this.tvShowMore = (TextView) bindings[11];
        this.tvSilver = (TextView) bindings[14];
        this.tvWhite = (TextView) bindings[22];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the binding's own lock, which is the same lock executeBindings
        // takes when it reads and resets it.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for a later frame; it does not run it now, so
        // several invalidations in a row lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or from any invalidateAll until executeBindings resets
        // the flags to 0.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables exist, so every id is refused with false, which tells the caller
        // that nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change notification never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and resets the flags in one locked step, so an invalidateAll on another thread is
        // either covered by this pass or leaves the flag set for the next one; no value is written
        // to any view.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityCarPlusPlanDealerInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCarPlusPlanDealerInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout id and resolves the binding class for it;
        // attachToRoot decides whether the new view is added to root.
        return (ActivityCarPlusPlanDealerInventoryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_car_plus_plan_dealer_inventory, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCarPlusPlanDealerInventoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCarPlusPlanDealerInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so layout_ attributes on its root element are
        // not applied until the caller adds the view with its own layout params.
        return bind(inflater.inflate(R.layout.activity_car_plus_plan_dealer_inventory, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCarPlusPlanDealerInventoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCarPlusPlanDealerInventoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout fails this check; e.g. a view
        // tagged "layout/activity_load_more_0" throws here, and the message shows that tag.
        if ("layout/activity_car_plus_plan_dealer_inventory_0".equals(view.getTag())) {
            return new ActivityCarPlusPlanDealerInventoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers run from 1 to 29 with no gaps; adding a view means extending this table,
        // the array size of 30 in the constructor, and a matching cast.
        sparseIntArray.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.et_city, 2);
        sViewsWithIds.put(R.id.et_model, 3);
        sViewsWithIds.put(R.id.left_value, 4);
        sViewsWithIds.put(R.id.right_value, 5);
        sViewsWithIds.put(R.id.rangeseek, 6);
        sViewsWithIds.put(R.id.tv_model_year, 7);
        sViewsWithIds.put(R.id.model_seekbar, 8);
        sViewsWithIds.put(R.id.tv_km_driven, 9);
        sViewsWithIds.put(R.id.km_seekbar, 10);
        sViewsWithIds.put(R.id.tv_show_more, 11);
        sViewsWithIds.put(R.id.ll_show_more, 12);
        sViewsWithIds.put(R.id.imageBtn1, 13);
        sViewsWithIds.put(R.id.tv_silver, 14);
        sViewsWithIds.put(R.id.imageBtn2, 15);
        sViewsWithIds.put(R.id.tv_grey, 16);
        sViewsWithIds.put(R.id.imageBtn3, 17);
        sViewsWithIds.put(R.id.tv_blue, 18);
        sViewsWithIds.put(R.id.imageBtn4, 19);
        sViewsWithIds.put(R.id.tv_red, 20);
        sViewsWithIds.put(R.id.imageBtn5, 21);
        sViewsWithIds.put(R.id.tv_white, 22);
        sViewsWithIds.put(R.id.imageBtn6, 23);
        sViewsWithIds.put(R.id.tv_black, 24);
        sViewsWithIds.put(R.id.imageBtn7, 25);
        sViewsWithIds.put(R.id.tv_orange, 26);
        sViewsWithIds.put(R.id.imageBtn8, 27);
        sViewsWithIds.put(R.id.tv_brown, 28);
        sViewsWithIds.put(R.id.ll_search, 29);
    }
}
