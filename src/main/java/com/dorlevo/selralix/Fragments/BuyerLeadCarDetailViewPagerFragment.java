/*
 * Shows one car of a buyer lead as a pager page, with its summary, an assign toggle, a status
 * badge, a photo and two tabs that flip between overview and features. The factory puts the car,
 * page position, any already-loaded detail and the lead straight into fields. onViewCreated binds
 * the summary, then either renders that detail or fetches it by car id. The three set*Details
 * methods redraw from a detail object, or show NA when it is null. Toggling the checkbox moves the
 * car between the activity's static favorite and similar lists and the lead's car list, then tells
 * the host through FragmentListener.
 */
package com.dorlevo.selralix.Fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.BuyerLeadCarDetailFeaturesItemBinding;
import com.dorlevo.selralix.databinding.BuyerLeadCarDetailViewpagerItemBinding;
import com.dorlevo.selralix.interfaces.FragmentListener;
import com.dorlevo.selralix.model.BuyerLeadCarDetailModel;
import com.dorlevo.selralix.model.BuyerLeadCarModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.ui.activity.BuyerLeadDetailActivity;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BuyerLeadCarDetailViewPagerFragment extends Fragment {

    /**
     * Lead whose car list assignCar and unassignCar edit in place.
     */
    private LeadDetailModel leadDetailModel;

    private BuyerLeadCarModel carModel;

    /**
     * Set in onCreateView; every set*Details method draws through it, so none may run before the
     * view exists.
     */
    private BuyerLeadCarDetailViewpagerItemBinding binding;
    /**
     * This page's index in the pager; it sets the initial checked state and is passed back with
     * each listener call.
     */
    private int fragmentPosition;
    /**
     * Extra detail for the car; when it is null a network fetch runs, and a successful fetch
     * overwrites it.
     */
    private BuyerLeadCarDetailModel.CarDetail carDetailModel;
    /**
     * Stays null unless the host activity implements FragmentListener, and then every notification
     * is skipped.
     */
    private FragmentListener fragmentListener;

    /**
     * Values go into fields, not an arguments Bundle, so a fragment the framework recreates starts
     * with them null, and onViewCreated then binds nothing.
     */
    public static BuyerLeadCarDetailViewPagerFragment getInstance(BuyerLeadCarModel carModel, int position, BuyerLeadCarDetailModel.CarDetail carExtraDetailModel, LeadDetailModel leadDetailModel) {
        BuyerLeadCarDetailViewPagerFragment buyerLeadCarDetailViewPagerFragment = new BuyerLeadCarDetailViewPagerFragment();
        buyerLeadCarDetailViewPagerFragment.fragmentPosition = position;
        buyerLeadCarDetailViewPagerFragment.carDetailModel = carExtraDetailModel;
        buyerLeadCarDetailViewPagerFragment.carModel = carModel;
        buyerLeadCarDetailViewPagerFragment.leadDetailModel = leadDetailModel;
        return buyerLeadCarDetailViewPagerFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is optional as a listener; the cast happens only after the instanceof check.
        if (context instanceof FragmentListener) {
            fragmentListener = (FragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent and not attached; the pager attaches the returned root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.buyer_lead_car_detail_viewpager_item, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no car model the whole page is left as inflated, with no tabs, listeners or fetch.
        if (carModel != null) {
            // The make/model/version line is hidden only when all three parts are empty; if any
            // one is present, the formatted string is shown.
            if (TextUtils.isEmpty(carModel.getMakename()) && TextUtils.isEmpty(carModel.getModel()) && TextUtils.isEmpty(carModel.getVersion())) {
                binding.makeModel.setVisibility(View.GONE);
            } else {
                binding.makeModel.setText(getString(R.string.make_model_version, carModel.getMakename(), carModel.getModel(), carModel.getVersion()));
            }
            binding.budget.setText(getString(R.string.inr, CommonUtils.displayBudget(carModel.getPrice())));
            // Favorites are expected at the front of the pager. For example, with 3 favorites,
            // pages 0 to 2 start checked and page 3 starts unchecked. This runs before a listener
            // is attached, so it does not fire assignCar or unassignCar.
            binding.assigned.setChecked(fragmentPosition < BuyerLeadDetailActivity.favoriteCarList.size());
            // Cars that may not be unassigned get no toggle listener at all; the checkbox is
            // hidden but keeps its space, and a logo is shown instead.
            if (carModel.isDisableUnassign()) {
                binding.assigned.setVisibility(View.INVISIBLE);
                binding.imgCdLogo.setVisibility(View.VISIBLE);
            } else {
                binding.assigned.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            assignCar(carModel);
                        } else {
                            unassignCar(carModel);
                        }
                    }
                });
            }
            // Offered takes precedence over booked, so a car that is both shows only the yellow
            // offer badge.
            if (carModel.isOffered()) {
                binding.offerTag.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.buyer_status_badge_yellow));
                binding.offerTag.setVisibility(View.VISIBLE);
                binding.offerTag.setText(getString(R.string.offer));
            } else if (carModel.isBooked()) {
                binding.offerTag.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.buyer_status_badge_green));
                binding.offerTag.setVisibility(View.VISIBLE);
                binding.offerTag.setText(getString(R.string.booked));
            } else {
                binding.offerTag.setVisibility(View.GONE);
            }
            binding.trustmark.setVisibility(carModel.isVerified() ? View.VISIBLE : View.GONE);
            binding.sold.setVisibility(!carModel.isSold() ? View.GONE : View.VISIBLE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            RequestManager glideLoader = Glide.with(getContext());
            // An empty image URL loads the bundled stock drawable; otherwise the URL is loaded
            // with the same drawable as the placeholder.
            DrawableTypeRequest<?> drawableRequest = glideLoader.load(TextUtils.isEmpty(carModel.getImageIcon()) ? R.drawable.stock : carModel.getImageIcon());
            drawableRequest
                    .placeholder(R.drawable.stock)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.carImage);


            binding.detailHistoryTabLayout.addTab(binding.detailHistoryTabLayout.newTab().setText(R.string.overview));
            binding.detailHistoryTabLayout.addTab(binding.detailHistoryTabLayout.newTab().setText(R.string.features));
            // The Overview event is sent once at setup because the first tab added starts out
            // selected.
            ApplicationController.getInstance().getGAHelper().sendEvent("Vehicle Expanded view", "Overview");
            binding.detailHistoryTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Every new selection moves the flipper forward by one child, so the flipper's
                    // children must follow the tab order.
                    binding.viewFlipper.showNext();
                    if (TextUtils.equals(tab.getText(), getString(R.string.features))) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Vehicle Expanded view", "Features");
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) { }

                @Override
                public void onTabReselected(TabLayout.Tab tab) { }
            });
            // A detail passed to the factory skips the network call; otherwise fetchData fills the
            // page when it responds.
            if (carDetailModel == null) {
                fetchData();
            } else {
                setOtherDetails(carDetailModel);
                setFeaturesDetails(carDetailModel);
                setOverviewDetails(carDetailModel);
            }
        }
    }

    /**
     * Offer count and lead count come from carModel; only the max offer and on-road price come
     * from the detail, which may be null. For example, with 2 offers and a max offer present, the
     * text is the offer count, a space, then the max offer price. With 0 offers, the no-offers
     * text is followed directly by the variant without braces.
     */
    private void setOtherDetails(BuyerLeadCarDetailModel.CarDetail carDetailModel) {
        StringBuilder builder = new StringBuilder("");
        if (carModel.getOfferCount() > 0) {
            builder.append(getString(R.string.count_customer_offers, carModel.getOfferCount()));
            if (carDetailModel!=null && !TextUtils.isEmpty(carDetailModel.getMax_offer())) {
                builder.append(" ").append(getString(R.string.max_offer_price, carDetailModel.getMax_offer()));
            }
        } else {
            builder.append(getString(R.string.no_offers));
            if (carDetailModel!=null && !TextUtils.isEmpty(carDetailModel.getMax_offer())) {
                builder.append(getString(R.string.max_offer_price_without_braces, carDetailModel.getMax_offer()));
            }
        }
        if (TextUtils.isEmpty(builder.toString())) {
            binding.maxOffer.setVisibility(View.GONE);
        } else {
            binding.maxOffer.setText(builder.toString());
        }
        // An empty or missing on-road price leaves whatever roadPrice already shows.
        if (carDetailModel!=null && !TextUtils.isEmpty(carDetailModel.getOrp())) {
            binding.roadPrice.setText(getString(R.string.on_road_price, carDetailModel.getOrp()));
        }
        binding.leadCount.setText(getString(R.string.count_leads, carModel.getLeadCount()));
    }

    /**
     * Requests the car's overview and features with method=cardetails for carModel's id. Every
     * callback checks isAdded first, because a reply can arrive after the fragment has left its
     * activity, and getString or binding access would then fail. All failure paths redraw with
     * null so that placeholders replace stale or empty views.
     */
    public void fetchData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "cardetails");
        RetrofitRequest.Async.getCityOverviewAndFeatures(params, carModel.getCarID(), new RetrofitCallback<BuyerLeadCarDetailModel>(getActivity()) {
            @Override
            protected void onApiFailure(@Nullable Response<BuyerLeadCarDetailModel> response) {
                if (isAdded()) {
                    setOtherDetails(null);
                    setOverviewDetails(null);
                    setFeaturesDetails(null);
                }
            }

            @Override
            protected void onApiSuccess(@NonNull BuyerLeadCarDetailModel response) {
                if (isAdded()) {
                    // Only a status of "T" counts as success; any other status renders the NA
                    // fallbacks.
                    if ("T".equals(response.getStatus())) {
                        List<BuyerLeadCarDetailModel.CarDetail> carList = response.getCarDetail();
                        // Each entry in turn replaces carDetailModel, notifies the host with code
                        // 101 and redraws, so after the loop the page shows the last entry.
                        for (BuyerLeadCarDetailModel.CarDetail model : carList) {
                            carDetailModel = model;
                            if (fragmentListener != null) {
                                fragmentListener.onDataChange(101, model, fragmentPosition);
                            }
                            setOtherDetails(carDetailModel);
                            setFeaturesDetails(model);
                            setOverviewDetails(model);
                        }
                    } else {
                        setOtherDetails(null);
                        setOverviewDetails(null);
                        setFeaturesDetails(null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BuyerLeadCarDetailModel> call, @NonNull Throwable throwable) {
                // Calls the base callback's failure handling first, then draws the fallbacks if
                // still attached.
                super.onFailure(call, throwable);
                if (isAdded()) {
                    setOtherDetails(null);
                    setOverviewDetails(null);
                    setFeaturesDetails(null);
                }
            }
        });
    }

    /**
     * Year, km, fuel, transmission and color always come from carModel; registration city, owner
     * and insurance come from the detail's overview and show NA when it is missing.
     */
    private void setOverviewDetails(BuyerLeadCarDetailModel.CarDetail responseModel) {
        setText(binding.overViewLayout.yearLayout.overviewValue, carModel.getYear());
        binding.overViewLayout.yearLayout.overviewName.setText(R.string.year);
        binding.overViewLayout.kmLayout.overviewName.setText(R.string.km_driven);
        if (TextUtils.isEmpty(carModel.getKm())) {
            setText(binding.overViewLayout.kmLayout.overviewValue, null);
        } else {
            // A non-empty km must parse as a number; Double.parseDouble throws
            // NumberFormatException otherwise.
            binding.overViewLayout.kmLayout.overviewValue.setText(CommonUtils.customFormat("##,##,###", Double.parseDouble(carModel.getKm())));
        }
        setText(binding.overViewLayout.fuelLayout.overviewValue, carModel.getFuelType());
        binding.overViewLayout.fuelLayout.overviewName.setText(R.string.fuel_type);

        setText(binding.overViewLayout.transmissionLayout.overviewValue, carModel.getTransmission());
        binding.overViewLayout.transmissionLayout.overviewName.setText(R.string.transmission);

        setText(binding.overViewLayout.colorLayout.overviewValue, carModel.getColor());
        binding.overViewLayout.colorLayout.overviewName.setText(R.string.color);


        if (responseModel != null && responseModel.getOverview() != null) {
            BuyerLeadCarDetailModel.Overview overViewModel = responseModel.getOverview();
            setText(binding.overViewLayout.cityLayout.overviewValue, overViewModel.getRegplace());
            binding.overViewLayout.cityLayout.overviewName.setText(R.string.registration_city);

            // The overview's owner value is looked up in ApplicationController.numOwnersMap, and a
            // null or empty result shows NA.
            setText(binding.overViewLayout.ownerLayout.overviewValue, ApplicationController.numOwnersMap.get(overViewModel.getOwner()));
            binding.overViewLayout.ownerLayout.overviewName.setText(R.string.owner);

            setText(binding.overViewLayout.insuranceLayout.overviewValue, overViewModel.getInsurance());

            if (TextUtils.isEmpty(overViewModel.getExpiryDate())) {
                binding.overViewLayout.insuranceLayout.overviewName.setText(R.string.insurance);
            } else {
                // With an expiry date, the label becomes the insurance text followed by " (Exp:
                // <date>)"; without one, the plain label is used.
                binding.overViewLayout.insuranceLayout.overviewName.setText(getString(R.string.insurance) + " (Exp: " + overViewModel.getExpiryDate() + ")");
            }

        } else {
            setText(binding.overViewLayout.cityLayout.overviewValue, null);
            binding.overViewLayout.cityLayout.overviewName.setText(R.string.registration_city);

            setText(binding.overViewLayout.ownerLayout.overviewValue, null);
            binding.overViewLayout.ownerLayout.overviewName.setText(R.string.owner);

            setText(binding.overViewLayout.insuranceLayout.overviewValue, null);
            binding.overViewLayout.insuranceLayout.overviewName.setText(R.string.insurance);

        }
    }

    /**
     * Null and empty strings both display the NA resource string.
     */
    private void setText(TextView textView, String data) {
        textView.setText(TextUtils.isEmpty(data) ? getString(R.string.na) : data);
    }

    private void setFeaturesDetails(BuyerLeadCarDetailModel.CarDetail buyerLeadCarDetailModel) {
        // Expects the features layout to have at least six children, each a features-item layout;
        // getChildAt returns null past the last child, and the cast or bind would then fail.
        ViewGroup featureLayout = (ViewGroup) binding.featuresLayout.getRoot();

        if (buyerLeadCarDetailModel == null) {
            for (int index = 0; index < 6; index++) {
                ViewGroup viewGroup = (ViewGroup) featureLayout.getChildAt(index);
                BuyerLeadCarDetailFeaturesItemBinding featuresBinding = DataBindingUtil.bind(viewGroup);
                featuresBinding.featureImage.setVisibility(View.GONE);
                featuresBinding.featureName.setText(getString(R.string.na));
            }
        } else {
            List<BuyerLeadCarDetailModel.Feature> featureModel = buyerLeadCarDetailModel.getFeatures();
            // Always fills exactly six slots; a slot past the end of the feature list shows NA
            // with no icon. For example, 4 features fill slots 0 to 3, and slots 4 and 5 show NA.
            // getFeatures must not return null here.
            for (int i = 0; i < 6; i++) {
                ViewGroup viewGroup = (ViewGroup) featureLayout.getChildAt(i);
                BuyerLeadCarDetailFeaturesItemBinding featuresBinding = DataBindingUtil.bind(viewGroup);
                if (i >= featureModel.size()) {
                    featuresBinding.featureImage.setVisibility(View.GONE);
                    featuresBinding.featureName.setText(getString(R.string.na));
                } else {
                    BuyerLeadCarDetailModel.Feature feature = featureModel.get(i);
                    featuresBinding.featureName.setText(feature.getValue());
                    int featureDrawable = setFeatureIcon(feature.getKey());
                    // A resource id of 0 means no matching drawable exists, so the icon is hidden
                    // and only the text is shown.
                    if (featureDrawable != 0) {
                        featuresBinding.featureImage.setVisibility(View.VISIBLE);
                        featuresBinding.featureImage.setImageResource(featureDrawable);
                    } else {
                        featuresBinding.featureImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds a drawable name from the feature key and resolves it at runtime. Some keys share one
     * icon: 7 and 9 give features_7, 8 and 13 give features_8, 14 and 21 give features_14, and 24,
     * 27 and 28 give features_24. Any other key is used as is, so key 5 gives features_5.
     * getIdentifier returns 0 when no drawable of that name exists in the app package.
     */
    private int setFeatureIcon(int id) {
        StringBuilder drawableId = new StringBuilder("features_");
        switch (id) {
            case 7:
            case 9:
                drawableId.append("7");
                break;
            case 8:
            case 13:
                drawableId.append("8");
                break;
            case 14:
            case 21:
                drawableId.append("14");
                break;
            case 24:
            case 28:
            case 27:
                drawableId.append("24");
                break;
            default:
                drawableId.append(id).append("");
                break;
        }
        return getResources().getIdentifier(drawableId.toString(), "drawable", getActivity().getPackageName());
    }
    /**
     * Moves the car from the similar list to the front of both the lead's car list and the static
     * favorites, matching the rule that favorites occupy the first pager positions.
     */
    private void assignCar(BuyerLeadCarModel carModel) {
        BuyerLeadDetailActivity.similarCarList.remove(carModel);
        // When the lead's list fails CommonUtils.isValidField, both the lead's list and
        // favoriteCarList are replaced with new empty lists before the insert.
        if (!CommonUtils.isValidField(leadDetailModel.getCarsList())) {
            leadDetailModel.setCarsList(new ArrayList<BuyerLeadCarModel>());
            BuyerLeadDetailActivity.favoriteCarList =  new ArrayList<>();
        }
        leadDetailModel.getCarsList().add(0, carModel);
        BuyerLeadDetailActivity.favoriteCarList.add(0, carModel);
        CommonUtils.showToast(getActivity(), R.string.added_to_favourites, 0);

        if(fragmentListener != null){
            // The host gets code 103 with the current detail, which may still be null if no fetch
            // has finished, and this page's position.
            fragmentListener.onDataChange(103, carDetailModel, fragmentPosition);
        }

    }


    /**
     * Reverses assignCar: the car leaves favorites and the lead's list, and is appended to the end
     * of the similar list rather than inserted at the front.
     */
    private void unassignCar(BuyerLeadCarModel carModel) {
        BuyerLeadDetailActivity.favoriteCarList.remove(carModel);
        if (leadDetailModel.getCarsList() != null) {
            leadDetailModel.getCarsList().remove(carModel);
        }
        BuyerLeadDetailActivity.similarCarList.add(carModel);

        CommonUtils.showToast(getActivity(), R.string.removed_from_favourites, 0);

        if(fragmentListener != null) {
            // The host gets code 104 with the current detail and this page's position.
            fragmentListener.onDataChange(104, carDetailModel, fragmentPosition);
        }
    }


}
