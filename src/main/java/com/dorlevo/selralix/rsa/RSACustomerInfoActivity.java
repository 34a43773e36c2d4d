/*
 * Shows one RSA case and collects the customer details for its renewal. onCreate reads the case
 * and the plan list from the intent and looks up the input views, then showCase fills the
 * read-only labels and showPlans fills the plan spinner. The renew button only gets its click
 * listener when there is at least one plan. onClick checks name, mobile and email in that order,
 * then hands the chosen plan to renew. renew posts the request, and on success sets RESULT_OK and
 * closes the screen.
 */
package com.dorlevo.selralix.rsa;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.RsaCaseModel;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.rsa.RSAModel.RSAPackage;
import com.dorlevo.selralix.utils.CommonUtils;

import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Renewal of an issued RSA case, started for result by RsaCasesActivity with "model_data" (the
 * RsaCaseModel) and "RSA_PACKAGE" (the plans on offer). Shows the case, takes the customer's
 * name, mobile and email and the plan, and sends the renewal; a done renewal returns RESULT_OK.
 */
public class RSACustomerInfoActivity extends FabBaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the "model_data" extra. showCase and renew read it with no null
     * check, so the extra must be present.
     */
    private RsaCaseModel caseModel;
    /**
     * May be null or empty, which showPlans handles. Otherwise each spinner position is the index
     * of the same plan in this list.
     */
    private ArrayList<RSAPackage> packageList;
    private EditText customerName;
    private EditText customerMobile;
    private EditText customerEmail;
    private Spinner planSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.rsa_renew_title);
        caseModel = (RsaCaseModel) getIntent().getSerializableExtra("model_data");
        // The cast is unchecked, so a list of another element type would only fail later, when an
        // element is used.
        packageList = (ArrayList<RSAPackage>) getIntent().getSerializableExtra("RSA_PACKAGE");

        customerName = (EditText) findViewById(R.id.rsaCustomerName);
        customerMobile = (EditText) findViewById(R.id.rsaCustomerMobile);
        customerEmail = (EditText) findViewById(R.id.rsaCustomerEmail);
        planSpinner = (Spinner) findViewById(R.id.rsaPlanSpinner);
        // Both calls need the views found above, and showPlans needs packageList. This is why they
        // come last.
        showCase();
        showPlans();
    }

    private void showCase() {
        String caseNumber;
        // Same label as the case list: card number first, then reference number, then RSA id.
        if (caseModel.getCardNo() > 0L) {
            // Only a positive number counts as present. A case with card number 0 and reference
            // number 5 is therefore labelled by its reference number.
            caseNumber = getString(R.string.rsa_id, "Card No", caseModel.getCardNo());
        } else if (caseModel.getReferenceNo() > 0L) {
            caseNumber = getString(R.string.rsa_id, "Ref No", caseModel.getReferenceNo());
        } else {
            caseNumber = getString(R.string.rsa_id, "RSA ID", caseModel.getRsaId());
        }
        ((TextView) findViewById(R.id.rsaCaseNumber)).setText(caseNumber);
        ((TextView) findViewById(R.id.rsaCaseCar)).setText(getString(R.string.make_model_version,
                caseModel.getMake(), caseModel.getModel(), caseModel.getVersion()));
        ((TextView) findViewById(R.id.rsaCaseRegNo)).setText(getString(R.string.reg_no_placeholder, caseModel.getRegNo()));
        ((TextView) findViewById(R.id.rsaCaseValidity)).setText(getString(R.string.rsa_case_validity,
                getFormattedDate(caseModel.getStartDate()), getFormattedDate(caseModel.getEndDate())));
        ((TextView) findViewById(R.id.rsaCaseStatus)).setText(getString(R.string.rsa_case_status, caseModel.getStatus()));
    }

    private void showPlans() {
        View renew = findViewById(R.id.rsaRenew);
        // With no plans the button stays disabled and gets no listener. This keeps onClick from
        // calling packageList.get on an empty or null list.
        if (packageList == null || packageList.isEmpty()) {
            planSpinner.setVisibility(View.GONE);
            findViewById(R.id.rsaNoPlan).setVisibility(View.VISIBLE);
            renew.setEnabled(false);
            return;
        }
        ArrayList<String> planNames = new ArrayList<>();
        for (RSAPackage rsaPackage : packageList) {
            // Labels are added in list order, so the spinner position selected later matches the
            // index into packageList.
            planNames.add(getString(R.string.rsa_plan_with_price, rsaPackage.getPackageName(), rsaPackage.getPrice()));
        }
        ArrayAdapter<String> planAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, planNames);
        planAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        planSpinner.setAdapter(planAdapter);
        renew.setOnClickListener(this);
    }

    /**
     * Turns yyyy-MM-dd into dd MMM yyyy; null, empty and "0000-00-00" give an empty string.
     */
    private String getFormattedDate(String date) {
        if (date == null || date.isEmpty() || "0000-00-00".equals(date)) {
            return "";
        }
        // Any other string not in yyyy-MM-dd form makes parseDateTime throw
        // IllegalArgumentException, which nothing here catches. The month name from "MMM" follows
        // the default locale.
        return DateTimeFormat.forPattern("dd MMM yyyy").print(DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(date));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.rsaRenew) {
            return;
        }
        // The values are trimmed, so a name of only spaces counts as empty.
        String name = customerName.getText().toString().trim();
        String mobile = customerMobile.getText().toString().trim();
        String email = customerEmail.getText().toString().trim();
        // Only the first failing field gets an error and focus; later fields are not checked until
        // it passes.
        if (name.isEmpty()) {
            customerName.setError(getString(R.string.rsa_error_name));
            customerName.requestFocus();
            return;
        }
        // The whole trimmed value must be exactly ten digits. A leading "+", a space inside the
        // number, or eleven digits all fail.
        if (!mobile.matches("\\d{10}")) {
            customerMobile.setError(getString(R.string.rsa_error_mobile));
            customerMobile.requestFocus();
            return;
        }
        // Email is optional. An empty value passes and is sent as an empty string.
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            customerEmail.setError(getString(R.string.rsa_error_email));
            customerEmail.requestFocus();
            return;
        }
        CommonUtils.hideKeyboard(view);
        // getSelectedItemPosition indexes packageList directly, which works because showPlans
        // built the spinner labels in the same order.
        renew(name, mobile, email, packageList.get(planSpinner.getSelectedItemPosition()));
    }

    private void renew(String name, String mobile, String email, RSAPackage rsaPackage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", getString(R.string.method_rsa_renew));
        // The RSA id is always sent, even when showCase labelled the case by card or reference
        // number.
        params.put("rsa_id", String.valueOf(caseModel.getRsaId()));
        params.put("package_id", String.valueOf(rsaPackage.getPackageId()));
        params.put("customer_name", name);
        params.put("customer_mobile", mobile);
        params.put("customer_email", email);
        RetrofitRequest.Async.renewRSA(params, new RetrofitCallback<GeneralResponse>(this, R.string.please_wait, false) {
            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                // The response is nullable, so the error text comes from codeError, which is given
                // the response as it is.
                CommonUtils.showToast(RSACustomerInfoActivity.this, Retrofit2_Util.getInstance().codeError(response), 0);
            }

            @Override
            protected void onApiSuccess(@NonNull GeneralResponse generalResponse) {
                CommonUtils.showToast(RSACustomerInfoActivity.this, generalResponse.getMessage(), 1);
                // The caller reads RESULT_OK as "a renewal happened". Leaving by back or up sets
                // no result, so the caller gets RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result, the same as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getScreenName() {
        return "RSA Renewal";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        return View.inflate(this, R.layout.activity_rsa_customer_info, null);
    }
}
