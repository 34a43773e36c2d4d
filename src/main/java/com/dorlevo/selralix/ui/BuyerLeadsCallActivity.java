/*
 * Lists lead call records from a content provider so the user can pick one and return its phone
 * number to the caller. A CursorLoader runs the query. Text typed in the search box is debounced
 * and then restarts the loader with a name-or-number filter. Leads whose ids arrive in the intent
 * sort ahead of the rest, which follow in order of newest change time. Tapping an item finishes
 * with RESULT_OK and that number.
 */
package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.BuyerLeadsCallAdapter;
import com.dorlevo.selralix.databinding.ActivityBuyerLeadsCallBinding;
import com.dorlevo.selralix.model.LeadDetailModel;

import java.util.ArrayList;
import java.util.List;

public class BuyerLeadsCallActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, BuyerLeadsCallAdapter.ItemClickListner {
    private ActivityBuyerLeadsCallBinding binding;
    private final Uri LEADS_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.leads/leads");
    private String searchText = "";
    private Handler mHandler;
    private Runnable runnable;
	private List<LeadDetailModel> leadsModel = new ArrayList<>();
    /**
     * Columns requested in every query of the leads provider.
     */
    private String[] mProjection=new String[]{
            "_id",
            "number",
            "name",
            "leadType",
            "lead_status",
            "leadID",
            "changeTime"
    };

    /**
     * Empty by default, so the sort code can test its length when no ids were passed in.
     */
    String[] idList = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buyer_leads_call);
        setSupportActionBar(binding.toolbarSearch);
        mHandler = new Handler();
	    if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    }
        getSupportActionBar().setHomeButtonEnabled(true);
	    Bundle mIntent = getIntent().getExtras();
	    if (mIntent != null) {

		    // Collects each passed model's lead id, in order, for the sort built in
		    // onCreateLoader.
		    leadsModel = (List<LeadDetailModel>) mIntent.getSerializable("IdFromLeadsModel");
		    idList = new String[leadsModel.size()];
			for (int i = 0; i < leadsModel.size(); i++) {
				LeadDetailModel leadId = leadsModel.get(i);
                idList[i] = leadId.getLeadId();
			}
	    }

        // Loader id 0 is the one restartLoader reuses for each search.
        getSupportLoaderManager().initLoader(0, null, this);
        binding.etBuyerLeads.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Each keystroke cancels the pending reload and schedules a new one 300 ms later,
                // so only the last text in a burst is queried; typing three letters quickly runs
                // one query.
                if (runnable != null) {
                    mHandler.removeCallbacks(runnable);
                }
                // Debounce: reload only after typing pauses
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        searchText = editable.toString();
                        getSupportLoaderManager().restartLoader(0, null, BuyerLeadsCallActivity.this);
                        runnable = null;
                    }
                };
                mHandler.postDelayed(runnable, 300);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending reload so it cannot restart the loader after the activity is destroyed.
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
        super.onDestroy();
    }

    private Cursor getLeadsCallLogs() {
        return getContentResolver().query(LEADS_URI, mProjection, null, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        Uri LEADS_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.leads/leads");
        String selection = "";
        String[] selectionArgs = null;
        // The search text is wrapped in wildcards and bound as arguments; for example, "ab"
        // becomes "%ab%" and matches names or numbers containing it. With no text, the selection
        // stays empty and all rows load.
        if (!searchText.isEmpty()) {
            selection = " (name like ? OR number like ?)";
            String pattern = "%" + searchText + "%";
            selectionArgs = new String[]{pattern, pattern};
        }
	    StringBuilder sort = new StringBuilder();
	    // Leads passed in by the caller are listed first
	    if (leadsModel != null && idList.length > 0) {

		    // For ids A and B the clause reads ( CASE leadID WHEN 'A' THEN 1 WHEN 'B' THEN 1 END )
		    // DESC, changeTime DESC. The ids are written into the SQL text rather than bound.
		    sort.append(" ( CASE " + "leadID ");

		    for (String anIdList : idList) {
			    sort.append(" WHEN ").append("'").append(anIdList).append("' THEN 1 ");

		    }
		    sort.append(" END ) DESC, ");

	    }
	    sort.append("changeTime").append(" DESC");

	    Log.d("msg", sort.toString());
        return new CursorLoader(this, LEADS_URI, mProjection, selection, selectionArgs, sort.toString());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A new adapter is built for every load; an empty result hides the list and shows the
        // no-contact view.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            BuyerLeadsCallAdapter buyerLeadsCallAdapter = new BuyerLeadsCallAdapter(this, cursor, this);
            binding.lvBuyerleads.setAdapter(buyerLeadsCallAdapter);
            binding.tvNoContact.setVisibility(View.GONE);
            binding.showBuyerContact.setVisibility(View.VISIBLE);
        } else {
            binding.showBuyerContact.setVisibility(View.GONE);
            binding.tvNoContact.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void itemClick(String phoneNumber, String name) {
        // Only the number goes back, under GET_CONTACT_NUMBER; the name is not returned.
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("GET_CONTACT_NUMBER", phoneNumber);
        mIntent.putExtras(mBundle);
        setResult(RESULT_OK, mIntent);
        finish();

    }
}
