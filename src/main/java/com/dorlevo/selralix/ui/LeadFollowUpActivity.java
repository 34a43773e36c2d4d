package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.ui.activity.BuyerLeadDetailActivity;

/**
 * Shown after a call to a lead ends (CommonUtils.activateLeadCallStateListener): names the
 * number called and offers to open the buyer lead to record the follow-up. Extras: mobile,
 * leadType ("buyer" or "seller"), isLMS, view_lead, SELECTED_TAB, lead_data.
 */
public class LeadFollowUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Follow up");
        final String mobile = getIntent().getStringExtra("mobile");
        String leadType = getIntent().getStringExtra("leadType");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(this);
        text.setTextSize(18);
        text.setText("Call ended with " + (mobile == null ? "the lead" : mobile) + ". Update the lead's follow-up.");
        layout.addView(text);
        final LeadDetailModel lead = "buyer".equals(leadType) ? findBuyerLead(mobile) : null;
        if (lead != null) {
            Button open = new Button(this);
            open.setText("Open lead");
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(BuyerLeadDetailActivity.startActivity(LeadFollowUpActivity.this, lead.getLeadId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }
            });
            layout.addView(open);
        }
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }

    /** The local buyer lead with the number's last ten digits, or null. */
    private LeadDetailModel findBuyerLead(String mobile) {
        if (mobile == null) {
            return null;
        }
        String digits = mobile.replaceAll("[^0-9]", "");
        String lastTen = digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
        Cursor cursor = getContentResolver().query(LeadsContentProvider.Leads.CONTENT_URI, new String[]{"jsonFormat"},
                "number = ?", new String[]{lastTen}, null);
        LeadDetailModel model = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                model = ApplicationController.getGsonWorker().fromJson(cursor.getString(0), LeadDetailModel.class);
            }
            cursor.close();
        }
        return model;
    }
}
