/*
 * Gives typed access to the views of a single question option row: two images, a text and a line
 * container under a RelativeLayout root. Construction maps views to slots through the static id
 * table, casts each slot into a public field, clears the root's layout tag and requests a rebind.
 * The inflate overloads either go through DataBindingUtil or inflate without a parent and hand the
 * view to bind, which checks the tag before constructing. No variables exist, so binding passes
 * carry no data.
 */
package com.selralix.lmslibrary.databinding;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.lmslibrary.R;

public class QuestionOptionLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots: imgOption to 1, txtOption to 2, imgRightArrow to 3 and qoLine
     * to 4. The constructor reads the same indexes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imgOption, 1);
        sViewsWithIds.put(R.id.txtOption, 2);
        sViewsWithIds.put(R.id.imgRightArrow, 3);
        sViewsWithIds.put(R.id.qoLine, 4);
    }

    @NonNull
    public final ImageView imgOption;
    @NonNull
    public final ImageView imgRightArrow;
    @NonNull
    public final LinearLayout qoLine;
    @NonNull
    public final TextView txtOption;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * All bits set at start, so pending bindings are reported from the outset. It is guarded by
     * synchronized blocks on this.
     */
    private long mDirtyFlags = -1L;

    public QuestionOptionLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 gives the root slot 0 plus the four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgOption = (ImageView) bindings[1];
        this.imgRightArrow = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root tag means a later bind on this same view no longer sees
        // "layout/question_option_layout_0" and throws.
        this.mboundView0.setTag(null);
        this.qoLine = (LinearLayout) bindings[4];
        this.txtOption = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings is true right after
        // construction.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags atomically under the lock. There is nothing to apply to the
     * views.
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
    public static QuestionOptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static QuestionOptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the inflation to DataBindingUtil, which picks this class from the root view's
        // layout tag.
        return DataBindingUtil.<QuestionOptionLayoutBinding>inflate(inflater, com.dorlevo.selralix.R.layout.question_option_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static QuestionOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static QuestionOptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then relies on bind to verify the root tag.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.question_option_layout, null, false), bindingComponent);
    }

    @NonNull
    public static QuestionOptionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static QuestionOptionLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag string is the marker for this layout. Any other tag, including null, throws
        // RuntimeException instead of constructing.
        if (!"layout/question_option_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuestionOptionLayoutBinding(bindingComponent, view);
    }
}
