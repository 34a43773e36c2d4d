/*
 * Shows the pending-action count kept in the shared preference "pendingActionCount" and opens
 * PendingActionActivity when the count is tapped. onCreateView decides the tap behaviour once: if
 * the stored value is not 0, the count gets a listener that starts the activity when the internet
 * is reachable; otherwise a toast says there is nothing pending. onResume reads the preference
 * again on every resume, so the shown number updates after returning from the activity, but the
 * tap behaviour does not change.
 */
package com.dorlevo.selralix.Fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.DealerDashboardPendingActionsCardLayoutBinding;
import com.dorlevo.selralix.model.PendingActionsDashboardCountModel;
import com.dorlevo.selralix.ui.activity.PendingActionActivity;
import com.dorlevo.selralix.utils.CommonUtils;

public class DealerDashBoardPendingActionsFragment extends Fragment {
    private TextView textViewPendingCount;
    private PendingActionsDashboardCountModel pendingActionsDashboardCountModel;
    private DealerDashboardPendingActionsCardLayoutBinding binding;
    /**
     * Last value read from the preference in onResume, with -1 when the key is absent.
     */
    private int pendingCount;

    public DealerDashBoardPendingActionsFragment() {
    }


    /**
     * PendingActionActivity is started from the fragment itself, so it needs no context of its own.
     */
    public static DealerDashBoardPendingActionsFragment newInstance() {
        return new DealerDashBoardPendingActionsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.dealer_dashboard_pending_actions_card_layout, container, false);
        // The default -1 means a missing preference counts as non-zero, so the listener is still
        // attached.
        if (CommonUtils.getIntSharedPreference("pendingActionCount", -1) != 0) {
            binding.tvPendingCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is started only when CommonUtils.isInternetAvailable returns
                    // true for this view.
                    if (CommonUtils.isInternetAvailable(binding.getRoot()))
                        PendingActionRequest();
                }
            });
        } else
            CommonUtils.showToast(getContext(), "You have no pending actions", Toast.LENGTH_SHORT);
        return binding.getRoot();
    }
    private void PendingActionRequest() {
        Intent intent =new Intent(getContext(), PendingActionActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        pendingCount = CommonUtils.getIntSharedPreference("pendingActionCount", -1);
        // Converted to a String because setText(int) would treat the number as a string resource
        // id; an unset preference shows "-1".
        binding.tvPendingCount.setText(Integer.toString(pendingCount));
    }
}
