/*
 * Shows one seller lead passed in the launching intent: an image pager, the vehicle details and a
 * button that buys the lead. Buying goes through a confirmation dialog and an async request. On
 * success the real name is written into the customerName field, which otherwise holds a string of
 * asterisks. callCustomer, showCustomerDetails and onBackPressed all read that field's text to
 * decide whether the lead has been bought. A call is logged remotely first, and when the phone
 * permission has to be requested the stored number is dialled from the permission callback. On
 * back, the list position is returned with a result code that says whether the lead was bought.
 */
package com.dorlevo.selralix.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.StockImagesAdapter;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.model.BuySellerResponse;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.ImagesArrayModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GAHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.format.DateTimeFormat;

import retrofit2.Call;
import retrofit2.Response;

public class BuySellerLeadDetailActivity extends AppCompatActivity {

    /**
     * Category under which every analytics event from fireGAEvent is sent.
     */
    private static final String GA_CATEGORY = "Buy Seller Leads Detail";
    ViewPager imagesPager;
    private FrameLayout layoutContainer;
    private LayoutInflater mInflater;
    private Toolbar mToolbarView;
    private LeadDetailModel model;
    /**
     * List position received from the caller and handed back unchanged by onBackPressed, so the
     * caller can find the row.
     */
    private int position;
    private TextView tvPictureCount;
    /**
     * Id returned by a successful purchase; it is null until then and is passed on to
     * SellerLeadsDetailPageActivity.
     */
    private String slid;
    /**
     * Counts the pages selected in the image pager; onDestroy reports it once.
     */
    private int swipeCount = 0;
    /**
     * Holds the number between callLead and onRequestPermissionsResult, because the call may only
     * be placed after the permission dialog returns.
     */
    private String selectedNumberToCall;
    private ArrayList<ImagesArrayModel> imagesArrayModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_place_holder);
        mInflater = getLayoutInflater();

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no model, so the activity closes before any view is built;
        // initializeView relies on model being set.
        if (bundle == null) {
            finish();
        } else {
            position = bundle.getInt("position");
            model = (LeadDetailModel) bundle.getSerializable("MODEL");
            layoutContainer = (FrameLayout) findViewById(R.id.layoutContainer);
            initializeView();
        }
    }

    private void fireGAEvent(String action, String label) {
        ApplicationController.getInstance().getGAHelper().sendEvent(GA_CATEGORY, action, label);

    }

    private void initializeView() {
        View view = mInflater.inflate(R.layout.activity_buy_seller_lead_detail, layoutContainer, false);
        layoutContainer.addView(view);

        mToolbarView = (Toolbar) view.findViewById(R.id.anim_toolbar);
        setSupportActionBar(mToolbarView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Title built from make, model and version through a format string; it is also passed to
        // the image adapter.
        final String makeModelVersion=getString(R.string.insurance_makeModelVersion,model.getMakename(),model.getModel(),model.getVersion());

        collapsingToolbar.setTitle(makeModelVersion);

        imagesPager = (ViewPager) findViewById(R.id.imagesPager);
        tvPictureCount = (TextView) findViewById(R.id.tvPictureCount);

        // The images list is replaced by a fresh list holding at most the image icon, so the pager
        // gets one page or none. The icon is added only when the old list passes isValidField and
        // the icon is not empty.
        ArrayList<String> arrayList = new ArrayList<>();
        if (CommonUtils.isValidField(model.getImages())) {
            if (!TextUtils.isEmpty(model.getImageIcon())) {
                arrayList.add(model.getImageIcon());
            }
        }
        model.setImages(arrayList);

        // Wraps each URL in an ImagesArrayModel, the type the adapter takes.
        for (int i = 0; i < model.getImages().size(); i++) {
            ImagesArrayModel imagesArrayModel = new ImagesArrayModel();
            imagesArrayModel.setImageUrl(model.getImages().get(i));
            imagesArrayModels.add(imagesArrayModel);
        }

        StockImagesAdapter imagesAdapter = new StockImagesAdapter(this, imagesArrayModels, makeModelVersion);
        imagesPager.setAdapter(imagesAdapter);
        imagesPager.setOffscreenPageLimit(2);


        imagesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (CommonUtils.isValidField(model.getImages())) {
                    // The counter shows the 1-based page; for example, position 0 with one image
                    // gives "1/1".
                    tvPictureCount.setText((position + 1) + "/" + (model.getImages().size()));
                }
            }

            @Override
            public void onPageSelected(int position) {
                swipeCount = swipeCount + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final ImageButton leftNav = (ImageButton) findViewById(R.id.left_nav);
        final ImageButton rightNav = (ImageButton) findViewById(R.id.right_nav);

        // With a single image the arrows are hidden; when the list fails isValidField, the counter
        // is hidden as well.
        if (CommonUtils.isValidField(model.getImages())) {
            if (model.getImages().size() == 1) {
                leftNav.setVisibility(View.GONE);
                rightNav.setVisibility(View.GONE);
            }

            tvPictureCount.setText("1/" + String.valueOf(model.getImages().size()));

        } else {
            leftNav.setVisibility(View.GONE);
            rightNav.setVisibility(View.GONE);
            tvPictureCount.setVisibility(View.GONE);
        }

        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int tab = imagesPager.getCurrentItem();

                // On the first page the current item is set to 0 again, so the pager stays where
                // it is.
                if (tab > 0) {
                    tab--;
                    imagesPager.setCurrentItem(tab);
                } else if (tab == 0) {
                    imagesPager.setCurrentItem(tab);
                }

            }
        });
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int tab = imagesPager.getCurrentItem();

                // ViewPager clamps an index past the last page, so tapping at the end keeps the
                // last page shown.
                tab++;
                imagesPager.setCurrentItem(tab);

            }
        });
        // A price of "0" hides the price view, although its text is still set on the next line.
        if (model.getPrice().equals("0"))
            view.findViewById(R.id.price).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.price)).setText(getString(R.string.inr, model.getPrice()));//price
        ((TextView) view.findViewById(R.id.datetime)).setText(DateTimeFormat.forPattern("dd MMM, yyyy hh:mm a").print(DateTimeFormat.forPattern("YYYY-MM-dd HH:mm:ss").parseDateTime(model.getOriginalDateTime())));
        ((TextView) view.findViewById(R.id.kms)).setText(model.getKm());
        ((TextView) view.findViewById(R.id.year)).setText(model.getYear());
        ((TextView) view.findViewById(R.id.fuel)).setText(model.getFuelType());
        ((TextView) view.findViewById(R.id.owner)).setText(model.getOwner());
        ((TextView) view.findViewById(R.id.regCity)).setText(model.getRegistrationCity());

        TextView tvInsuranceType = (TextView) view.findViewById(R.id.insuranceType);
        TextView tvTax = (TextView) view.findViewById(R.id.tax);

        // The section is hidden only when both values are empty. An empty value shows "not
        // available".
        if (TextUtils.isEmpty(model.getInsuranceType()) && TextUtils.isEmpty(model.getTax())) {
            view.findViewById(R.id.moreDetailsLayout).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(model.getInsuranceType())) {
                tvInsuranceType.setText(model.getInsuranceType());
                if (TextUtils.isEmpty(model.getTax())) {
                    tvTax.setText(R.string.not_available);
                } else {
                    tvTax.setText(model.getTax());
                }

            } else {
                tvInsuranceType.setText(R.string.not_available);
                tvTax.setText(model.getTax());

            }
        }

        ((TextView) view.findViewById(R.id.colorName)).setText(model.getColor());

        // The cast needs the swatch background to be a GradientDrawable. White is used when the
        // hex code is blank after trimming; otherwise the trimmed code goes through
        // Color.parseColor.
        GradientDrawable bgShape = (GradientDrawable) view.findViewById(R.id.color).getBackground();
        int colorCode = Color.parseColor("#ffffff");
        if (!TextUtils.isEmpty(model.getColorHexCode().trim())) {
            colorCode = Color.parseColor((model.getColorHexCode()).toString().trim());
        }
        bgShape.setColor(colorCode);

        final Button updateButton = (Button) view.findViewById(R.id.buyLead);
        // The button label carries the lead price through a format string.
        updateButton.setText(getString(R.string.buy_lead_for, model.getLeadPrice()));

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The purchase runs only after the user confirms; the cancel button just dismisses
                // the dialog.
                new AlertDialog.Builder(BuySellerLeadDetailActivity.this)
                        .setMessage("You will be able to view this lead here and seller leads section of this app. Lead will also be sent to you via Email and SMS.")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The request names the lead and the server method; the callback
                                // shows a please-wait indicator while it runs.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("lead_id", model.getLeadId());
                                params.put("method", "buySellerLead");

                                RetrofitRequest.Async.buySellerLead(BuySellerLeadDetailActivity.this, params, new RetrofitCallback<BuySellerResponse>(BuySellerLeadDetailActivity.this.getApplicationContext(), R.string.please_wait, true) {
                                    @Override
                                    protected void onApiFailure(@Nullable Response<BuySellerResponse> response) {
                                        // Failure shows error text derived from the response,
                                        // which may be null, and leaves the buy button visible.
                                        CommonUtils.showToast(this.context, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    protected void onApiSuccess(@NonNull BuySellerResponse response) {
                                        fireGAEvent("Buy Lead", "");
                                        // Storing slid and writing the real name into customerName
                                        // mark the lead as bought for every later asterisk check.
                                        slid = response.getSlid();
                                        updateButton.setVisibility(View.GONE);
                                        ((TextView) findViewById(R.id.customerName)).setText(model.getName());
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();

            }
        });

        // A null lead price hides both the customer section and the buy button.
        if (model.getLeadPrice() == null) {
            findViewById(R.id.customerDetailsLayout).setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so the result is set the same way as
                // with the back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the clicked view. A name that is still asterisks means the lead is not bought, so
     * showCustomerDetails shows its dialog instead of a call being placed.
     */
    public void callCustomer(View view) {

        boolean isGoodToCall = !"**********".equals(((TextView) findViewById(R.id.customerName)).getText().toString());
        if (isGoodToCall) {
            callLead();
            fireGAEvent("Call - Visible Customer Details", "");
        } else {
            showCustomerDetails(view);
            fireGAEvent("Call - Hidden Customer Details", "");
        }

    }

    private void callLead() {

        // An empty number or the literal text "null" is skipped, so nothing is logged or dialled
        // for it.
        String mobileNumber = model.getNumber();
        if (!TextUtils.isEmpty(mobileNumber) && !"null".equalsIgnoreCase(mobileNumber)) {
            // The call is logged before the permission check, so it is recorded even when dialling
            // happens later in the permission callback.
            logCallMade(mobileNumber, model.getLeadId());
            selectedNumberToCall = mobileNumber;

            // Permission still pending: the call is placed from onRequestPermissionsResult
            if (Build.VERSION.SDK_INT >= 23 && !CommonUtils.checkForPermission(this, new String[]{Manifest.permission.CALL_PHONE}, 102, "Phone"))
                return;

            // The number gets a +91 prefix; for example, 12345 becomes tel:+9112345.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "+91" + mobileNumber));
            startActivity(intent);
        }

    }

    /**
     * Sends a tracking request whose API success and failure are both ignored. Only transport
     * failures reach analytics, split into network errors and other IO errors, the latter carrying
     * the exception message.
     */
    private void logCallMade(String mobile, String leadId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("SHARE_SOURCE", "Seller-Lead-Detail");
        params.put("SHARE_TYPE", ShareType.CALL.name());
        params.put("mobile", mobile);
        params.put("leadID", leadId);
        params.put("method", "eventTracking");

        RetrofitRequest.Async.shareCarsRequest(getApplicationContext(), params, new RetrofitCallback<GeneralResponse>(getApplicationContext()) {
            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> response) {

            }

            @Override
            protected void onApiSuccess(@NonNull GeneralResponse response) {
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                super.onFailure(call, t);
                if (isNetworkError(t)) {
                    ApplicationController.getInstance().getGAHelper().sendEvent(GAHelper.TrackerName.APP_TRACKER, "Seller-Leads", "Seller-Leads", "Tap", "No Internet",
                            0L);
                } else {
                    ApplicationController.getInstance().getGAHelper().sendEvent(GAHelper.TrackerName.APP_TRACKER, "Seller-Leads", "Seller-Leads", "IO-Error", t.getMessage(),
                            0L);
                }
            }
        });


    }

    /**
     * Once the lead is bought, this opens the seller lead page with the name and slid, bringing an
     * existing instance to the front. Otherwise it shows the error_seller_lead_buy message in a
     * dialog.
     */
    public void showCustomerDetails(View view) {
        boolean isSeenCustomerDetail = !"**********".equals(((TextView) findViewById(R.id.customerName)).getText().toString());

        if (isSeenCustomerDetail) {
            startActivity(new Intent(BuySellerLeadDetailActivity.this, SellerLeadsDetailPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("model_data", new LeadDetailModel(model.getName(), slid)));
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.customer_details)
                    .setMessage(R.string.error_seller_lead_buy)
                    .setPositiveButton(R.string.got_it, null).create();
            alertDialog.show();
            // The dialog's button exists only after show(), so its colour is set afterwards.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.primary));
        }

    }

    @Override
    public void onBackPressed() {
        boolean isSeenCustomerDetail = !"**********".equals(((TextView) findViewById(R.id.customerName)).getText().toString());
        // RESULT_OK tells the caller the lead was bought; the position it passed in comes back
        // either way.
        setResult(isSeenCustomerDetail ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("position", position));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 102 matches the request code callLead passes to checkForPermission. If granted, the
        // call is placed directly; if denied, the dialer opens with the number filled in, which
        // needs no permission.
        if (requestCode == 102) {
            Intent intent;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(Intent.ACTION_CALL);
            } else {
                intent = new Intent(Intent.ACTION_DIAL);
            }
            intent.setData(Uri.parse("tel:" + "+91" + selectedNumberToCall));
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The label is a bar followed by the count; for example, three swipes send "|3".
        if (swipeCount > 0) {
            fireGAEvent("Image Swipe", "|" + swipeCount);
        }
    }
}
