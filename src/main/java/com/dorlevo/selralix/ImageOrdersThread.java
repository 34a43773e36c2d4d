/*
 * Background thread for one stock's image order. It reads the stored order from StockImagesDB and
 * gives up when there is none or when an entry still marks an image that is not yet uploaded.
 * Otherwise it sends the order synchronously with the dealer credentials from shared preferences.
 * The stored order is deleted only after the server answers with status "T".
 */
package com.dorlevo.selralix;

import android.content.Context;
import android.util.Log;

import com.dorlevo.selralix.db.StockImagesDB;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.HashMap;

/**
 * Sends the stored image order of one stock to the server ("saveImageOrder": car_id and the
 * comma-joined server file names) once none of its images is still waiting for upload, and then
 * drops the stored order.
 */
public class ImageOrdersThread extends Thread {

    /**
     * An entry equal to this marks an image still waiting for upload.
     */
    private static final String PENDING_IMAGE = "AA";

    private final Context context;
    private final String carId;

    public ImageOrdersThread(Context context, String carId) {
        // Holds the application context, so the thread does not keep an activity alive while it
        // waits on the network.
        this.context = context.getApplicationContext();
        this.carId = carId;
    }

    @Override
    public void run() {
        StockImagesDB imagesDB = new StockImagesDB(context);
        String order = imagesDB.getStockImagesOrder(carId);
        imagesDB.close();
        if (order == null) {
            return;
        }
        // For example, "a.jpg,AA,b.jpg" stops here and the order is left for a later run.
        for (String image : order.split(",")) {
            if (PENDING_IMAGE.equals(image)) {
                return;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "saveImageOrder");
        params.put("username", CommonUtils.getStringSharedPreference(context, "UC_DEALER_USERNAME", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        params.put("car_id", carId);
        params.put("image_order", order);
        try {
            GeneralResponse response = RetrofitRequest.Sync.syncImageOrder(context, params);
            // Any other status, a null reply or an exception leaves the stored order in place, so
            // a later run can send it again.
            if (response != null && "T".equals(response.getStatus())) {
                imagesDB.deleteStockImageOrderData(carId);
                imagesDB.close();
            }
        } catch (Exception e) {
            Log.e("ImageOrdersThread", "image order not sent: " + e.getMessage());
        }
    }
}
