/*
 * Stand-in for the Facebook SDK's com.facebook.GraphResponse, which no package registry serves.
 * Only the members the app calls.
 */
package com.facebook;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The answer to one GraphRequest: the connection it went over (null when none was made or it
 * failed before an answer), the raw body, the body as a JSON object, and the error, if any.
 */
public class GraphResponse {

    private final HttpURLConnection connection;
    private final String rawResponse;
    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    GraphResponse(HttpURLConnection connection, String rawResponse, JSONObject jsonObject, FacebookRequestError error) {
        this.connection = connection;
        this.rawResponse = rawResponse;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    /**
     * The body as a JSON object; null when the request failed.
     */
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
