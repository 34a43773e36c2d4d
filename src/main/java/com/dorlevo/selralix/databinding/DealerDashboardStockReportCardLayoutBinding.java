/*
 * Connects the views of the dealer_dashboard_stock_report_card_layout layout to fields, and wires
 * four of them to click handlers on a stock-report fragment held as the Listener variable.
 * setListener, or setVariable with id 3, stores the fragment, sets dirty flag 0x1 and requests a
 * rebind. executeBindings then wraps the fragment in four reusable OnClickListenerImpl objects and
 * sets them on the views, and each wrapper forwards the clicked view to one fragment method. With
 * a null fragment, those four views get a null click listener instead. The static inflate and bind
 * methods all end in the constructor, which also requests the first pass.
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

import com.dorlevo.selralix.Fragments.DealerDashBoardStockReportFragment;
import com.dorlevo.selralix.R;

public class DealerDashboardStockReportCardLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 5 to 11 are listed by id. Slots 1 to 4, the views that get click listeners,
        // have no entry here, and the constructor clears the tags of exactly those views and the
        // root.
        sViewsWithIds.put(R.id.your_earnings_r_layout, 5);
        sViewsWithIds.put(R.id.tvWithoutLeads, 6);
        sViewsWithIds.put(R.id.nonClassifiedColorView, 7);
        sViewsWithIds.put(R.id.tvWithoutImage, 8);
        sViewsWithIds.put(R.id.withoutImageColorView, 9);
        sViewsWithIds.put(R.id.tvAge, 10);
        sViewsWithIds.put(R.id.ageOldColorView, 11);
    }
    // views
    @NonNull
    public final View ageOldColorView;
    @NonNull
    public final RelativeLayout approvalsCountRLayout;
    @NonNull
    public final RelativeLayout disbursalsCountRLayout;
    @NonNull
    public final RelativeLayout loginsCountRLayout;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final View nonClassifiedColorView;
    @NonNull
    public final TextView tvActive;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvWithoutImage;
    @NonNull
    public final TextView tvWithoutLeads;
    @NonNull
    public final View withoutImageColorView;
    @NonNull
    public final RelativeLayout yourEarningsRLayout;
    // variables
    @Nullable
    private DealerDashBoardStockReportFragment mListener;
    // listeners
    private OnClickListenerImpl mListenerOnAgeClickAndroidViewViewOnClickListener;
    /**
     * These wrapper fields start null and each is created once, on the first pass with a non-null
     * fragment. Later passes reuse the same objects and only change the fragment they point at.
     */
    private OnClickListenerImpl1 mListenerOnActiveStockClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mListenerOnWithouLeadsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mListenerOnWithouImagesClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DealerDashboardStockReportCardLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 12 is the size of the array, so it must be larger than the highest slot read
        // below, which is 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ageOldColorView = (View) bindings[11];
        this.approvalsCountRLayout = (RelativeLayout) bindings[3];
        // Tags are cleared only on the root and on the four views executeBindings later writes to.
        // Views placed by id alone keep their tags.
        this.approvalsCountRLayout.setTag(null);
        this.disbursalsCountRLayout = (RelativeLayout) bindings[4];
        this.disbursalsCountRLayout.setTag(null);
        this.loginsCountRLayout = (RelativeLayout) bindings[2];
        this.loginsCountRLayout.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.nonClassifiedColorView = (View) bindings[7];
        this.tvActive = (TextView) bindings[1];
        this.tvActive.setTag(null);
        this.tvAge = (TextView) bindings[10];
        this.tvWithoutImage = (TextView) bindings[8];
        this.tvWithoutLeads = (TextView) bindings[6];
        this.withoutImageColorView = (View) bindings[9];
        this.yourEarningsRLayout = (RelativeLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2). Because it assigns, it also replaces the all-ones start
                // value and any pending 0x1, and 0x2 still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true unless the default branch runs, so callers learn whether the id matched 3.
        boolean variableSet = true;
        switch (variableId) {
            case 3 :
                // A value that is not of the fragment type throws ClassCastException at this cast.
                // Null is allowed, and on the next pass it clears the click handlers.
                setListener((DealerDashBoardStockReportFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
        }

    public void setListener(@Nullable DealerDashBoardStockReportFragment Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Marks flag 0 under the lock so the next executeBindings sees the change, even if a
            // pass is already scheduled.
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 3, the same id setVariable accepts, to any registered property
        // callbacks before scheduling the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public DealerDashBoardStockReportFragment getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setListener call after this point
            // sets the flag again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all four listeners are built from the same fragment in this
        // pass.
        DealerDashBoardStockReportFragment listener = mListener;
        android.view.View.OnClickListener listenerOnAgeClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener listenerOnActiveStockClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener listenerOnWithouLeadsClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener listenerOnWithouImagesClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both flags: 0x1 after setListener and 0x2 after invalidateAll, so
        // either one rebuilds the listeners. For example, flags 0x2 give 0x2 & 0x3 = 2, which is
        // nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null fragment, the four locals stay null and the views below have their
                // click listeners removed.
                if (listener != null) {
                    // read listener::onAgeClick
                    listenerOnAgeClickAndroidViewViewOnClickListener = (((mListenerOnAgeClickAndroidViewViewOnClickListener == null) ? (mListenerOnAgeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnAgeClickAndroidViewViewOnClickListener).setValue(listener));
                    // read listener::onActiveStockClick
                    listenerOnActiveStockClickAndroidViewViewOnClickListener = (((mListenerOnActiveStockClickAndroidViewViewOnClickListener == null) ? (mListenerOnActiveStockClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mListenerOnActiveStockClickAndroidViewViewOnClickListener).setValue(listener));
                    // read listener::onWithouLeadsClick
                    listenerOnWithouLeadsClickAndroidViewViewOnClickListener = (((mListenerOnWithouLeadsClickAndroidViewViewOnClickListener == null) ? (mListenerOnWithouLeadsClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mListenerOnWithouLeadsClickAndroidViewViewOnClickListener).setValue(listener));
                    // read listener::onWithouImagesClick
                    listenerOnWithouImagesClickAndroidViewViewOnClickListener = (((mListenerOnWithouImagesClickAndroidViewViewOnClickListener == null) ? (mListenerOnWithouImagesClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mListenerOnWithouImagesClickAndroidViewViewOnClickListener).setValue(listener));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairing goes by view, not by matching names: approvalsCountRLayout calls
            // onWithouImagesClick, disbursalsCountRLayout calls onAgeClick, loginsCountRLayout
            // calls onWithouLeadsClick and tvActive calls onActiveStockClick.
            this.approvalsCountRLayout.setOnClickListener(listenerOnWithouImagesClickAndroidViewViewOnClickListener);
            this.disbursalsCountRLayout.setOnClickListener(listenerOnAgeClickAndroidViewViewOnClickListener);
            this.loginsCountRLayout.setOnClickListener(listenerOnWithouLeadsClickAndroidViewViewOnClickListener);
            this.tvActive.setOnClickListener(listenerOnActiveStockClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static DealerDashboardStockReportCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DealerDashboardStockReportCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DealerDashboardStockReportCardLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.dealer_dashboard_stock_report_card_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DealerDashboardStockReportCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DealerDashboardStockReportCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind() checks the root tag before the constructor runs.
        return bind(inflater.inflate(R.layout.dealer_dashboard_stock_report_card_layout, null, false), bindingComponent);
    }
    @NonNull
    public static DealerDashboardStockReportCardLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DealerDashboardStockReportCardLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root lacking this layout's tag string is refused here with a RuntimeException.
        if (!"layout/dealer_dashboard_stock_report_card_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DealerDashboardStockReportCardLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Listener
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Installed on disbursalsCountRLayout. Holds the fragment that receives the click, and
         * setValue replaces it on each pass with a non-null listener.
         */
        private DealerDashBoardStockReportFragment value;
        public OnClickListenerImpl setValue(DealerDashBoardStockReportFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the caller can pass the result straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this object is installed on a view, because setValue
            // returns null instead of this when given null.
            this.value.onAgeClick(arg0); 
        }
    }
    /**
     * Installed on tvActive and forwards clicks to onActiveStockClick. It follows the same null
     * rule in setValue as OnClickListenerImpl.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private DealerDashBoardStockReportFragment value;
        public OnClickListenerImpl1 setValue(DealerDashBoardStockReportFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onActiveStockClick(arg0); 
        }
    }
    /**
     * Installed on loginsCountRLayout and forwards clicks to onWithouLeadsClick. It follows the
     * same null rule in setValue.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private DealerDashBoardStockReportFragment value;
        public OnClickListenerImpl2 setValue(DealerDashBoardStockReportFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWithouLeadsClick(arg0); 
        }
    }
    /**
     * Installed on approvalsCountRLayout and forwards clicks to onWithouImagesClick. It follows
     * the same null rule in setValue.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private DealerDashBoardStockReportFragment value;
        public OnClickListenerImpl3 setValue(DealerDashBoardStockReportFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWithouImagesClick(arg0); 
        }
    }
}
