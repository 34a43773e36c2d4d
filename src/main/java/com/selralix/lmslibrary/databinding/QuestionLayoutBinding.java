/*
 * Holds typed references to the views of a question layout and connects them to the data binding
 * runtime, without binding any data of its own. The static id table gives each view id a slot. The
 * constructor asks mapBindings to fill an array by those slots, casts each entry into its field,
 * then marks the binding dirty. Every static inflate and bind path ends in the constructor, either
 * through DataBindingUtil or after a tag check on the root view. The layout has no variables or
 * observed fields, so a rebind only clears the dirty flag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selralix.lmslibrary.R;

public class QuestionLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for each view id: mapBindings puts the view with R.id.txtHeading at
     * bindings[3], which the constructor then casts to txtHeading. Slot 0 is left for the root
     * view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bottomSheetLayout, 1);
        sViewsWithIds.put(R.id.imgCross, 2);
        sViewsWithIds.put(R.id.txtHeading, 3);
        sViewsWithIds.put(R.id.rel_title, 4);
        sViewsWithIds.put(R.id.imgOption, 5);
        sViewsWithIds.put(R.id.txtTitle, 6);
        sViewsWithIds.put(R.id.svQuestions, 7);
        sViewsWithIds.put(R.id.svTopLayout, 8);
    }

    @NonNull
    public final RelativeLayout bottomSheetLayout;
    @NonNull
    public final ImageView imgCross;
    @NonNull
    public final ImageView imgOption;
    @NonNull
    public final RelativeLayout relTitle;
    @NonNull
    public final ScrollView svQuestions;
    @NonNull
    public final LinearLayout svTopLayout;
    @NonNull
    public final TextView txtHeading;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs. It is read and written only inside blocks synchronized on this.
     */
    private long mDirtyFlags = -1L;

    public QuestionLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 9 is one root slot plus the eight ids in sViewsWithIds, covering indexes
        // 0 through 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bottomSheetLayout = (RelativeLayout) bindings[1];
        this.imgCross = (ImageView) bindings[2];
        this.imgOption = (ImageView) bindings[5];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // bindings[0] is the root. Clearing its tag removes the "layout/question_layout_0" marker,
        // so calling bind a second time on the same view fails the tag check and throws.
        this.mboundView0.setTag(null);
        this.relTitle = (RelativeLayout) bindings[4];
        this.svQuestions = (ScrollView) bindings[7];
        this.svTopLayout = (LinearLayout) bindings[8];
        this.txtHeading = (TextView) bindings[3];
        this.txtTitle = (TextView) bindings[6];
        // Stores this binding on the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings sets the flags back to zero.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to zero under the lock. With no expressions to evaluate, the only visible
     * effect is that hasPendingBindings becomes false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    @NonNull
    public static QuestionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and reads the root tag to choose this binding class, so
     * no explicit tag check happens here.
     */
    @NonNull
    public static QuestionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<QuestionLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.question_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static QuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against a container.
     * The result then passes through bind and its tag check.
     */
    @NonNull
    public static QuestionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.question_layout, null, false), bindingComponent);
    }

    @NonNull
    public static QuestionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static QuestionLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views from other layouts: a view with a null or different tag, or one already
        // bound by this class, throws RuntimeException.
        if (!"layout/question_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionLayoutBinding(bindingComponent, view);
    }
}
