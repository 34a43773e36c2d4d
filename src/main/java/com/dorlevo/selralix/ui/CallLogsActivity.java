/*
 * Shows call-log entries from the last three days in a list, lets the user narrow them by typing,
 * and returns the tapped entry to the caller as an activity result. onCreate builds the first
 * cursor through getCallLogsCursor with an empty search and wraps it in a NewCallLogsAdapter.
 * After each edit, the text watcher runs a new query and swaps in a fresh adapter when there are
 * rows. mCursor is shared by the watcher, onItemClick and onDestroy, so a click reads its row from
 * whichever cursor was queried last. If the call-log permission check fails on API 23 or later, no
 * query runs and the cursor is null.
 */
package com.dorlevo.selralix.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.NewCallLogsAdapter;
import com.dorlevo.selralix.databinding.ActivityCallLogsBinding;
import com.dorlevo.selralix.model.CallLogItem;
import com.dorlevo.selralix.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity holds the list of recently used call(inc, out) in last 3 days.
 */

public class CallLogsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {


    private ActivityCallLogsBinding binding;
    private NewCallLogsAdapter callLogAdapter;
    private Cursor mCursor;
    /**
     * Passed into every CallLogItem; it is never reassigned in this class, so each item gets the
     * empty string.
     */
    private String callSource = "";
    /**
     * The columns fetched from the call log; onItemClick reads the name, number and type by column
     * name from this set.
     */
    private String[] mProjection = {
            CallLog.Calls.NUMBER,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.DATE,
            CallLog.Calls._ID
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_call_logs);

        setSupportActionBar(binding.toolbarSearch);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setHomeButtonEnabled(true);

        // An empty search adds no name or number condition, so only the three-day date window
        // applies.
        mCursor = getCallLogsCursor("");

        callLogAdapter = new NewCallLogsAdapter(getApplicationContext(), mCursor);

        binding.lvCalllog.setAdapter(callLogAdapter);
        binding.lvCalllog.setOnItemClickListener(this);
        binding.lvCalllog.setTextFilterEnabled(true);

        binding.etCallLogs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Holds the old cursor so it can be closed after the new query, unless the adapter
                // still owns it.
                Cursor previous = mCursor;
                mCursor = getCallLogsCursor(s.toString());
                // The adapter's current cursor is left open here because changeCursor closes it
                // below.
                if (previous != null && previous != callLogAdapter.getCursor()) {
                    previous.close();
                }
                Log.d("CallLogs", "afterTextChanged: " + (mCursor != null ? mCursor.getCount() : 0));
                if (mCursor != null && mCursor.getCount() > 0) {
                    // changeCursor(null) closes the old adapter's cursor before a new adapter is
                    // built around the new one.
                    callLogAdapter.changeCursor(null);
                    callLogAdapter = new NewCallLogsAdapter(getApplicationContext(), mCursor);
                    binding.lvCalllog.setAdapter(callLogAdapter);
                    binding.showContacts.setVisibility(View.VISIBLE);
                    binding.tvNoContact.setVisibility(View.GONE);
                } else {
                    // On a null or empty result, the old adapter and its cursor stay attached, and
                    // only the visibility of the list and the message changes.
                    binding.showContacts.setVisibility(View.GONE);
                    binding.tvNoContact.setVisibility(View.VISIBLE);
                }
            }
        });
        // When the adapter is filtered, this query matches the cached name only and applies no
        // date window, unlike getCallLogsCursor; it returns null if the permission check fails.
        callLogAdapter.setFilterQueryProvider(
                new FilterQueryProvider() {
                    public Cursor runQuery(CharSequence constraint) {
                        Cursor mCursor = null;
                        /*check permissions only for sdk version >= 23*/
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                !CommonUtils.checkForPermission(getApplicationContext(), new String[]{Manifest.permission.READ_CALL_LOG}, 101, "Calls")) {

                        } else {

                            String strOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
                            // For example, the constraint "an" becomes the argument "%an%".
                            String sub = constraint.toString();
                            mCursor =
                                    getContentResolver().query(CallLog.Calls.CONTENT_URI,
                                            mProjection,
                                            CallLog.Calls.CACHED_NAME + " LIKE ?",
                                            new String[]{"%" + sub + "%"},
                                            strOrder);
                        }
                        return mCursor;
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Detaching the cursor from the adapter closes it; mCursor may be that same cursor, hence
        // the isClosed check.
        if (callLogAdapter != null) {
            callLogAdapter.changeCursor(null);
        }
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as a row index into mCursor, the cursor from the latest search.
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToPosition(position);
            CallLogItem callLogItem = new CallLogItem(mCursor.getString(mCursor.getColumnIndex(CallLog.Calls.CACHED_NAME)),
                    mCursor.getString(mCursor.getColumnIndex(CallLog.Calls.NUMBER)),
                    mCursor.getString(mCursor.getColumnIndex(CallLog.Calls.TYPE)), callSource);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller finds the chosen CallLogItem under the "GET_CONTACT_NUMBER" key.
            bundle.putSerializable("GET_CONTACT_NUMBER", callLogItem);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            CallLogsActivity.this.finish();
        }
    }




    /**
     * Helper method to get cursor
     *
     * @return: cursor
     */

    private Cursor getCallLogsCursor(String searchText) {
        // Stays null when the permission check fails on API 23 or later.
        Cursor cursor=null;

        /*check permissions only for sdk version >= 23*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !CommonUtils.checkForPermission(getApplicationContext(), new String[]{Manifest.permission.READ_CALL_LOG}, 101, "Calls")) {

        } else {

            String strOrder = CallLog.Calls.DEFAULT_SORT_ORDER;

            Calendar calender = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            String toDate = formatter.format(calender.getTime());

            calender.setTime(new Date());
            // The calendar is reset to now and then moved back three days, so a query at 14:00 has
            // a cutoff of 14:00 three days earlier, not midnight.
            calender.add(Calendar.DATE, -3);
            Date threeDaysBefore = calender.getTime();
            String fromDate = formatter.format(threeDaysBefore);

            String[] selectionArgs = new String[]{fromDate, toDate};
            String[] selectionArgs2 = new String[]{"" + threeDaysBefore.getTime(), "" + new Date().getTime()};
            String searchContion = "";
            String[] searchArgs = null;
            // A non-empty search adds a clause that matches the name or the number anywhere; for
            // example, "12" fills both placeholders as "%12%".
            if(!searchText.isEmpty()){
               searchContion = " AND ("+CallLog.Calls.CACHED_NAME + " like ? OR "+CallLog.Calls.NUMBER+" like ?)";
               searchArgs = new String[]{"%" + searchText + "%", "%" + searchText + "%"};
            }
            // The date bounds are epoch milliseconds written into the selection, so searchArgs
            // fills only the two LIKE placeholders; with no search there are no placeholders and
            // the arguments are null.
            String selection = CallLog.Calls.DATE + " <= " + new Date().getTime() + " AND " + CallLog.Calls.DATE + " >=" + threeDaysBefore.getTime() +searchContion;
            Log.d("CallLogs", "getCallLogsCursor: " + selection);
                cursor =
                        getContentResolver().query(CallLog.Calls.CONTENT_URI,
                                mProjection,
                                selection, searchArgs,
                                strOrder);


        }
        // Returns null or an open cursor, which the caller must close.
        return cursor;

    }

}
