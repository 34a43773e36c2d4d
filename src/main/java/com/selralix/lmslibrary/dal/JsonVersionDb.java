/*
 * Stores two JSON payloads, each with a version string, in a local SQLite database: one table for
 * call updates and one for button updates. The boolean callJson picks the table in every method:
 * true means CallUpdateLead and false means ButtonUpdateLead. saveJson writes the single row, and
 * getJson reads the version and data back. getJsonVersion reads only the version, so a caller can
 * compare versions before loading the larger data.
 */
package com.selralix.lmslibrary.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selralix.lmslibrary.models.JsonVersionModel;

public class JsonVersionDb extends SQLiteOpenHelper {


    private static final String databaseName = "json.db";
    /**
     * Schema version passed to SQLiteOpenHelper; onCreate builds the tables only when the database
     * file does not exist yet.
     */
    private static int version = 1;
    private static final String buttonUpdateTable = "ButtonUpdateLead";
    private static final String callUpdateTable = "CallUpdateLead";
    private static final String jsonVersion = "JsonVersion";
    private static final String jsonData = "JsonData";

    public JsonVersionDb(Context context) {
        super(context, databaseName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables share one schema: an integer Id key plus non-null version and data text
        // columns, so a null version or data value is rejected on insert.
        String StringButtonSQL =
                "Create table  " + buttonUpdateTable + " ( "
                        + "Id" + " int PRIMARY KEY, "
                        + jsonVersion + " text not null, "
                        + jsonData + " text not null"
                        + " )";
        String StringCallSqlQuery =
                "Create table "
                        + callUpdateTable + " ( "
                        + "Id" + " int PRIMARY KEY, "
                        + jsonVersion + " text not null, "
                        + jsonData + " text not null"
                        + " )";
        db.execSQL(StringButtonSQL);
        db.execSQL(StringCallSqlQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean saveJson(boolean callJson, JsonVersionModel jsonVersionModel) {
        long result = -1;
        JsonVersionDb dbHelper = this;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            // The Id is always 1 and the conflict mode is replace, so each table holds at most one
            // row and every save overwrites the previous payload.
            contentValues.put("Id", 1);
            contentValues.put(jsonVersion, jsonVersionModel.getVersion());
            contentValues.put(jsonData, jsonVersionModel.getData());
            if (callJson) {
                result = database.insertWithOnConflict(callUpdateTable, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                result = database.insertWithOnConflict(buttonUpdateTable, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // If anything throws, setTransactionSuccessful is skipped, so endTransaction below
            // rolls the write back; result stays -1 unless the insert had already returned.
            Log.e("tag", e.toString());
        }
        database.endTransaction();
        // True only when the insert returned a row id, since insertWithOnConflict returns -1 on
        // failure.
        return result != -1;
    }

    public JsonVersionModel getJson(boolean callJson) {
        SQLiteDatabase db = this.getReadableDatabase();
        JsonVersionModel jsonVersionModel = new JsonVersionModel();
        Cursor cursor;
        if (callJson) {
            cursor = db.query(callUpdateTable, null, null, null, null, null, null);
        } else {
            cursor = db.query(buttonUpdateTable, null, null, null, null, null, null);
        }
        cursor.getCount();
        // The loop keeps the last row read, and because saves keep a single row, that row is the
        // stored payload. On an empty table the model comes back as newly constructed.
        while (cursor.moveToNext()) {
            jsonVersionModel.setVersion(cursor.getString(cursor.getColumnIndex(jsonVersion)));
            jsonVersionModel.setData(cursor.getString(cursor.getColumnIndex(jsonData)));
        }
        cursor.close();
        return jsonVersionModel;
    }

    public JsonVersionModel getJsonVersion(boolean callJson) {
        SQLiteDatabase db = this.getReadableDatabase();
        JsonVersionModel jsonVersionModel = new JsonVersionModel();
        Cursor cursor;
        if (callJson) {
            // Only the version column is fetched, so the returned model carries no data.
            cursor = db.query(callUpdateTable, new String[]{jsonVersion}, null, null, null, null, null);
        } else {
            cursor = db.query(buttonUpdateTable, new String[]{jsonVersion}, null, null, null, null, null);
        }
        while (cursor.moveToNext()) {
            jsonVersionModel.setVersion(cursor.getString(cursor.getColumnIndex(jsonVersion)));
        }
        cursor.close();
        return jsonVersionModel;
    }


}
