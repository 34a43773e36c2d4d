package com.dorlevo.selralix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlevo.selralix.ApplicationController;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * SQLite helper of the master data: makes, models (with body type), versions and cities from the
 * MMV sync, the dealer's localities (localityTable, served by CityContentProvider), the
 * notification inbox (tableNotification, served by NotificationContentProvider) and the dealers
 * the signed-in user can switch between (dealers). Master rows are stored under their JSON keys,
 * which are the column names.
 */
public class MakeModelVersionDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "makeModelVersion.db";
    private static final int DB_VERSION = 1;

    private static final String[] MAKE_COLUMNS = {"makeid", "makename"};
    private static final String[] MODEL_COLUMNS = {"modelid", "makeid", "modelname", "bodyType"};
    private static final String[] VERSION_COLUMNS = {"versionid", "modelid", "versionname"};
    private static final String[] CITY_COLUMNS = {"cityId", "cityName"};

    public MakeModelVersionDB(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE make (makeid INTEGER PRIMARY KEY, makename TEXT NOT NULL)");
        db.execSQL("CREATE TABLE model (modelid INTEGER PRIMARY KEY, makeid INTEGER NOT NULL, modelname TEXT NOT NULL, bodyType TEXT)");
        db.execSQL("CREATE TABLE version (versionid INTEGER PRIMARY KEY, modelid INTEGER NOT NULL, versionname TEXT NOT NULL)");
        db.execSQL("CREATE TABLE city (cityId TEXT PRIMARY KEY, cityName TEXT NOT NULL)");
        db.execSQL("CREATE TABLE localityTable (_id INTEGER PRIMARY KEY, localityName TEXT)");
        db.execSQL("CREATE TABLE tableNotification (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL DEFAULT 1, "
                + "title TEXT, message TEXT, data TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE dealers (dealerId TEXT PRIMARY KEY, dealerData TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[]{"make", "model", "version", "city", "localityTable", "tableNotification", "dealers"}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    private void insertRows(String table, String[] columns, List<?> rows) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object row : rows) {
                JsonObject json = ApplicationController.getGsonWorker().toJsonTree(row).getAsJsonObject();
                ContentValues values = new ContentValues();
                for (String column : columns) {
                    JsonElement value = json.get(column);
                    if (value != null && value.isJsonPrimitive()) {
                        values.put(column, value.getAsString());
                    }
                }
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the makes (keys makeid, makename) and refreshes the make logos.
     */
    public void insertMakes(List<?> makes) {
        insertRows("make", MAKE_COLUMNS, makes);
        ApplicationController.loadMakeLogos();
    }

    /**
     * Stores the models (keys modelid, makeid, modelname, bodyType).
     */
    public void insertModels(List<?> models) {
        insertRows("model", MODEL_COLUMNS, models);
    }

    /**
     * Stores the versions (keys versionid, modelid, versionname).
     */
    public void insertVersions(List<?> versions) {
        insertRows("version", VERSION_COLUMNS, versions);
    }

    /**
     * Stores the cities (keys cityId, cityName).
     */
    public void insertCities(List<?> cities) {
        insertRows("city", CITY_COLUMNS, cities);
    }

    public void removeCities() {
        getWritableDatabase().delete("city", null, null);
    }

    /**
     * The id of the city with this name (case ignored), or null when it is not stored.
     */
    public String getCityId(String cityName) {
        Cursor cursor = getReadableDatabase().query("city", new String[]{"cityId"}, "lower(cityName) = lower(?)",
                new String[]{cityName}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Models whose "make model" text contains the search text, with columns _id (model id), mm
     * ("make model"), makeid, modelid and makename, ordered by that text.
     */
    public Cursor getModelRecords(CharSequence searchText) {
        String like = "%" + searchText.toString().trim().toLowerCase() + "%";
        return getReadableDatabase().rawQuery("select model.modelid as _id, make.makename || ' ' || model.modelname as mm, "
                + "make.makeid as makeid, model.modelid as modelid, make.makename as makename "
                + "from model join make on model.makeid = make.makeid "
                + "where lower(make.makename || ' ' || model.modelname) like ? order by mm", new String[]{like});
    }

    /**
     * True when the signed-in user can work for more than one dealer.
     */
    public boolean hasMultipleDealers() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "dealers") > 1;
    }
}
