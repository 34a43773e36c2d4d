/*
 * Reads the car's queued photo rows and its single order row from StockImagesDB, then uploads the
 * photos one by one in row-id order. Each photo's slot comes from the comma-separated position
 * list (mapOrder): the i-th queued row takes the i-th entry. Each success deletes the row and
 * writes the server name into that slot of the comma-separated order. Positions of photos not
 * uploaded, and any entries beyond the queued rows, are written back as the new position list. The
 * order is sent only when this run filled a slot and no placeholder is left.
 */
package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dorlevo.selralix.ImageOrdersThread;
import com.dorlevo.selralix.db.StockImagesDB;
import com.dorlevo.selralix.model.ImagesArrayModel;
import com.dorlevo.selralix.model.StockImageOrderData;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GCLog;
import com.dorlevo.selralix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads the photos of one stock car (extra "car_id") queued in StockImagesDB by the stock
 * screens. Each uploaded photo leaves the queue, and its server file name replaces its "AA"
 * placeholder in the stored image order (the stored map order gives each queued photo's
 * position, in queue order). Once no placeholder is left, the order is sent (ImageOrdersThread).
 * Photos that fail stay queued with their positions.
 */
public class ImageUploadService extends IntentService {

    private static final String IMAGES_TABLE = "stockImages";
    private static final String ORDER_TABLE = "stockImagesOrder";
    private static final String PENDING_IMAGE = "AA";

    public ImageUploadService() {
        super("ImageUploadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeGround();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        startForeGround();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs from onCreate and from every onStartCommand, so on API 26 and later the service is put
     * in the foreground before each intent is handled.
     */
    private void startForeGround() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.createNotificationChannel(this);
            Notification notification = new NotificationCompat.Builder(this, "GCLOUD_CHANNEL_ID")
                    .setContentTitle("GCLOUD_NOTIFICATIONS")
                    .setContentText("GCLOUD_CHANNEL_DESCRIPTION")
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent or a missing car id ends the run before the database is opened.
        String carId = intent == null ? null : intent.getStringExtra("car_id");
        if (TextUtils.isEmpty(carId)) {
            return;
        }
        StockImagesDB imagesDB = new StockImagesDB(this);
        SQLiteDatabase db = imagesDB.getWritableDatabase();

        List<Long> rowIds = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        List<String> makeModelVersions = new ArrayList<>();
        // Rows are read in ascending _id order because the position list is matched to the rows by
        // index.
        Cursor rows = db.query(IMAGES_TABLE, new String[]{"_id", "imagePath", "makeModelVersion"}, "carId = ?",
                new String[]{carId}, null, null, "_id ASC");
        try {
            while (rows.moveToNext()) {
                rowIds.add(rows.getLong(0));
                paths.add(rows.getString(1));
                makeModelVersions.add(rows.getString(2));
            }
        } finally {
            rows.close();
        }

        String order = null;
        String mapOrder = null;
        Cursor orderCursor = db.query(ORDER_TABLE, new String[]{"imageOrder", "mapOrder"}, "carId = ?",
                new String[]{carId}, null, null, null);
        try {
            if (orderCursor.moveToFirst()) {
                order = orderCursor.getString(0);
                mapOrder = orderCursor.getString(1);
            }
        } finally {
            orderCursor.close();
        }
        // The isEmpty guard keeps an absent or empty value from splitting into one empty entry.
        List<String> orderList = TextUtils.isEmpty(order) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(order.split(",")));
        List<String> positions = TextUtils.isEmpty(mapOrder) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(mapOrder.split(",")));

        List<String> positionsLeft = new ArrayList<>();
        boolean orderChanged = false;
        boolean networkFailed = false;
        for (int i = 0; i < rowIds.size(); i++) {
            // A row with no matching position can still be uploaded and deleted, but fills no
            // slot.
            String position = i < positions.size() ? positions.get(i) : null;
            String serverName = null;
            // After a failed call the remaining photos wait for the next run.
            if (!networkFailed) {
                try {
                    serverName = upload(carId, paths.get(i), makeModelVersions.get(i));
                } catch (Exception e) {
                    GCLog.e("Stock photo " + paths.get(i) + " of car " + carId + " not uploaded: " + e.getMessage());
                    networkFailed = true;
                }
            }
            // A null name comes from a missing file, a rejected upload or a skipped call after a
            // network failure; in each case the row stays queued and keeps its position.
            if (serverName == null) {
                if (position != null) {
                    positionsLeft.add(position);
                }
                continue;
            }
            // The row is deleted only once a server name exists, so a crash before this point
            // re-uploads the photo on the next run.
            db.delete(IMAGES_TABLE, "_id = ?", new String[]{String.valueOf(rowIds.get(i))});
            // Example: order "a.jpg,AA,AA" and positions "1,2", with the first photo stored as
            // "x.jpg" and the second failing, gives order "a.jpg,x.jpg,AA" and positions "2". A
            // placeholder is left, so nothing is sent.
            int index = parsePosition(position);
            if (index >= 0 && index < orderList.size()) {
                orderList.set(index, serverName);
                orderChanged = true;
            }
        }
        // These positions have no queued row in this run and are carried over unchanged.
        for (int i = rowIds.size(); i < positions.size(); i++) {
            positionsLeft.add(positions.get(i));
        }

        // Without an order row there is nothing to update, so uploads still delete their rows but
        // no order is stored.
        if (order != null && orderChanged) {
            imagesDB.insertStockImagesOrder(new StockImageOrderData(carId, TextUtils.join(",", orderList),
                    TextUtils.join(",", positionsLeft)));
        }
        // The database is closed before the order is sent.
        imagesDB.close();
        if (orderChanged && !orderList.contains(PENDING_IMAGE)) {
            // Runs on this worker thread: it sends the order and then drops it.
            new ImageOrdersThread(this, carId).run();
        }
    }

    /**
     * Uploads one photo and returns the file name the server gave it (the part of its URL after
     * the last "/"), or null when the file is gone or the server did not take it.
     *
     * @throws Exception when the call itself fails
     */
    private String upload(String carId, String imagePath, String makeModelVersion) throws Exception {
        File image = new File(imagePath == null ? "" : imagePath.replaceFirst("^file://", ""));
        if (!image.isFile()) {
            GCLog.e("Stock photo " + imagePath + " of car " + carId + " is not a file");
            return null;
        }
        HashMap<String, String> fields = new HashMap<>();
        fields.put("method", "uploadStockImage");
        fields.put("username", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
        fields.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        fields.put("car_id", carId);
        fields.put("make_model_version", makeModelVersion == null ? "" : makeModelVersion);
        ImagesArrayModel uploaded = RetrofitRequest.Sync.uploadStockImage(this, fields, image);
        if (uploaded == null || TextUtils.isEmpty(uploaded.getImageUrl())) {
            GCLog.e("Stock photo " + imagePath + " of car " + carId + " was not accepted");
            return null;
        }
        String url = uploaded.getImageUrl();
        // The name is taken after the last "/": "dir/abc.jpg" gives "abc.jpg". When there is no
        // slash, lastIndexOf returns -1 and the whole URL is kept.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Returns -1 for a null or non-numeric position, and the caller's bounds check then skips it.
     */
    private static int parsePosition(String position) {
        if (position == null) {
            return -1;
        }
        try {
            return Integer.parseInt(position.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
