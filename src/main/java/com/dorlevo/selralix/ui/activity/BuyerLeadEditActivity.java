/*
 * Edits a buyer lead's name, email, alternate mobile number and locality, starting from the
 * LeadDetailModel passed in the intent. The update button runs the annotation-based Validator over
 * the fields. On success, each field is compared with the model, and only changed values are
 * copied into it. The local lead row matched by mobile number is rewritten, and a "leadedit"
 * request is queued in the offline-update table before a sync is requested. The locality field
 * autocompletes from the local locality provider, and localityId holds the picked row's id,
 * falling back to 0 once the text no longer reflects a pick.
 */
package com.dorlevo.selralix.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.annotations.Email;
import com.dorlevo.selralix.annotations.FirstCharValidation;
import com.dorlevo.selralix.annotations.TextRule;
import com.dorlevo.selralix.annotations.rules.Rule;
import com.dorlevo.selralix.annotations.rules.Validator;
import com.dorlevo.selralix.constants.MakeModelType;
import com.dorlevo.selralix.databinding.ActivityBuyerLeadEditBinding;
import com.dorlevo.selralix.interfaces.OnEventListener;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.providers.CityContentProvider;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.ui.customviews.ErrorManagedTIET;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class BuyerLeadEditActivity extends FabBaseActivity implements Validator.ValidationListener, OnEventListener {
  @TextRule(messageResId = R.string.error_name_length, minLength = 3, order = 1)
  private ErrorManagedTIET tietFullName;
  @Email(messageResId = R.string.error_customer_email_invalid, order = 2)
  private ErrorManagedTIET tietEmail;
  /**
   * No rule is attached to this field and its text is never read; the lead's number is used only
   * as the row key and the mobile parameter.
   */
  private ErrorManagedTIET tietMobile;
  /**
   * The alternate number may be left empty. When filled, it is checked against a 10-character
   * minimum and the listed disallowed first characters.
   */
  @TextRule(emptyAllowed = true, messageResId = R.string.error_mobile_number_invalid, minLength = 10, order = 4)
  @FirstCharValidation(emptyAllowed = true, messageResId = R.string.error_mobile_number_invalid, notAllowedFirstChars = "0, 1, 2, 3, 4, 5", order = 5)
  private ErrorManagedTIET tietAlternateMobile;
  private Validator mValidator;
  private ActivityBuyerLeadEditBinding binding;
  private LeadDetailModel leadDetailModel;
  @TextRule(messageResId = R.string.error_mandatory_field, minLength = 3, order = 6)
  private TextInputEditText tietOtherLocality;
  /**
   * Id of the picked locality row, or 0 once the text is edited after a pick. It starts as the
   * lead's stored location.
   */
  private int localityId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mValidator = new Validator(this);
    // initializeViews reads binding, which getView fills, so the layout must already be inflated
    // during super.onCreate.
    initializeViews();
    leadDetailModel = (LeadDetailModel) getIntent().getSerializableExtra("MODEL");
    binding.setModel(leadDetailModel);
    // The stored location must be a numeric string, or parseInt throws and the screen fails to
    // open.
    localityId = Integer.parseInt(leadDetailModel.getLocation());
  }

  private void initializeViews() {
    tietFullName = binding.fullName;
    tietEmail = binding.email;
    tietMobile = binding.mobile;
    tietAlternateMobile = binding.alternateMobile;
    tietOtherLocality = binding.otherLocality;
    binding.update.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mValidator.validate();
      }
    });
    // The adapter starts with no cursor. Typing runs the filter provider, whose query supplies
    // rows, and their localityName column fills both the dropdown and the field text on selection.
    SimpleCursorAdapter localityAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_dropdown_item, null, new String[]{"localityName"}, new int[]{android.R.id.text1}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    localityAdapter.setFilterQueryProvider(new FilterQueryProvider() {
      @Override
      public Cursor runQuery(CharSequence constraint) {
        return getLocalities(constraint);
      }
    });
    localityAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
      @Override
      public CharSequence convertToString(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("localityName"));
      }
    });
    binding.location.setType(MakeModelType.MAKE);
    binding.location.setAdapter(localityAdapter);
    binding.location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
        // The picked row's _id becomes the locality. The watcher added next is one-shot: the first
        // later text change removes it and resets localityId to 0, forcing a new pick.
        localityId = cursor.getInt(cursor.getColumnIndex("_id"));
        binding.location.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            binding.location.removeTextChangedListener(this);
            localityId = 0;
          }
        });
      }
    });
  }

  /**
   * Case-insensitive prefix match on localityName, plus the row named other in every result,
   * sorted by name. Typing "Ban" searches lower(localityName) like "ban%".
   */
  private Cursor getLocalities(CharSequence constraint) {
    return getContentResolver().query(CityContentProvider.Locality.CONTENT_URI,
        null,
        "lower(localityName) like ? or lower(localityName) = 'other'",
        new String[]{constraint.toString().toLowerCase() + "%"},
        "localityName");

  }


  @Override
  protected String getScreenName() {
    return "Buyer Lead Edit Screen";
  }

  @Override
  protected boolean showProgress() {
    return false;
  }

  @Override
  protected View getView() {
    binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_buyer_lead_edit, null, false);
    return binding.getRoot();
  }

  @Override
  public void onValidationSucceeded() {
    // Text with no picked locality means a name was typed without choosing from the list. A rule
    // that always fails carries the message through the normal error path.
    if (localityId == 0 && !binding.location.getText().toString().isEmpty()) {
      onValidationFailed(binding.location, new Rule<View>(getString(R.string.error_click_option_from_dropdown)) {
        @Override
        public boolean isValid(View view) {
          return false;
        }
      });
    } else {
      // Nothing is written unless some field differs from the model, but the success toast and
      // finish still follow either way.
      boolean shouldHit = false;
      Bundle args = new Bundle();
      Map<String, String> params = new HashMap<>();
      ContentValues contentValues = new ContentValues();
      // Each field is trimmed and compared with the model. Only changed values go into the params,
      // the model and the result bundle, and only the name also gets its own column in the lead
      // row.
      String name = tietFullName.getText().toString().trim();
      if (!name.equals(leadDetailModel.getName())) {
        shouldHit = true;
        params.put("name", name);
        contentValues.put("name", name);
        leadDetailModel.setName(name);
        args.putString("name", name);
      }
      name = tietEmail.getText().toString().trim();
      if (!name.equals(leadDetailModel.getEmailID())) {
        shouldHit = true;
        params.put("email", name);
        leadDetailModel.setEmailID(name);
        args.putString("email", name);
      }
      name = tietAlternateMobile.getText().toString().trim();
      if (!name.equals(leadDetailModel.getAlternateMobileNumber())) {
        shouldHit = true;
        params.put("lead_alternate_mobile_number", name);
        leadDetailModel.setAlternateMobileNumber(name);
        args.putString("alternateNumber", name);
      }
      // Compared as integers: a stored location of 12 and a pick with id 15 sends locality_id 15
      // and returns localityId 15. A field cleared after a pick leaves localityId at 0, which is
      // sent as a change unless the stored value is also 0.
      if (localityId != Integer.parseInt(leadDetailModel.getLocation())) {
        shouldHit = true;
        params.put("locality_id", String.valueOf(localityId));
        args.putInt("localityId", localityId);
        leadDetailModel.setLocation(String.valueOf(localityId));
      }

      if (shouldHit) {
        // The whole updated model is stored as JSON in the lead row matched by its mobile number.
        contentValues.put("jsonFormat", ApplicationController.getGsonWorker().toJson(leadDetailModel));
        Utils.startService(this, DatabaseInsertionService.update(this,
            LeadsContentProvider.Leads.CONTENT_URI, contentValues, "number = ?",
            new String[]{leadDetailModel.getNumber()}));
        // Identity fields are added after the change checks, so the queued request names the lead,
        // its source and its car even when only one field changed.
        params.put("mobile", leadDetailModel.getNumber());
        params.put("lead_source", leadDetailModel.getSource());
        params.put("lead_id", leadDetailModel.getLeadId());
        params.put("car_id", leadDetailModel.getCarID());
        params.put("method", "leadedit");
        // Device time shifted by the stored serverTimeDifference in milliseconds, which defaults
        // to 0. A device clock of 10:00:00 with a difference of 90000 gives 10:01:30 in yyyy-MM-dd
        // HH:mm:ss form.
        String offlineDatetime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").
            print(new DateTime(new DateTime().getMillis() +
                CommonUtils.getLongSharedPreference(this, "serverTimeDifference", 0L)));
        params.put("offline_datetime", offlineDatetime);
        ContentValues value = new ContentValues();
        value.put("json", ApplicationController.getGsonWorker().toJson(params));
        Utils.startService(this, DatabaseInsertionService.insert(this, LeadsContentProvider.OfflineUpdate.CONTENT_URI, value));
        Bundle bundle = new Bundle();
        bundle.putString("CALL_SOURCE", "getLeads");

        CommonUtils.requestLeadSync();
        // The caller receives only the changed values, under the keys name, email, alternateNumber
        // and localityId. With no changes, no result is set here.
        if (!args.isEmpty()) {
          setResult(Activity.RESULT_OK, new Intent().putExtras(args));
        }
      }
      CommonUtils.showToast(this, R.string.lead_updated_successfully, 0);
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      // The alternate-mobile field serves only as the anchor for hiding the keyboard; the base
      // class still handles the navigation.
      CommonUtils.hideKeyboard(tietAlternateMobile);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewValidationSucceeded(View view) {
  }

  @Override
  public void onValidationFailed(View view, Rule<?> rule) {
    if (view instanceof EditText && view.isFocusable()) {
      EditText edittext = (EditText) view;
      edittext.setError(rule.getFailureMessage());
    } else {
      CommonUtils.showToast(this, rule.getFailureMessage(), 0);
    }
  }

  @Override
  public void onEvent(Object object, int requestCode) {
    // Request code 167 clears the picked locality, so the next validation demands a fresh pick if
    // text remains.
    if (requestCode == 167) {
      localityId = 0;
    }
  }
}
