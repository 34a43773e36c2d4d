/*
 * Shows a swipeable pager of car cards for one buyer lead, ordered as the favourite cars and then
 * the similar cars from two static lists on BuyerLeadDetailActivity. onCreate sizes a detail cache
 * with one null slot per card. fetchData then requests details for the opening card and its
 * neighbours, fills the matching slots, and only then attaches the adapter. Fragments call
 * onDataChange to cache details, refresh pages, or move a card to the front or end while a
 * background task queues a favourite flag change. Back navigation returns RESULT_OK once any such
 * change was queued.
 */
package com.dorlevo.selralix.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.BuyerLeadCarDetailViewPagerFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ActivityWalkinCarPagerBinding;
import com.dorlevo.selralix.interfaces.FragmentListener;
import com.dorlevo.selralix.model.BuyerLeadCarDetailModel;
import com.dorlevo.selralix.model.BuyerLeadCarModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BuyerLeadCarDetailActivity extends FabBaseActivity implements FragmentListener {
  private ActivityWalkinCarPagerBinding binding;
  /**
   * Highest 1-based page number the user has reached. It starts at 1 because the first card counts
   * as seen, and onDestroy reports it only if it grew.
   */
  private int maxSwipe = 1;

  private CarsCardAdapter adapter;
  /**
   * Pager index to open on, taken from the intent. fetchData centres its request on it, and
   * setCarDetailModel matches replies against it and its neighbours.
   */
  private int position;

  private LeadDetailModel leadDetailModel;

  /**
   * Detail cache parallel to the combined favourite-then-similar list. A slot stays null until
   * details for that card arrive. CarsCardAdapter reads it by pager position, so it must keep one
   * slot per card.
   */
  private ArrayList<BuyerLeadCarDetailModel.CarDetail> carDetailFromServerList;

  private boolean isChanged;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      bundle.getString("id");
      leadDetailModel = (LeadDetailModel) bundle.getSerializable("leadmodel");
      position = bundle.getInt("position");
      // Without a lead model nothing is loaded, and the activity closes only when there is also no
      // connection.
      if (leadDetailModel != null) {
        inflateLeadData();
        fetchData();
      } else if (!ApplicationController.checkInternetConnectivity()) {
        CommonUtils.showToast(BuyerLeadCarDetailActivity.this, R.string.no_internet_msg, 0);
        finish();
        return;
      }
      ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "Vehicle Expanded view");
      ApplicationController.getInstance().getGAHelper().sendScreenName("Vehicle Expanded view screen");
    }
  }

  private void inflateLeadData() {
    setTitle(leadDetailModel.getName());
    getSupportActionBar().setSubtitle(leadDetailModel.getNumber());
    // Filling the list with nulls makes it as long as the card count, so later set(index) calls do
    // not throw. With 2 favourites and 3 similar cars it holds 5 nulls.
    carDetailFromServerList = new ArrayList<>(getItemCount());
    for (int i = 0; i < getItemCount(); i++) {
      carDetailFromServerList.add(null);
    }
  }

  @Override
  protected boolean showProgress() {
    return false;
  }

  @Override
  protected View getView() {
    binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_walkin_car_pager, null, false);
    return binding.getRoot();
  }

  @Override
  protected String getScreenName() {
    return null;
  }

  @Override
  public void onDataChange(int requestCode, Object model, int value) {
    switch (requestCode) {
      case 101:
        carDetailFromServerList.set(value, (BuyerLeadCarDetailModel.CarDetail) model);
        break;
      case 102:
        // The adapter returns POSITION_NONE for every item, so this rebuilds every page from the
        // current cache.
        adapter.notifyDataSetChanged();
        binding.pagerIndicator.notifyDataSetChanged();
        break;
      case 103:
        // Moves the card's cached detail to the front, then attaches a fresh adapter so all pages
        // are rebuilt in the new order with index value selected.
        BuyerLeadCarDetailModel.CarDetail carDetail = (BuyerLeadCarDetailModel.CarDetail) model;
        carDetailFromServerList.remove(value);
        carDetailFromServerList.add(0, carDetail);
        adapter = new CarsCardAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(value);
        binding.pagerIndicator.setViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

          }

          @Override
          public void onPageSelected(int position) {
            // Tracks the furthest page reached: selecting index 3 makes maxSwipe 4. This listener,
            // attached only in case 103, is the only place maxSwipe changes.
            if (maxSwipe < position + 1) {
              maxSwipe = position + 1;
            }
          }

          @Override
          public void onPageScrollStateChanged(int state) {

          }
        });
        // With no cached detail, the car ID comes from the first card of the combined list. assign
        // true queues favourite=1.
        if (carDetail == null) {
          BuyerLeadCarModel firstCar = getLeadModel(0);
          if (firstCar != null) {
            new BackgroundLoader(BuyerLeadCarDetailActivity.this, firstCar.getCarID(), true).execute();
          }
        } else {
          new BackgroundLoader(BuyerLeadCarDetailActivity.this, carDetail.getCarId(), true).execute();
        }
        ApplicationController.getInstance().getGAHelper().sendEvent("Vehicle Expanded view", "Favorite a car");
        break;
      case 104:
        // Mirror of 103: the detail moves to the end instead of the front, and the flag is queued
        // as favourite=0, using the last card's ID when the detail is null.
        carDetailFromServerList.remove(value);
        carDetail = (BuyerLeadCarDetailModel.CarDetail) model;
        carDetailFromServerList.add(carDetail);
        adapter = new CarsCardAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(value);
        binding.pagerIndicator.setViewPager(binding.viewPager);
        if (carDetail == null) {
          BuyerLeadCarModel lastCar = getLeadModel(getItemCount() - 1);
          if (lastCar != null) {
            new BackgroundLoader(BuyerLeadCarDetailActivity.this, lastCar.getCarID(), false).execute();
          }
        } else {
          new BackgroundLoader(BuyerLeadCarDetailActivity.this, carDetail.getCarId(), false).execute();
        }
    }

  }

  public int getItemCount() {
    int count = 0;
    if (BuyerLeadDetailActivity.favoriteCarList != null) {
      count = BuyerLeadDetailActivity.favoriteCarList.size();
    }
    if (BuyerLeadDetailActivity.similarCarList != null) {
      count += BuyerLeadDetailActivity.similarCarList.size();
    }
    return count;
  }


  /**
   * Maps a combined index to a car, favourites first and then similar cars. With 2 favourites,
   * index 1 is favourite 1 and index 3 is similar car 1. Any index outside 0 to count-1 gives
   * null.
   */
  private BuyerLeadCarModel getLeadModel(int position) {
    if (position >= 0 && position < getItemCount()) {
      if (BuyerLeadDetailActivity.favoriteCarList != null && position < BuyerLeadDetailActivity.favoriteCarList.size()) {
        return BuyerLeadDetailActivity.favoriteCarList.get(position);
      } else {
        int favoriteCount = BuyerLeadDetailActivity.favoriteCarList != null ? BuyerLeadDetailActivity.favoriteCarList.size() : 0;
        return BuyerLeadDetailActivity.similarCarList.get(position - favoriteCount);
      }
    }
    return null;
  }

  /**
   * Builds the ID list in the order current, previous, next, skipping indexes that fall off either
   * end. At index 0 of three cars it yields the first and second IDs.
   */
  public String getConsecutiveCarIds(int position) {
    BuyerLeadCarModel model;
    StringBuilder carIds = new StringBuilder("");
    model = getLeadModel(position);
    if (model != null) {
      carIds.append(model.getCarID());
    }
    model = getLeadModel(position - 1);
    if (model != null) {
      carIds.append(",").append(model.getCarID());
    }
    model = getLeadModel(position + 1);
    if (model != null) {
      carIds.append(",").append(model.getCarID());
    }
    return carIds.toString();
  }

  public void fetchData() {
    HashMap<String, String> param = new HashMap<>();
    param.put("method", "cardetails");
    // The request names at most three cars. Other cards keep null details until a fragment
    // supplies them through request code 101.
    RetrofitRequest.Async.getCityOverviewAndFeatures(param, getConsecutiveCarIds(position), new RetrofitCallback<BuyerLeadCarDetailModel>(this, null, true) {
      @Override
      protected void onApiFailure(@Nullable Response<BuyerLeadCarDetailModel> errorResponse) {
        if (errorResponse != null) {
          CommonUtils.showToast(BuyerLeadCarDetailActivity.this,
              Retrofit2_Util.getInstance().codeError(errorResponse), 0);
        }
        finish();
      }

      @Override
      protected void onApiSuccess(@NonNull BuyerLeadCarDetailModel response) {
        for (BuyerLeadCarDetailModel.CarDetail model : response.getCarDetail()) {
          setCarDetailModel(model);
        }
        adapter = new CarsCardAdapter(getSupportFragmentManager());
        // Padding with clipping off lets the neighbouring cards show at the edges, and a margin of
        // half the padding separates them.
        binding.viewPager.setClipToPadding(false);
        int pad = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        binding.viewPager.setPadding(pad, 0, pad, 0);
        binding.viewPager.setPageMargin(pad / 2);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(position);
        binding.pagerIndicator.setViewPager(binding.viewPager);
      }

      @Override
      public void onFailure(@NonNull Call<BuyerLeadCarDetailModel> call, @NonNull Throwable t) {
        super.onFailure(call, t);
        finish();
      }
    });
  }

  /**
   * Matches a returned detail by car ID against the current card, then the next, then the
   * previous, and stores it in the first slot that matches. A detail matching none of them is
   * dropped.
   */
  private void setCarDetailModel(BuyerLeadCarDetailModel.CarDetail carDetail) {
    BuyerLeadCarModel model = getLeadModel(position);
    if (model != null && model.getCarID().equals(carDetail.getCarId())) carDetailFromServerList.set(position, carDetail);
    else {
      model = getLeadModel(position + 1);
      if (model != null && model.getCarID().equals(carDetail.getCarId()))
        carDetailFromServerList.set(position + 1, carDetail);
      else {
        model = getLeadModel(position - 1);
        if (model != null && model.getCarID().equals(carDetail.getCarId()))
          carDetailFromServerList.set(position - 1, carDetail);
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (isChanged) {
      // The incoming intent is sent back unchanged, so only the result code tells the caller
      // whether favourites changed.
      setResult(Activity.RESULT_OK, getIntent());
    } else setResult(Activity.RESULT_CANCELED, getIntent());
    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        handled = true;
        break;
    }
    return handled ? handled : super.onOptionsItemSelected(item);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The swipe event carries maxSwipe as its value and is sent only if the user went beyond the
    // first card.
    if (maxSwipe > 1)
      ApplicationController.getInstance().getGAHelper().sendEvent("Vehicle Expanded view", "Swipe Favorite Cars ", "", maxSwipe);
  }

  /**
   * Queues a favourite or unfavourite for one car by storing a JSON request row in the
   * offline-update table. assign picks favourite 1 or 0, and a null carId makes the task do
   * nothing.
   */
  private class BackgroundLoader extends AsyncTask<Void, Void, List<BuyerLeadCarModel>> {
    private String carId;
    private boolean assign;
    private ProgressDialog progressDialog;
    private Context context;

    BackgroundLoader(Context context, String carId, boolean assign) {
      this.context = context;
      this.carId = carId;
      this.assign = assign;
    }

    @Override
    protected List<BuyerLeadCarModel> doInBackground(Void... params) {
      if (carId != null) {
        Map<String, String> param = new HashMap<>();
        param.put("carid", carId);
        // leadDetailModel is read on the worker thread, so it must be set before any loader runs.
        // Loaders start only from onDataChange, after onCreate has set it.
        param.put("lead_id", String.valueOf(leadDetailModel.getLeadId()));
        param.put("method", "addCustomerlead");
        param.put("favourite", assign ? "1" : "0");
        ContentValues values = new ContentValues();
        values.put("json", ApplicationController.getGsonWorker().toJson(param));
        Utils.startService(context, DatabaseInsertionService.insert(context, LeadsContentProvider.OfflineUpdate.CONTENT_URI, values));
      }
      // The returned list is not used by onPostExecute.
      return BuyerLeadDetailActivity.similarCarList;
    }

    @Override
    protected void onPostExecute(List<BuyerLeadCarModel> menus) {
      super.onPostExecute(menus);
      // Runs on the main thread after the row is queued. It marks the result as changed and
      // requests a lead sync.
      if (carId != null) {
        isChanged = true;
        CommonUtils.requestLeadSync();
      }
    }
  }

  class CarsCardAdapter extends FragmentStatePagerAdapter {

    public CarsCardAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return BuyerLeadCarDetailViewPagerFragment.getInstance(getLeadModel(position), position,
          carDetailFromServerList.get(position), leadDetailModel);
    }

    @Override
    public int getCount() {
      return getItemCount();
    }

    /**
     * Returning POSITION_NONE makes the pager drop and recreate every page on
     * notifyDataSetChanged, so reordered or newly cached details show.
     */
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }
  }
}
