package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorlevo.selralix.model.CallLogItem;

/**
 * Ways to add a buyer lead: type it in, take it from a phone contact, or from a recent call. The
 * chosen name and number open LeadAddActivity (CALL_SOURCE "NL").
 */
public class LeadAddOptionActivity extends AppCompatActivity {

    private static final int PICK_CONTACT = 1;
    private static final int PICK_CALL_LOG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add lead");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        button(layout, "Enter lead details", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddLead(null, null);
            }
        });
        button(layout, "From contacts", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
            }
        });
        button(layout, "From call logs", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LeadAddOptionActivity.this, CallLogsActivity.class), PICK_CALL_LOG);
            }
        });
        setContentView(layout);
    }

    private void button(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    private void openAddLead(String name, String mobile) {
        startActivity(new Intent(this, LeadAddActivity.class).putExtra("CALL_SOURCE", "NL")
                .putExtra("name", name).putExtra("mobile", mobile));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_CONTACT && data.getData() != null) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    openAddLead(cursor.getString(0), cursor.getString(1));
                }
                cursor.close();
            }
        } else if (requestCode == PICK_CALL_LOG) {
            CallLogItem item = (CallLogItem) data.getSerializableExtra("GET_CONTACT_NUMBER");
            if (item != null) {
                openAddLead("null".equalsIgnoreCase(item.getName()) ? null : item.getName(), item.getNumber());
            }
        }
    }
}
