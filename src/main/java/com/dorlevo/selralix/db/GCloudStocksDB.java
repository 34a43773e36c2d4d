/*
 * Defines the stock database's schema and rebuilds it when the version changes. DBFunction reads
 * the stock table's column list at run time and stores only the JSON keys that match it. So a
 * column added in onCreate is filled from the sync with no other change, and a key with no column
 * is dropped. The filter table and the message queue share only the database file with it.
 */
package com.dorlevo.selralix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper of the dealer's stock: the stock table ViewStockModel.AVAILABLE_TABLE, the stock
 * filter options of the last sync (stockFilters) and the app messages waiting to be sent
 * (smsTable). ViewStockProvider and DBFunction work on it.
 */
public class GCloudStocksDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "gcloudStocks.db";
    /**
     * onCreate runs only when the database file is first created, so a schema change here reaches
     * existing installs only if this number is raised and onUpgrade runs.
     */
    private static final int DB_VERSION = 1;

    /**
     * Package-private so that DBFunction, in the same package, can name these two tables.
     */
    static final String FILTER_TABLE = "stockFilters";
    static final String SMS_TABLE = "smsTable";

    public GCloudStocksDB(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // stockId is UNIQUE, so DBFunction's CONFLICT_REPLACE insert swaps a stored stock for its
        // newer copy by deleting the old row and inserting a new one. The NOT NULL defaults fill
        // any column whose JSON value is null or absent, since those keys are skipped on insert.
        // SQLite affinity turns the numeric text DBFunction writes into integers in the INTEGER
        // columns, so kmSort and priceSort order numerically while kms and stockPrice stay text.
        db.execSQL("CREATE TABLE " + ViewStockModel.AVAILABLE_TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ViewStockModel.STOCK_ID + " TEXT NOT NULL UNIQUE, "
                + ViewStockModel.SELRALIX_ID + " TEXT NOT NULL DEFAULT '0', "
                + ViewStockModel.CAR_ID + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.ACTIVE + " INTEGER NOT NULL DEFAULT 1, "
                + ViewStockModel.BOOKED + " INTEGER NOT NULL DEFAULT 0, "
                + ViewStockModel.MAKE_NAME + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.MODEL_NAME + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.MODEL_ID + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.PARENT_MODEL_NAME + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.VERSION_NAME + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.MODEL_VERSION + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.KMS + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.KM_SORT + " INTEGER NOT NULL DEFAULT 0, "
                + ViewStockModel.COLOR + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.MODEL_YEAR + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.FUEL_TYPE + " TEXT NOT NULL DEFAULT '', "
                + "transmission TEXT NOT NULL DEFAULT '', "
                + "bodyType TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.REG_NO + " TEXT, "
                + ViewStockModel.OWNER_TYPE + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.STOCK_PRICE + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.PRICE_SORT + " INTEGER NOT NULL DEFAULT 0, "
                + ViewStockModel.TOTAL_LEADS + " INTEGER NOT NULL DEFAULT 0, "
                + "offerCount INTEGER NOT NULL DEFAULT 0, "
                + ViewStockModel.IMAGE_ICON + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.IMAGES_ARRAY + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.TRUST_MARK_CERTIFY + " TEXT NOT NULL DEFAULT '0', "
                + ViewStockModel.CERTIFICATION_STATUS + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.QC_STATUS + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.STOCK_URL + " TEXT NOT NULL DEFAULT '', "
                + ViewStockModel.IS_CLASSIFIED + " INTEGER NOT NULL DEFAULT 0, "
                // read back into StockItemModel (isFeatured(), isInspected()) and set by StocksActivity
                + "isFeatured INTEGER NOT NULL DEFAULT 0, "
                + "isInspected INTEGER NOT NULL DEFAULT 0, "
                + ViewStockModel.CREATE_DATE + " TEXT, "
                + ViewStockModel.CHANGE_TIME + " TEXT, "
                + ViewStockModel.STOCK_RENEW_DONE + " INTEGER NOT NULL DEFAULT 0, "
                + ViewStockModel.STOCK_RENEW_AVAILABLE + " INTEGER NOT NULL DEFAULT 0)");
        // DBFunction always writes _id 1 with replace, so this table holds at most one row.
        db.execSQL("CREATE TABLE " + FILTER_TABLE + " (_id INTEGER PRIMARY KEY, filterData TEXT, inspectedFilterData TEXT)");
        // AUTOINCREMENT ids grow with each insert, and getSMSList orders by _id, so messages come
        // back in the order they were queued.
        db.execSQL("CREATE TABLE " + SMS_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, mobile TEXT, message TEXT, smsTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All three tables come back empty, including any messages still queued.
        db.execSQL("DROP TABLE IF EXISTS " + ViewStockModel.AVAILABLE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + FILTER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SMS_TABLE);
        onCreate(db);
    }
}
