/*
 * Renders a one-month insurance summary card from an InsuranceDashboardModel.Dashboard that
 * newInstance stores in the fragment arguments. onCreateView reads the dashboard back, builds the
 * header from the month number and a summary string, and writes four counts into text views. It
 * also makes each count area clickable only when its count is not the string "0". The fragment is
 * the click listener for the three row layouts and sorts their taps in onClick by view id.
 */
package com.dorlevo.selralix.Fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.DealerDashboardInsuranceSummaryLayoutBinding;
import com.dorlevo.selralix.insurance.models.InsuranceDashboardModel;
import com.dorlevo.selralix.utils.CommonUtils;

public class DealerDashBoardInsuranceReportFragment extends Fragment implements View.OnClickListener {

    private InsuranceDashboardModel.Dashboard insuranceDashboard;

    /**
     * The framework recreates fragments through this public no-argument constructor, so data must
     * come from arguments rather than constructor parameters.
     */
    public DealerDashBoardInsuranceReportFragment() {

    }

    public static DealerDashBoardInsuranceReportFragment newInstance(InsuranceDashboardModel.Dashboard dashboard) {
        Bundle args = new Bundle();
        DealerDashBoardInsuranceReportFragment fragment = new DealerDashBoardInsuranceReportFragment();
        // The dashboard is kept in the Bundle, so a fragment that the system recreates has it too.
        args.putSerializable("dashboard", dashboard);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DealerDashboardInsuranceSummaryLayoutBinding binding = DataBindingUtil.inflate
                (inflater, R.layout.dealer_dashboard_insurance_summary_layout, container, false);
        // Reads back the dashboard that newInstance stored; getArguments() is null if the fragment
        // was created without newInstance.
        insuranceDashboard = (InsuranceDashboardModel.Dashboard) getArguments().getSerializable("dashboard");

        if (insuranceDashboard != null) {
            // getMonth() must hold a plain integer string, or Integer.parseInt throws
            // NumberFormatException. For example "3" is passed as 3 to getMonthFullFormat and the
            // result is followed by a space and the insurance_summary string.
            binding.headerText.setText(String.format("%s %s",
                    CommonUtils.getMonthFullFormat(Integer.parseInt(insuranceDashboard.getMonth())),
                    getResources().getString(R.string.insurance_summary)));
        }

        if (insuranceDashboard != null) {

            // All, booked, unbooked and cancelled counts go to tvActive, tvWithoutLeads,
            // tvWithoutImage and tvAge respectively.
            binding.tvActive.setText(insuranceDashboard.getAllCount());
            binding.tvWithoutLeads.setText(insuranceDashboard.getBookedCount());
            binding.tvWithoutImage.setText(insuranceDashboard.getUnbookedCount());
            binding.tvAge.setText(insuranceDashboard.getCancelledCount());

            // setOnClickListener makes a view clickable, so these calls must come before the
            // setClickable(false) checks below or the checks would be undone.
            binding.rLayoutCancelled.setOnClickListener(this);
            binding.rLayoutIssued.setOnClickListener(this);
            binding.rLayoutInProcess.setOnClickListener(this);

            // Counts are compared as text, so only exactly "0" disables a view; "00" stays
            // clickable and a null count throws NullPointerException.
            if (insuranceDashboard.getAllCount().equals("0"))
                binding.tvActive.setClickable(false);
            else
                binding.tvActive.setClickable(true);

            if (insuranceDashboard.getBookedCount().equals("0"))
                binding.rLayoutIssued.setClickable(false);
            else
                binding.rLayoutIssued.setClickable(true);

            if (insuranceDashboard.getUnbookedCount().equals("0"))
                binding.rLayoutInProcess.setClickable(false);
            else
                binding.rLayoutInProcess.setClickable(true);

            if (insuranceDashboard.getCancelledCount().equals("0"))
                binding.rLayoutCancelled.setClickable(false);
            else
                binding.rLayoutCancelled.setClickable(true);

            // Attaching this listener makes tvActive clickable again, which is why its clickable
            // state is set once more right after.
            binding.tvActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Integer.parseInt(insuranceDashboard.getAllCount()) == 0) {
                    }
                }
            });
            binding.tvActive.setClickable(!insuranceDashboard.getAllCount().equals("0"));
        }

        return binding.getRoot();
    }


    @Override
    public void onClick(View view) {
        // The three row layouts share this fragment as listener and are told apart by their ids.
        switch (view.getId()) {
            case R.id.r_layout_cancelled: {
                break;
            }
            case R.id.r_layout_in_process: {
                break;
            }
            case R.id.r_layout_issued: {

                break;
            }

        }
    }
}
