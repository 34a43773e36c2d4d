/*
 * Exposes three tables of the database returned by ApplicationController.getLeadsOfflineDB()
 * through one content provider authority, mapping the paths leads, callLogs and tableOfflineUpdate
 * to codes 1, 2 and 3. Queries and updates on leads are narrowed to the dealer id held in the
 * UC_DEALER_ID shared preference unless the caller's selection already mentions dealerId. Only
 * leads registers and fires change notifications, so observers of the other two tables are not
 * told of writes. Unmatched URIs make query and insert return null and delete and update return 0.
 */
package com.dorlevo.selralix.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

public class LeadsContentProvider extends ContentProvider {

    private UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {

        sUriMatcher.addURI("com.dorlevo.selralix.honda.syncadapter.leads", "leads", 1);
        sUriMatcher.addURI("com.dorlevo.selralix.honda.syncadapter.leads", "callLogs", 2);
        sUriMatcher.addURI("com.dorlevo.selralix.honda.syncadapter.leads", "tableOfflineUpdate", 3);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor cursor = null;
        SQLiteDatabase db = ApplicationController.getLeadsOfflineDB().getReadableDatabase();
        switch (sUriMatcher.match(uri)) {
            case 1:
                // Copies the caller's arguments into a growable list so the dealer id can be
                // appended after them, matching the order of the placeholders.
                ArrayList<String> selectionArg = new ArrayList<>();
                if (selectionArgs != null) {
                    Collections.addAll(selectionArg, selectionArgs);
                }
                selection = selection == null ? "" : selection;
                // Restrict leads to the current dealer unless the caller already filters by dealer
                if (!selection.contains("dealerId")) {
                    // Example: selection "status = ?" with args {"open"} becomes "status = ? AND
                    // dealerId = ?" with args {"open", "<dealer id>"}; a null selection becomes
                    // just "dealerId = ?". If the preference is missing, the id bound is 0.
                    selection = selection.isEmpty() ? selection : selection + " AND ";
                    selection += "dealerId = ?";
                    selectionArg.add(String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0)));
                }

                try {
                    // The argument array is null only when the caller already filtered by dealerId
                    // and supplied no arguments of its own.
                    cursor = db.query("leads", projection,
                            selection,
                            selectionArg.size() > 0 ? selectionArg.toArray(new String[selectionArg.size()]) : null,
                            null, null, sortOrder);
                    // Binds the cursor to the request URI so the notifyChange calls in insert,
                    // delete and update on leads make observers of this cursor reload.
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                } catch (Exception e) {
                    // Any query failure, such as a bad column in the selection, is logged and
                    // turns into a null cursor rather than an exception for the caller.
                    Log.e("Error in query: ", e.toString());
                    cursor = null;
                }
                break;
            case 2:
                // callLogs and tableOfflineUpdate are queried exactly as asked, with no dealer
                // filter and no notification URI.
                cursor = db.query("callLogs", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case 3:
                cursor = db.query("tableOfflineUpdate", projection, selection, selectionArgs, null, null, sortOrder);
                break;

        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Uri returnUri = null;
        long row = -1;
        SQLiteDatabase db = ApplicationController.getLeadsOfflineDB().getWritableDatabase();
        switch (sUriMatcher.match(uri)) {

            case 1:
                // An existing lead with the same unique key is replaced; a failed insert yields
                // row id -1, which is still appended to the returned URI.
                row = db.insertWithOnConflict("leads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                returnUri = ContentUris.withAppendedId(uri, row);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                row = db.insertWithOnConflict("callLogs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                returnUri = ContentUris.withAppendedId(uri, row);
                break;

            case 3:
                row = db.insertWithOnConflict("tableOfflineUpdate", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                returnUri = ContentUris.withAppendedId(uri, row);
                break;
        }
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int rowsDeleted = 0;
        SQLiteDatabase db = ApplicationController.getLeadsOfflineDB().getWritableDatabase();
        switch (sUriMatcher.match(uri)) {

            case 1:
                rowsDeleted = db.delete("leads", selection, selectionArgs);
                // Observers are notified only when at least one lead row was removed.
                if (rowsDeleted > 0)
                    getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                rowsDeleted = db.delete("callLogs", selection, selectionArgs);
                break;
            case 3:
                rowsDeleted = db.delete("tableOfflineUpdate", selection, selectionArgs);
                break;
        }

        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int row = 0;
        SQLiteDatabase db = ApplicationController.getLeadsOfflineDB().getWritableDatabase();
        switch (sUriMatcher.match(uri)) {

            case 1:
                ArrayList<String> selectionArg = new ArrayList<>();
                if (selectionArgs != null) {
                    Collections.addAll(selectionArg, selectionArgs);
                }
                selection = selection == null ? "" : selection;
                // Restrict leads to the current dealer unless the caller already filters by dealer
                if (!selection.contains("dealerId")) {
                    selection = selection.isEmpty() ? selection : selection + " AND ";
                    selection += "dealerId = ?";
                    selectionArg.add(String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0)));
                }
                // Unlike query, the argument array is always passed here, even if empty. Only the
                // leads URI is handled, so updates to callLogs or tableOfflineUpdate return 0 and
                // change nothing.
                row = db.update("leads", values, selection, selectionArg.toArray(new String[selectionArg.size()]));
                // Notifies on every leads update, including one that matched zero rows.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
        }
        return row;
    }


    public static class Leads {

        public final static Uri CONTENT_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.leads/leads");
    }

    public static class OfflineUpdate {

        public final static Uri CONTENT_URI = Uri.parse("content://com.dorlevo.selralix.honda.syncadapter.leads/tableOfflineUpdate");

    }

}
