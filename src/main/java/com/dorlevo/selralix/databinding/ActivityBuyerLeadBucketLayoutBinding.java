/*
 * Binds a BuyerLeadBucketModel to the lead-bucket screen. It locates twenty views in the inflated
 * layout and keeps the current model plus a bitmask of pending changes. On each binding pass it
 * copies the model's texts into nine TextViews and shows or hides four of them by count. setModel
 * and invalidateAll set bits in the mask and request a rebind. executeBindings later takes and
 * clears the mask under the object lock, reads the model once and writes the views. The static
 * inflate and bind methods create instances, and bind refuses any root view whose tag does not
 * name this layout.
 */
package com.dorlevo.selralix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.BuyerLeadBucketModel;

public class ActivityBuyerLeadBucketLayoutBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 19 of the array that mapBindings fills; each slot number must
     * match the index cast in the constructor, or the wrong view lands in a field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.left_nav, 10);
        sViewsWithIds.put(R.id.date_flipper, 11);
        sViewsWithIds.put(R.id.right_nav, 12);
        sViewsWithIds.put(R.id.new_layout, 13);
        sViewsWithIds.put(R.id.followup_layout, 14);
        sViewsWithIds.put(R.id.follow_up, 15);
        sViewsWithIds.put(R.id.walk_ins_layout, 16);
        sViewsWithIds.put(R.id.walk_ins, 17);
        sViewsWithIds.put(R.id.finalized_layout, 18);
        sViewsWithIds.put(R.id.alllead_layout, 19);
    }
    // views
    @NonNull
    public final TextView allLeadsCount;
    @NonNull
    public final LinearLayout allleadLayout;
    @NonNull
    public final AdapterViewFlipper dateFlipper;
    @NonNull
    public final TextView finalizeCount;
    @NonNull
    public final TextView finalizeSubText;
    @NonNull
    public final LinearLayout finalizedLayout;
    @NonNull
    public final TextView followUp;
    @NonNull
    public final TextView followUpCount;
    @NonNull
    public final LinearLayout followupLayout;
    @NonNull
    public final TextView hot;
    @NonNull
    public final AppCompatImageView leftNav;
    @NonNull
    public final TextView newCount;
    @NonNull
    public final TextView newLabel;
    @NonNull
    public final LinearLayout newLayout;
    @NonNull
    public final AppCompatImageView rightNav;
    @NonNull
    public final TextView schedule;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView walkIns;
    @NonNull
    public final TextView walkInsCount;
    @NonNull
    public final LinearLayout walkInsLayout;
    // variables
    @Nullable
    private BuyerLeadBucketModel mModel;
    // 0x1L: model changed, 0x2L: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the tree under root into 20 slots: slots 0 to 9 are the tagged views (the
     * root and the nine TextViews that receive bound values), and slots 10 to 19 come from
     * sViewsWithIds. invalidateAll at the end schedules the first binding pass, so the views are
     * filled even if setModel is never called.
     */
    public ActivityBuyerLeadBucketLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.allLeadsCount = (TextView) bindings[9];
        // Clearing the tag that located this view during mapBindings leaves the view's tag free
        // for other code; the same is done for every tagged slot below.
        this.allLeadsCount.setTag(null);
        this.allleadLayout = (LinearLayout) bindings[19];
        this.dateFlipper = (AdapterViewFlipper) bindings[11];
        this.finalizeCount = (TextView) bindings[8];
        this.finalizeCount.setTag(null);
        this.finalizeSubText = (TextView) bindings[7];
        this.finalizeSubText.setTag(null);
        this.finalizedLayout = (LinearLayout) bindings[18];
        this.followUp = (TextView) bindings[15];
        this.followUpCount = (TextView) bindings[4];
        this.followUpCount.setTag(null);
        this.followupLayout = (LinearLayout) bindings[14];
        this.hot = (TextView) bindings[3];
        this.hot.setTag(null);
        this.leftNav = (AppCompatImageView) bindings[10];
        this.newCount = (TextView) bindings[2];
        this.newCount.setTag(null);
        this.newLabel = (TextView) bindings[1];
        this.newLabel.setTag(null);
        this.newLayout = (LinearLayout) bindings[13];
        this.rightNav = (AppCompatImageView) bindings[12];
        this.schedule = (TextView) bindings[5];
        this.schedule.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        this.walkIns = (TextView) bindings[17];
        this.walkInsCount = (TextView) bindings[6];
        this.walkInsCount.setTag(null);
        this.walkInsLayout = (LinearLayout) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x2 rather than OR-ing it in; executeBindings tests 0x3, so this
     * rebinds every view exactly as a model change would.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set, including the all-ones starting value before the
     * first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4 is accepted, and it is cast to BuyerLeadBucketModel, so an object of
     * another type under that id throws ClassCastException. Any other id leaves the state
     * unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setModel((BuyerLeadBucketModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x1 is set, so the next pass reads the new model. Null is
     * allowed: the pass then writes null texts and hides the four count-dependent labels.
     */
    public void setModel(@Nullable BuyerLeadBucketModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public BuyerLeadBucketModel getModel() {
        return mModel;
    }

    /**
     * No fields of the model are observed, so changing values inside the same model object does
     * not refresh the views; call setModel again or invalidateAll afterwards.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The mask is copied and zeroed under the lock, so a setModel arriving during this pass sets
     * fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int modelHot = 0;
        int modelNewLeads = 0;
        boolean modelHotInt0 = false;
        boolean modelNewLeadsInt0 = false;
        int modelWarm = 0;
        boolean modelWarmInt0 = false;
        boolean modelHotModelWarmInt0ModelColdInt0 = false;
        java.lang.String modelFinalizedText = null;
        boolean modelHotModelWarmInt0 = false;
        java.lang.String modelFollowUpsSubtext = null;
        java.lang.String modelWalkInsText = null;
        java.lang.String modelFinalizedSubtext = null;
        int modelWalkIns = 0;
        java.lang.String modelNewLeadsText = null;
        int modelFollowUpsInt0Visible = 0;
        boolean modelFinalizedInt0 = false;
        int modelNewLeadsInt0Visible = 0;
        int modelWalkInsInt0Visible = 0;
        boolean modelWalkInsInt0 = false;
        java.lang.String modelFollowUpsText = null;
        int modelCold = 0;
        java.lang.String modelNewLeadSubtext = null;
        int modelFinalizedInt0Visible = 0;
        boolean modelColdInt0 = false;
        java.lang.String modelAll = null;
        com.dorlevo.selralix.model.BuyerLeadBucketModel model = mModel;
        java.lang.String modelWalkInsSubtext = null;
        int modelFinalized = 0;

        // 0x3 covers both model change and invalidate-all; when neither bit is set, nothing is
        // read from the model and no view is written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every count stays 0 and every string stays null. newLeads,
                // walkIns and finalized then compare equal to zero and their labels become GONE.
                if (model != null) {
                    // read model.getFinalizedText()
                    modelFinalizedText = model.getFinalizedText();
                    // read model.getFollowUpsSubtext()
                    modelFollowUpsSubtext = model.getFollowUpsSubtext();
                    // read model.getWalkInsText()
                    modelWalkInsText = model.getWalkInsText();
                    // read model.getFinalizedSubtext()
                    modelFinalizedSubtext = model.getFinalizedSubtext();
                    // read model.getHot()
                    modelHot = model.getHot();
                    // read model.getNewLeads()
                    modelNewLeads = model.getNewLeads();
                    // read model.getNewLeadsText()
                    modelNewLeadsText = model.getNewLeadsText();
                    // read model.getFollowUpsText()
                    modelFollowUpsText = model.getFollowUpsText();
                    // read model.getNewLeadSubtext()
                    modelNewLeadSubtext = model.getNewLeadSubtext();
                    // read model.getAll()
                    modelAll = model.getAll();
                    // read model.getWalkInsSubtext()
                    modelWalkInsSubtext = model.getWalkInsSubtext();
                    // read model.getWalkIns()
                    modelWalkIns = model.getWalkIns();
                    // read model.getFinalized()
                    modelFinalized = model.getFinalized();
                }


                // read model.getHot() > 0
                modelHotInt0 = (modelHot) > (0);
            // read model.getNewLeads() == 0
            modelNewLeadsInt0 = (modelNewLeads) == (0);
            // read model.getWalkIns() == 0
            modelWalkInsInt0 = (modelWalkIns) == (0);
            // read model.getFinalized() == 0
            modelFinalizedInt0 = (modelFinalized) == (0);
        // These branch bits record the outcome of each test in the local mask. Of them, only 0x100
        // (hot not positive) and later 0x10 are read back, to decide whether warm and cold need to
        // be fetched.
        if((dirtyFlags & 0x3L) != 0) {
            if(modelHotInt0) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(modelNewLeadsInt0) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(modelWalkInsInt0) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(modelFinalizedInt0) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        // read model.getNewLeads() == 0 ? View.GONE : View.VISIBLE
        modelNewLeadsInt0Visible = ((modelNewLeadsInt0) ? (View.GONE) : (View.VISIBLE));
        // read model.getWalkIns() == 0 ? View.GONE : View.VISIBLE
        modelWalkInsInt0Visible = ((modelWalkInsInt0) ? (View.GONE) : (View.VISIBLE));
        // read model.getFinalized() == 0 ? View.GONE : View.VISIBLE
        modelFinalizedInt0Visible = ((modelFinalizedInt0) ? (View.GONE) : (View.VISIBLE));
        }
        // getWarm is called only when hot is not positive, mirroring the short-circuit of hot > 0
        // || warm > 0. When hot is positive, modelWarmInt0 stays false, but the OR below is
        // already true.
        if((dirtyFlags & 0x100L) != 0) {



                if (model != null) {
                    // read model.getWarm()
                    modelWarm = model.getWarm();
                }


                // read model.getWarm() > 0
                modelWarmInt0 = (modelWarm) > (0);
        }
        // Sets 0x10 only when neither hot nor warm is positive. That bit alone causes getCold to
        // be read next.
        if((dirtyFlags & 0x3L) != 0) {

                // read model.getHot() > 0 || model.getWarm() > 0
                modelHotModelWarmInt0 = (modelHotInt0) || (modelWarmInt0);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelHotModelWarmInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Example: hot 0, warm 0, cold 3 sets 0x100, then warm reads 0, 0x10 is set, cold reads 3
        // > 0, and the hot label is VISIBLE. With all three at 0 the label is GONE.
        if((dirtyFlags & 0x10L) != 0) {



                if (model != null) {
                    // read model.getCold()
                    modelCold = model.getCold();
                }


                // read model.getCold() > 0
                modelColdInt0 = (modelCold) > (0);
        }
        if((dirtyFlags & 0x3L) != 0) {

                // read model.getHot() > 0 || model.getWarm() > 0 || model.getCold() > 0
                modelHotModelWarmInt0ModelColdInt0 = (modelHotModelWarmInt0) || (modelColdInt0);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelHotModelWarmInt0ModelColdInt0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        // read model.getHot() > 0 || model.getWarm() > 0 || model.getCold() > 0 ? View.VISIBLE : View.GONE
        modelFollowUpsInt0Visible = ((modelHotModelWarmInt0ModelColdInt0) ? (View.VISIBLE) : (View.GONE));
        }
        // The visible views hold what the model's getters return. The hot view shows the
        // follow-ups subtext and the schedule view shows the walk-ins subtext. Example: newLeads 0
        // still sets newCount's text but hides newLabel.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.allLeadsCount, modelAll);
            TextViewBindingAdapter.setText(this.finalizeCount, modelFinalizedText);
            TextViewBindingAdapter.setText(this.finalizeSubText, modelFinalizedSubtext);
            this.finalizeSubText.setVisibility(modelFinalizedInt0Visible);
            TextViewBindingAdapter.setText(this.followUpCount, modelFollowUpsText);
            TextViewBindingAdapter.setText(this.hot, modelFollowUpsSubtext);
            this.hot.setVisibility(modelFollowUpsInt0Visible);
            TextViewBindingAdapter.setText(this.newCount, modelNewLeadsText);
            TextViewBindingAdapter.setText(this.newLabel, modelNewLeadSubtext);
            this.newLabel.setVisibility(modelNewLeadsInt0Visible);
            TextViewBindingAdapter.setText(this.schedule, modelWalkInsSubtext);
            this.schedule.setVisibility(modelWalkInsInt0Visible);
            TextViewBindingAdapter.setText(this.walkInsCount, modelWalkInsText);
        }
    }
    /**
     * Uses the process-wide default DataBindingComponent; the four-argument overload lets a caller
     * supply its own.
     */
    @NonNull
    public static ActivityBuyerLeadBucketLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuyerLeadBucketLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout resource, optionally attaching it to root, and
        // returns the binding created for its root.
        return (ActivityBuyerLeadBucketLayoutBinding)DataBindingUtil.<ActivityBuyerLeadBucketLayoutBinding>inflate(inflater, R.layout.activity_buyer_lead_bucket_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBuyerLeadBucketLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuyerLeadBucketLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_buyer_lead_bucket_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBuyerLeadBucketLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry this layout's tag string; a view from any other layout, or one with no
     * tag, throws RuntimeException before any field is set.
     */
    @NonNull
    public static ActivityBuyerLeadBucketLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_buyer_lead_bucket_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuyerLeadBucketLayoutBinding(bindingComponent, view);
    }
}
