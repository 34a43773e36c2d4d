/*
 * Builds a form that adds a stock car, or edits one when the intent carries a stock id, then posts
 * it to the server and hands its photos to a background upload. getView reads the intent extras,
 * binds and fills the widgets, and sets the fields that onCreate reads afterwards. The model
 * picker, the city picker, the photo library and the photo review screen report back through
 * onActivityResult and savePhoto, which update the model, city and photo-list fields. Saving runs
 * isValid and then saveStock. On success it drops server photos the user removed, records the
 * photo order locally and in ApplicationController's static lists, starts the upload and sync
 * services and finishes.
 */
package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.selralix.neon.PhotosLibrary;
import com.selralix.neon.enumerations.CameraFacing;
import com.selralix.neon.enumerations.CameraOrientation;
import com.selralix.neon.enumerations.CameraType;
import com.selralix.neon.enumerations.GalleryType;
import com.selralix.neon.enumerations.LibraryMode;
import com.selralix.neon.interfaces.ICameraParam;
import com.selralix.neon.interfaces.IGalleryParam;
import com.selralix.neon.interfaces.OnImageCollectionListener;
import com.selralix.neon.model.ImageTagModel;
import com.selralix.neon.model.NeonResponse;
import com.selralix.neon.model.PhotosMode;
import com.selralix.neon.util.CustomParameters;
import com.selralix.neon.util.FileInfo;
import com.selralix.neon.util.NeonImagesHandler;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.stocks.AddPhotosBottomSheet;
import com.dorlevo.selralix.ImageOrdersThread;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.AddStockMarketPriceAdapter;
import com.dorlevo.selralix.adapter.AddStockPhotosAdapter;
import com.dorlevo.selralix.databinding.FragmentAddStockMarketPriceBinding;
import com.dorlevo.selralix.db.StockImagesDB;
import com.dorlevo.selralix.interfaces.OpenNeonCameraGallery;
import com.dorlevo.selralix.model.AddEditStockResponse;
import com.dorlevo.selralix.model.CityData;
import com.dorlevo.selralix.model.ImagesArrayModel;
import com.dorlevo.selralix.model.MakeModelVersionModel;
import com.dorlevo.selralix.model.MarketPriceModel;
import com.dorlevo.selralix.model.StockImageData;
import com.dorlevo.selralix.model.StockImageOrderData;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.service.ImageUploadService;
import com.dorlevo.selralix.service.SyncStocksService;
import com.dorlevo.selralix.ui.activity.MakeModelActivity;
import com.dorlevo.selralix.ui.activity.SearchCityActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Add / edit stock form. With no extras it adds a car; the stock screens open it to edit one with
 * STOCK_ID and the stock's details (COMING_FROM "SV", CAN_EDIT, the field extras, STOCK_IMAGES,
 * fromRemoved, open_market_price). The make/model comes from MakeModelActivity ("model_data"), the
 * registration city from SearchCityActivity ("CITY_NAME"), photos from the neon library and are
 * reviewed in AddStockViewAllPhotoActivity. Saving sends "addEditStock", queues the photos for
 * ImageUploadService, asks SyncStocksService for the updated list and returns RESULT_OK.
 */
public class StockAddActivityRevamp extends FabBaseActivity implements OpenNeonCameraGallery,
        AddStockPhotosAdapter.NoImageItemClickListener {

    /**
     * Sent as the "method" parameter of the save request; METHOD_VALUATION plays the same role for
     * the market price call.
     */
    private static final String METHOD_ADD_EDIT_STOCK = "addEditStock";
    private static final String METHOD_VALUATION = "usedCarValuation";
    /**
     * Request codes that onActivityResult uses to tell the model picker, the city picker and the
     * photo review screen apart.
     */
    private static final int MODEL_REQUEST = 101;
    private static final int CITY_REQUEST = 102;
    private static final int VIEWALL_IMAGE_REQ_CODE = 110;
    /**
     * isValid rejects any price below this after commas are stripped, so "19,999" fails and
     * "20,000" passes.
     */
    private static final int MIN_PRICE = 20000;

    /**
     * Never null once getView has run, because a missing extras bundle is replaced by an empty
     * one, so every getBoolean or getString call falls back to its default.
     */
    private Bundle extras;
    /**
     * True only when STOCK_ID is non-empty. It picks the title, screen name and button text, lets
     * a stock be saved without a model id, and decides whether car_id is sent.
     */
    private boolean isEdit;
    private String stockId;
    /**
     * When set, the save button reads "add to stock" and the request carries add_to_stock=1.
     */
    private boolean fromRemoved;

    private TextView tvModel;
    private EditText etVersion;
    private EditText etMakeMonth;
    private EditText etMakeYear;
    private EditText etKms;
    private EditText etPrice;
    private EditText etColour;
    private TextView tvCity;
    private EditText etRegNumber;
    private EditText etRegMonth;
    private EditText etRegYear;
    private Spinner spOwners;
    private EditText etInsurance;
    private EditText etInsuranceMonth;
    private EditText etInsuranceYear;
    private EditText etTax;
    private CheckBox cbCng;
    private CheckBox cbDemo;
    private CheckBox cbSellToDealer;
    private EditText etDealerPrice;
    private EditText etDescription;

    /** Owner codes as the server knows them ("0" unregistered, "1" first owner, ...). */
    private final ArrayList<String> ownerCodes = new ArrayList<>();

    /**
     * The text shown in the model field; saveStock also joins it with the version to label
     * uploaded photos.
     */
    private String makeModelText;
    /**
     * Comes from findModelId on edit or from the model picker, and stays null when no catalogue
     * row matches exactly; valuation needs it, and so does adding a stock.
     */
    private String modelId;
    private String cityName;
    /**
     * Null when no city is known; the valuation call will not run without it.
     */
    private String cityId;
    /**
     * The colour the stock had when opened, compared at save time to decide whether hexCode is
     * still sent.
     */
    private String originalColour;
    private String hexCode;
    /**
     * Passed through to the save request unchanged.
     */
    private String showroomId;

    /** Server photos of the stock being edited, as they were when the screen opened. */
    private ArrayList<ImagesArrayModel> serverImages;
    /** Photos of the form in their order; the adapter shows them with one empty "add" slot. */
    private List<FileInfo> imagesPathList = new ArrayList<>();
    /**
     * The list the adapter holds. refreshPhotos refills it in place rather than replacing it, so
     * the adapter keeps seeing the current photos.
     */
    private final List<FileInfo> adapterImages = new ArrayList<>();
    private AddStockPhotosAdapter photosAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // extras and isEdit are read here after super.onCreate; they are set in getView, so this
        // needs the base activity to have built the view by this point.
        setTitle(isEdit ? R.string.stock_form_title_edit : R.string.stock_form_title_add);
        if (extras.getBoolean("open_market_price", false)) {
            // Opened without a tap, so missing inputs are skipped silently rather than reported.
            showMarketPrice(false);
        }
    }

    @Override
    protected String getScreenName() {
        return isEdit ? "Edit Stock" : "Add Stock";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        // The stock id decides add versus edit; everything below depends on it.
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        stockId = extras.getString("STOCK_ID");
        isEdit = !TextUtils.isEmpty(stockId);
        fromRemoved = extras.getBoolean("fromRemoved", false);

        View root = View.inflate(this, R.layout.activity_stock_add_revamp, null);
        tvModel = (TextView) root.findViewById(R.id.stock_form_model);
        etVersion = (EditText) root.findViewById(R.id.stock_form_version);
        etMakeMonth = (EditText) root.findViewById(R.id.stock_form_make_month);
        etMakeYear = (EditText) root.findViewById(R.id.stock_form_make_year);
        etKms = (EditText) root.findViewById(R.id.stock_form_kms);
        etPrice = (EditText) root.findViewById(R.id.stock_form_price);
        etColour = (EditText) root.findViewById(R.id.stock_form_colour);
        tvCity = (TextView) root.findViewById(R.id.stock_form_city);
        etRegNumber = (EditText) root.findViewById(R.id.stock_form_reg_number);
        etRegMonth = (EditText) root.findViewById(R.id.stock_form_reg_month);
        etRegYear = (EditText) root.findViewById(R.id.stock_form_reg_year);
        spOwners = (Spinner) root.findViewById(R.id.stock_form_owners);
        etInsurance = (EditText) root.findViewById(R.id.stock_form_insurance);
        etInsuranceMonth = (EditText) root.findViewById(R.id.stock_form_insurance_month);
        etInsuranceYear = (EditText) root.findViewById(R.id.stock_form_insurance_year);
        etTax = (EditText) root.findViewById(R.id.stock_form_tax);
        cbCng = (CheckBox) root.findViewById(R.id.stock_form_cng);
        cbDemo = (CheckBox) root.findViewById(R.id.stock_form_demo);
        cbSellToDealer = (CheckBox) root.findViewById(R.id.stock_form_sell_to_dealer);
        etDealerPrice = (EditText) root.findViewById(R.id.stock_form_dealer_price);
        etDescription = (EditText) root.findViewById(R.id.stock_form_description);

        // Owner choices in code order, labelled from the app's owner map.
        ArrayList<String> ownerLabels = new ArrayList<>();
        // Collects owner codes from "0" upward and stops at the first code the map lacks. With
        // keys "0" to "4" the spinner gets five entries; with a gap after "2" it gets only "0" to
        // "2".
        for (int code = 0; ApplicationController.numOwnersMap.containsKey(String.valueOf(code)); code++) {
            ownerCodes.add(String.valueOf(code));
            ownerLabels.add(ApplicationController.numOwnersMap.get(String.valueOf(code)));
        }
        ArrayAdapter<String> ownersAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ownerLabels);
        ownersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spOwners.setAdapter(ownersAdapter);
        // A new stock starts on owner code "1".
        spOwners.setSelection(ownerCodes.indexOf("1"));

        // The listener is set before fillFromExtras, so restoring SELL_TO_DEALER on edit also
        // reveals the dealer price field.
        cbSellToDealer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etDealerPrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        if (isEdit) {
            fillFromExtras(root);
        } else {
            // A new stock is registered in the dealer's city unless another one is picked.
            String dealerCity = CommonUtils.getStringSharedPreference(this, "UC_DEALER_CITY", "");
            if (!dealerCity.isEmpty()) {
                // The city is taken only if the catalogue knows its id; otherwise city name and id
                // stay unset and the field stays empty.
                String dealerCityId = ApplicationController.getMakeModelVersionDB().getCityId(dealerCity);
                if (dealerCityId != null) {
                    cityName = dealerCity;
                    cityId = dealerCityId;
                    tvCity.setText(dealerCity);
                }
            }
        }

        RecyclerView photos = (RecyclerView) root.findViewById(R.id.stock_form_photos);
        photos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The activity is the adapter's listener, so tapping the empty tile reaches
        // onNoImageClick.
        photosAdapter = new AddStockPhotosAdapter(this, adapterImages, this);
        photos.setAdapter(photosAdapter);
        refreshPhotos();

        Button save = (Button) root.findViewById(R.id.stock_form_save);
        // Removed-list stock shows "add to stock", edit shows "update", and a new stock shows
        // "save".
        save.setText(fromRemoved ? R.string.add_to_stock : (isEdit ? R.string.update : R.string.stock_form_save));

        // CAN_EDIT defaults to true. When false, no picker, photo or save listeners are attached
        // and the inputs are disabled.
        if (extras.getBoolean("CAN_EDIT", true)) {
            tvModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(StockAddActivityRevamp.this, MakeModelActivity.class), MODEL_REQUEST);
                }
            });
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(StockAddActivityRevamp.this, SearchCityActivity.class), CITY_REQUEST);
                }
            });
            root.findViewById(R.id.stock_form_add_photos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNoImageClick();
                }
            });
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // saveStock runs only when the form is valid and the internet check also
                    // passes.
                    if (isValid() && CommonUtils.isInternetAvailable(v)) {
                        saveStock();
                    }
                }
            });
        } else {
            // Disables the save button's parent and every view beneath it, through setFormEnabled.
            setFormEnabled((View) root.findViewById(R.id.stock_form_save).getParent(), false);
            save.setVisibility(View.GONE);
            root.findViewById(R.id.stock_form_add_photos).setVisibility(View.GONE);
        }
        // The market price button is wired even in read-only mode.
        root.findViewById(R.id.stock_form_market_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMarketPrice(true);
            }
        });
        return root;
    }

    /**
     * Puts the stock's details passed by the stock screens into the form.
     */
    private void fillFromExtras(View root) {
        // text() turns a missing extra or the literal "null" into "", so the joins below never
        // contain "null".
        String make = text(extras.getString("MAKE"));
        String parentModel = text(extras.getString("PARENTMODELNAME"));
        String model = text(extras.getString("MODEL"));
        // The parent model name wins over the model name. For example, make "A" with parent "B"
        // gives "A B"; findModelId matches this text against the catalogue.
        String catalogueModel = !parentModel.isEmpty() ? parentModel : model;
        makeModelText = (make + " " + catalogueModel).trim();
        tvModel.setText(makeModelText);
        modelId = findModelId(makeModelText);

        etVersion.setText(text(extras.getString("VERSION")));
        etMakeMonth.setText(text(extras.getString("STOCK_MONTH")));
        etMakeYear.setText(text(extras.getString("STOCK_YEAR")));
        // digits() keeps only numerals, so "1,20,000 km" becomes "120000".
        etKms.setText(digits(extras.getString("KMS_DRIVEN")));
        etPrice.setText(digits(extras.getString("STOCK_PRICE")));
        originalColour = text(extras.getString("STOCK_COLOR"));
        etColour.setText(originalColour);
        // Kept as passed, possibly null; saveStock sends it only while the colour is unchanged.
        hexCode = extras.getString("hexCode");

        cityName = text(extras.getString("CITY_NAME"));
        tvCity.setText(cityName);
        // The id is looked up from the stored name, so a name the catalogue lacks leaves cityId
        // null.
        cityId = cityName.isEmpty() ? null : ApplicationController.getMakeModelVersionDB().getCityId(cityName);
        etRegNumber.setText(text(extras.getString("REGISTRATION_NUMBER")));
        // month() shows the "0" month value as an empty field.
        etRegMonth.setText(month(extras.getString("REG_MONTH")));
        etRegYear.setText(text(extras.getString("REG_YEAR")));

        // An unknown or missing owner code gives -1, and the spinner keeps its default.
        int owner = ownerCodes.indexOf(text(extras.getString("NUM_OWNERS")));
        if (owner >= 0) {
            spOwners.setSelection(owner);
        }
        etInsurance.setText(text(extras.getString("INSURANCE_TYPE")));
        etInsuranceMonth.setText(month(extras.getString("INSURANCE_MONTH")));
        etInsuranceYear.setText(text(extras.getString("INSURANCE_YEAR")));
        etTax.setText(text(extras.getString("TAX_TYPE")));
        cbCng.setChecked(isYes(extras.getString("CNG_FITTED")));
        cbDemo.setChecked(isYes(extras.getString("is_demo")));
        cbSellToDealer.setChecked(isYes(extras.getString("SELL_TO_DEALER")));
        etDealerPrice.setText(digits(extras.getString("DEALER_PRICE")));
        etDescription.setText(text(extras.getString("car_description")));

        showroomId = extras.getString("SHOWROOM_ID");
        String showroom = text(extras.getString("SHOWROOM_NAME"));
        if (!showroom.isEmpty()) {
            TextView tvShowroom = (TextView) root.findViewById(R.id.stock_form_showroom);
            tvShowroom.setText(getString(R.string.stock_form_showroom, showroom));
            tvShowroom.setVisibility(View.VISIBLE);
        }

        // Review state of the car, shown above the form.
        ArrayList<String> status = new ArrayList<>();
        // Each flag that is set adds one line; the status view appears only if at least one line
        // was added.
        if ("1".equals(extras.getString("certification_status"))) {
            status.add(getString(R.string.stock_form_certified));
        }
        if (isYes(extras.getString("is_carplan"))) {
            status.add(getString(R.string.stock_form_car_plan));
        }
        String qcStatus = extras.getString("qc_status");
        if (!TextUtils.isEmpty(qcStatus)) {
            status.add(getString(R.string.stock_form_qc_status, qcStatus));
        }
        if (!status.isEmpty()) {
            TextView tvStatus = (TextView) root.findViewById(R.id.stock_form_status);
            tvStatus.setText(TextUtils.join("\n", status));
            tvStatus.setVisibility(View.VISIBLE);
        }

        // Stays null when the extra is absent, which later turns off removal and server-photo
        // matching.
        serverImages = (ArrayList<ImagesArrayModel>) extras.getSerializable("STOCK_IMAGES");
        if (serverImages != null) {
            // Server photos join the same list as new ones. serverImage and
            // deleteRemovedServerImages match entries by comparing each FileInfo path with an
            // image URL.
            imagesPathList.addAll(CommonUtils.getNeonImageModel(serverImages));
        }
    }

    /**
     * The id of the model whose "make model" text is exactly this one, or null.
     */
    private String findModelId(String makeModel) {
        // An empty text returns null without querying the database.
        if (makeModel.isEmpty()) {
            return null;
        }
        Cursor cursor = ApplicationController.getMakeModelVersionDB().getModelRecords(makeModel);
        try {
            while (cursor.moveToNext()) {
                // Only a case-insensitive exact match on the "mm" column counts; the first match
                // wins.
                if (makeModel.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mm")))) {
                    return cursor.getString(cursor.getColumnIndex("modelid"));
                }
            }
            return null;
        } finally {
            // Closed in finally, so the cursor is released on the early return too.
            cursor.close();
        }
    }

    /**
     * Applies the enabled state to the view and, recursively, to every descendant when it is a
     * ViewGroup.
     */
    private void setFormEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFormEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Copies imagesPathList into the adapter's list and then redraws, so the adapter never holds
     * imagesPathList itself.
     */
    private void refreshPhotos() {
        adapterImages.clear();
        adapterImages.addAll(imagesPathList);
        // Read-only forms get no add tile.
        if (extras.getBoolean("CAN_EDIT", true)) {
            // The trailing empty slot is the "add photo" tile.
            adapterImages.add(null);
        }
        photosAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoImageClick() {
        // The sheet calls back into openNeonCamera or openPhoneGallery.
        AddPhotosBottomSheet.newInstance().show(getSupportFragmentManager(), "AddPhotos");
    }

    private boolean isValid() {
        // A model is required only when adding; an edit whose model matched no catalogue row can
        // still be saved.
        if (TextUtils.isEmpty(modelId) && !isEdit) {
            CommonUtils.showToast(this, R.string.stock_form_pick_model_first, Toast.LENGTH_SHORT);
            return false;
        }
        // Months may be blank, but a filled month must be 1 to 12, so "" passes and "13" fails.
        if (!isMonth(value(etMakeMonth), true) || !isMonth(value(etRegMonth), true)
                || !isMonth(value(etInsuranceMonth), true)) {
            CommonUtils.showToast(this, R.string.stock_form_enter_month, Toast.LENGTH_SHORT);
            return false;
        }
        // Only the length is checked, so "20" fails and any four characters pass.
        if (value(etMakeYear).length() != 4) {
            CommonUtils.showToast(this, R.string.stock_form_enter_year, Toast.LENGTH_SHORT);
            return false;
        }
        if (value(etKms).isEmpty()) {
            CommonUtils.showToast(this, R.string.stock_form_enter_kms, Toast.LENGTH_SHORT);
            return false;
        }
        String price = value(etPrice);
        // value() has already stripped commas, so "1,50,000" is read as 150000 and passes.
        if (price.isEmpty() || Long.parseLong(price) < MIN_PRICE) {
            CommonUtils.showToast(this, R.string.error_please_enter_valid_price, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void saveStock() {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", METHOD_ADD_EDIT_STOCK);
        params.put("username", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        // A new stock sends a null car_id; the server's reply supplies the id.
        params.put("car_id", isEdit ? stockId : null);
        params.put("model_id", modelId);
        params.put("version", value(etVersion));
        params.put("month", value(etMakeMonth));
        params.put("year", value(etMakeYear));
        params.put("km", value(etKms));
        params.put("price", value(etPrice));
        String colour = value(etColour);
        params.put("colour", colour);
        // The colour code only still fits while the colour name is unchanged.
        params.put("hex_code", colour.equalsIgnoreCase(text(originalColour)) ? hexCode : null);
        params.put("reg_place", cityName);
        params.put("city_id", cityId);
        params.put("reg_no", value(etRegNumber));
        params.put("reg_month", value(etRegMonth));
        params.put("reg_year", value(etRegYear));
        // Maps the spinner position back to the server owner code through the list filled in
        // getView.
        params.put("owner", ownerCodes.get(spOwners.getSelectedItemPosition()));
        params.put("insurance", value(etInsurance));
        params.put("insurance_month", value(etInsuranceMonth));
        params.put("insurance_year", value(etInsuranceYear));
        params.put("tax", value(etTax));
        params.put("cng_fitted", cbCng.isChecked() ? "1" : "0");
        params.put("is_demo", cbDemo.isChecked() ? "1" : "0");
        params.put("sell_to_dealer", cbSellToDealer.isChecked() ? "1" : "0");
        // The dealer price is sent only while the checkbox is ticked, even if the field still
        // holds text.
        params.put("dealer_price", cbSellToDealer.isChecked() ? value(etDealerPrice) : null);
        params.put("showroom_id", showroomId);
        params.put("car_description", value(etDescription));
        if (fromRemoved) {
            // Saved from the removed list, the car goes back into stock.
            params.put("add_to_stock", "1");
        }

        RetrofitRequest.Async.addEditStock(this, params, new RetrofitCallback<AddEditStockResponse>(this, R.string.please_wait, true) {
            @Override
            protected void onApiSuccess(@NonNull AddEditStockResponse response) {
                // The server's id wins, with the opened stock's id as fallback. An add whose reply
                // has no id leaves savedId null, and the photo steps are skipped.
                String savedId = !TextUtils.isEmpty(response.getStockId()) ? response.getStockId() : stockId;
                ApplicationController.getInstance().getGAHelper().sendEvent("Stock", isEdit ? "Stock Edited" : "Stock Added");
                if (savedId != null) {
                    // Removed server photos are queued for deletion before the new order and
                    // uploads are recorded.
                    deleteRemovedServerImages(savedId);
                    startImageUpload(savedId, (text(makeModelText) + " " + value(etVersion)).trim());
                }
                // Runs whether or not photos were queued, so the stock list is refreshed after
                // every save.
                Utils.startService(StockAddActivityRevamp.this, new Intent(StockAddActivityRevamp.this, SyncStocksService.class));
                CommonUtils.showToast(StockAddActivityRevamp.this,
                        !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : getString(R.string.stock_form_saved),
                        Toast.LENGTH_SHORT);
                Intent result = new Intent();
                // The caller receives the saved id, which may be null.
                result.putExtra("STOCK_ID", savedId);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            protected void onApiFailure(@Nullable Response<AddEditStockResponse> response) {
                // codeError turns the failed response, possibly null, into the message shown.
                CommonUtils.showToast(StockAddActivityRevamp.this, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Server photos the user took out of the list are queued for deletion.
     */
    private void deleteRemovedServerImages(String carId) {
        if (serverImages == null || serverImages.isEmpty()) {
            return;
        }
        // Paths of every photo still in the form, server or new.
        ArrayList<String> kept = new ArrayList<>();
        for (FileInfo info : imagesPathList) {
            kept.add(info.getFilePath());
        }
        ArrayList<String> removed = new ArrayList<>();
        for (ImagesArrayModel image : serverImages) {
            // Any server URL no longer in the list is removed. For example, server photos A, B and
            // C with a form list of A, C and one new photo yields "B".
            if (!kept.contains(image.getImageUrl())) {
                removed.add(image.getImageUrl());
            }
        }
        if (!removed.isEmpty()) {
            // One request carries all removed URLs joined by commas.
            CommonUtils.makeDeleteRequest(this, TextUtils.join(",", removed), carId);
        }
    }

    /**
     * Queues the form's photos for ImageUploadService: new photos are stored as "AA" in the order
     * (their positions in the map order), photos already on the server keep their file name.
     * Server photos that were rejected or flagged ("2" / "3") are left out.
     */
    private void startImageUpload(String carId, String makeModelVersion) {
        // With no photos, this returns before the shared lists or this car's local records are
        // touched.
        if (imagesPathList.isEmpty()) {
            return;
        }
        // These static lists are cleared and rebuilt here for this car only.
        ApplicationController.selectedFiles.clear();
        ApplicationController.orderImages.clear();
        StockImagesDB imagesDB = new StockImagesDB(getApplicationContext());
        // This car's earlier image and order rows are deleted first, so rebuilding does not add to
        // them.
        imagesDB.deleteStockImageData(carId);
        imagesDB.deleteStockImageOrderData(carId);

        ArrayList<FileInfo> toUpload = new ArrayList<>();
        for (FileInfo info : imagesPathList) {
            ImagesArrayModel server = serverImage(info.getFilePath());
            // New photos always pass; server photos pass unless their status is "2" or "3".
            if (server == null || !("2".equals(server.getStatus()) || "3".equals(server.getStatus()))) {
                toUpload.add(info);
            }
        }

        ArrayList<String> mapOrder = new ArrayList<>();
        int cameraImages = 0;
        int galleryImages = 0;
        // Positions count within toUpload, after filtering. For [server s1, new n1, server s2] the
        // order becomes "s1 name,AA,s2 name" and mapOrder becomes "1".
        for (int i = 0; i < toUpload.size(); i++) {
            FileInfo info = toUpload.get(i);
            if (serverImage(info.getFilePath()) == null) {
                // Each new photo gets a local record with status "S", the make/model/version label
                // and the dealer id.
                imagesDB.insertStockImagesRecords(new StockImageData(carId, info.getFilePath(), "S", makeModelVersion, "",
                        CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
                ApplicationController.orderImages.add(i, "AA");
                mapOrder.add(String.valueOf(i));
                // Counts new photos by their library source, for the two analytics events below.
                if (FileInfo.SOURCE.PHONE_CAMERA.equals(info.getSource())) {
                    cameraImages++;
                } else if (FileInfo.SOURCE.PHONE_GALLERY.equals(info.getSource())) {
                    galleryImages++;
                }
            } else {
                String fileName = info.getFilePath();
                // Keeps the text after the last slash, so ".../x/abc.jpg" becomes "abc.jpg".
                ApplicationController.orderImages.add(i, fileName.substring(fileName.lastIndexOf("/") + 1));
            }
        }
        if (cameraImages > 0) {
            ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "New Stock Added", "Camera", cameraImages);
        }
        if (galleryImages > 0) {
            ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "New Stock Added", "Gallery", galleryImages);
        }

        // One order row per car holds both comma-joined lists.
        imagesDB.insertStockImagesOrder(new StockImageOrderData(carId,
                TextUtils.join(",", ApplicationController.orderImages), TextUtils.join(",", mapOrder)));
        if (mapOrder.isEmpty()) {
            // Nothing new to upload: only the new order of the server photos is sent.
            new ImageOrdersThread(getApplicationContext(), carId).start();
        }
        // The upload service starts in both cases, with the car id as its only extra.
        Intent service = new Intent(this, ImageUploadService.class);
        service.putExtra("car_id", carId);
        Utils.startService(this, service);
    }

    @Nullable
    private ImagesArrayModel serverImage(String path) {
        if (serverImages != null) {
            for (ImagesArrayModel image : serverImages) {
                if (image.getImageUrl() != null && image.getImageUrl().equals(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * Market prices of cars like this one ("usedCarValuation"), listed in a bottom sheet. Needs the
     * model, city, make year and kms; when asked by the user a missing one is reported.
     */
    private void showMarketPrice(boolean askedByUser) {
        // Read after comma stripping, like the save fields.
        final String year = value(etMakeYear);
        final String km = value(etKms);
        // All four inputs are needed; a picked model with no city, for example, stops the call.
        if (TextUtils.isEmpty(modelId) || TextUtils.isEmpty(cityId) || year.isEmpty() || km.isEmpty()) {
            if (askedByUser) {
                CommonUtils.showToast(this, R.string.stock_form_market_needs, Toast.LENGTH_SHORT);
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("method", METHOD_VALUATION);
        params.put("username", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        params.put("model_id", modelId);
        params.put("city_id", cityId);
        params.put("year", year);
        params.put("km", km);
        // The response type is the one nested in UsedCarValuationActivity.
        RetrofitRequest.Async.getUsedCarValuation(this, params, new RetrofitCallback<UsedCarValuationActivity.ValuationResponse>(this, R.string.please_wait, true) {
            @Override
            protected void onApiSuccess(@NonNull UsedCarValuationActivity.ValuationResponse response) {
                ArrayList<MarketPriceModel> prices = readPrices(response);
                if (prices.isEmpty()) {
                    CommonUtils.showToast(StockAddActivityRevamp.this, R.string.stock_form_no_market_price, Toast.LENGTH_SHORT);
                } else if (!isFinishing()) {
                    openMarketPriceSheet(prices);
                }
            }

            @Override
            protected void onApiFailure(@Nullable Response<UsedCarValuationActivity.ValuationResponse> response) {
                CommonUtils.showToast(StockAddActivityRevamp.this, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Copies the data list, so a null data field yields an empty list and the "no market price"
     * toast.
     */
    private static ArrayList<MarketPriceModel> readPrices(UsedCarValuationActivity.ValuationResponse response) {
        ArrayList<MarketPriceModel> prices = new ArrayList<>();
        if (response.data != null) {
            prices.addAll(response.data);
        }
        return prices;
    }

    /**
     * Each call builds a new bottom sheet from the binding; the close icon only dismisses it.
     */
    private void openMarketPriceSheet(ArrayList<MarketPriceModel> prices) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        FragmentAddStockMarketPriceBinding binding = FragmentAddStockMarketPriceBinding.inflate(getLayoutInflater());
        binding.similarListing.setText(R.string.stock_form_similar_listing);
        binding.imgCross.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        binding.imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new AddStockMarketPriceAdapter(this, prices));
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without extras, leave the form unchanged.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        switch (requestCode) {
            case MODEL_REQUEST: {
                // A picked model replaces both the id and the shown text; the version field is
                // left as is.
                MakeModelVersionModel picked = (MakeModelVersionModel) data.getExtras().getSerializable("model_data");
                if (picked != null) {
                    modelId = picked.getModelId();
                    makeModelText = picked.getMakeModelVersion();
                    tvModel.setText(makeModelText);
                }
                break;
            }
            case CITY_REQUEST: {
                CityData picked = (CityData) data.getExtras().getSerializable("CITY_NAME");
                if (picked != null) {
                    cityId = picked.getCityId();
                    cityName = picked.getCityName();
                    tvCity.setText(cityName);
                }
                break;
            }
            case VIEWALL_IMAGE_REQ_CODE: {
                // The reviewed list replaces the form's photos.
                List<FileInfo> reviewed = (List<FileInfo>) data.getExtras().getSerializable("imagesPathList");
                if (reviewed != null) {
                    // A modifiable copy, so later additions in savePhoto do not write into the
                    // list the review screen returned.
                    imagesPathList = new ArrayList<>(reviewed);
                    refreshPhotos();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void openNeonCamera() {
        try {
            // The back camera in landscape, with flash on and no tags or editing; the library is
            // told about the current photos through getAlreadyAddedImages.
            PhotosLibrary.collectPhotos(0, this, LibraryMode.Relax,
                    PhotosMode.setCameraMode().setParams(new ICameraParam() {
                        @Override
                        public CameraFacing getCameraFacing() {
                            return CameraFacing.back;
                        }

                        @Override
                        public CameraOrientation getCameraOrientation() {
                            return CameraOrientation.landscape;
                        }

                        @Override
                        public boolean getFlashEnabled() {
                            return true;
                        }

                        @Override
                        public boolean getCameraSwitchingEnabled() {
                            return false;
                        }

                        @Override
                        public boolean getVideoCaptureEnabled() {
                            return false;
                        }

                        @Override
                        public CameraType getCameraViewType() {
                            return CameraType.gallery_preview_camera;
                        }

                        @Override
                        public boolean cameraToGallerySwitchEnabled() {
                            return false;
                        }

                        @Override
                        public int getNumberOfPhotos() {
                            return 0;
                        }

                        @Override
                        public boolean getTagEnabled() {
                            return false;
                        }

                        @Override
                        public List<ImageTagModel> getImageTagsModel() {
                            return null;
                        }

                        @Override
                        public List<FileInfo> getAlreadyAddedImages() {
                            // Returns the field at the time of the call, so the library sees
                            // whatever list the form holds then.
                            return imagesPathList;
                        }

                        @Override
                        public boolean enableImageEditing() {
                            return false;
                        }

                        @Override
                        public CustomParameters getCustomParameters() {
                            CustomParameters.CustomParametersBuilder builder = new CustomParameters.CustomParametersBuilder();
                            builder.setLocationRestrictive(false);
                            return builder.build();
                        }
                    }), new OnImageCollectionListener() {
                        @Override
                        public void imageCollection(NeonResponse neonResponse) {
                            savePhoto(neonResponse);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openPhoneGallery() {
        try {
            // If the handler already holds gallery parameters they are reused; the anonymous set
            // below is built only when it has none.
            NeonImagesHandler.getSingletonInstance().scheduleSingletonClearance();
            IGalleryParam galleryParam = NeonImagesHandler.getSingletonInstance().getGalleryParam();
            if (galleryParam == null) {
                galleryParam = new IGalleryParam() {
                    @Override
                    public boolean selectVideos() {
                        return false;
                    }

                    @Override
                    public CustomParameters getCustomParameters() {
                        CustomParameters.CustomParametersBuilder builder = new CustomParameters.CustomParametersBuilder();
                        builder.setLocationRestrictive(false);
                        return builder.build();
                    }

                    @Override
                    public GalleryType getGalleryViewType() {
                        return GalleryType.Grid_Structure;
                    }

                    @Override
                    public boolean enableFolderStructure() {
                        return true;
                    }

                    @Override
                    public boolean galleryToCameraSwitchEnabled() {
                        return false;
                    }

                    @Override
                    public boolean isRestrictedExtensionJpgPngEnabled() {
                        return true;
                    }

                    @Override
                    public int getNumberOfPhotos() {
                        return 0;
                    }

                    @Override
                    public boolean getTagEnabled() {
                        return false;
                    }

                    @Override
                    public List<ImageTagModel> getImageTagsModel() {
                        return null;
                    }

                    @Override
                    public List<FileInfo> getAlreadyAddedImages() {
                        return imagesPathList;
                    }

                    @Override
                    public boolean enableImageEditing() {
                        return false;
                    }
                };
            }
            // Results from both the gallery and the camera pass through savePhoto.
            PhotosLibrary.collectPhotos(0, this, LibraryMode.Relax,
                    PhotosMode.setGalleryMode().setParams(galleryParam), new OnImageCollectionListener() {
                        @Override
                        public void imageCollection(NeonResponse neonResponse) {
                            savePhoto(neonResponse);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * New photos are added to the form's list and the whole list goes to the review screen.
     */
    private void savePhoto(NeonResponse neonResponse) {
        // A null or empty collection changes nothing and opens no review.
        List<FileInfo> collection = neonResponse.getImageCollection();
        if (collection != null && !collection.isEmpty()) {
            // New photos are added to the form before review, so they stay even if the review
            // screen returns no result.
            imagesPathList.addAll(collection);
            refreshPhotos();
            Intent intent = new Intent(this, AddStockViewAllPhotoActivity.class);
            // The review screen gets a copy, and its list comes back under "imagesPathList".
            intent.putExtra("IMAGE_PATH_LIST", new ArrayList<>(imagesPathList));
            startActivityForResult(intent, VIEWALL_IMAGE_REQ_CODE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the form without saving or setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Trims the field text and drops commas, so " 1,20,000 " becomes "120000".
     */
    private static String value(EditText editText) {
        return editText.getText().toString().trim().replace(",", "");
    }

    private static String text(String value) {
        // Null and the text "null" in any case become "", and anything else is trimmed.
        return value == null || "null".equalsIgnoreCase(value) ? "" : value.trim();
    }

    private static String digits(String value) {
        // Removes every non-digit after text(), so null gives "".
        return text(value).replaceAll("[^0-9]", "");
    }

    /** A month as text; "0" (no month) becomes empty. */
    private static String month(String value) {
        String month = text(value);
        return "0".equals(month) ? "" : month;
    }

    /**
     * Every call in isValid passes true, so a blank month counts as valid; a filled one must parse
     * to 1 through 12.
     */
    private static boolean isMonth(String value, boolean optional) {
        if (value.isEmpty()) {
            return optional;
        }
        int month = Integer.parseInt(value);
        return month >= 1 && month <= 12;
    }

    /** Flag values of the stock details: "1", "true" or "yes" mean set. */
    private static boolean isYes(String value) {
        // Case-insensitive for "true" and "yes"; null, "0" and anything else count as unset.
        String flag = text(value);
        return "1".equals(flag) || "true".equalsIgnoreCase(flag) || "yes".equalsIgnoreCase(flag);
    }
}
