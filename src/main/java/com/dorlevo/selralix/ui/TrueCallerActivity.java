/*
 * Shows a caller card for a lead: name, budget, locality, car, registration and status, with
 * buttons to call, save the contact and act on the lead. onCreate needs a LeadDetailModel under
 * the "MODEL" extra and closes without one. It fills in car details from the local stock provider,
 * then picks one of three lead-action modes from the assignment and dealer id. onClick handles the
 * card's buttons, sends an analytics event and closes the card after acting.
 */
package com.dorlevo.selralix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selralix.library.baseview.common.ManifestPermission;
import com.selralix.library.baseview.common.PermissionType;
import com.selralix.library.baseview.listeners.SetOnPermissionResultListener;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.databinding.ActivityTrueCallerBinding;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.model.BuyerLeadCarModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.UserDetail;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.ui.activity.BuyerLeadBucketActivity;
import com.dorlevo.selralix.ui.activity.BuyerLeadDetailActivity;
import com.dorlevo.selralix.ui.activity.TeleCallerDashBoardActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.LocalityHelper;

public class TrueCallerActivity extends com.selralix.library.baseview.activities.BaseActivity implements View.OnClickListener {

    /**
     * The lead shown on the card; onCreate may overwrite its year, model, make and registration
     * number from the local stock table.
     */
    private LeadDetailModel model;
    /**
     * The raw number from the "mobile" extra, used only as a trimmed fallback when the lead has no
     * number of its own.
     */
    private String phoneNumber;
    /**
     * The user parsed from the "userData" preference; the lead-opening actions start only when it
     * is non-null.
     */
    private UserDetail userDetail;

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTrueCallerBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_true_caller);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Either a missing extras bundle or a missing model ends the activity here, before any
        // view is filled or any listener is set.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            model = (LeadDetailModel) getIntent().getSerializableExtra("MODEL");
            if (model == null) {
                finish();
            } else {
                phoneNumber = getIntent().getStringExtra("mobile");
                userDetail = ApplicationController.getGsonWorker().fromJson(CommonUtils.
                        getStringSharedPreference(this, "userData", ""), UserDetail.class);
                binding.truecallerBase.userName.setText(TextUtils.isEmpty(model.getName()) ? model
                        .getNumber() : model.getName());
                String budget = CommonUtils.displayBudget(model.getBudget());
                // The budget line keeps its layout default when the formatted budget is "0".
                if (!"0".equals(budget)) {
                    binding.truecallerBase.budget.setText(getString(R.string.inr, CommonUtils.displayBudget(model.getBudget())));
                }


                String localityName = LocalityHelper.getLocalityName(this, model.getLocation());
                String citySuffix = CommonUtils.getStringSharedPreference(this, "UC_DEALER_CITY",
                        "");
                // The stored city gets a leading comma so it can be appended, e.g. "Andheri" and
                // "Pune" give "Andheri,Pune"; an empty city adds nothing.
                if (!TextUtils.isEmpty(citySuffix)) {
                    citySuffix = "," + citySuffix;
                }

                // The city suffix is used only with the LocalityHelper name; when that lookup is
                // empty, the model's own locality name is shown without a city.
                binding.truecallerBase.location.setText(TextUtils.isEmpty(localityName) ? model.getLocalityName() : localityName + citySuffix);

                StringBuilder carInformation = new StringBuilder();
                // Only the first car in the list is looked up, and only when its id is neither
                // empty nor "0".
                if(CommonUtils.isValidField(model.getCarsList()))
                {
                    String ggId = ((BuyerLeadCarModel) model.getCarsList().get(0)).getCarID();
                    if(!TextUtils.isEmpty(ggId) && !"0".equals(ggId))
                    {
                        // The first stock row whose SELRALIX_ID equals the car id overwrites year,
                        // model, make and registration number on the lead; with no match they stay
                        // as they were. The cursor is closed in either case.
                        Cursor cursor = getContentResolver().query(ViewStockProvider.CONTENT_URI, new String[]{ViewStockModel.MODEL_YEAR, ViewStockModel.MODEL_NAME,
                                ViewStockModel.MAKE_NAME, ViewStockModel.REG_NO}, ViewStockModel.SELRALIX_ID + " = ?", new String[]{ggId}, null);
                        if(cursor != null)
                        {
                            if (cursor.moveToFirst())
                            {
                                model.setYear(cursor.getString(cursor.getColumnIndex(ViewStockModel.MODEL_YEAR)));
                                model.setModel(cursor.getString(cursor.getColumnIndex(ViewStockModel.MODEL_NAME)));
                                model.setMakename(cursor.getString(cursor.getColumnIndex(ViewStockModel.MAKE_NAME)));
                                model.setRegNo(cursor.getString(cursor.getColumnIndex(ViewStockModel.REG_NO)));
                            }
                            cursor.close();
                        }
                    }
                }



                // The car text is built from whichever fields are set, e.g. year "2016", empty
                // make and model "M1" give "2016 M1". A year of "0" is dropped.
                if (!TextUtils.isEmpty(model.getYear()) && !"0".equals(model.getYear())) {
                    carInformation.append(model.getYear()).append(" ");
                }
                if (!TextUtils.isEmpty(model.getMakename())) {
                    carInformation.append(model.getMakename()).append(" ");
                }
                if (!TextUtils.isEmpty(model.getModel())) {
                    carInformation.append(model.getModel());
                }
                binding.truecallerBase.carInformation.setText(carInformation);
                binding.truecallerBase.registrationNumber.setText(model.getRegNo());
                binding.truecallerBase.status.setText(model.getLeadStatus());

                // The separator copies the car information view's current visibility.
                binding.separator.setVisibility(binding.truecallerBase.carInformation.getVisibility());
                // There are three modes. An unassigned lead gets an "add as lead" button, and a
                // lead whose dealer id equals the stored UC_DEALER_ID (default -1) sends clicks to
                // onClick's lead_action case. Any other lead hides the button. getDealerID must be
                // numeric for parseInt here.
                if (!model.isAssignedDealer()) {
                    binding.leadAction.setText(R.string.add_as_lead);
                    binding.leadAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Context context = v.getContext();
                            String mobile = "";
                            // Keeps the last ten characters, e.g. "+911234567890" becomes
                            // "1234567890"; shorter or empty numbers leave mobile empty.
                            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 10) {
                                mobile = phoneNumber.substring(phoneNumber.length() - 10);
                            }
                            ApplicationController.getInstance().getGAHelper().sendEvent("Truecaller - No lead", "Add lead");
                            // The task is cleared and rebuilt as the dashboard under the add-lead
                            // screen, so pressing back from adding a lead lands on the dashboard.
                            // The lead's own number takes priority over the trimmed caller number,
                            // and this listener leaves the card open.
                            if (userDetail != null) {
                                startActivities(new Intent[]{
                                        new Intent(context, TeleCallerDashBoardActivity.class).addFlags(Intent
                                                .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                                        new Intent(context, LeadAddActivity.class).
                                                putExtra("CALL_SOURCE", "RC").putExtra("name", model.getName())
                                                .putExtra("mobile", !TextUtils.isEmpty(model.getNumber())
                                                        ? model.getNumber() : mobile)
                                });
                            }
                        }
                    });
                } else if (CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1) ==
                        Integer.parseInt(model.getDealerID())) {
                    binding.leadAction.setOnClickListener(this);
                } else {
                    binding.leadAction.setVisibility(View.GONE);
                }

                binding.call.setOnClickListener(this);
                binding.save.setOnClickListener(this);
                processDrawables(binding);

                binding.truecallerBase.cancel.setOnClickListener(this);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void processDrawables(ActivityTrueCallerBinding binding) {
        // mutate() gives this drawable its own state, so tinting it with colorPrimary leaves other
        // uses of ic_call unchanged; wrap lets DrawableCompat apply the tint on older platforms.
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_call)
                .mutate();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color
                .colorPrimary));
        binding.call.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        drawable = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_add_user);
        binding.save.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);


        drawable = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_honda_selector);
        binding.leadAction.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.call:
                try {
                    // The call is placed only once call_phone is approved; a denial shows a toast,
                    // and both outcomes finish the card inside the listener.
                    askForPermissionIfNeeded(PermissionType.call_phone, new SetOnPermissionResultListener() {
                        @Override
                        public void onResult(boolean approved) {
                            if (approved) {
                                startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:"
                                        + model.getNumber())));
                            } else {
                                CommonUtils.showToast(TrueCallerActivity.this, R.string.permission_error, Toast.LENGTH_SHORT);
                            }
                            finish();
                        }
                    });
                } catch (ManifestPermission manifestPermission) {
                    // A ManifestPermission thrown by the request is printed, and the card closes
                    // without calling.
                    manifestPermission.printStackTrace();
                    finish();
                }
                // This event is sent right after asking rather than after the permission result.
                // It is tagged as an existing lead only when the lead's dealer id equals the
                // stored one.
                if (CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1) !=
                        Integer.parseInt(model.getDealerID())) {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Truecaller - No lead", "Call");
                } else {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Truecaller - Already lead", "Call");
                }
                // return skips the shared finish() below, because the permission listener finishes
                // the card itself.
                return;
            case R.id.save:
                // Opens the contacts insert-or-edit screen prefilled with the lead's number and
                // name as a work mobile; the card finishes below without waiting.
                startActivity(new Intent(Intent.ACTION_INSERT_OR_EDIT).setType
                        (ContactsContract.Contacts.CONTENT_ITEM_TYPE).putExtra(ContactsContract.Intents.Insert.PHONE,
                        model.getNumber()).putExtra(ContactsContract.Intents.Insert.NAME, model.getName())
                        .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE));
                if (CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1) !=
                        Integer.parseInt(model.getDealerID())) {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Truecaller - No lead", "Save");
                } else {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Truecaller - Already lead", "Save");
                }
                break;
            case R.id.lead_action:
                ApplicationController.getInstance().getGAHelper()
                        .sendEvent("Truecaller - Already lead", "Update lead");
                if (userDetail != null) {
                    // Rebuilds the task as dashboard, lead bucket, then this lead's detail flagged
                    // FromTrueCaller, so pressing back goes through the bucket to the dashboard.
                    startActivities(new Intent[]{
                            new Intent(this, TeleCallerDashBoardActivity.class).addFlags(Intent
                                    .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                            new Intent(this, BuyerLeadBucketActivity.class),
                            BuyerLeadDetailActivity.startActivity(this, model.getLeadId()).putExtra(Constants
                                    .FromTrueCaller, true)
                    });
                } else {
                    // stay open when no user is logged in
                    return;
                }
                break;
        }
        // Reached after save, after a started lead update, and after any click whose id matches
        // none of the cases.
        finish();
    }
}
