/*
 * Binds the content_base_cursor_list layout, in which a SwipeRefreshLayout root holds a search
 * card, a RecyclerView and an error TextView, to public typed fields. The constructor has the data
 * binding library collect the views into an eight-slot array from the static id table and casts
 * each slot into its field. The four inflate overloads and the two bind overloads all funnel into
 * bind's tag check and then into that constructor. Pending state is one dirty bit: invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings tests it. There are no variables or
 * observed fields.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class ContentBaseCursorListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * 1 means a rebind is pending and 0 that executeBindings has run; it is guarded by
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final EditText editTextSearch;
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final CardView searchCardView;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 go to the views by id and slot 0 is the SwipeRefreshLayout root, which
        // gives the array size of 8 used in the constructor.
        sViewsWithIds.put(R.id.search_layout, 1);
        sViewsWithIds.put(R.id.search_card_view, 2);
        sViewsWithIds.put(R.id.parent_layout, 3);
        sViewsWithIds.put(R.id.edit_text_search, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.list, 6);
        sViewsWithIds.put(R.id.error_message, 7);
    }

    public ContentBaseCursorListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll below then replaces it with 1.
        this.mDirtyFlags = -1;
        // Returns the views at the slots given by sViewsWithIds, with the root at index 0; the
        // casts below rely on that order.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[5];
        this.editTextSearch = (EditText) bindings[4];
        this.errorMessage = (TextView) bindings[7];
        this.list = (RecyclerView) bindings[6];
        this.parentLayout = (LinearLayout) bindings[3];
        this.searchCardView = (CardView) bindings[2];
        this.searchLayout = (LinearLayout) bindings[1];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        // Clears the layout marker tag on the root after mapping has consumed it.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Always overwrites the bits with 1 and then asks the library to schedule
            // executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            // For example, 1 right after construction gives true, and 0 after executeBindings
            // gives false.
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No bindable variables exist, so every id is reported as unhandled.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, matching the 0 passed to super.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bit is the entire pass; no view values are written.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ContentBaseCursorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentBaseCursorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ContentBaseCursorListBinding) DataBindingUtil.inflate(inflater, R.layout.content_base_cursor_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContentBaseCursorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentBaseCursorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to verify the root
        // tag.
        return bind(inflater.inflate(R.layout.content_base_cursor_list, null, false), bindingComponent);
    }

    @NonNull
    public static ContentBaseCursorListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentBaseCursorListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, causes a RuntimeException that names the tag found.
        if ("layout/content_base_cursor_list_0".equals(view.getTag())) {
            return new ContentBaseCursorListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
