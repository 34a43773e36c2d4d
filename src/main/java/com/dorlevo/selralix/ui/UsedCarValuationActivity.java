/*
 * Builds the valuation form and its result list in getView; the model and city fields are filled
 * there (the city from the dealer's saved city) or in onActivityResult when a picker returns. The
 * check button calls getValuation only when a model and a city are set and year and kms are
 * non-empty. A successful reply replaces the contents of the prices list that the RecyclerView
 * adapter was built with, and the adapter is then notified.
 */
package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.AddStockMarketPriceAdapter;
import com.dorlevo.selralix.model.CityData;
import com.dorlevo.selralix.model.MakeModelVersionModel;
import com.dorlevo.selralix.model.MarketPriceModel;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.ui.activity.MakeModelActivity;
import com.dorlevo.selralix.ui.activity.SearchCityActivity;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Used car valuation: the user picks a model (MakeModelActivity) and a city (SearchCityActivity,
 * the dealer's city to start with) and enters the make year and kms driven; the server answers
 * with market prices of such cars, listed below the form.
 */
public class UsedCarValuationActivity extends FabBaseActivity {

    /**
     * Sent as the "method" parameter of the valuation request.
     */
    private static final String METHOD_VALUATION = "usedCarValuation";
    /**
     * These request codes tell onActivityResult which picker is returning.
     */
    private static final int MODEL_REQUEST = 101;
    private static final int CITY_REQUEST = 102;

    private TextView tvModel;
    private TextView tvCity;
    private EditText etYear;
    private EditText etKm;
    /**
     * Null until a model is picked, and the check button refuses to request while it is null.
     */
    private MakeModelVersionModel model;
    /**
     * Preset from the dealer's saved city when the database knows its id; otherwise null until one
     * is picked.
     */
    private CityData city;
    private final ArrayList<MarketPriceModel> prices = new ArrayList<>();
    private AddStockMarketPriceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.used_car_valuation_title);
    }

    @Override
    protected String getScreenName() {
        return "Used Car Valuation";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        View root = View.inflate(this, R.layout.activity_used_car_valuation, null);
        tvModel = (TextView) root.findViewById(R.id.valuation_model);
        tvCity = (TextView) root.findViewById(R.id.valuation_city);
        etYear = (EditText) root.findViewById(R.id.valuation_year);
        etKm = (EditText) root.findViewById(R.id.valuation_km);

        String dealerCity = CommonUtils.getStringSharedPreference(this, "UC_DEALER_CITY", "");
        // The lookup is skipped for an empty name; if the database has no id for the name, the
        // city stays unset and must be picked.
        String dealerCityId = dealerCity.isEmpty() ? null : ApplicationController.getMakeModelVersionDB().getCityId(dealerCity);
        if (dealerCityId != null) {
            city = new CityData();
            city.setCityId(dealerCityId);
            tvCity.setText(dealerCity);
        }

        tvModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UsedCarValuationActivity.this, MakeModelActivity.class), MODEL_REQUEST);
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UsedCarValuationActivity.this, SearchCityActivity.class), CITY_REQUEST);
            }
        });

        RecyclerView result = (RecyclerView) root.findViewById(R.id.valuation_result);
        result.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddStockMarketPriceAdapter(this, prices);
        result.setAdapter(adapter);

        root.findViewById(R.id.valuation_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = etYear.getText().toString().trim();
                String km = etKm.getText().toString().trim();
                // Year and kms are only trimmed and checked for emptiness, then sent as typed.
                if (model == null || city == null || year.isEmpty() || km.isEmpty()) {
                    CommonUtils.showToast(UsedCarValuationActivity.this, getString(R.string.valuation_fill_all), Toast.LENGTH_SHORT);
                    return;
                }
                // Requests only when a connection is available.
                if (CommonUtils.isInternetAvailable(v)) {
                    getValuation(year, km);
                }
            }
        });
        return root;
    }

    private void getValuation(String year, String km) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", METHOD_VALUATION);
        params.put("username", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
        // Sent as "-1" when no dealer id is stored.
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        params.put("model_id", model.getModelId());
        params.put("city_id", city.getCityId());
        params.put("year", year);
        params.put("km", km);
        RetrofitRequest.Async.getUsedCarValuation(this, params, new RetrofitCallback<ValuationResponse>(this, R.string.please_wait, true) {
            @Override
            protected void onApiFailure(@Nullable Response<ValuationResponse> response) {
                // The response may be null here, and codeError builds the shown message from it.
                CommonUtils.showToast(UsedCarValuationActivity.this, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_LONG);
            }

            @Override
            protected void onApiSuccess(@NonNull ValuationResponse response) {
                // Cleared first so repeated checks replace the list rather than append to it; a
                // null data field ends as an empty list and the no-result toast.
                prices.clear();
                if (response.data != null) {
                    prices.addAll(response.data);
                }
                adapter.notifyDataSetChanged();
                if (prices.isEmpty()) {
                    CommonUtils.showToast(UsedCarValuationActivity.this, getString(R.string.valuation_no_result), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result keeps the previous choice.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == MODEL_REQUEST) {
            // A null pick also keeps the current model.
            MakeModelVersionModel picked = (MakeModelVersionModel) data.getExtras().getSerializable("model_data");
            if (picked != null) {
                model = picked;
                tvModel.setText(model.getMakeModelVersion());
            }
        } else if (requestCode == CITY_REQUEST) {
            // The city comes back as a CityData object under the key "CITY_NAME".
            CityData picked = (CityData) data.getExtras().getSerializable("CITY_NAME");
            if (picked != null) {
                city = picked;
                tvCity.setText(city.getCityName());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reply of the valuation call: market prices of cars like the one asked about.
     */
    public static class ValuationResponse {
        /**
         * Stays null when the reply has no data.
         */
        ArrayList<MarketPriceModel> data;
    }
}
