/*
 * Shows a bottom-sheet dialog where the user picks one car from the lead's car list, types an
 * amount, and hands the chosen car, the amount and a lead status to the listener set in onAttach.
 * onCreateView reads the lead model and task from the arguments. setViews then shows either a
 * pager of car cards or an empty-stock layout, and CarAdapter builds one card per car. changeCar
 * writes the shared selection state (selectedCarId, selectedCarPrice, previousCarSelectedBinder,
 * selectedEditText), and the cards' text watchers write amount; submitClicked reads all of these.
 * Asking for stock registers a local receiver that swaps in a new model and refreshes the views
 * when the result broadcast arrives.
 */
package com.dorlevo.selralix.Fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selralix.lmslibrary.enumerations.LeadStatus;
import com.selralix.lmslibrary.enumerations.Tasks;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.LmsCarItemBinding;
import com.dorlevo.selralix.databinding.LmsCarSelectionBinding;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.ui.activity.BuyerLeadDetailActivity;
import com.dorlevo.selralix.utils.CommonUtils;

public class LmsCarSelectionFragment extends BottomSheetDialogFragment {
    private LeadDetailModel leadDetailModel;
    private CarAdapter viewPagerAdapter;
    private LmsCarSelectionBinding lmsCarSelectionBinding;
    private Tasks task;
    /**
     * Set by the first press of the cross or the back key; nothing sets it back to false, so every
     * later press dismisses the sheet.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private static final int ASSIGN_LEADS = 103;
    /**
     * Binding of the card selected most recently; the Snackbar "Change" action uses it to clear
     * the old card's highlight before selecting the new one.
     */
    private LmsCarItemBinding previousCarSelectedBinder;
    /**
     * An empty string means no car is selected; viewPagerClicked compares a tapped card's id with
     * it to choose between toggling the card, warning about a conflict, and a fresh selection.
     */
    private String selectedCarId = "";
    /**
     * Copied from the selected card's budget tag; empty or null when nothing is selected or the
     * car has no price, and in that case validateAmount skips the upper-bound check.
     */
    private String selectedCarPrice = "";
    /**
     * Raw text of whichever amount field changed last, commas included; null until any field is
     * edited, and any card's watcher can overwrite it.
     */
    private String amount;
    /**
     * Stays null if the attaching context does not implement LmsCarSelectionListener.
     */
    private LmsCarSelectionListener listener;
    /**
     * Unregisters itself on its first broadcast, so each call to goForStockSelection yields at
     * most one refresh; the new model comes from the "lmsdata" extra.
     */
    private BroadcastReceiver stockReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stockReciever);
            leadDetailModel = (LeadDetailModel) intent.getSerializableExtra("lmsdata");
            // If the empty-stock layout was showing there was no adapter yet, so setViews builds
            // one; otherwise notifying the adapter recreates every page, because getItemPosition
            // returns POSITION_NONE.
            if(lmsCarSelectionBinding.noStockLayout.getVisibility()==View.VISIBLE){
                setViews();
            }else{
                viewPagerAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Amount field of the selected card; submitClicked hides the keyboard through it.
     */
    private EditText selectedEditText;

    public LmsCarSelectionFragment() {
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        setupDialogBackground(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof LmsCarSelectionListener)
                 listener=(LmsCarSelectionListener)context;
    }

    /**
     * When the dialog shows, it looks up the design library's bottom-sheet container, forces it
     * fully expanded and makes its background transparent; if the container is not found nothing
     * changes.
     */
    private void setupDialogBackground(Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = (FrameLayout) d.findViewById(android.support.design.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheet.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }


    private void goForStockSelection() {
        // The cast fails unless the host activity is a BuyerLeadDetailActivity.
        BuyerLeadDetailActivity buyerLeadDetailActivity=(BuyerLeadDetailActivity)getActivity();
        buyerLeadDetailActivity.goForStockSelection();
        // The receiver is registered after the activity is asked to start stock selection, and it
        // listens only for the "StockReciever" action.
        IntentFilter filter=new IntentFilter("StockReciever");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stockReciever,filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        lmsCarSelectionBinding = DataBindingUtil.inflate(inflater, R.layout.lms_car_selection, container, false);
        // Arguments must hold a serializable LeadDetailModel under "lmsdata" and the name of a
        // Tasks constant under "Task"; Tasks.valueOf throws on a null or unknown name.
        leadDetailModel = (LeadDetailModel) getArguments().getSerializable("lmsdata");
        task = Tasks.valueOf((String) getArguments().getSerializable("Task"));
        // The 32-pixel side padding, with clipping to padding turned off, lets the neighbouring
        // cards show at the pager's edges; these values are raw pixels, not dp.
        lmsCarSelectionBinding.carSelectionPager.setClipToPadding(false);
        lmsCarSelectionBinding.carSelectionPager.setPadding(32, 0, 32, 0);
        lmsCarSelectionBinding.carSelectionPager.setPageMargin(4);
        setViews();
        lmsCarSelectionBinding.noStockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goForStockSelection();
            }
        });
        lmsCarSelectionBinding.imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click only arms the flag and shows the exit toast; a later click
                // dismisses the sheet and then tells the host activity through onLmsDismiss.
                if (doubleBackToExitPressedOnce) {
                    dismiss();
                    BuyerLeadDetailActivity buyerLeadDetailActivity=(BuyerLeadDetailActivity) getActivity();
                    buyerLeadDetailActivity.onLmsDismiss();
                    return;
                }
                doubleBackToExitPressedOnce = true;
                Toast.makeText(getActivity(), R.string.exit_message, Toast.LENGTH_SHORT).show();
            }
        });
        lmsCarSelectionBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitClicked();
            }
        });
        lmsCarSelectionBinding.txtAllStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goForStockSelection();
            }
        });
        return lmsCarSelectionBinding.getRoot();
    }

    /**
     * With at least one car, shows the pager, page indicator and all-stock link, hides the empty
     * layout and attaches a new adapter; otherwise shows the empty layout and hides the link. The
     * title and the celebration layout change only for the CustomerOffer, Booked and Converted
     * tasks.
     */
    private void setViews(){
        if (leadDetailModel != null && leadDetailModel.getCarsList() != null && leadDetailModel.getCarsList().size() > 0) {
            lmsCarSelectionBinding.carSelectionPager.setVisibility(View.VISIBLE);
            lmsCarSelectionBinding.noStockLayout.setVisibility(View.GONE);
            lmsCarSelectionBinding.txtAllStock.setVisibility(View.VISIBLE);
            lmsCarSelectionBinding.pageIndicator.setVisibility(View.VISIBLE);
            viewPagerAdapter = new CarAdapter();
            lmsCarSelectionBinding.carSelectionPager.setAdapter(viewPagerAdapter);
            if (leadDetailModel.getCarsList() != null) {
                // Setting the offscreen limit to the car count keeps every card alive, so
                // destroyItem does not discard a card's selection highlight or its typed amount
                // while the user swipes.
                lmsCarSelectionBinding.carSelectionPager.setOffscreenPageLimit(leadDetailModel.getCarsList().size());
            }
            lmsCarSelectionBinding.pageIndicator.setViewPager(lmsCarSelectionBinding.carSelectionPager);
        } else {
            lmsCarSelectionBinding.noStockLayout.setVisibility(View.VISIBLE);
            lmsCarSelectionBinding.txtAllStock.setVisibility(View.GONE);
        }
        if (task == Tasks.CustomerOffer) {
            lmsCarSelectionBinding.txtTitle.setText("Select the car on which " + leadDetailModel.getName() + " has given an offer.");
            lmsCarSelectionBinding.celebrationLayout.setVisibility(View.GONE);
        } else if (task == Tasks.Booked) {
            lmsCarSelectionBinding.celebrationLayout.setVisibility(View.GONE);
            lmsCarSelectionBinding.txtTitle.setText("Select the car " + leadDetailModel.getName() + " has booked.");
        } else if (task == Tasks.Converted) {
            lmsCarSelectionBinding.celebrationLayout.setVisibility(View.GONE);
            lmsCarSelectionBinding.txtTitle.setText("Select the car " + leadDetailModel.getName() + " has bought.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume; for back, a key-down acts like the cross, and other key-downs
        // return false so they pass through. Every event that is not a key-down is consumed, which
        // stops the dialog's own back handling on key-up.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (doubleBackToExitPressedOnce) {
                                dismiss();
                                BuyerLeadDetailActivity buyerLeadDetailActivity=(BuyerLeadDetailActivity) getActivity();
                                buyerLeadDetailActivity.onLmsDismiss();
                            } else {
                                doubleBackToExitPressedOnce = true;
                                Toast.makeText(getActivity(), R.string.exit_message, Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        default:
                            return false;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the stock receiver whether or not it is still registered; any
        // IllegalArgumentException from this is ignored.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stockReciever);
        } catch (IllegalArgumentException ignored) {
        }
        super.onDestroy();
    }

    /**
     * The amount must be non-null and at most 8 characters, which keeps it inside int range (at
     * most 99,999,999). Booked checks only that the amount is not above the car price. Other tasks
     * also need at least 20000: for example, "15000" fails for CustomerOffer, while for Booked
     * with price "500000" it passes. Integer.valueOf throws NumberFormatException if the amount or
     * the price is not a plain integer.
     */
    private boolean validateAmount(String amount) {
        boolean valid = false;
        if (amount!=null && amount.length()<=8) {
            if (task == Tasks.Booked) {
                if (!TextUtils.isEmpty(selectedCarPrice) && Integer.valueOf(amount) > Integer.valueOf(selectedCarPrice)) {
                    CommonUtils.showToast(getActivity(), R.string.amount_cannot_greater_than_car_price, Toast.LENGTH_SHORT);
                    return valid;
                }
            }else {
                if(Integer.valueOf(amount)<20000){
                    Toast.makeText(getActivity(), "Amount cannot be less than 20,000", Toast.LENGTH_SHORT).show();
                    return valid;
                }else if (!TextUtils.isEmpty(selectedCarPrice) && Integer.valueOf(amount) > Integer.valueOf(selectedCarPrice)) {
                    Toast.makeText(getActivity(), "Amount can't be greater than car price", Toast.LENGTH_SHORT).show();
                    return valid;
                }
            }
            valid = true;
        } else {
            // Reached for a null amount or one longer than 8 characters; it shows the same message
            // as the car-price check.
            CommonUtils.showToast(getActivity(), R.string.amount_cannot_greater_than_car_price, Toast.LENGTH_SHORT);
        }
        return valid;
    }

    /**
     * Needs a non-empty car list and a non-blank amount. The commas added by the formatter are
     * removed before validation, so "2,50,000" becomes "250000". CustomerOffer, Booked and
     * Converted map to AppOffer, AppBooked and Converted; any other task sends a null status.
     */
    private void submitClicked() {
        if (leadDetailModel.getCarsList() != null && leadDetailModel.getCarsList().size() > 0) {
            if (amount!=null && amount.trim().length() > 0) {
                amount=amount.replace(",","");
                if (validateAmount(amount)) {
                    LeadStatus leadStatus=null;
                    if(task==Tasks.Booked){
                        leadStatus=LeadStatus.AppBooked;
                    }else if(task==Tasks.CustomerOffer){
                        leadStatus=LeadStatus.AppOffer;
                    }
                    else if(task==Tasks.Converted){
                        leadStatus=LeadStatus.Converted;
                    }
                    // Falls back to the car on the visible page, and is replaced below by the car
                    // whose id equals selectedCarId if one matches.
                    LeadDetailModel selectedCar = leadDetailModel.getCarsList().get(lmsCarSelectionBinding.carSelectionPager.getCurrentItem());
                    for (LeadDetailModel car : leadDetailModel.getCarsList()) {
                        if (selectedCarId.equals(car.getCarID())) {
                            selectedCar = car;
                            break;
                        }
                    }
                    listener.onSubmit(selectedCar, amount.trim(),leadStatus);
                    // Hides the keyboard before dismissing; the listener has already received the
                    // car, the trimmed amount and the status.
                    CommonUtils.hideKeyboard(selectedEditText);
                    dismiss();
                }
            } else {
                Toast.makeText(getActivity(), "Enter Amount", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Add car from stock.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The host context implements this to receive the chosen car, an amount without commas, and
     * the lead status (null for tasks other than the three handled).
     */
    public interface LmsCarSelectionListener{
        void onSubmit(LeadDetailModel car,String amount,LeadStatus leadStatus);
    }

    /**
     * Gives one page per car and reads leadDetailModel each time, so replacing that field and
     * notifying the adapter shows the new list; the root view of each card serves as its page
     * object.
     */
    private class CarAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Assumes the car list is non-null; setViews creates the adapter only when the list
            // has at least one car.
            return leadDetailModel.getCarsList().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflating with attach set to true adds the card to the pager container here, and its
            // root is returned as the page key.
            final LmsCarItemBinding binder = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.lms_car_item, container, true);
            binder.buyerLeadDetailIncluded.assigned.setVisibility(View.GONE);
            binder.buyerLeadDetailIncluded.selected.setVisibility(View.VISIBLE);
            // The amount field starts unfocusable, so a tap goes to its click listener and selects
            // the card instead of opening the keyboard; changeCar makes it focusable once the card
            // is selected.
            binder.edtAmount.clearFocus();
            binder.edtAmount.setFocusable(false);
            binder.edtAmount.setFocusableInTouchMode(false);
            binder.edtAmount.setLongClickable(false);
            binder.edtAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reformats the text with grouped commas, then saves the text into the shared
                    // amount field, so on submit the amount is whatever card was edited last.
                    CommonUtils.insertCommaIntoNumber(binder.edtAmount, s.toString(), "##,##,##,###",this);
                    amount=s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            binder.edtAmount.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Submits on the Enter key or IME Done; returning false still lets the default
                    // editor action handling run.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        submitClicked();
                    }
                    return false;
                }
            });
            if (task == Tasks.Booked) {
                binder.txtInputLayout.setHint(getResources().getString(R.string.booking_amount));
            } else if (task == Tasks.CustomerOffer) {
                binder.txtInputLayout.setHint(getResources().getString(R.string.enter_customer_offer));
            } else if (task == Tasks.Converted) {
                binder.txtInputLayout.setHint(getResources().getString(R.string.sale_amount));
            }
            LeadDetailModel singleCarModel = leadDetailModel.getCarsList().get(position);
            binder.buyerLeadDetailIncluded.sold.setVisibility(singleCarModel.isSold() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(singleCarModel.getPrice())) {
                binder.buyerLeadDetailIncluded.budget.setText(getString(R.string.inr, CommonUtils.displayBudget((singleCarModel.getPrice()))));
                // The raw price string is kept as the budget view's tag; changeCar reads it back
                // into selectedCarPrice, and it stays null for a car without a price.
                binder.buyerLeadDetailIncluded.budget.setTag(singleCarModel.getPrice());
            }
            binder.buyerLeadDetailIncluded.offerTag.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(singleCarModel.getKm())) {
                // The km string is parsed as a double and shown with grouped digits; a non-numeric
                // value makes parseDouble throw.
                binder.buyerLeadDetailIncluded.kilometer.setText(getString(R.string.kms, CommonUtils.customFormat("##,##,###", Double.parseDouble(singleCarModel.getKm()))));
            }
            if (!TextUtils.isEmpty(singleCarModel.getYear())) {
                binder.buyerLeadDetailIncluded.year.setText(singleCarModel.getYear());
            }
            if (!TextUtils.isEmpty(singleCarModel.getFuelType())) {
                binder.buyerLeadDetailIncluded.fuelType.setText(singleCarModel.getFuelType());
            }
            if (!TextUtils.isEmpty(singleCarModel.getRegNo())) {
                binder.buyerLeadDetailIncluded.registrationNumber.setText(singleCarModel.getRegNo());
            }
            binder.buyerLeadDetailIncluded.makeModel.setText(getString(R.string.make_model_version, singleCarModel.getMakename(), singleCarModel.getModel(), singleCarModel.getVersion()));
            RequestManager glideLoader = Glide.with(container.getContext());
            // Loads a bundled placeholder drawable when the car has no image URL; the same
            // drawable is shown while a remote image loads.
            glideLoader.load(TextUtils.isEmpty(singleCarModel.getImageIcon()) ? R.drawable.no_image_default_small : singleCarModel.getImageIcon())
                    .placeholder(R.drawable.no_image_default_small)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binder.buyerLeadDetailIncluded.carImage);
            binder.getRoot().setTag(position);
            // Selects the card only while it is unchecked; once it is selected, taps behave as
            // normal text editing.
            binder.edtAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!binder.buyerLeadDetailIncluded.selected.isChecked()){
                        viewPagerClicked(position,binder);
                    }
                }
            });
            binder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPagerClicked(position, binder);
                }
            });
            return binder.getRoot();
        }

        /**
         * A sold car shows a toast. Tapping the selected car toggles it off. Tapping another car
         * while one is selected shows a Snackbar whose "Change" action swaps the selection, and
         * with no selection the tapped car is selected. For example, with card 0 selected, tapping
         * card 2 and pressing Change deselects card 0 and selects card 2.
         */
        private void viewPagerClicked(final int position ,final LmsCarItemBinding binder){
            if (leadDetailModel.getCarsList().get(position).isSold()) {
                CommonUtils.showToast(getActivity(), R.string.car_already_sold, Toast.LENGTH_SHORT);
            } else if(leadDetailModel.getCarsList().get(position).getCarID().equals(selectedCarId)){
                changeCar(position, binder, !binder.buyerLeadDetailIncluded.selected.isChecked());
            } else if (selectedCarId != null && selectedCarId.length() > 0) {
                Snackbar snackbar = Snackbar
                        .make(lmsCarSelectionBinding.cordinateLayout, R.string.only_one_car_can_be_selected, Snackbar.LENGTH_LONG)
                        .setAction("Change", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The old card must be deselected first, because deselecting
                                // clears selectedCarId and selectedCarPrice; the reverse order
                                // would erase the new selection. The position argument is not used
                                // when deselecting.
                                changeCar(position, previousCarSelectedBinder, false);
                                changeCar(position, binder, true);
                            }
                        });

                snackbar.show();
            } else {
                changeCar(position, binder, true);
            }
        }

        /**
         * Selecting highlights the card, makes its amount field focusable and focused, records the
         * car id, price and binding, and shows the keyboard. Deselecting undoes the highlight and
         * focus, clears the field (its watcher then sets amount to "") and resets the id and price
         * to empty.
         */
        private void changeCar(int position, LmsCarItemBinding binder, boolean select) {
            if (select) {
                selectedEditText=binder.edtAmount;
                // setBackground needs API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binder.carSelectionLayout.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.car_selection_bg));
                } else {
                    binder.carSelectionLayout.setBackgroundDrawable( ContextCompat.getDrawable(getContext(),R.drawable.car_selection_bg));
                }
                previousCarSelectedBinder = binder;
                binder.edtAmount.setFocusableInTouchMode(true);
                binder.edtAmount.setFocusable(true);
                binder.edtAmount.requestFocus();
                selectedCarId = leadDetailModel.getCarsList().get(position).getCarID();
                selectedCarPrice= (String) binder.buyerLeadDetailIncluded.budget.getTag();
                CommonUtils.showKeyboard(binder.edtAmount);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binder.carSelectionLayout.setBackground(null);
                } else {
                    binder.carSelectionLayout.setBackgroundDrawable(null);
                }
                binder.edtAmount.setFocusable(false);
                binder.edtAmount.setFocusableInTouchMode(false);
                binder.edtAmount.setText("");
                selectedCarId = "";
                selectedCarPrice = "";
            }
            binder.buyerLeadDetailIncluded.selected.setChecked(select);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so a
            // replaced car list is fully redrawn.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
