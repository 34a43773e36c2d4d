package com.dorlevo.selralix.retrofit_2;

import android.support.annotation.NonNull;

import com.dorlevo.selralix.utils.GCLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Writes the HTTP traffic of a client to the log. NONE writes nothing, BASIC one line per request
 * and per response, and BODY also the request and response bodies.
 */
public class CustomHttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {NONE, BASIC, BODY}

    private volatile Level level = Level.NONE;

    public CustomHttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        GCLog.d("--> " + request.method() + " " + request.url());
        RequestBody requestBody = request.body();
        if (level == Level.BODY && requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            GCLog.d(buffer.readString(UTF8));
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            GCLog.d("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        GCLog.d("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level == Level.BODY && response.body() != null) {
            GCLog.d(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
