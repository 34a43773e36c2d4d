/*
 * Bottom sheet that shows a listed car and its dealer from the StockDealerCarPlusModel under the
 * "MODEL" argument, with a button that phones the dealer. A call tap records an analytics event,
 * asks CommonUtils to measure the call's duration through a callback, and starts the dialer at
 * once. When the duration arrives, it is pushed to the server as call history. The cross clears
 * the model field and dismisses the sheet.
 */
package com.dorlevo.selralix.Fragments;

import android.Manifest;
import android.content.ContextWrapper;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.databinding.StockCarPlusBottomsheetBinding;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.StockDealerCarPlusModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import retrofit2.Response;

public class StockCarPlusBottomSheet extends BottomSheetDialogFragment {
    private static final String TAG = "StockCarPlusBottomSheet";
    private StockCarPlusBottomsheetBinding binding;
    private StockDealerCarPlusModel model;

    public static StockCarPlusBottomSheet newInstance() {
        return new StockCarPlusBottomSheet();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The caller must set arguments holding a StockDealerCarPlusModel under "MODEL", since
        // newInstance creates the fragment without arguments.
        model = (StockDealerCarPlusModel) getArguments().getSerializable("MODEL");
        binding = DataBindingUtil.inflate(inflater, R.layout.stock_car_plus_bottomsheet, container, false);

        binding.txtTile.setText(String.format("%s %s", model.getMN(), model.getMdN()));
        binding.txtSubtitle.setText(String.format("%s %s", getString(R.string.rupee), model.getPrice()));
        binding.tvAddressDealer.setText(model.getDAddress());
        binding.tvDealerName.setText(model.getDOrganization());
        binding.name.setText(model.getDealer_name());
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M the CALL_PHONE permission is granted at install, so the check is
                // skipped. From M on, checkForPermission, given request code 102, must report it
                // granted before anything below runs.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || CommonUtils.checkForPermission(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 102, "Phone")) {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Call Dealer");
                    // The callback runs after the call, possibly after the cross has set model to
                    // null, so it reads this local copy instead of the field.
                    final StockDealerCarPlusModel callModel = model;
                    CommonUtils.getCallDuration(getActivity(), model.getDContactNumber(),new CommonUtils.DurationObtainedCallback() {
                        @Override
                        public void success(long duration) {
                            Log.d("msg", "duration: " + duration);
                            ContextWrapper context;
                            // The fragment may be detached by the time the duration arrives, so
                            // the application instance serves as the request's context then.
                            if (getActivity() != null) {
                                context = getActivity();
                            } else {
                                context = ApplicationController.getInstance();
                            }
                            // A duration of -1 is not pushed to the server.
                            if (context != null && duration != -1) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("method", Constants.PUSH_CALL_HISTORY);
                                // The caller's dealer id comes from shared preferences and is sent
                                // as "-1" when none is stored.
                                params.put("caller_dealer_id", String.valueOf(CommonUtils.getIntSharedPreference("DEALER_ID", -1)));
                                params.put("receiver_dealer_id", callModel.getDid());
                                params.put("car_id", callModel.getId());
                                params.put("call_duration", String.valueOf(duration));
                                // Timestamp of the push, taken from the device's current local
                                // time, formatted as four-digit year, month and day, then 24-hour
                                // time to the second.
                                params.put("called_date_time", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(new DateTime().getMillis()));
                                RetrofitRequest.Async.makeCallHistoryRequest(params, new RetrofitCallback<GeneralResponse>(context) {
                                    @Override
                                    protected void onApiSuccess(@NonNull GeneralResponse response) {
                                        Log.d(TAG, "Duration push successfully ");

                                    }

                                    @Override
                                    protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                                        Log.d(TAG, "Duration push fail ");

                                    }

                                });
                            }
                        }

                        @Override
                        public void failure(String errorMsg) {
                            // A failed duration measurement is only logged; the call itself goes
                            // ahead, because the intent below is started regardless of the
                            // callback.
                            Log.d("msg", "Failure: " + errorMsg);
                        }
                    });
                    // ACTION_CALL places the call immediately with no dial screen, which is why
                    // CALL_PHONE is needed above.
                    Intent cIntent = new Intent(Intent.ACTION_CALL);
                    cIntent.setData(Uri.parse("tel:" + model.getDContactNumber()));
                    startActivity(cIntent);
                }
            }
        });

        binding.imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field does not affect a pending duration callback, which holds its
                // own reference in callModel.
                model = null;
                dismiss();
            }
        });
        return binding.getRoot();
    }
}
