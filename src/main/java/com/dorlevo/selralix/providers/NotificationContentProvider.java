/*
 * Exposes one SQLite table through the ContentResolver: query, insert, update and delete each
 * check the Uri, open the shared database from ApplicationController and run on that table. Any
 * other Uri is refused with null or 0, and nothing is touched. Each write notifies CONTENT_URI,
 * and query ties its cursor to that Uri, so open cursors learn of changes.
 */
package com.dorlevo.selralix.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.dorlevo.selralix.ApplicationController;

/**
 * Content provider over the notification inbox (tableNotification in MakeModelVersionDB): type 1
 * is unread, type 2 read. Changes notify the table's Uri.
 */
public class NotificationContentProvider extends ContentProvider {

    /**
     * Must match the authority this provider is registered under in the manifest, or resolver
     * calls never reach it.
     */
    private static final String AUTHORITY = "com.dorlevo.selralix.honda.provider.notification";
    private static final String TABLE = "tableNotification";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    /**
     * Only the bare table path matches code 1; CONTENT_URI with an id appended, e.g.
     * .../tableNotification/7, gives NO_MATCH and is refused.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        uriMatcher.addURI(AUTHORITY, TABLE, 1);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uriMatcher.match(uri) != 1) {
            return null;
        }
        SQLiteDatabase db = ApplicationController.getMakeModelVersionDB().getReadableDatabase();
        // A null projection returns every column; the selection and its args go to SQLite as
        // given.
        Cursor cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != 1) {
            return null;
        }
        SQLiteDatabase db = ApplicationController.getMakeModelVersionDB().getWritableDatabase();
        long row = db.insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        // The new row id is appended, so row 7 gives .../tableNotification/7, a Uri this provider
        // itself does not match.
        return ContentUris.withAppendedId(CONTENT_URI, row);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != 1) {
            return 0;
        }
        SQLiteDatabase db = ApplicationController.getMakeModelVersionDB().getWritableDatabase();
        // A null selection deletes every row of the table.
        int rows = db.delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return rows;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != 1) {
            return 0;
        }
        SQLiteDatabase db = ApplicationController.getMakeModelVersionDB().getWritableDatabase();
        int rows = db.update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return rows;
    }
}
