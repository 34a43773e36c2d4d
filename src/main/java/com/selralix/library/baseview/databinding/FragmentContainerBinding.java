/*
 * Exposes the fragment_container layout's views as typed fields: a search card with its edit
 * field, a progress bar, an error text and a frame that hosts a fragment, all under a LinearLayout
 * root. BaseRecyclerviewActivity inflates it and drives the search field, error text, search card
 * and frame through these fields. The factories either inflate the layout or wrap an existing view
 * after checking its tag. The constructor fills the fields from a seven-slot array keyed by view
 * id.
 */
package com.selralix.library.baseview.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selralix.library.baseview.R;

public class FragmentContainerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Non-zero means a rebind is pending: invalidateAll sets 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final LinearLayout layoutBackground;
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final CardView searchCardView;
    @NonNull
    public final EditText searchField;

    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentContainerBinding) DataBindingUtil.inflate(inflater, com.dorlevo.selralix.R.layout.fragment_container, root, attachToRoot, bindingComponent);
    }

    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes the freshly inflated view to bind, so it must carry the fragment_container tag or
        // construction fails.
        return bind(inflater.inflate(com.dorlevo.selralix.R.layout.fragment_container, null, false), bindingComponent);
    }

    public static FragmentContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Constructs only when the view's tag is exactly this string; a null or different tag
        // throws RuntimeException.
        if ("layout/fragment_container_0".equals(view.getTag())) {
            return new FragmentContainerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 6 here line up with the casts in the constructor; slot 0 is the root,
        // so mapBindings is asked for seven.
        sViewsWithIds.put(R.id.search_card_view, 1);
        sViewsWithIds.put(R.id.parent_layout, 2);
        sViewsWithIds.put(R.id.search_field, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.error_message, 5);
        sViewsWithIds.put(R.id.fragmentContainer, 6);
    }

    public FragmentContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.errorMessage = (TextView) bindings[5];
        this.fragmentContainer = (FrameLayout) bindings[6];
        // Here the root itself is a public field, and its layout tag is cleared before setRootTag
        // stores the binding on it.
        this.layoutBackground = (LinearLayout) bindings[0];
        this.layoutBackground.setTag(null);
        this.parentLayout = (LinearLayout) bindings[2];
        this.progressBar = (ProgressBar) bindings[4];
        this.searchCardView = (CardView) bindings[1];
        this.searchField = (EditText) bindings[3];
        setRootTag(root);
        // Sets the dirty flag and requests a rebind; the first pass only clears that flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so every id is refused with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
