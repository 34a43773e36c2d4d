/*
 * Runs as a background intent service that downloads two JSON documents, the call JSON and the
 * update JSON, from URLs passed as intent extras, and stores each through JsonVersionDb.
 * onHandleIntent fetches the call JSON first and fetches the update JSON only when that succeeds.
 * Each fetch goes through updateJsonFromServer, which reads the body with getResponseString and
 * checks it with isJSONValid before saving. Shared preferences carry the progress: jsonupdating is
 * set on start, and jsonAvailable plus a cleared jsonupdating are written only after both saves
 * succeed.
 */
package com.selralix.lmslibrary;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.selralix.lmslibrary.dal.JsonVersionDb;
import com.selralix.lmslibrary.models.JsonVersionModel;
import com.selralix.lmslibrary.utils.Common;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDownloadService extends IntentService {

    public JsonDownloadService() {
        super("JsonDownloadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent does nothing, leaving both flags as they were.
        if (intent != null) {
            Common.setBooleanSharedPreference(this, "jsonupdating", true);
            String call_json_url = intent.getStringExtra("call_json");
            String update_json_url = intent.getStringExtra("update_json");
            // The nesting makes the update download depend on the call download: if the first
            // returns false, the second is never tried and jsonupdating keeps the true value set
            // above.
            if (updateJsonFromServer(call_json_url, true)) {
                if (updateJsonFromServer(update_json_url, false)) {
                    Common.setBooleanSharedPreference(this, "jsonAvailable", true);
                    Common.setBooleanSharedPreference(this, "jsonupdating", false);
                }

            }

        }

    }

    /**
     * Returns true only when the server answers 200, the body is non-empty, it parses as a JSON
     * object or array, it contains the text leadsStates, and saveJson reports success. Any
     * exception, including a malformed URL or a timeout, is printed and yields false.
     */
    private boolean updateJsonFromServer(String jsonUrl, boolean isCallJson) {
        boolean isSuccess = false;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(jsonUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                String response;
                try {
                    response = getResponseString(in);
                } finally {
                    in.close();
                }
                if (response != null && response.length() > 0) {
                    if (isJSONValid(response) && response.contains("leadsStates")) {
                        JsonVersionModel jsonVersionModel = new JsonVersionModel();
                        // Every saved document gets version "1"; Parser only requires the version
                        // to be non-empty.
                        jsonVersionModel.setVersion("1");
                        jsonVersionModel.setData(response);
                        JsonVersionDb jsonVersionTable = new JsonVersionDb(this);
                        isSuccess = jsonVersionTable.saveJson(isCallJson, jsonVersionModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return isSuccess;
    }

    private String getResponseString(InputStream inStream) {
        String response = null;
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(inStream));
            StringBuilder total = new StringBuilder();
            String line;
            // readLine strips line terminators, so lines are joined with nothing between them. A
            // read error leaves response null, which the caller's null check rejects.
            while ((line = r.readLine()) != null) {
                total.append(line);
            }
            response = total.toString();
        } catch (Exception e) {
        }

        return response;
    }


    private boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException e) {
                return false;
            } catch (Exception exception) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }
}
