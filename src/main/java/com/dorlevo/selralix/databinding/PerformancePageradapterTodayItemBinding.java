/*
 * Holds typed references to the "today" performance item layout: eight text views for counts and
 * talk time, three LinearLayout rows, three plain View dividers and a private RelativeLayout root.
 * inflate or bind produces the object. The constructor makes one mapBindings pass over the tree
 * into a 14-slot array and copies each slot into a final field. A single dirty flag, shared by
 * invalidateAll, hasPendingBindings and executeBindings and guarded by synchronized(this), tracks
 * pending rebinds. No variables or observed fields are wired in, so the displayed values must be
 * written through the public fields.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class PerformancePageradapterTodayItemBinding extends ViewDataBinding  {
    
    /**
     * Null since no included layouts are declared for the mapping step.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Thirteen ids take slots 1 to 13. The root takes slot 0, so the array length is 14; adding an
     * id means widening that count to match.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leadUpdated, 1);
        sViewsWithIds.put(R.id.leadPending, 2);
        sViewsWithIds.put(R.id.walkinDone, 3);
        sViewsWithIds.put(R.id.totalConversions, 4);
        sViewsWithIds.put(R.id.totalConversionsLayoutDivider, 5);
        sViewsWithIds.put(R.id.leadCalledLayout, 6);
        sViewsWithIds.put(R.id.leadCalled, 7);
        sViewsWithIds.put(R.id.leadCalledLayoutDivider, 8);
        sViewsWithIds.put(R.id.connectedLayout, 9);
        sViewsWithIds.put(R.id.totalConnectedCalls, 10);
        sViewsWithIds.put(R.id.talkTimeLayoutDivider, 11);
        sViewsWithIds.put(R.id.totalTalkTimeLayout, 12);
        sViewsWithIds.put(R.id.totalTalkTime, 13);
    }
    // views
    @NonNull
    public final LinearLayout connectedLayout;
    @NonNull
    public final TextView leadCalled;
    @NonNull
    public final LinearLayout leadCalledLayout;
    /**
     * Typed as plain View because only its visibility or layout matter to callers, not widget
     * methods.
     */
    @NonNull
    public final View leadCalledLayoutDivider;
    @NonNull
    public final TextView leadPending;
    @NonNull
    public final TextView leadUpdated;
    /**
     * Private, unlike the other views, so callers reach the root only through the base class's
     * root accessor.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final View talkTimeLayoutDivider;
    @NonNull
    public final TextView totalConnectedCalls;
    @NonNull
    public final TextView totalConversions;
    @NonNull
    public final View totalConversionsLayoutDivider;
    @NonNull
    public final TextView totalTalkTime;
    @NonNull
    public final LinearLayout totalTalkTimeLayout;
    @NonNull
    public final TextView walkinDone;

    /**
     * All bits set at creation, so the binding is pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public PerformancePageradapterTodayItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot order follows the numbers in sViewsWithIds, not field order; for example
        // totalTalkTime comes from slot 13 and leadUpdated from slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.connectedLayout = (LinearLayout) bindings[9];
        this.leadCalled = (TextView) bindings[7];
        this.leadCalledLayout = (LinearLayout) bindings[6];
        this.leadCalledLayoutDivider = (View) bindings[8];
        this.leadPending = (TextView) bindings[2];
        this.leadUpdated = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root, so bind refuses this view from now on.
        this.rootLayout.setTag(null);
        this.talkTimeLayoutDivider = (View) bindings[11];
        this.totalConnectedCalls = (TextView) bindings[10];
        this.totalConversions = (TextView) bindings[4];
        this.totalConversionsLayoutDivider = (View) bindings[5];
        this.totalTalkTime = (TextView) bindings[13];
        this.totalTalkTimeLayout = (LinearLayout) bindings[12];
        this.walkinDone = (TextView) bindings[3];
        // Links the root view back to this binding once every field is populated.
        setRootTag(root);
        // Forces one pending pass so hasPendingBindings and executeBindings start from a known
        // state.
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
            // Reports pending while any bit remains; executeBindings is the only place that resets
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so the result is always false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never makes the binding dirty.
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Lock shared with invalidateAll, so a flag set during a pass survives for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static PerformancePageradapterTodayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PerformancePageradapterTodayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which picks the binding class by layout id; the cast
        // relies on that choice being this class.
        return (PerformancePageradapterTodayItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.performance_pageradapter_today_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PerformancePageradapterTodayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PerformancePageradapterTodayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation followed by bind, which checks the tag before wrapping.
        return bind(inflater.inflate(R.layout.performance_pageradapter_today_item, null, false), bindingComponent);
    }
    @NonNull
    public static PerformancePageradapterTodayItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PerformancePageradapterTodayItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: calling bind twice on the same view throws, because the first call cleared the
        // tag to null and the message then shows "null".
        if (!"layout/performance_pageradapter_today_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PerformancePageradapterTodayItemBinding(bindingComponent, view);
    }

}
