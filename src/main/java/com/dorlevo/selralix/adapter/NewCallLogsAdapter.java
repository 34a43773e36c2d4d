/*
 * Binds one call-log row into a two-line list item. The first line shows the cached contact name,
 * or the number when the name is empty or the text "null". The second line adds the number when a
 * name was shown, then the call type and the time since the call.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.CallLog;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rows of the recent call list (CallLogsActivity): the cached name (or the number when the caller
 * is not saved), then the number, call type and how long ago the call was.
 */
public class NewCallLogsAdapter extends CursorAdapter {

    public NewCallLogsAdapter(Context context, Cursor cursor) {
        // autoRequery is false, so the caller must supply a new cursor for the list to change.
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView title = view.findViewById(android.R.id.text1);
        TextView detail = view.findViewById(android.R.id.text2);
        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
        long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
        // The text "null", in any case, counts as no name, the same as an empty one.
        boolean named = !TextUtils.isEmpty(name) && !"null".equalsIgnoreCase(name);
        title.setText(named ? name : number);
        String kind;
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                kind = "Incoming";
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                kind = "Outgoing";
                break;
            case CallLog.Calls.MISSED_TYPE:
                kind = "Missed";
                break;
            // Any other call type, such as rejected or voicemail, is shown as "Call".
            default:
                kind = "Call";
                break;
        }
        // For example, "98xxxxxx10 | Incoming | 5 minutes ago" for a saved caller, and "Missed | 2
        // hours ago" when the number is already the title.
        detail.setText((named ? number + " | " : "") + kind + " | "
                + DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        title.setTextColor(Color.BLACK);
        detail.setTextColor(Color.DKGRAY);
    }
}
