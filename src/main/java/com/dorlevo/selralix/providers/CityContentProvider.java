/*
 * Exposes the localityTable of the database returned by
 * ApplicationController.getMakeModelVersionDB() through a content provider. onCreate registers one
 * path under the provider authority with match code 1, and query, insert, delete and update each
 * act only on that code. The nested Locality class holds the matching content URI for callers. Any
 * other URI is ignored: query and insert return null, and delete and update return 0.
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

public class CityContentProvider extends ContentProvider {

    /**
     * Maps the single registered path to code 1; URIs that do not match yield NO_MATCH (-1) and
     * fall through every switch below.
     */
    private UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        mUriMatcher.addURI("com.dorlevo.selralix.honda.provider.city", "localityTable", 1);


        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor c = null;
        SQLiteDatabase db;
        switch (mUriMatcher.match(uri)) {
            case 1:
                db = ApplicationController.getMakeModelVersionDB().getReadableDatabase();
                // Passes null as the column list, so every column of localityTable is returned;
                // filtering and ordering come straight from the caller.
                c = db.query("localityTable", null, selection, selectionArgs, null, null, sortOrder);
                break;

        }
        return c;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Uri returnUri = null;
        long row = -1;
        switch (mUriMatcher.match(uri)) {
            case 1:
                SQLiteDatabase db = ApplicationController.getMakeModelVersionDB().getWritableDatabase();
                // CONFLICT_REPLACE deletes any row that violates a unique constraint and inserts
                // the new one; the resulting row id, or -1 if the insert fails, is appended to the
                // caller's URI.
                row = db.insertWithOnConflict("localityTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                returnUri = ContentUris.withAppendedId(uri, row);
                break;

        }
        return returnUri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {

        int rowsDeleted = 0;
        SQLiteDatabase db;
        switch (mUriMatcher.match(uri)) {
            case 1:
                db = ApplicationController.getMakeModelVersionDB().getWritableDatabase();
                rowsDeleted = db.delete("localityTable"
                        , selection, selectionArgs);
                break;

        }

        return rowsDeleted;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int row = 0;
        SQLiteDatabase db;

        switch (mUriMatcher.match(uri)) {
            case 1:
                db = ApplicationController.getMakeModelVersionDB().getWritableDatabase();
                row = db.update("localityTable",
                        values, selection, selectionArgs);
                break;

        }

        return row;
    }

    public static class Locality {

        public final static Uri CONTENT_URI = Uri.parse("content://com.dorlevo.selralix.honda.provider.city/localityTable");
    }
}
