/*
 * Keeps feature-use records in an SQLite table, one row per event, holding the feature, its type,
 * dealer, user, user type, car id and a date-time string. The static helpers fetch the shared
 * helper instance from ApplicationController. When that instance is null they do nothing,
 * returning null or -1. insertRecord adds a row and logs the row count. getAllData returns every
 * row, and deleteOldData removes one row by its id. Any schema version change drops the table and
 * recreates it.
 */
package com.dorlevo.selralix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorlevo.selralix.ApplicationController;

import java.util.HashMap;

public class FeatureLogOfflineDB extends SQLiteOpenHelper {
    private static final String TAG = FeatureLogOfflineDB.class.getName();
    public static final String DATABASE_NAME = "featureLogOffline.db";
    public static final String TABLE_NAME = "featureLogOfflineDetails";

    public static final String COLUMN_ID = "_id";
    public static final String FEATURE = "feature";
    public static final String FEATURE_TYPE = "type";
    public static final String DEALER_ID = "dealerId";
    public static final String USER_ID = "userId";
    public static final String USER_TYPE = "userType";
    public static final String CAR_ID = "carId";
    public static final String DATETIME = "dateTime";

    private static final int DB_VERSION = 3;

    public FeatureLogOfflineDB(Context context) {
        // The path is resolved with getDatabasePath, so the file lives in the app's database
        // directory.
        super(context, context.getDatabasePath(DATABASE_NAME).getPath(), null, DB_VERSION);
    }

    /**
     * The returned cursor is open and must be closed by the caller. null means no helper instance
     * is set.
     */
    public static Cursor getAllData() {
        if (ApplicationController.getFeatureLogOfflineDB() != null) {
            SQLiteDatabase featureLogOfflineDB = ApplicationController.getFeatureLogOfflineDB().getReadableDatabase();
            String selectQuery= "SELECT * FROM "+TABLE_NAME;
            return featureLogOfflineDB.rawQuery(selectQuery,null);
        }
        return  null;
    }

    public static void insertRecord(HashMap<String,String> paramsHashMap){
        if (ApplicationController.getFeatureLogOfflineDB() != null) {
            SQLiteDatabase database = ApplicationController.getFeatureLogOfflineDB().getWritableDatabase();
            ContentValues values = new ContentValues();
            // The map uses snake_case keys such as "dealer_id", which differ from the column
            // names. Only "feature" and "type" match their columns. A missing key puts null into a
            // NOT NULL column, so the insert fails and SQLiteDatabase.insert returns -1 instead of
            // throwing.
            values.put(FEATURE, paramsHashMap.get(FEATURE));
            values.put(FEATURE_TYPE, paramsHashMap.get("type"));
            values.put(DEALER_ID, paramsHashMap.get("dealer_id"));
            values.put(USER_ID, paramsHashMap.get("user_id"));
            values.put(USER_TYPE, paramsHashMap.get("user_type"));
            values.put(CAR_ID, paramsHashMap.get("car_id"));
            values.put(DATETIME, paramsHashMap.get("featured_offline_date_time"));


            database.insert(FeatureLogOfflineDB.TABLE_NAME, null, values);
            // Reads all rows back only to log how many are stored. The cursor is closed before the
            // database.
            Cursor cursor= getAllData();
            if(cursor!=null && cursor.getCount()>0) {
                Log.d(TAG, "total inserted  data " + cursor.getCount());

            }
            if (cursor != null) {
                cursor.close();
            }

            database.close();
        }
    }
    public static int deleteOldData(int id){
        int response=-1;
        if (ApplicationController.getFeatureLogOfflineDB() != null) {
            SQLiteDatabase featureLogOfflineDB = ApplicationController.getFeatureLogOfflineDB().getWritableDatabase();
            // The int id is concatenated into the where clause. The result is the number of rows
            // deleted: 0 if no row has that id, 1 if one does. It stays -1 only when there is no
            // helper.
            response= featureLogOfflineDB.delete(TABLE_NAME, "_id=" + id, null);
            featureLogOfflineDB.close();

        }
        Log.d(TAG, "deleting data " + response);
        return response;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id uses AUTOINCREMENT, so ids of deleted rows are not reused. Every other column is
        // NOT NULL.
        String query = "CREATE TABLE "+TABLE_NAME+" ("+
                COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "+
                FEATURE+" TEXT NOT NULL, "+
                FEATURE_TYPE+" TEXT NOT NULL, "+
                DEALER_ID+" INTEGER NOT NULL, "+
                USER_ID+" INTEGER NOT NULL, "+
                USER_TYPE+" TEXT NOT NULL, "+
                CAR_ID+" INTEGER NOT NULL, "+
                DATETIME+" TEXT NOT NULL)";

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs on any version increase, for example from 2 to 3. Stored rows are discarded, not
        // migrated.
        String tquery = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(tquery);
        onCreate(db);
    }
}
