/*
 * Shows the stored profile and binds three controls to stored preferences: each control starts
 * from its stored value and writes back when changed. The contact switch also starts a service
 * that adds or removes lead contacts. The layout is built in getView, which reads the user from
 * its stored JSON, and onCreate sets the title and up arrow.
 */
package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.model.UserDetail;
import com.dorlevo.selralix.service.InsertLeadsContactService;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

/**
 * The signed-in user's profile (name, mobile, dealership) and the app settings: mirror buyer
 * leads into the phone contacts (dcSyncContacts), show the lead card after calls
 * (showLeadDetailPopup) and the language of share messages (language).
 */
public class SettingsActivity extends FabBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A missing action bar only skips the up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.settings_title);
    }

    @Override
    protected String getScreenName() {
        return "Settings Screen";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        View root = View.inflate(this, R.layout.activity_settings, null);

        // With no stored user the empty string gives a null user, so the name fields stay blank.
        UserDetail user = ApplicationController.getGsonWorker().fromJson(
                CommonUtils.getStringSharedPreference(this, "userData", ""), UserDetail.class);
        if (user != null) {
            ((TextView) root.findViewById(R.id.settings_user_name)).setText(user.getName());
            ((TextView) root.findViewById(R.id.settings_user_mobile)).setText(user.getMobile());
        }
        ((TextView) root.findViewById(R.id.settings_dealer_name)).setText(
                CommonUtils.getStringSharedPreference(this, "dealershipName", ""));

        Switch syncContacts = (Switch) root.findViewById(R.id.settings_sync_contacts);
        syncContacts.setChecked(CommonUtils.getBooleanSharedPreference(this, "dcSyncContacts", false));
        syncContacts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before the service starts, so the service is started
                // with the new value already stored.
                CommonUtils.setBooleanSharedPreference(SettingsActivity.this, "dcSyncContacts", isChecked);
                // Switched on, the leads are written to the contacts; switched off, they are removed.
                Utils.startService(SettingsActivity.this, new Intent(SettingsActivity.this, InsertLeadsContactService.class)
                        .putExtra("delete", !isChecked));
            }
        });

        Switch leadPopup = (Switch) root.findViewById(R.id.settings_lead_popup);
        // Unset means on: the lead card shows until the user turns it off.
        leadPopup.setChecked(CommonUtils.getBooleanSharedPreference(this, "showLeadDetailPopup", true));
        leadPopup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonUtils.setBooleanSharedPreference(SettingsActivity.this, "showLeadDetailPopup", isChecked);
            }
        });

        Spinner language = (Spinner) root.findViewById(R.id.settings_language);
        ArrayAdapter<String> languages = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Constants.LANGUAGES);
        languages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        language.setAdapter(languages);
        // Default 0 only for display; an unset or out-of-range value shows the first language
        // without storing it.
        int selected = CommonUtils.getIntSharedPreference("language", 0);
        language.setSelection(selected >= 0 && selected < Constants.LANGUAGES.length ? selected : 0);
        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection too; an unset choice stays unset until
                // the user picks one, so the lead screen still asks.
                if (position != CommonUtils.getIntSharedPreference("language", -1)
                        && (CommonUtils.getIntSharedPreference("language", -1) != -1 || position != 0)) {
                    // Stored value unset (-1): the first callback at 0 writes nothing, and picking
                    // position 2 stores 2. Stored value 2: the first callback at 2 writes nothing.
                    CommonUtils.setIntSharedPreference(SettingsActivity.this, "language", position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen and returns to whatever opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
