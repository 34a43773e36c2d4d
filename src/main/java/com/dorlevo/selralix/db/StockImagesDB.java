/*
 * Keeps the photos waiting to upload for each stock and each stock's image order, in two tables
 * keyed by carId that the schema does not link. Images are added one row at a time, while a
 * stock's order is replaced whole on each save. Each delete method works on one table only, so
 * clearing a stock takes both deleteStockImageData and deleteStockImageOrderData, while
 * deletePreviousData empties both at once.
 */
package com.dorlevo.selralix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlevo.selralix.model.StockImageData;
import com.dorlevo.selralix.model.StockImageOrderData;

/**
 * SQLite helper of the stock photo upload queue: stockImages (one row per local image waiting for
 * upload) and stockImagesOrder (per stock, the image order "AA,p1.jpg,AA" where "AA" marks an
 * image still to upload, and the positions of those images "0,2").
 */
public class StockImagesDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "stockImages.db";
    private static final int DB_VERSION = 1;
    private static final String IMAGES_TABLE = "stockImages";
    private static final String ORDER_TABLE = "stockImagesOrder";

    public StockImagesDB(Context context) {
        // The application context keeps the helper from holding on to the activity or service that
        // creates it.
        super(context.getApplicationContext(), DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + IMAGES_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, carId TEXT NOT NULL, "
                + "imagePath TEXT NOT NULL, status TEXT, makeModelVersion TEXT, imageUrl TEXT, dealerId INTEGER)");
        // carId as the primary key gives one order row per stock, which insertStockImagesOrder
        // replaces on every save.
        db.execSQL("CREATE TABLE " + ORDER_TABLE + " (carId TEXT PRIMARY KEY, imageOrder TEXT, mapOrder TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ORDER_TABLE);
        // Both tables are recreated empty, so images still waiting for upload leave the queue.
        onCreate(db);
    }

    public void insertStockImagesRecords(StockImageData data) {
        ContentValues values = new ContentValues();
        values.put("carId", data.getCarId());
        values.put("imagePath", data.getImagePath());
        values.put("status", data.getStatus());
        values.put("makeModelVersion", data.getMakeModelVersion());
        values.put("imageUrl", data.getImageUrl());
        values.put("dealerId", data.getDealerId());
        // A plain insert with no unique key, so saving the same image twice queues it twice.
        getWritableDatabase().insert(IMAGES_TABLE, null, values);
    }

    public void insertStockImagesOrder(StockImageOrderData data) {
        ContentValues values = new ContentValues();
        // The order data's stock id goes into the carId column, which getStockImagesOrder and
        // deleteStockImageOrderData match on.
        values.put("carId", data.getStockId());
        values.put("imageOrder", data.getOrder());
        values.put("mapOrder", data.getMapOrder());
        getWritableDatabase().insertWithOnConflict(ORDER_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored image order of a stock, or null when none is stored.
     */
    public String getStockImagesOrder(String carId) {
        Cursor cursor = getReadableDatabase().query(ORDER_TABLE, new String[]{"imageOrder"}, "carId = ?",
                new String[]{carId}, null, null, null);
        try {
            // Null both when the stock has no row and when its row holds a null imageOrder.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteStockImageData(String carId) {
        // Removes every queued image of the stock but leaves its order row in place.
        getWritableDatabase().delete(IMAGES_TABLE, "carId = ?", new String[]{carId});
    }

    public void deleteStockImageOrderData(String carId) {
        getWritableDatabase().delete(ORDER_TABLE, "carId = ?", new String[]{carId});
    }

    /**
     * Empties the upload queue and the image orders (on a dealer change).
     */
    public void deletePreviousData() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(IMAGES_TABLE, null, null);
        db.delete(ORDER_TABLE, null, null);
    }
}
