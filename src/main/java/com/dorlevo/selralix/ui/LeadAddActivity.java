package com.dorlevo.selralix.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.ui.activity.BuyerLeadDetailActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a buyer lead: name, mobile and e-mail (filled from the extras name and mobile when
 * given). The lead is queued as an offline update {"method":"addlead", ...} with CALL_SOURCE as
 * its source, and a lead sync is requested. Opened with model_data (an existing lead, extra
 * view_lead), it shows that lead's detail screen instead.
 */
public class LeadAddActivity extends AppCompatActivity {

    private EditText name;
    private EditText mobile;
    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeadDetailModel model = (LeadDetailModel) getIntent().getSerializableExtra("model_data");
        if (model != null) {
            startActivity(BuyerLeadDetailActivity.startActivity(this, model.getLeadId()));
            finish();
            return;
        }
        setTitle("Add lead");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView heading = new TextView(this);
        heading.setText("New buyer lead");
        heading.setTextSize(20);
        layout.addView(heading);
        name = field(layout, "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        mobile = field(layout, "Mobile number", InputType.TYPE_CLASS_PHONE);
        email = field(layout, "E-mail (optional)", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        name.setText(getIntent().getStringExtra("name"));
        mobile.setText(getIntent().getStringExtra("mobile"));
        Button save = new Button(this);
        save.setText("Add lead");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLead();
            }
        });
        layout.addView(save);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint, int inputType) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        layout.addView(editText);
        return editText;
    }

    private void addLead() {
        String leadName = name.getText().toString().trim();
        String number = mobile.getText().toString().replaceAll("[^0-9]", "");
        if (number.length() > 10) {
            number = number.substring(number.length() - 10);
        }
        String mail = email.getText().toString().trim();
        if (leadName.isEmpty()) {
            name.setError("Enter the name");
            return;
        }
        if (number.length() != 10) {
            mobile.setError("Enter a 10 digit mobile number");
            return;
        }
        if (!mail.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            email.setError("Enter a valid e-mail");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("method", "addlead");
        params.put("name", leadName);
        params.put("mobile", number);
        params.put("email", mail);
        String source = getIntent().getStringExtra("CALL_SOURCE");
        params.put("lead_source", TextUtils.isEmpty(source) ? "NL" : source);
        // Device time shifted by the stored server difference, as the other queued updates.
        params.put("offline_datetime", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                .print(new DateTime(new DateTime().getMillis()
                        + CommonUtils.getLongSharedPreference(this, "serverTimeDifference", 0L))));
        ContentValues value = new ContentValues();
        value.put("json", ApplicationController.getGsonWorker().toJson(params));
        Utils.startService(this, DatabaseInsertionService.insert(this, LeadsContentProvider.OfflineUpdate.CONTENT_URI, value));
        CommonUtils.requestLeadSync();
        ApplicationController.getInstance().getGAHelper().sendEvent("Add Lead", "Lead added", params.get("lead_source"));
        Toast.makeText(this, "Lead added", Toast.LENGTH_SHORT).show();
        finish();
    }
}
