/*
 * Binds a fragment layout made of a root, a tappable todayWorkCount text, a header, an
 * appreciation text and a bottom view. Its only variable is the TeleCallerDcFragment listener:
 * setListener stores it and marks it dirty. executeBindings then wires a click on todayWorkCount
 * to the listener's openBuyerLeads method through a reused OnClickListenerImpl. mDirtyFlags uses
 * only bit 0x1 (listener changed) and bit 0x2 (full rebind).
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevo.selralix.Fragments.TeleCallerDcFragment;
import com.dorlevo.selralix.R;

public class TeleCallerDcFragmentBinding
        extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final TextView appreciation;
    public final View bottom;
    public final TextView header;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private TeleCallerDcFragment mListener;
    /**
     * Kept across rebinds, so a new listener only changes the target of the existing click handler
     * rather than creating a new one.
     */
    private OnClickListenerImpl mListenerOpenBuyerLeadsAndroidViewViewOnClickListener;
    private long mDirtyFlags;
    public final TextView todayWorkCount;

    static {
        // Slots 2 to 4 are id-only views; slot 0 is the root and slot 1 is todayWorkCount, which
        // is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.appreciation, 3);
        sViewsWithIds.put(R.id.bottom, 4);
    }

    public TeleCallerDcFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed local fields, so onFieldChange never has any work to do.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 5, TeleCallerDcFragmentBinding.sIncludes, TeleCallerDcFragmentBinding.sViewsWithIds);
        this.appreciation = (TextView) bindings[3];
        this.bottom = (View) bindings[4];
        this.header = (TextView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.todayWorkCount = (TextView) bindings[1];
        this.todayWorkCount.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Variable id 3 is the listener and any other id returns false; a value of another type fails
     * the cast with a ClassCastException.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 3: {
                this.setListener((TeleCallerDcFragment) variable);
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    /**
     * notifyPropertyChanged(3) tells observers of this binding that the listener changed, and
     * requestRebind schedules executeBindings to rewire the click.
     */
    public void setListener(@Nullable final TeleCallerDcFragment Listener) {
        this.mListener = Listener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public TeleCallerDcFragment getListener() {
        return this.mListener;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TeleCallerDcFragment listener = this.mListener;
        View.OnClickListener listenerOpenBuyerLeadsAndroidViewViewOnClickListener = null;
        // Example: right after construction the flags are 0x2, so the 0x3 mask matches, but with
        // no listener yet the handler stays null. After setListener, bit 0x1 matches and the
        // cached impl is pointed at the fragment.
        if ((dirtyFlags & 0x3L) != 0x0L && listener != null) {
            OnClickListenerImpl impl;
            if (this.mListenerOpenBuyerLeadsAndroidViewViewOnClickListener == null) {
                impl = (this.mListenerOpenBuyerLeadsAndroidViewViewOnClickListener = new OnClickListenerImpl());
            } else {
                impl = this.mListenerOpenBuyerLeadsAndroidViewViewOnClickListener;
            }
            listenerOpenBuyerLeadsAndroidViewViewOnClickListener = impl.setValue(listener);
        }
        // This also runs when the listener is null, so clearing the listener sets a null click
        // listener on todayWorkCount.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.todayWorkCount.setOnClickListener((View.OnClickListener) listenerOpenBuyerLeadsAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static TeleCallerDcFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeleCallerDcFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (TeleCallerDcFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.tele_caller_dc_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeleCallerDcFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeleCallerDcFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.tele_caller_dc_fragment, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static TeleCallerDcFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeleCallerDcFragmentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root tagged layout/tele_caller_dc_fragment_0 is accepted; any other tag,
        // including null, throws.
        if (!"layout/tele_caller_dc_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeleCallerDcFragmentBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
    }

    /**
     * setValue returns the impl itself only for a non-null target, so a null fragment yields no
     * handler; onClick passes the clicked view to openBuyerLeads.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private TeleCallerDcFragment value;

        public OnClickListenerImpl setValue(final TeleCallerDcFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(final View arg0) {
            this.value.openBuyerLeads(arg0);
        }
    }
}
