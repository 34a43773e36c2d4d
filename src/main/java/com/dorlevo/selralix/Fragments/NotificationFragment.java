/*
 * Lists the notification rows of one type for one inbox tab, and opens what a row points to. A
 * CursorLoader queries the notification provider for the rows of this fragment's type.
 * onLoadFinished hands the cursor to the adapter, shows the empty view when there are no rows, and
 * reports the row count to the activity through updateTabText. A tap reads the row's "data" JSON
 * in openNotification. From the unread tab, the tap first asks DatabaseInsertionService to rewrite
 * the row as read. It then starts the seller lead, buyer lead or lead bucket screen, depending on
 * which keys the JSON holds.
 */
package com.dorlevo.selralix.Fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.providers.NotificationContentProvider;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.ui.NotificationActivity;
import com.dorlevo.selralix.ui.SellerLeadsDetailPageActivity;
import com.dorlevo.selralix.ui.activity.BuyerLeadBucketActivity;
import com.dorlevo.selralix.ui.activity.BuyerLeadDetailActivity;
import com.dorlevo.selralix.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * One tab of the notification inbox: the rows of tableNotification of one type (1 unread, 2
 * read), newest first, with the count reported to the tab title. Opening an unread row marks it
 * read. A row whose data names a lead opens that buyer or seller lead; the others (the daily lead
 * reminders) open today's work.
 */
public class NotificationFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String ARG_TYPE = "type";

    private int type;
    /**
     * Kept only in this field, not in the arguments, so an instance the framework recreates has
     * null here; onLoadFinished checks for that.
     */
    private NotificationActivity.UpdateTabText updateTabText;
    private NotificationAdapter adapter;
    private TextView emptyView;

    public static NotificationFragment newInstance(int type, NotificationActivity.UpdateTabText updateTabText) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        fragment.updateTabText = updateTabText;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments, or no "type" key, the fragment falls back to the unread tab (1).
        type = getArguments() != null ? getArguments().getInt(ARG_TYPE, 1) : 1;
        View root = inflater.inflate(R.layout.fragment_notification, container, false);
        ListView listView = (ListView) root.findViewById(R.id.notification_list);
        emptyView = (TextView) root.findViewById(R.id.notification_empty);
        adapter = new NotificationAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CursorAdapter.getItem returns the shared cursor moved to this position, and id
                // is that row's "_id", so both describe the tapped row.
                Cursor cursor = (Cursor) adapter.getItem(position);
                openNotification(id, cursor.getString(cursor.getColumnIndex("data")));
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader id is the type, but onCreateLoader ignores it and reads the type field, which
        // onCreateView has already set.
        getLoaderManager().initLoader(type, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // "_id" must be in the projection because CursorAdapter needs it. Rows with equal times
        // fall back to _id DESC, so the later insert is listed first.
        return new CursorLoader(getActivity(), NotificationContentProvider.CONTENT_URI,
                new String[]{"_id", "type", "title", "message", "data", "time"}, "type = ?",
                new String[]{String.valueOf(type)}, "time DESC, _id DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // swapCursor leaves the old cursor open; the loader owns and closes the cursors it
        // delivers.
        adapter.swapCursor(data);
        // A null cursor counts as zero rows, so the empty view shows and the tab reports 0.
        int count = data == null ? 0 : data.getCount();
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        if (updateTabText != null) {
            updateTabText.updateTabText(type, count);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor, so the list never
        // binds from a closed cursor.
        adapter.swapCursor(null);
    }

    /**
     * Marks an unread row read and opens what it is about. The row's data is the push message's
     * fields as a JSON object: "leadId" for a seller lead, "id" for a buyer lead; they are handed
     * on as the extras the lead screens read for a notification.
     */
    private void openNotification(long rowId, String data) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // Only a tap in the unread tab (type 1) changes the row to type 2. The update is handed to
        // DatabaseInsertionService rather than run here.
        if (type == 1) {
            ContentValues values = new ContentValues();
            values.put("type", 2);
            Utils.startService(context, DatabaseInsertionService.update(context, NotificationContentProvider.CONTENT_URI,
                    values, "_id = ?", new String[]{String.valueOf(rowId)}));
        }

        JsonObject json = null;
        // Null, empty, malformed or non-object data leaves json null. Gson's parse errors are
        // RuntimeExceptions, so they land in the catch.
        if (data != null && !data.isEmpty()) {
            try {
                JsonElement element = new JsonParser().parse(data);
                if (element.isJsonObject()) {
                    json = element.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                json = null;
            }
        }

        Intent intent;
        // "leadId" is tested first, so data holding both keys opens the seller lead. A row with
        // neither key, such as a daily reminder stored without data, opens the bucket screen and
        // gets no extras.
        if (json != null && json.has("leadId")) {
            intent = new Intent(context, SellerLeadsDetailPageActivity.class);
        } else if (json != null && json.has("id")) {
            intent = new Intent(context, BuyerLeadDetailActivity.class);
        } else {
            startActivity(new Intent(context, BuyerLeadBucketActivity.class));
            return;
        }
        // Only primitive values are copied, each as a string; nested objects and arrays are
        // dropped. For example {"leadId":42,"x":{}} gives the extra "leadId"="42".
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                intent.putExtra(entry.getKey(), entry.getValue().getAsString());
            }
        }
        intent.putExtra("fromNotification", true);
        intent.putExtra("fromInternalNotification", true);
        intent.putExtra("rowId", rowId);
        // "read" is set only for taps from the read tab; rows tapped in the unread tab were just
        // queued to be marked read.
        if (type == 2) {
            intent.putExtra("read", true);
        }
        startActivity(intent);
    }

    /**
     * Binds a row's title, message and the time since it arrived.
     */
    private static class NotificationAdapter extends CursorAdapter {

        /**
         * Starts with no cursor and flags 0 (no auto-requery); the loader supplies and refreshes
         * the cursor through swapCursor.
         */
        NotificationAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.notification_row, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view.findViewById(R.id.notification_title)).setText(cursor.getString(cursor.getColumnIndex("title")));
            ((TextView) view.findViewById(R.id.notification_message)).setText(cursor.getString(cursor.getColumnIndex("message")));
            // A time of 0 or less leaves the time text blank. Otherwise it reads like "5 minutes
            // ago", rounded to whole minutes at least.
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            ((TextView) view.findViewById(R.id.notification_time)).setText(time > 0
                    ? DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) : "");
        }
    }
}
