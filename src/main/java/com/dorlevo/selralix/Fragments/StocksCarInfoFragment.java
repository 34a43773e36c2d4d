/*
 * Fragment that renders a read-only overview of one stock car from the StockDetailModel stored in
 * its arguments. Each row is an included layout with a name and a value, and empty text fields
 * show "N/A". The insurance row's label may carry an expiry suffix built from month and year, and
 * the posted date is reformatted from year-month-day. The registration rows are hidden when no
 * registration month is set, and when the arguments hold no model, only the no-data view is shown.
 */
package com.dorlevo.selralix.Fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.StockLeadsCarDetailOverviewBinding;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.utils.CommonUtils;

import java.text.DateFormatSymbols;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class StocksCarInfoFragment extends Fragment {
    private StockDetailModel stockDetailModel;
    private StockLeadsCarDetailOverviewBinding binding;

    /**
     * The model is kept in the arguments, so a fragment that the system recreates shows it too.
     */
    public static StocksCarInfoFragment newInstance(StockDetailModel stockDetailModel) {
        StocksCarInfoFragment f = new StocksCarInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("stockDetailModel", stockDetailModel);
        f.setArguments(args);
        return f;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.stock_leads_car_detail_overview, container, false);
        stockDetailModel = (StockDetailModel) getArguments().getSerializable("stockDetailModel");
        if (stockDetailModel != null) {
            binding.errorNoData.setVisibility(View.GONE);
            binding.data.setVisibility(View.VISIBLE);

            binding.yearLayout.overviewName.setText(R.string.mfg_year);
            binding.yearLayout.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getModelYear())
                    ? stockDetailModel.getModelYear() : "N/A");
            binding.kmLayout.overviewName.setText(R.string.kilometer_driven);
            binding.kmLayout.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getKms())
                    ? stockDetailModel.getKms() : "N/A");
            binding.fuelLayout.overviewName.setText(R.string.fuel_type);
            binding.fuelLayout.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getFuelType())
                    ? stockDetailModel.getFuelType() : "N/A");
            binding.transmissionLayout.overviewName.setText(R.string.transmission);
            binding.transmissionLayout.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getTransmission())
                    ? stockDetailModel.getTransmission() : "N/A");
            binding.cityLayout.overviewName.setText(R.string.hint_registration_city);
            binding.cityLayout.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getRegistrationPlace())
                    ? stockDetailModel.getRegistrationPlace() : "N/A");
            binding.ownerLayout.overviewName.setText(R.string.owner);
            binding.ownerLayout.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getOwnerNumber())
                    ? ApplicationController.numOwnersMap.get(stockDetailModel.getOwnerNumber()) : "N/A");
            binding.colorLayout.overviewName.setText(R.string.color);
            binding.colorLayout.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getColorValue())
                    ? stockDetailModel.getColorValue() : "N/A");
            // When either the insurance month or the year is present, the label gets an expiry
            // suffix; otherwise the label itself falls back to the insurance text or "N/A".
            if (!TextUtils.isEmpty(stockDetailModel.getYear()) || !TextUtils.isEmpty(stockDetailModel.getInsuranceMonth())) {
                StringBuilder sb = new StringBuilder();
                // The month string is parsed as an int and turned into a short month name by
                // CommonUtils.
                sb.append(!TextUtils.isEmpty(stockDetailModel.getInsuranceMonth()) ? CommonUtils.getMonthShortForm(Integer.parseInt(stockDetailModel.getInsuranceMonth())) : "");
                // A year of "0" counts as absent. With both month and year the suffix is the short
                // month, a comma, then the year; with only a year it is just the year.
                if (!TextUtils.isEmpty(stockDetailModel.getYear()) && !stockDetailModel.getYear().equals("0")) {
                    if (!TextUtils.isEmpty(sb))
                        sb.append(",");
                    sb.append(stockDetailModel.getYear());
                }

                // If the month was empty and the year was "0", sb stays empty and the plain
                // insurance label is used with no suffix.
                if (!TextUtils.isEmpty(sb))
                    binding.insuranceLayout.overviewName.setText(String.format("%s (Exp: %s)", getResources().getString(R.string.insurance), sb));
                else
                    binding.insuranceLayout.overviewName.setText(R.string.insurance);

            } else {
                binding.insuranceLayout.overviewName.setText(!TextUtils.isEmpty(stockDetailModel.getInsurance())
                        ? stockDetailModel.getInsurance() : "N/A");
            }
            binding.insuranceLayout.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getInsurance())
                    ? stockDetailModel.getInsurance() : "N/A");
            binding.taxLayout.overviewName.setText(R.string.tax);
            binding.taxLayout.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getTax())
                    ? stockDetailModel.getTax() : "N/A");
            binding.postedOnLayout.overviewName.setText(R.string.posted_on);
            DateTimeFormatter DTF = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime;
            try {
                // Expects yyyy-MM-dd; a string in another form makes Joda throw, and the exception
                // is caught, leaving the posted-on value unset.
                dateTime = DTF.parseDateTime(stockDetailModel.getCreatedDate());
                // Produces the short month name, the day without a leading zero, a comma, and then
                // the year, for example "Mar 5, " followed by the year.
                String dateString = dateTime.monthOfYear().getAsShortText(Locale.ENGLISH) + " " +
                        dateTime.getDayOfMonth() + ", " + dateTime.year().getAsShortText(Locale.ENGLISH);
                binding.postedOnLayout.overviewValue.setText(!TextUtils.isEmpty(dateString) ? dateString : "N/A");
            } catch (Exception e) {
                e.printStackTrace();
            }

            /******Registration month/year : Skip if not available*******/

            if (stockDetailModel.getRegMonth() == 0) {

                binding.regLayout.setVisibility(View.GONE);
                binding.textView22.setVisibility(View.GONE);
            } else {
                binding.regLayout.setVisibility(View.VISIBLE);
                binding.textView22.setVisibility(View.VISIBLE);

                binding.regMonth.overviewName.setText(R.string.reg_month);
                binding.regMonth.overviewValue.setText(stockDetailModel.getRegMonth() != 0 ?
                        new DateFormatSymbols().getMonths()[stockDetailModel.getRegMonth() - 1] : "N/A");
                binding.regYear.overviewName.setText(R.string.reg_year);
                binding.regYear.overviewValue.setText(!TextUtils.isEmpty(stockDetailModel.getRegYear())
                        ? stockDetailModel.getRegYear() : "N/A");
            }
        } else {
            binding.data.setVisibility(View.GONE);
            binding.errorNoData.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }
}
