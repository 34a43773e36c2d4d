/*
 * Shows a bottom sheet about renewing a stock listing. It shows either the number of renewals
 * left, with renew and cancel or remove buttons, or, when renewal is not offered, the days left
 * with an OK button. Settings come from the argument bundle read in onCreateView, and setData
 * picks the layout and texts from them. Renew sends a renewStock request for the car and, on
 * success, asks for a lead sync. The remove choice goes back to the caller through
 * DelegatedActionWorker. onClick decides what a button means by comparing its current text with
 * the string resources setData put there.
 */
package com.dorlevo.selralix.Fragments.stocks;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.HashMap;

import retrofit2.Response;

public class StockRenewDialog extends BottomSheetDialogFragment implements View.OnClickListener{

    private TextView tvRenewHeading;
    private TextView tvRenewContent, btCancel, btRenew, btOk;
    private LinearLayout llForRenew;
    private RelativeLayout rlNoRenew;
    private ImageView ivClose;
    private String gaEvent;
    /**
     * Set only by newInstance and not kept in the arguments, so it can be null; the remove path
     * checks it before use.
     */
    private DelegatedActionWorker worker;
    private String perform, carId;
    /**
     * Both counts default to 0 when the matching argument key is missing.
     */
    private int daysLeft, stockRenewAvailable;
    /**
     * Defaults to false when absent, which selects the not-available layout.
     */
    private boolean isRenewOptionAvailable;

    public StockRenewDialog() {
        // Required empty public constructor
    }

    public static StockRenewDialog newInstance(Bundle params, DelegatedActionWorker delegatedActionWorker) {
        StockRenewDialog fragment = new StockRenewDialog();
        // Params go into the fragment arguments, so each instance keeps its own.
        // The worker is kept per instance.
        fragment.setArguments(params);
        fragment.worker = delegatedActionWorker;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_stock_renew_dialog, container, false);

        // Read here so the fields are filled before setData runs; with no arguments every field
        // keeps its default.
        Bundle bundleParam = getArguments();
        if(bundleParam!=null)
        {
            perform = bundleParam.getString("perform");
            carId = bundleParam.getString("carId");
            daysLeft = bundleParam.getInt("stockRenewDiffDays");
            stockRenewAvailable = bundleParam.getInt("stockRenewAvailable");
            isRenewOptionAvailable = bundleParam.getBoolean("isRenewOptionAvailable");
            gaEvent = bundleParam.getString("gaRenew");
        }

        tvRenewHeading = (TextView)v.findViewById(R.id.tv_renewHeading);
        tvRenewContent = (TextView)v.findViewById(R.id.tv_renewContent);
        btCancel = (TextView)v.findViewById(R.id.bt_cancel);
        btRenew = (TextView)v.findViewById(R.id.bt_renew);
        btOk = (TextView)v.findViewById(R.id.bt_ok);
        llForRenew = (LinearLayout)v.findViewById(R.id.ll_forRenew);
        rlNoRenew = (RelativeLayout)v.findViewById(R.id.rl_noRenew);
        ivClose = (ImageView)v.findViewById(R.id.iv_close);

        btCancel.setOnClickListener(this);
        btRenew.setOnClickListener(this);
        btOk.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        setData();

        return v;
    }

    private void setData() {

        if(isRenewOptionAvailable){

            // If perform matches neither value, the heading and button texts keep the values from
            // the layout.
            if (perform.equals("performRenew")) {

                tvRenewHeading.setText(R.string.renew_post_now);
                btCancel.setText(R.string.cancel_caps);
                btRenew.setText(R.string.renew_caps);

            } else if (perform.equals("performRemove")) {

                tvRenewHeading.setText(R.string.renew_dialog_remove_stock_heading);
                // In remove mode the cancel button becomes the remove action and the renew button
                // offers renewing instead; onClick tells the modes apart by these texts.
                btCancel.setText(R.string.remove_stock_caps);
                btRenew.setText(R.string.renew_post_caps);

            }

            // Fills the count and plural suffix of renew_hits_left_msg: 0 gives "no" with no
            // suffix, 1 gives "1", and 3 gives "3" with "s".
            if(stockRenewAvailable == 0){
                tvRenewContent.setText(getString(R.string.renew_hits_left_msg, "no", ""));
            }else if(stockRenewAvailable == 1){
                tvRenewContent.setText(getString(R.string.renew_hits_left_msg, "1", ""));
            }else{
                tvRenewContent.setText(getString(R.string.renew_hits_left_msg, stockRenewAvailable+"", "s"));
            }
            llForRenew.setVisibility(View.VISIBLE);
            rlNoRenew.setVisibility(View.GONE);

        }else{

            tvRenewHeading.setText(R.string.renew_dialog_not_available_heading);
            llForRenew.setVisibility(View.GONE);
            rlNoRenew.setVisibility(View.VISIBLE);
            // Sent every time this layout is built.
            ApplicationController.getInstance().getGAHelper().sendEvent(gaEvent,"Renew not available");

            // The plural suffix is added only above 1: 2 gives "2" and "s", while 1, 0 or a
            // negative value get none.
            tvRenewContent.setText(getString(R.string.renew_days_left_msg, String.valueOf(daysLeft), (daysLeft>1 ? "s" : "")));


        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.iv_close:
                dismissDialog();
                break;

            case R.id.bt_cancel:
                // Uses contains, so only the remove mode label triggers the worker; in renew mode
                // this button only closes the sheet.
                if(btCancel.getText().toString().contains(getString(R.string.remove_stock_caps))) {
                    if(worker != null)
                    {
                        Bundle params = new Bundle();
                        // A fixed reason id and an empty price make up the remove request passed
                        // to the worker.
                        params.putInt("reasonId", 5);
                        params.putString("price","");
                        worker.perform(params);
                    }
                }
                // Runs in both cases, and after the worker when removing.
                dismissDialog();
                break;

            case R.id.bt_renew:
                // The analytics label records the mode: "options" for performRenew and "removed"
                // for performRemove. Any other text sends no event, but the renew still runs.
                if(btRenew.getText().toString().equals(getResources().getString(R.string.renew_caps))){
                    ApplicationController.getInstance().getGAHelper().sendEvent(gaEvent, "Renew post done", "options");
                }else if(btRenew.getText().toString().equals(getResources().getString(R.string.renew_post_caps))){
                    ApplicationController.getInstance().getGAHelper().sendEvent(gaEvent, "Renew post done", "removed");
                }
                performRenewOperation();
                break;

            case R.id.bt_ok:
                dismissDialog();
                break;
        }

    }

    private void performRenewOperation() {

        // Without connectivity nothing is sent and the dialog stays open.
        if (CommonUtils.isInternetAvailable(getActivity().getCurrentFocus())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("car_id", carId);
            params.put("method", "renewStock");
            params.put("source", "ANDROID_APP");
            // The dealer id comes from shared preferences and is 0 when not stored.
            params.put("creator_id", String.valueOf(CommonUtils.getIntSharedPreference("DEALER_ID", 0)));

            RetrofitRequest.Async.makeRenewStockRequest(getContext(), params, new RetrofitCallback<GeneralResponse>(getContext()) {
                @Override
                protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                    // Only checked when assertions are enabled; the failure toast reads its
                    // message from this response.
                    assert response != null;
                    CommonUtils.showToast(getActivity(), Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_SHORT);
                    dismissDialog();
                }

                @Override
                protected void onApiSuccess(@NonNull GeneralResponse response) {

                    // The server message is shown first, then the dialog closes and the lead sync
                    // is requested.
                    CommonUtils.showToast(getActivity(), response.getMessage(), Toast.LENGTH_SHORT);
                    dismissDialog();
                    //Sync from server
                    CommonUtils.requestLeadSync(true);
                }
            });
        }
    }

    private void dismissDialog() {

        // Guarded so a repeated or late call, such as from the network callback, does nothing when
        // the dialog is gone or hidden.
        if(getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }

    }

   public interface DelegatedActionWorker {
        /**
         * Receives the remove request built in onClick, with reasonId and price keys.
         */
        public void perform(Bundle params);

    }

}
