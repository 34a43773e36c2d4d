package com.dorlevo.selralix.retrofit_2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.utils.GCLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Turns a failed answer of the dealer server into the text shown to the user.
 */
public final class Retrofit2_Util {

    private static final Retrofit2_Util INSTANCE = new Retrofit2_Util();

    private Retrofit2_Util() {
    }

    public static Retrofit2_Util getInstance() {
        return INSTANCE;
    }

    /**
     * The server's own "message" when the answer carries one (a reply with status "F", or an error
     * body holding a JSON object with a message). Without any answer, as after a connection failure,
     * it is the network error text; otherwise the server error text.
     */
    public String codeError(@Nullable Response<?> response) {
        ApplicationController app = ApplicationController.getInstance();
        if (response == null) {
            return app.getString(R.string.network_error);
        }
        Object body = response.body();
        if (body instanceof GeneralResponse && !TextUtils.isEmpty(((GeneralResponse) body).getMessage())) {
            return ((GeneralResponse) body).getMessage();
        }
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                JsonElement json = new JsonParser().parse(errorBody.string());
                if (json.isJsonObject()) {
                    JsonObject error = json.getAsJsonObject();
                    if (error.has("message") && error.get("message").isJsonPrimitive()
                            && !TextUtils.isEmpty(error.get("message").getAsString())) {
                        return error.get("message").getAsString();
                    }
                }
            } catch (Exception e) {
                GCLog.e("Unreadable error body: " + e.getMessage());
            }
        }
        return app.getString(R.string.server_error);
    }
}
