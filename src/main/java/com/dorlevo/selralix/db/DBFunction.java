package com.dorlevo.selralix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.model.StockItemModel;
import com.dorlevo.selralix.model.StocksModel;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static reads and writes of the local stock data in GCloudStocksDB: stock rows from the stock
 * sync (stored under their JSON keys, which are the ViewStockModel column names), the stock
 * filter options, and the queued app messages.
 */
public final class DBFunction {

    private DBFunction() {
    }

    private static SQLiteDatabase writable() {
        return ApplicationController.getGCloudStocksDB().getWritableDatabase();
    }

    private static Set<String> stockColumns(SQLiteDatabase db) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + ViewStockModel.AVAILABLE_TABLE + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        columns.remove("_id");
        return columns;
    }

    /**
     * Stores (or replaces, by stock id) the stocks of one sync page and notifies the stock
     * provider's observers. A JSON array or object value is stored as its JSON text.
     */
    public static void insertData(Context context, List<?> stocks) {
        SQLiteDatabase db = writable();
        Set<String> columns = stockColumns(db);
        db.beginTransaction();
        try {
            for (Object stock : stocks) {
                JsonObject json = ApplicationController.getGsonWorker().toJsonTree(stock).getAsJsonObject();
                ContentValues values = new ContentValues();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    if (!columns.contains(entry.getKey()) || entry.getValue().isJsonNull()) {
                        continue;
                    }
                    JsonElement value = entry.getValue();
                    values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
                db.insertWithOnConflict(ViewStockModel.AVAILABLE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        context.getContentResolver().notifyChange(ViewStockProvider.CONTENT_URI, null);
    }

    /**
     * Reads the stock at the cursor's position into a StockItemModel, whose JSON keys are the
     * column names (imageArray, the photo list kept as JSON text, is read back as a list).
     */
    public static StockItemModel getSingleStockModel(Cursor cursor) {
        JsonObject json = new JsonObject();
        for (int index = 0; index < cursor.getColumnCount(); index++) {
            String name = cursor.getColumnName(index);
            switch (cursor.getType(index)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    json.add(name, new JsonPrimitive(cursor.getLong(index)));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    json.add(name, new JsonPrimitive(cursor.getDouble(index)));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    String text = cursor.getString(index);
                    if (ViewStockModel.IMAGES_ARRAY.equals(name)) {
                        json.add(name, parseOrNull(text));
                    } else {
                        json.add(name, new JsonPrimitive(text));
                    }
                    break;
                default:
                    break;
            }
        }
        // the car's own details as its share menu sends them (SMS, WhatsApp, e-mail)
        json.addProperty("shareText", String.format("%s %s %s %s\nKms driven: %s\nPrice: \u20b9 %s\nMore details: %s",
                json.get(ViewStockModel.MODEL_YEAR).getAsString(), json.get(ViewStockModel.MAKE_NAME).getAsString(),
                json.get(ViewStockModel.MODEL_NAME).getAsString(), json.get(ViewStockModel.VERSION_NAME).getAsString(),
                json.get(ViewStockModel.KMS).getAsString(), json.get(ViewStockModel.STOCK_PRICE).getAsString(),
                json.get(ViewStockModel.STOCK_URL).getAsString()));
        return ApplicationController.getGsonWorker().fromJson(json, StockItemModel.class);
    }

    private static JsonElement parseOrNull(String text) {
        try {
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonArray() ? element : null;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Keeps the filter options of the latest stock sync (one row).
     */
    public static void insertFilterData(String filterData, String inspectedFilterData) {
        SQLiteDatabase db = writable();
        ContentValues values = new ContentValues();
        values.put("_id", 1);
        values.put("filterData", filterData);
        values.put("inspectedFilterData", inspectedFilterData);
        db.insertWithOnConflict(GCloudStocksDB.FILTER_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The filter options of the latest stock sync, or null before the first one.
     */
    public static StocksModel.Filters getFilterData() {
        Cursor cursor = ApplicationController.getGCloudStocksDB().getReadableDatabase()
                .query(GCloudStocksDB.FILTER_TABLE, new String[]{"filterData"}, null, null, null, null, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return ApplicationController.getGsonWorker().fromJson(cursor.getString(0), StocksModel.Filters.class);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The dealer's stock id of the stock with the given selralix id, or null when it is not stored.
     */
    public static String getCarIdBySelralixId(String selralixId) {
        Cursor cursor = ApplicationController.getGCloudStocksDB().getReadableDatabase()
                .query(ViewStockModel.AVAILABLE_TABLE, new String[]{ViewStockModel.STOCK_ID},
                        ViewStockModel.SELRALIX_ID + " = ?", new String[]{selralixId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Empties the stock and filter tables (on a dealer change).
     */
    public static void clearStocksTable() {
        SQLiteDatabase db = writable();
        db.delete(ViewStockModel.AVAILABLE_TABLE, null, null);
        db.delete(GCloudStocksDB.FILTER_TABLE, null, null);
        ApplicationController.getInstance().getContentResolver().notifyChange(ViewStockProvider.CONTENT_URI, null);
    }

    /**
     * The queued app messages, each as {mobile, message, smsTime}.
     */
    public static List<Map<String, String>> getSMSList() {
        List<Map<String, String>> messages = new ArrayList<>();
        Cursor cursor = ApplicationController.getGCloudStocksDB().getReadableDatabase()
                .query(GCloudStocksDB.SMS_TABLE, new String[]{"mobile", "message", "smsTime"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                Map<String, String> message = new HashMap<>();
                message.put("mobile", cursor.getString(0));
                message.put("message", cursor.getString(1));
                message.put("smsTime", cursor.getString(2));
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * Queues a message the app sent (time as yyyy-MM-dd HH:mm:ss) for SyncSmsService.
     */
    public static void insertSMS(String mobile, String message, String smsTime) {
        ContentValues values = new ContentValues();
        values.put("mobile", mobile);
        values.put("message", message);
        values.put("smsTime", smsTime);
        writable().insert(GCloudStocksDB.SMS_TABLE, null, values);
    }

    /**
     * Removes the queued app messages once the server has them.
     */
    public static void deleteSMSData() {
        writable().delete(GCloudStocksDB.SMS_TABLE, null, null);
    }
}
