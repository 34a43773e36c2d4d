/*
 * Uploads a list of images to each selected Facebook page as unpublished photos through the Graph
 * API, then publishes one feed post per page that attaches all of that page's photo ids.
 * onHandleIntent reads the pages, texts and image list from the Intent and loops over pages and
 * images. Entries containing "http" are sent as a URL; others are decoded from a local file and
 * sent as JPEG bytes. Each request uses executeAndWait, so its callback runs before the loop
 * continues, and the callbacks share state through fields: list_images_ids collects the current
 * page's photo ids, and hitCount counts pages whose feed post succeeded. When every page has
 * succeeded, a success notification, a stored post counter, an analytics event and feature
 * tracking follow; failures raise a notification with the error text.
 */
package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.StockFacebookShare.FacebookData;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link IntentService} that uploads stock images to the selected Facebook pages
 * and then publishes a feed post with all of them attached.
 */
public class FacebookStockPostService extends IntentService {

    private static final String TAG = FacebookStockPostService.class.getName();
    /**
     * Photo ids returned for the page being processed; replaced with a fresh list per page and
     * filled by the per-image callbacks.
     */
    private List<String> list_images_ids;
    private String carId;

    private List<FacebookData> selectedFacebookPages;
    private ArrayList<String> imagesForPosting = new ArrayList<>();
    private String makeModel, message, makeModelVersion;
    /**
     * Reset to 0 for each intent and raised by one in sendSuccessNotification before being added
     * to the stored total.
     */
    private int postCount;
    private String pageName;
    /**
     * Pages whose feed post returned 200 in this intent; success is reported once it reaches the
     * number of selected pages.
     */
    private int hitCount = 0;
    /**
     * Shown when Graph gives no error text of its own, when the response is missing, or when
     * reading it throws.
     */
    private String commonErrorMessage = "Failed to post on Facebook because of invalid image file";

    public FacebookStockPostService() {
        super("FacebookStockPostService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeGround();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Repeated on every start because onCreate runs only once while the service stays alive
        // across several start requests.
        startForeGround();

        return super.onStartCommand(intent, flags, startId);
    }

    private void startForeGround() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.createNotificationChannel(this);

            Notification builder = new NotificationCompat.Builder(this, "GCLOUD_CHANNEL_ID")
                    .setContentTitle("GCLOUD_NOTIFICATIONS")
                    .setContentText("GCLOUD_CHANNEL_DESCRIPTION").build();

            final int notificationId = 1;
            startForeground(notificationId, builder);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        assert intent != null;
        // The Intent must carry "facebook_pages" and "file_info_list"; both lists are used in the
        // loops below without a null check.
        selectedFacebookPages = (List<FacebookData>) intent.getSerializableExtra("facebook_pages");
        makeModel = intent.getStringExtra("facebook_makeModel");
        message = intent.getStringExtra("facebook_description");
        makeModelVersion = intent.getStringExtra("facebook_makeModelVersion");
        imagesForPosting = intent.getStringArrayListExtra("file_info_list");
        carId = intent.getStringExtra("car_id");
        // Counters are reset here because the same service instance, with its fields, handles
        // queued intents in turn.
        hitCount = 0;
        postCount = 0;

        for (int page = 0; page < selectedFacebookPages.size(); page++) {
            final String current_page_access_token = selectedFacebookPages.get(page).getAccessToken();
            final String current_page_id = selectedFacebookPages.get(page).getId();
            pageName = selectedFacebookPages.get(page).getName();
            // A new list per page, so each page's feed post attaches only the photos uploaded to
            // that page.
            list_images_ids = new ArrayList<>();
            for (int image = 0; image < imagesForPosting.size(); image++) {
                Log.d(TAG, imagesForPosting.get(image));
                // Any entry containing "http" anywhere in it is sent as a remote URL; everything
                // else is read as a local file path.
                if (imagesForPosting.get(image).contains("http")) {
                    if (ApplicationController.checkInternetConnectivity()) {
                        hitFacebookPostRequestForEachImageUrl(current_page_access_token, current_page_id, imagesForPosting.get(image));
                    } else {
                        CommonUtils.showNoInternetErrorToast();
                        // This break leaves only the image loop; the outer loop still moves on to
                        // the next page and checks connectivity again there.
                        break;
                    }
                } else {
                    if (ApplicationController.checkInternetConnectivity()) {
                        hitFacebookPostRequestForEachImagePath(current_page_access_token, current_page_id, imagesForPosting.get(image));
                    } else {
                        CommonUtils.showNoInternetErrorToast();
                        break;
                    }
                }

            }
        }
    }

    /**
     * A file that cannot be decoded is reported and skipped, which leaves list_images_ids short of
     * the image count, so this page's feed post is never sent.
     */
    private void hitFacebookPostRequestForEachImagePath(final String page_accessToken, final String page_id, String image_filePath) {

        Log.d(TAG, "PostForSingleImage");
        Bundle params = new Bundle();
        Bitmap bitmap = BitmapFactory.decodeFile(image_filePath);
        if (bitmap == null) {
            Log.e(TAG, commonErrorMessage);
            sendFailureNotification(commonErrorMessage);
            return;
        }
        params.putByteArray("picture", getBytesFromBitmap(bitmap));
        // Uploads the photo without publishing it on its own, so it can be attached to the single
        // feed post instead.
        params.putBoolean("published", false);
        params.putString("access_token", page_accessToken);

        // The request carries the current user token while the page token goes in the
        // "access_token" parameter; executeAndWait blocks until the callback below has run.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + page_id + "/photos", params, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    if (response != null) {
                        if (response.getConnection() != null) {
                            // An IOException here or a missing "id" is reported by the catch
                            // blocks below with a failure notification.
                            int responseCode = response.getConnection().getResponseCode();
                            Log.d(TAG, "responseCode" + responseCode);
                            if (responseCode == 200) {
                                String image_post_id = response.getJSONObject().getString("id");
                                list_images_ids.add(image_post_id);
                                // The feed post is sent from the callback that brings the id count
                                // up to the image count; with 3 images it is the third successful
                                // upload. Any failed upload keeps the count below that, and the
                                // page gets no feed post.
                                if (list_images_ids.size() >= imagesForPosting.size()) {
                                    if (ApplicationController.checkInternetConnectivity()) {
                                        hitFacebookPostRequestForAllImage(page_accessToken, page_id, list_images_ids);
                                    } else {
                                        CommonUtils.showNoInternetErrorToast();
                                    }
                                }
                            } else {
                                if (response.getError() != null) {
                                    Log.e(TAG, response.getError().getErrorMessage());
                                    sendFailureNotification(response.getError().getErrorMessage());
                                } else {
                                    Log.e(TAG, commonErrorMessage);
                                    sendFailureNotification(commonErrorMessage);
                                }
                            }
                        } else {
                            // A response without a connection is treated as a network problem: a
                            // toast, but no failure notification.
                            CommonUtils.showNoInternetErrorToast();
                        }
                    } else {
                        Log.e(TAG, commonErrorMessage);
                        sendFailureNotification(commonErrorMessage);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailureNotification(commonErrorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendFailureNotification(commonErrorMessage);
                }
            }
        }).executeAndWait();
    }

    /**
     * Same flow as the file path variant, but Graph fetches the image from the URL itself, with an
     * empty caption.
     */
    private void hitFacebookPostRequestForEachImageUrl(final String page_accessToken, final String page_id, String image_url) {

        Log.d(TAG, "PostForSingleImage");
        Bundle params = new Bundle();
        params.putString("url", image_url);
        params.putString("caption", "");
        params.putBoolean("published", false);
        params.putString("access_token", page_accessToken);

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + page_id + "/photos", params, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    if (response != null) {
                        if (response.getConnection() != null) {
                            int responseCode = response.getConnection().getResponseCode();
                            Log.d(TAG, "responseCode" + responseCode);
                            if (responseCode == 200) {
                                String image_post_id = response.getJSONObject().getString("id");
                                list_images_ids.add(image_post_id);
                                if (list_images_ids.size() >= imagesForPosting.size()) {
                                    if (ApplicationController.checkInternetConnectivity()) {
                                        hitFacebookPostRequestForAllImage(page_accessToken, page_id, list_images_ids);
                                    } else {
                                        CommonUtils.showNoInternetErrorToast();
                                    }
                                }
                            } else {
                                if (response.getError() != null) {
                                    Log.e(TAG, response.getError().getErrorMessage());
                                    // Error text containing "#324" is replaced by the common image
                                    // error text; any other Graph error text is shown as is.
                                    if (response.getError().getErrorMessage().contains("#324")) {
                                        sendFailureNotification(commonErrorMessage);
                                    } else {
                                        sendFailureNotification(response.getError().getErrorMessage());
                                    }
                                } else {
                                    Log.e(TAG, commonErrorMessage);
                                    sendFailureNotification(commonErrorMessage);
                                }
                            }
                        } else {
                            CommonUtils.showNoInternetErrorToast();
                        }
                    } else {
                        Log.e(TAG, commonErrorMessage);
                        sendFailureNotification(commonErrorMessage);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailureNotification(commonErrorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendFailureNotification(commonErrorMessage);
                }
            }
        }).executeAndWait();
    }

    private void sendFailureNotification(String errorMessage) {
        Intent intent = new Intent();
        // Passes makeModel, the error text and makeModelVersion to
        // CommonUtils.createNotificationTile with an empty Intent.
        CommonUtils.createNotificationTile(this, 100, R.drawable.ic_notification, makeModel, errorMessage, intent, makeModelVersion);
        Log.d(TAG, "sendFailureNotification");
    }

    /**
     * Builds one attached_media[i] entry per photo id, each a JSON object with media_fbid; ids
     * "11" and "22" give attached_media[0] = {"media_fbid":"11"} and attached_media[1] =
     * {"media_fbid":"22"}.
     */
    private void hitFacebookPostRequestForAllImage(final String page_accessToken, String page_id, final List<String> list_images_ids) {
        Log.d(TAG, "PostForAllImage");
        Bundle params = new Bundle();
        params.putString("message", message);
        for (int i = 0; i < list_images_ids.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("media_fbid", list_images_ids.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.putString("attached_media[" + i + "]", jsonObject.toString());
        }
        params.putString("access_token", page_accessToken);

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + page_id + "/feed", params, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // pageName still holds the current page here because executeAndWait runs this
                // callback before the page loop advances.
                Log.d(TAG, "ALL IMAGE API FOR PAGE " + pageName);
                try {
                    if (response != null) {
                        if (response.getConnection() != null) {
                            int responseCode = response.getConnection().getResponseCode();
                            if (responseCode == 200) {
                                Log.d(TAG, response.getRawResponse());
                                hitCount++;
                                Log.d(TAG, "PostForAllImage hitCount: " + hitCount);
                                // With two selected pages, the first success makes hitCount 1 and
                                // nothing is shown; the second makes it 2 and triggers
                                // sendSuccessNotification. If any page's feed post fails, the
                                // success path never runs for this intent.
                                if (hitCount >= selectedFacebookPages.size()) {
                                    sendSuccessNotification();
                                }
                            } else {
                                if (response.getError() != null) {
                                    Log.e(TAG, response.getError().getErrorMessage());
                                    sendFailureNotification(response.getError().getErrorMessage());
                                } else {
                                    Log.e(TAG, commonErrorMessage);
                                    sendFailureNotification(commonErrorMessage);
                                }
                            }
                        } else {
                            CommonUtils.showNoInternetErrorToast();
                        }
                    } else {
                        Log.e(TAG, commonErrorMessage);
                        sendFailureNotification(commonErrorMessage);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailureNotification(commonErrorMessage);
                }
            }
        }).executeAndWait();
    }

    /**
     * Runs at most once per intent, since hitCount reaches the page count only once. postCount
     * goes from 0 to 1 and is added to the stored "facebook_inventory_post" value; a stored 5
     * becomes 6, which is saved and sent as the event value.
     */
    private void sendSuccessNotification() {
        Intent intent = new Intent();
        CommonUtils.createNotificationTile(this, 100, R.drawable.ic_notification, makeModel, makeModel + " details successfully posted on Facebook", intent, makeModelVersion);

        postCount = postCount + 1;
        int oldPostCount = CommonUtils.getIntSharedPreference("facebook_inventory_post", 0);
        int totalPostCount = postCount + oldPostCount;
        CommonUtils.setIntSharedPreference(getApplicationContext(), "facebook_inventory_post", totalPostCount);
        ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Facebook Inventory Posted Successfully", "", totalPostCount);
        Log.d(TAG, "Facebook Inventory Posted Successfully : " + totalPostCount);
        startFbPostFeatureTracking();
    }

    /**
     * Joins all selected page names with " || " into one string and wraps it as the only element
     * of a JSON array; pages "A" and "B" give ["A || B"], sent along with carId.
     */
    private void startFbPostFeatureTracking() {

        JSONArray jsonArray_fb_pages = new JSONArray();
        StringBuffer sb = new StringBuffer();
        for (int page = 0; page < selectedFacebookPages.size(); page++) {
            String page_name = selectedFacebookPages.get(page).getName();
            sb.append(page_name);
            if (page != (selectedFacebookPages.size() - 1)) {
                sb.append(" || ");
            }
        }
        jsonArray_fb_pages.put(sb.toString());
        ApplicationController.syncFeatureTracking(ApplicationController.getFbPostParams(carId, String.valueOf(jsonArray_fb_pages)));
    }

    /**
     * Compresses to JPEG at quality 70 in memory; the resulting bytes are uploaded as the
     * "picture" parameter.
     */
    private byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }
}
