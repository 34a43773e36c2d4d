package com.dorlevo.selralix.retrofit_2;

import android.content.Context;

import com.dorlevo.selralix.utils.CommonUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The string fields of one request to the dealer server, completed with the fields every request
 * carries: the signed-in user's "username" and "normal_password", the dealer's "ucdid", and the
 * "device_id" and "app_version" stored at login. A value
 * the caller already set is kept, and entries without a value are left out, because a form cannot
 * carry them.
 */
public class RetrofitFieldMap {

    private final Map<String, String> params = new LinkedHashMap<>();

    public RetrofitFieldMap(Context context, Map<String, String> fields) {
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                put(field.getKey(), field.getValue());
            }
        }
        addCommonFields(context);
    }

    /**
     * Takes the keys of a JSON object, each value as its text.
     */
    public RetrofitFieldMap(Context context, JSONObject fields) {
        if (fields != null) {
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, fields.isNull(key) ? null : String.valueOf(fields.opt(key)));
            }
        }
        addCommonFields(context);
    }

    private void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    private void addCommonFields(Context context) {
        if (!params.containsKey("username")) {
            params.put("username", CommonUtils.getStringSharedPreference(context, "UC_DEALER_USERNAME", ""));
        }
        if (!params.containsKey("normal_password")) {
            params.put("normal_password", CommonUtils.getStringSharedPreference(context, "UC_DEALER_PASSWORD", ""));
        }
        if (!params.containsKey("ucdid")) {
            params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        }
        if (!params.containsKey("device_id")) {
            params.put("device_id", CommonUtils.getStringSharedPreference(context, "ANDROID_ID", ""));
        }
        if (!params.containsKey("app_version")) {
            params.put("app_version", CommonUtils.getStringSharedPreference(context, "apkVersion", ""));
        }
    }

    /**
     * @return the completed fields, in the order they were added.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * @return the completed fields as the text of one JSON object, for a request that sends them
     * inside a single field.
     */
    public String jsonParams() {
        return new JSONObject(params).toString();
    }
}
