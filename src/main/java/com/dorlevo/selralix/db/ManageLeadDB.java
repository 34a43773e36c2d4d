package com.dorlevo.selralix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper of the LMS data (served by syncadapter.LMSContentProvider): leadManage (lead
 * updates of the LMS sheets, one row per lead id) and callTrackTable (lead calls waiting to be
 * reported by LMSTrackingUpdateService).
 */
public class ManageLeadDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "manageLead.db";
    private static final int DB_VERSION = 1;

    public ManageLeadDB(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leadManage (_id INTEGER PRIMARY KEY AUTOINCREMENT, leadID TEXT NOT NULL UNIQUE, jsonFormat TEXT)");
        db.execSQL("CREATE TABLE callTrackTable (id INTEGER PRIMARY KEY AUTOINCREMENT, callTime TEXT, callDuration TEXT, "
                + "mobile TEXT, leadType TEXT, callType TEXT, UNIQUE (mobile, callTime))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS leadManage");
        db.execSQL("DROP TABLE IF EXISTS callTrackTable");
        onCreate(db);
    }
}
