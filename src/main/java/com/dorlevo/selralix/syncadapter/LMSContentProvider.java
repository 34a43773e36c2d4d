/*
 * Gives access to two tables of the lead database held by ApplicationController through one
 * authority. The path leadManage maps to code 1 and callTrackTable maps to code 2. Query, insert
 * and update turn the code into a table name. Delete acts only on callTrackTable. For an unmatched
 * URI, insert returns null and update and delete return 0.
 */
package com.dorlevo.selralix.syncadapter;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.dorlevo.selralix.ApplicationController;

public class LMSContentProvider extends ContentProvider{

    /**
     * For URIs that were never registered, match returns NO_MATCH, which is -1, so they reach none
     * of the switch cases below.
     */
    private UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public LMSContentProvider(){
    }
    @Override
    public boolean onCreate() {
        // The content URI's path picks the code: callTrackTable under this authority matches 2.
        sUriMatcher.addURI("com.dorlevo.selralix.honda.syncadapter.lms","leadManage", 1);
        sUriMatcher.addURI("com.dorlevo.selralix.honda.syncadapter.lms","callTrackTable", 2);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = ApplicationController.getManageLeadDB().getReadableDatabase();
        // The transaction ends before the cursor is returned, and the caller owns the cursor and
        // must close it.
        db.beginTransaction();
        String tableName = "";
        switch (sUriMatcher.match(uri)) {
            case 1: {
                tableName = "leadManage";
                break;
            }
            case 2: {
                tableName = "callTrackTable";
                break;
            }

        }
        // Grouping and having are null, and the projection, selection, arguments and sort order
        // pass through unchanged.
        Cursor c = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        db.setTransactionSuccessful();
        db.endTransaction();
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Uri returnUri = null;
        SQLiteDatabase db = ApplicationController.getManageLeadDB().getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case 1: {
               // With CONFLICT_REPLACE, a row whose unique or primary key collides replaces the
               // old row instead of failing. The returned row id is appended to the URI, so row 42
               // gives a URI ending in leadManage/42.
               long row_id = db.insertWithOnConflict("leadManage",null,contentValues,SQLiteDatabase.CONFLICT_REPLACE);
                returnUri = ContentUris.withAppendedId(uri,row_id);
                break;
            }
            case 2: {
                long row_id = db.insertWithOnConflict("callTrackTable",null,contentValues,SQLiteDatabase.CONFLICT_REPLACE);
                returnUri = ContentUris.withAppendedId(uri,row_id);
                break;
            }
        }
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Holds the number of rows removed. It stays 0 for leadManage and for unmatched URIs,
        // since only code 2 deletes.
        int rowID = 0;
        SQLiteDatabase db = ApplicationController.getManageLeadDB().getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case 2: {
                rowID =  db.delete("callTrackTable",selection,selectionArgs);

            }

        }
        return rowID;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Holds the count of rows changed by the selection. It is 0 when nothing matches or the
        // URI is unknown.
        int updatedRows = 0;
        SQLiteDatabase db = ApplicationController.getManageLeadDB().getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case 1: {
                updatedRows = db.update("leadManage",contentValues, selection, selectionArgs);
                break;
            }
            case 2: {
                updatedRows = db.update("callTrackTable",contentValues, selection, selectionArgs);
                break;
            }
        }
        return updatedRows;
    }
}
