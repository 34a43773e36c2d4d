/*
 * Shows a paged list of dealer stock matching the search filters passed in the launching intent,
 * or an eligibility screen with a call button when the stored insurance availability data does not
 * mark the dealer as d2d. loadFirstPage requests one page at a time. The first successful page
 * builds the adapter through setData, and later pages, requested by the endless scroll listener
 * while hasNext is true, are appended to the same list. Failures show either a retry view for I/O
 * errors or a no-result view, and tapping a car records the click, marks the row open and opens a
 * bottom sheet.
 */
package com.dorlevo.selralix.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.EndlessScroll.RecyclerViewEndlessScrollListener;
import com.dorlevo.selralix.Fragments.StockCarPlusBottomSheet;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.StockCarPlusAdapter;
import com.dorlevo.selralix.databinding.ActivityCarPlusStockListBinding;
import com.dorlevo.selralix.interfaces.OpenDealerDetailsCallback;
import com.dorlevo.selralix.model.CarPlusDealerModel;
import com.dorlevo.selralix.model.CityData;
import com.dorlevo.selralix.model.InsuranceAvailabilityModel;
import com.dorlevo.selralix.model.MakeModelVersionModel;
import com.dorlevo.selralix.model.StockDealerCarPlusModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class CarPlusStockListActivity extends AppCompatActivity implements OpenDealerDetailsCallback {

    private ActivityCarPlusStockListBinding binding;
    private ArrayList<StockDealerCarPlusModel> stockDealerCarPlusModel;
    private StockCarPlusAdapter adapter;
    private MakeModelVersionModel model;
    private CityData selectedCity;
    private String modelYear;
    private String budgetMax;
    private String budgetMin;
    private RecyclerView.LayoutManager mLayoutManager;
    private boolean firstTime = true;
    private String km;
    private String fuelType;
    private String owner;
    private String color;
    /**
     * -1 means no page has loaded yet; the failure handlers check it to decide whether to replace
     * the screen with the no-result view.
     */
    private int totalCount = -1;
    private InsuranceAvailabilityModel insuranceAvailabilityModel;
    private int dealerDetailsClicked;
    private int totalDealerDetailsClicks;
    /**
     * Refreshed from every successful response, so it reflects the most recently loaded page.
     */
    private boolean hasNext;
    /**
     * Page number of the latest request, reused by retryToLoadData to repeat exactly that page.
     */
    private int lastPageNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_plus_stock_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        stockDealerCarPlusModel = new ArrayList<>();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Extras may be absent, which leaves every filter null; loadFirstPage still dereferences
        // selectedCity, so a city is required for the list to load.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedCity = (CityData) bundle.getSerializable("CITY_NAME");
            model = (MakeModelVersionModel) bundle.getSerializable("model_data");
            budgetMin = bundle.getString("min_price");
            budgetMax = bundle.getString("max_price");
            modelYear = bundle.getString("year");
            km = bundle.getString("KMS_DRIVEN");
            fuelType = bundle.getString("fuel_type");
            owner = bundle.getString("cloud_owner");
            color = bundle.getString("STOCK_COLOR");

        }

        Gson gson = new Gson();
        // The insurance data is stored as JSON in shared preferences and parsed here on each
        // creation.
        insuranceAvailabilityModel = gson.fromJson(CommonUtils.getStringSharedPreference(this, "insuranceAvailabilityModel", ""), InsuranceAvailabilityModel.class);

        // Only a parsed model whose is_d2d is "1" gets the stock list; a null model or any other
        // value shows the eligibility screen instead.
        if (insuranceAvailabilityModel != null && insuranceAvailabilityModel.getIs_d2d().equals("1")) {
            loadFirstPage(1);
        } else {
            setTitle(getResources().getString(R.string.car_plan_plus_title));
            showEligibilityLayout();
        }
    }

    /**
     * Loads any page, not only the first: page 1 from onCreate, later pages from the scroll
     * listener, and the last attempted page from retry.
     */
    private void loadFirstPage(final int pageNo) {
        lastPageNo = pageNo;
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "getD2dInventory");
        // A missing dealer id is sent as "-1".
        map.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        map.put("city_id", selectedCity.getCityId());
        map.put("pageNumber", String.valueOf(pageNo));
        // Ten records per page.
        map.put("rpp", "10");
        // Only model_id is left out when absent; the other filters are put into the map even when
        // they are null.
        if (model != null) map.put("model_id", model.getModelId());
        map.put("min_price", budgetMin);
        map.put("max_price", budgetMax);
        map.put("make_year", modelYear);
        map.put("km", km);
        map.put("fuel_type", fuelType);
        map.put("owner", owner);
        map.put("colour", color);
        RetrofitRequest.Async.getCarPlusData(map, new RetrofitCallback<CarPlusDealerModel>(this, R.string.please_wait, true) {
            @Override
            protected void onApiSuccess(@NonNull final CarPlusDealerModel response) {
                if (response.getStockData() != null) {
                    hasNext = response.getHasNext();
                    // firstTime turns false only after a first response that carries stock data,
                    // so until then every success rebuilds the list through setData.
                    if (firstTime) {
                        // Once set, totalCount keeps the failure handlers from clearing the list
                        // when a later page fails.
                        totalCount = Integer.parseInt(response.getTotalRecords());
                        setTitle("Matching Cars" + " (" + response.getTotalRecords() + ")");
                        setData(response);
                        firstTime = false;
                    } else {
                        // Appends to the same list object the adapter was built with in setData,
                        // so notifying the adapter is enough to show the new page.
                        stockDealerCarPlusModel.addAll(response.getStockData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onApiFailure(@Nullable Response<CarPlusDealerModel> response) {
                // Runs only when nothing has loaded yet; a failed later page leaves the cars
                // already shown in place.
                if (totalCount == -1) {
                    setTitle("Matching Cars (0)");
                    showNoDataFound();
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CarPlusDealerModel> call, @NonNull Throwable throwable) {
                super.onFailure(call, throwable);
                // I/O errors, direct or wrapped, show the retry view even when pages are already
                // shown. For example, if pages 1 and 2 loaded and page 3 fails offline, retry
                // requests page 3 again.
                if (throwable instanceof IOException || throwable.getCause() instanceof IOException) {
                    showNoInternetAvailable();
                } else {
                    if (totalCount == -1) {
                        setTitle("Matching Cars (0)");
                        showNoDataFound();
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Binds the first page to the list. onLoadMore checks the latest loaded page's hasNext
     * before requesting the next page.
     */
    private void setData(CarPlusDealerModel carPlusDealerModel) {
        // The adapter keeps this list instance, which is why later pages are added to it rather
        // than replacing it.
        stockDealerCarPlusModel = carPlusDealerModel.getStockData();
        mLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        adapter = new StockCarPlusAdapter(stockDealerCarPlusModel, this);
        binding.recyclerView.setAdapter(adapter);
        // The listener supplies the next page number; the hasNext check stops requests once the
        // server reports no further page.
        binding.recyclerView.addOnScrollListener(new RecyclerViewEndlessScrollListener((LinearLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int nextPageNo) {
                if (hasNext) {
                    loadFirstPage(nextPageNo);
                }
            }
        });
    }

    private void showNoInternetAvailable() {
        binding.noDataReceived.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated errors from stacking several error views in the container.
        binding.noDataReceived.removeAllViews();

        View view = LayoutInflater.from(this).inflate(R.layout.layout_error, null, false);
        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryToLoadData(v);
            }
        });

        binding.noDataReceived.addView(view);
    }

    /**
     * Hides the error view and requests the last attempted page again.
     */
    private void retryToLoadData(View view) {
        // Hiding the container before the request means that a new failure shows a fresh error
        // view.
        binding.noDataReceived.setVisibility(View.GONE);
        loadFirstPage(lastPageNo);
    }

    private void showNoDataFound() {
        binding.noDataReceived.setVisibility(View.VISIBLE);
        binding.noDataReceived.removeAllViews();

        // Reuses the error layout, swapping in the no-result image and message and hiding the
        // connection hint and retry button, since there is nothing to retry.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_error, null, false);
        ((ImageView) view.findViewById(R.id.no_internet_img)).setImageResource(R.drawable.no_result_icons);
        ((TextView) view.findViewById(R.id.errorMessage)).setText(R.string.noresult);
        view.findViewById(R.id.checkconnection).setVisibility(View.GONE);
        view.findViewById(R.id.retry).setVisibility(View.GONE);
        binding.noDataReceived.addView(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button; the item is still passed on to the
                // superclass.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void showEligibilityLayout() {
        binding.noDataReceived.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.noDataReceived.removeAllViews();
        // Replaces whatever the container holds and hides the list, so this screen stands alone.
        View view = LayoutInflater.from(this).inflate(R.layout.car_plus_noteligible_layout, null, false);

        view.findViewById(R.id.call_bm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Android M the call proceeds without a runtime check; otherwise it proceeds
                // only when checkForPermission returns true, using request code 102.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || CommonUtils.checkForPermission(CarPlusStockListActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                        102, "Phone")) {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Call BM");

                    // Dials the first BM in the list; with an empty list a toast is shown instead.
                    if (insuranceAvailabilityModel != null && insuranceAvailabilityModel.getBm().size() > 0) {
                        // ACTION_CALL places the call directly rather than opening the dialer,
                        // which is why the CALL_PHONE permission is checked first.
                        Intent cIntent = new Intent(Intent.ACTION_CALL);
                        cIntent.setData(Uri.parse("tel:" + insuranceAvailabilityModel.getBm().get(0).getMobile()));
                        startActivity(cIntent);
                    } else {
                        Toast.makeText(CarPlusStockListActivity.this, "No BM assigned", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        binding.noDataReceived.addView(view);
    }

    @Override
    public void onClick(StockDealerCarPlusModel model, int position) {
        dealerDetailsClicked++;
        // The running total lives in shared preferences under dealer_details_clicks and starts at
        // 0 when nothing is stored; for example, a stored 4 becomes 5.
        int oldDealerDetailsClicked = CommonUtils.getIntSharedPreference("dealer_details_clicks", 0);
        // The value written back is this click plus the value already stored.
        totalDealerDetailsClicks = 1 + oldDealerDetailsClicked;
        CommonUtils.setIntSharedPreference(getApplicationContext(), "dealer_details_clicks", totalDealerDetailsClicks);

        ApplicationController.syncFeatureTracking(ApplicationController.getMarketSearchParams(model.getId()));
        ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Dealer details");

        // Marks the row at position as opened and refreshes the whole list so the adapter can
        // redraw it; position must index stockDealerCarPlusModel.
        stockDealerCarPlusModel.get(position).setOpen(true);
        adapter.notifyDataSetChanged();

        // The tapped model is handed to the bottom sheet as a serializable argument under "MODEL".
        StockCarPlusBottomSheet bottomSheet = new StockCarPlusBottomSheet();
        Bundle arg = new Bundle();
        arg.putSerializable("MODEL", model);
        bottomSheet.setArguments(arg);
        bottomSheet.show(getSupportFragmentManager(), "");

    }

}
