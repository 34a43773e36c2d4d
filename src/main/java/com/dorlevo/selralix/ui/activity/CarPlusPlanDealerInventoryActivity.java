/*
 * Collects stock-search filters (a budget range, maximum kilometres, oldest model year, city,
 * model, fuel type, owner and colour) and passes them to CarPlusStockListActivity when the search
 * row is tapped. Widget callbacks write the current choices into fields, and the search click
 * reads those fields back into a Bundle. City and model come back from SearchCityActivity and
 * MakeModelActivity through onActivityResult, told apart by request codes 1 and 2. initialiseViews
 * needs the binding created first, and resetValues puts the widgets back to the same starting
 * positions from the options menu.
 */
package com.dorlevo.selralix.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ActivityCarPlusPlanDealerInventoryBinding;
import com.dorlevo.selralix.model.CityData;
import com.dorlevo.selralix.model.MakeModelVersionModel;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.RangeSeekBar;

public class CarPlusPlanDealerInventoryActivity extends AppCompatActivity implements RangeSeekBar.OnChangeListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * DEFAULT is the model year shown at start (2013) and MIN is the year at seek-bar progress 0.
     * DEFAULT_MIN_BUDGET and BUDGET_RATE hold no value of their own: setPointer overwrites them on
     * each call with one of the three tiers listed here.
     */
    private int DEFAULT = 2013, DEFAULT_MIN_BUDGET, DEFAULT_MIN_BUDGET1 = 50000, DEFAULT_MIN_BUDGET2 = 500000,  DEFAULT_MIN_BUDGET3 = 1000000, BUDGET_RATE, BUDGET_RATE1 = 10000, BUDGET_RATE2 = 50000, BUDGET_RATE3 = 100000,
            MIN = 2018;
    private ActivityCarPlusPlanDealerInventoryBinding binding;
    private AppCompatCheckBox ownerTypeCheckBox, fuelTypeCheckBok;
    private String budgetMin, budgetMax;
    /**
     * Pointer value where the current budget tier starts (0, 45 or 55). setPointer writes it on
     * every call.
     */
    private int minRange;
    private CityData selectedCity = new CityData();
    private MakeModelVersionModel model;
    private static final int CITY_REQUEST_REQUEST_CODE = 1;
    private static final int MODEL_REQUEST_REQUEST_CODE = 2;
    /**
     * Start values sent by a search if the user changes nothing. owner stays "0" while no owner
     * box is checked, and modelYear "2013" matches model seek-bar progress 5.
     */
    private String color = "", owner = "0", fuelType = "", modelYear = "2013", km = "50000" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The binding must exist before initialiseViews, which reads every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_plus_plan_dealer_inventory);
        initialiseViews();
    }

    private void initialiseViews() {

        binding.rangeseek.setBarPrimaryColor(ContextCompat.getColor(this, R.color.gray_car_plus));
        binding.rangeseek.setBarSecondaryColor(ContextCompat.getColor(this, R.color.primary));
        binding.rangeseek.setCircleColor(ContextCompat.getColor(this, R.color.primary));
        // The range bar runs over abstract steps 0..95 that setPointer maps to money. It starts at
        // steps 25 and 47, which give 300000 and 600000.
        binding.rangeseek.setMinValue(0);
        binding.rangeseek.setMaxValue(95);
        binding.rangeseek.setLeftValue(25);
        binding.rangeseek.setRightValue(47);
        // Called directly so that budgetMin and budgetMax are set before any drag. sendGaEvent
        // parses them and would fail on null.
        setPointer(25, binding.leftValue, 1);
        setPointer(47, binding.rightValue, 2);
        binding.rangeseek.setOnChangeListener(this);
        binding.kmSeekbar.setOnSeekBarChangeListener(this);
        binding.tvKmDriven.setText(R.string.below_50000);
        binding.tvModelYear.setText(String.format("%s and Newer", String.valueOf(DEFAULT)));
        // Progress 5 gives 2018 - 5 = 2013, the same year as the label set just above.
        binding.modelSeekbar.setProgress(5);
        binding.modelSeekbar.setMax(10);
        binding.modelSeekbar.setOnSeekBarChangeListener(this);
        // The starting city is the dealer city name saved under "UC_DEALER_CITY", turned into an
        // id through the make/model/version database. If no id comes back, the search button does
        // nothing.
        selectedCity.setCityId(ApplicationController.getMakeModelVersionDB().getCityId(CommonUtils.getStringSharedPreference(this, "UC_DEALER_CITY", "")));
        binding.etCity.setText(CommonUtils.getStringSharedPreference(this, "UC_DEALER_CITY", ""));
        binding.tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Show more");
                binding.tvShowMore.setVisibility(View.GONE);
                binding.llShowMore.setVisibility(View.VISIBLE);
            }
        });
        this.binding.etCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarPlusPlanDealerInventoryActivity.this, SearchCityActivity.class);
                startActivityForResult(intent, CITY_REQUEST_REQUEST_CODE);
            }
        });
        binding.etModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarPlusPlanDealerInventoryActivity.this, MakeModelActivity.class);
                startActivityForResult(intent, MODEL_REQUEST_REQUEST_CODE);
            }
        });

      binding.llSearch.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // A search is started only when a city id is known. Otherwise the tap is silently
              // ignored.
              if(selectedCity.getCityId()!= null) {
                  ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Search");
                  sendGaEvent();
                  Bundle bundle = new Bundle();
                  Intent intent = new Intent(CarPlusPlanDealerInventoryActivity.this, CarPlusStockListActivity.class);
                  bundle.putSerializable("CITY_NAME", selectedCity);
                  bundle.putSerializable("model_data", model);
                  bundle.putString("min_price", budgetMin);
                  bundle.putString("max_price", budgetMax);
                  bundle.putString("year", modelYear);
                  bundle.putString("KMS_DRIVEN" , km);
                  bundle.putString("fuel_type" , fuelType);
                  bundle.putString("cloud_owner" , owner);
                  bundle.putString("STOCK_COLOR" , color);
                  intent.putExtras(bundle);
                  startActivity(intent);
              }
          }
      });
        // These eight colour buttons are the only views that use this activity's onClick. Each
        // button's tag holds its colour value.
        binding.imageBtn1.setOnClickListener(this);
        binding.imageBtn2.setOnClickListener(this);
        binding.imageBtn3.setOnClickListener(this);
        binding.imageBtn4.setOnClickListener(this);
        binding.imageBtn5.setOnClickListener(this);
        binding.imageBtn6.setOnClickListener(this);
        binding.imageBtn7.setOnClickListener(this);
        binding.imageBtn8.setOnClickListener(this);
        binding.imageBtn1.setColorFilter((getResources().getColor(R.color.silver)), PorterDuff.Mode.SRC_IN);
        binding.imageBtn2.setColorFilter((getResources().getColor(R.color.gray)), PorterDuff.Mode.SRC_IN);
        binding.imageBtn3.setColorFilter((getResources().getColor(R.color.dark_blue)), PorterDuff.Mode.SRC_IN);
        binding.imageBtn4.setColorFilter((getResources().getColor(R.color.red_car_plus)), PorterDuff.Mode.SRC_IN);
        binding.imageBtn5.setColorFilter((getResources().getColor(R.color.white)), PorterDuff.Mode.SRC_IN);
        binding.imageBtn6.setColorFilter((getResources().getColor(R.color.black)), PorterDuff.Mode.SRC_IN);
        binding.imageBtn7.setColorFilter((getResources().getColor(R.color.orange_car_plus)), PorterDuff.Mode.SRC_IN);
        binding.imageBtn8.setColorFilter((getResources().getColor(R.color.brown)), PorterDuff.Mode.SRC_IN);
    }

    private void sendGaEvent() {
        // Long.parseLong needs budgetMin, budgetMax, modelYear, km and owner to be digit strings.
        // Fuel type and colour are sent as text inside the label instead.
        ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Filter", "BudgetMin", Long.parseLong(budgetMin));
        ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Filter", "BudgetMax", Long.parseLong(budgetMax));
        ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Filter", "Year", Long.parseLong(modelYear));
        ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Filter", "Km", Long.parseLong(km));
        ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Filter", "Fuel Type " +fuelType);
        ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Filter", "Owner", Long.parseLong(owner));
        ApplicationController.getInstance().getGAHelper().sendEvent("Market Search", "Filter", "Color " +color);
    }

    @Override
    public void onChange(int leftValue, int rightValue) {
        setPointer(leftValue, binding.leftValue, 1);
        setPointer(rightValue, binding.rightValue, 2);
    }

    /**
     * Maps a range-bar step to a budget in three linear tiers. Steps 0..45 use 50000 + 10000 ×
     * step (25 → 300000, 45 → 500000). Steps 46..55 use 500000 + 50000 × (step − 45) (47 →
     * 600000). Steps 56..95 use 1000000 + 100000 × (step − 55) (95 → 5000000).
     */
    private void setPointer(int pointer, TextView tv, int side) {

        if (0 <= pointer && pointer <= 45) {
            DEFAULT_MIN_BUDGET = DEFAULT_MIN_BUDGET1;
            BUDGET_RATE = BUDGET_RATE1;
            minRange = 0;
        } else if (45 < pointer && pointer <= 55) {
            DEFAULT_MIN_BUDGET = DEFAULT_MIN_BUDGET2;
            BUDGET_RATE = BUDGET_RATE2;
            minRange = 45;
        } else if (55 < pointer && pointer <= 95) {
            DEFAULT_MIN_BUDGET = DEFAULT_MIN_BUDGET3;
            BUDGET_RATE = BUDGET_RATE3;
            minRange = 55;
        }

        // Side 1 is the left thumb and stores the minimum budget; any other side stores the
        // maximum.
        if (side == 1) {
            budgetMin = String.valueOf(DEFAULT_MIN_BUDGET + (BUDGET_RATE * (pointer - minRange)));
        } else {
            budgetMax = String.valueOf(DEFAULT_MIN_BUDGET + (BUDGET_RATE * (pointer - minRange)));
        }
        // The label shows the same computed amount, formatted by CommonUtils.displayBudget.
        tv.setText(CommonUtils.displayBudget(String.valueOf(DEFAULT_MIN_BUDGET + (BUDGET_RATE * (pointer - minRange)))));
    }

    @Override
    public void onActionUp(int leftValue, int rightValue) {

    }

    /**
     * Makes the fuel check boxes act as a single choice: checking one unchecks the previous one.
     * Unchecking the current box forgets it and clears fuelType.
     */
    public void fuelType(View view) {
        AppCompatCheckBox selectedCheckBox = (AppCompatCheckBox) view;

        if (selectedCheckBox.isChecked()) {
            fuelType = String.valueOf(selectedCheckBox.getText().toString());
            if (fuelTypeCheckBok != null) {
                fuelTypeCheckBok.setChecked(false);
            }
            fuelTypeCheckBok = selectedCheckBox;
        } else {
            fuelTypeCheckBok = null;
            fuelType = "";
        }
    }

    /**
     * Works like fuelType, but it keeps only the first character of the checked box's label as the
     * owner value. Unchecking resets owner to "0" rather than to an empty string.
     */
    public void ownerType(View view) {
        AppCompatCheckBox selectedCheckBox = (AppCompatCheckBox) view;

        if (selectedCheckBox.isChecked()) {
            owner = String.valueOf(selectedCheckBox.getText().toString()).substring(0,1);
            if (ownerTypeCheckBox != null) {
                ownerTypeCheckBox.setChecked(false);
            }
            ownerTypeCheckBox = selectedCheckBox;
        } else {
            ownerTypeCheckBox = null;
            owner = "0";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.car_plus_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, and the reset item restores the filter defaults. Every branch still
        // returns the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.resetBtn:
                resetValues();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the widgets back to the same positions as initialiseViews. setPointer is called
     * directly so that budgetMin and budgetMax are recomputed. The city is looked up again from
     * shared preferences.
     */
    private void resetValues() {
        binding.tvModelYear.setText(String.format("%s and Newer", String.valueOf(DEFAULT)));
        // If the progress actually changes, onProgressChanged fires and rewrites modelYear and its
        // label to 2013.
        binding.modelSeekbar.setProgress(5);
        binding.modelSeekbar.setMax(10);
        binding.rangeseek.setMaxValue(95);
        binding.rangeseek.setLeftValue(25);
        binding.rangeseek.setRightValue(47);
        setPointer(25, binding.leftValue, 1);
        setPointer(47, binding.rightValue, 2);
        selectedCity = new CityData();
        // The model is replaced with an empty instance rather than null, so a later search still
        // sends a model_data object.
        model= new MakeModelVersionModel();
        binding.etModel.setText("");
        selectedCity.setCityId(ApplicationController.getMakeModelVersionDB().getCityId(CommonUtils.getStringSharedPreference(this, "UC_DEALER_CITY", "")));
        binding.etCity.setText(CommonUtils.getStringSharedPreference(this, "UC_DEALER_CITY", ""));
        // Any change in progress goes through onProgressChanged, which stores the rounded km value
        // and updates the label.
        binding.kmSeekbar.setProgress(50000);
        // Clearing color and every button's selected state leaves no colour chosen.
        color="";
        binding.imageBtn1.setSelected(false);
        binding.imageBtn2.setSelected(false);
        binding.imageBtn3.setSelected(false);
        binding.imageBtn4.setSelected(false);
        binding.imageBtn5.setSelected(false);
        binding.imageBtn6.setSelected(false);
        binding.imageBtn7.setSelected(false);
        binding.imageBtn8.setSelected(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.km_seekbar) {
            // Integer division rounds the progress down to a multiple of 5000. For example, 12345
            // / 5000 = 2 gives 10000.
            int roundedKm = ((progress / 5000) * 5000);
            Log.d("KM", km);
            // Progress below 5000 would round to 0, so the value stored and shown becomes 1000
            // instead.
            if (roundedKm == 0) {
                km = String.valueOf(1000);
                binding.tvKmDriven.setText(String.format("Below %s km", CommonUtils.convertCommaIntoNumber(String.valueOf(1000), "##,##,###")));
            } else {
                km = String.valueOf(roundedKm);
                binding.tvKmDriven.setText(String.format("Below %s km", CommonUtils.convertCommaIntoNumber(String.valueOf(roundedKm), "##,##,###")));
            }

        } else if (seekBar.getId() == R.id.model_seekbar) {
            // The year counts down from MIN as progress grows: progress 10 gives 2008, and
            // progress 0 gives 2018.
            modelYear = String.valueOf((MIN - progress));
            Log.d("Year", modelYear);
            binding.tvModelYear.setText(String.format("%s and Newer", String.valueOf((MIN - progress))));
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener. All work happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Acts as a single-choice group: it clears all eight buttons, stores the clicked button's tag
     * as color and marks only that button as selected.
     */
    @Override
    public void onClick(View v) {
        binding.imageBtn1.setSelected(false);
        binding.imageBtn2.setSelected(false);
        binding.imageBtn3.setSelected(false);
        binding.imageBtn4.setSelected(false);
        binding.imageBtn5.setSelected(false);
        binding.imageBtn6.setSelected(false);
        binding.imageBtn7.setSelected(false);
        binding.imageBtn8.setSelected(false);
        color = (String) v.getTag();
        Log.d("color", color);
        v.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches the picker it launched. Results other than RESULT_OK leave the
        // current city or model unchanged.
        switch (requestCode) {
            case CITY_REQUEST_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // selectedCity is replaced even when the extra is null. The field text changes
                    // only for a non-null city.
                    selectedCity = (CityData) data.getExtras().getSerializable("CITY_NAME");
                    if (selectedCity != null) {
                        this.binding.etCity.setText(selectedCity.getCityName());
                    }
                }
                break;
            case MODEL_REQUEST_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The model comes back under "model_data", the same key the search Bundle uses
                    // to pass it on.
                    model = (MakeModelVersionModel) data.getExtras().getSerializable("model_data");
                    if (model != null) {
                        this.binding.etModel.setText(model.getMakeModelVersion());
                    }
                }
                break;
        }
    }
}
