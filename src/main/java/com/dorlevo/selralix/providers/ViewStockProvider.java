package com.dorlevo.selralix.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.db.ViewStockModel;

/**
 * Content provider over the local stock table (ViewStockModel.AVAILABLE_TABLE in GCloudStocksDB).
 * Every change notifies CONTENT_URI, which the stock list and dashboard observe.
 */
public class ViewStockProvider extends ContentProvider {

    public static final String AUTHORITY = "com.dorlevo.selralix.honda.provider.stocks";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ViewStockModel.AVAILABLE_TABLE);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = ApplicationController.getGCloudStocksDB().getReadableDatabase();
        Cursor cursor = db.query(ViewStockModel.AVAILABLE_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SQLiteDatabase db = ApplicationController.getGCloudStocksDB().getWritableDatabase();
        long row = db.insertWithOnConflict(ViewStockModel.AVAILABLE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return ContentUris.withAppendedId(CONTENT_URI, row);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = ApplicationController.getGCloudStocksDB().getWritableDatabase();
        int rows = db.delete(ViewStockModel.AVAILABLE_TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return rows;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = ApplicationController.getGCloudStocksDB().getWritableDatabase();
        int rows = db.update(ViewStockModel.AVAILABLE_TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return rows;
    }
}
