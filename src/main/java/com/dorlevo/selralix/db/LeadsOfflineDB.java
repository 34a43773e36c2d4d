package com.dorlevo.selralix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper of the buyer leads kept on the device (served by LeadsContentProvider): leads
 * (one row per lead id, the whole lead as jsonFormat plus the columns the screens filter and sort
 * on; dates in epoch milliseconds), callLogs (calls made offline, waiting to be reported) and
 * tableOfflineUpdate (queued server requests as JSON).
 */
public class LeadsOfflineDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "leadsOffline.db";
    private static final int DB_VERSION = 1;

    public LeadsOfflineDB(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leads (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "leadID TEXT NOT NULL UNIQUE, "
                + "dealerId INTEGER NOT NULL DEFAULT 0, "
                + "name TEXT, number TEXT, "
                + "model TEXT, version TEXT, makeID INTEGER NOT NULL DEFAULT 0, "
                + "leadType TEXT, lead_status TEXT, leadRating TEXT, "
                + "createdOn INTEGER, followDateAndroid INTEGER, walkinDate INTEGER, reminderDate INTEGER, "
                + "changeTime TEXT, jsonFormat TEXT)");
        db.execSQL("CREATE TABLE callLogs (_id INTEGER PRIMARY KEY AUTOINCREMENT, SHARE_SOURCE TEXT, SHARE_TYPE TEXT, "
                + "mobile TEXT, car_id TEXT, callLogTime TEXT)");
        db.execSQL("CREATE TABLE tableOfflineUpdate (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS leads");
        db.execSQL("DROP TABLE IF EXISTS callLogs");
        db.execSQL("DROP TABLE IF EXISTS tableOfflineUpdate");
        onCreate(db);
    }
}
