/*
 * Builds Retrofit instances on top of OkHttp clients for the back-end services named in ClientFor,
 * or for an arbitrary base URL through getCustomClient. Every builder sets 50-second connect,
 * write and read timeouts, attaches one of the shared static logging interceptors, and registers
 * GsonStringConverterFactory ahead of GsonConverterFactory. Most services also get the lazily
 * created AnswerLoggingInterceptor, which reports each attempt as an Answers custom event via
 * prepareEvent and resends unsuccessful requests. FINANCE_SERVICE is served only by
 * getAuthenticatedClient, which adds per-request headers; getClient throws for it.
 */
package com.dorlevo.selralix.retrofit_2;

import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GCLog;
import com.dorlevo.selralix.utils.ThreadPoolExecutor.MainThreadExecutor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final String EVENT_NETWORK_PERFORMANCE = "Network Performance";
    /**
     * Both logging interceptors are single static instances shared by every client built here, so
     * changing their level affects all of them.
     */
    private static CustomHttpLoggingInterceptor logInterceptor_BODY = new CustomHttpLoggingInterceptor().setLevel(CustomHttpLoggingInterceptor.Level.NONE);
    private static CustomHttpLoggingInterceptor logInterceptor_BASIC = new CustomHttpLoggingInterceptor().setLevel(CustomHttpLoggingInterceptor.Level.NONE);
    /**
     * Created on first use by getAnswerLoggingInterceptor and then reused by every client.
     */
    private static AnswerLoggingInterceptor mAnswerLogging = null;

    /**
     * A method to build custom event when the network call is getting failure or getting a success network call.
     * @param eventName name of the event.
     * @param url method that defines the action to be performed on server specified url.
     * @param status_code standard http status code.
     * @param errorMsg error message.
     * @param networkType type of connected network.
     * @param retryCount number of retry done.
     * @param isError boolean value telling if the event is of failure or successful.
     * @return CustomEvent object to the Answers API.
     */
    private static CustomEvent prepareEvent(String eventName, String url, Integer status_code, String errorMsg, String networkType, int retryCount, boolean isError) {
        CustomEvent mNetworkEvent = new CustomEvent(eventName);
        // Keeps only the last 100 characters of the URL: a 130-character URL gives substring(30,
        // 130), while an 80-character one is kept whole.
        mNetworkEvent.putCustomAttribute("URL",
                url.substring((url.length() - 100 > 0) ? url.length() - 100 : 0, url.length()));
        // Success events carry the HTTP status code and error events carry the message, so
        // status_code may be null when isError is true.
        if (!isError) {
            mNetworkEvent.putCustomAttribute("STATUS CODE", status_code);
        } else {
            mNetworkEvent.putCustomAttribute("ERROR", errorMsg);
        }
        mNetworkEvent.putCustomAttribute("NETWORK TYPE", networkType);
        mNetworkEvent.putCustomAttribute("RETRY COUNT", retryCount);

        return mNetworkEvent;
    }


    /**
     * A class containing logging methods when a network call fails or succeeds.
     * The same class is used by multiple clients to submit events.
     * @see RetrofitClient#getCustomClient(String)
     * @see RetrofitClient#getAuthenticatedClient(ClientFor)
     * @see RetrofitClient#getClient(ClientFor)
     */
    private static class AnswerLoggingInterceptor implements Interceptor {
        /**
         * Sends the request once, logs an event with retry count 0, then resends while the
         * response is unsuccessful, for at most four attempts in all. For example, responses 500,
         * 503, 200 give events with retry counts 0, 1 and 2 and return the 200; four failures
         * return the last failed response. Any IOException from chain.proceed propagates to the
         * caller.
         */
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Response response = null;
            int retryCount = 0;
            if (CommonUtils.isNetworkAvailable(ApplicationController.getInstance())) {
                Request request = chain.request();
                response = chain.proceed(request);
                Answers.getInstance()
                        .logCustom(prepareEvent(EVENT_NETWORK_PERFORMANCE,
                                request.url().toString(),
                                response.code(),
                                null,
                                CommonUtils.getNetworkType(),
                                retryCount,
                                false));
                // Retry unsuccessful requests up to three times
                while (!response.isSuccessful() && retryCount < 3) {
                    GCLog.d("Request is not successful - " + retryCount);
                    ++retryCount;
                    // The previous response is closed before the same request is sent again so its
                    // body and connection are released.
                    response.close();
                    response = chain.proceed(request);
                    try {
                        Answers.getInstance()
                                .logCustom(prepareEvent(EVENT_NETWORK_PERFORMANCE,
                                        request.url().toString(),
                                        response.code(),
                                        null,
                                        CommonUtils.getNetworkType(),
                                        retryCount,
                                        false));
                    } catch (Exception e) {
                        // If building or logging the success event throws, the cause is reported
                        // to Crashlytics and an error event with the exception message is logged
                        // in its place; the retry loop then continues.
                        Crashlytics.logException(e.getCause());
                        Answers.getInstance()
                                .logCustom(prepareEvent(EVENT_NETWORK_PERFORMANCE,
                                        request.url().toString(),
                                        null,
                                        e.getMessage(),
                                        CommonUtils.getNetworkType(),
                                        retryCount,
                                        true));
                    }
                }
            } else {
                Log.d("msg", "No Network > From RetrofitClient.AnswerLoggingInterceptor!");
            }
            // Without network the request is still sent once, just with no event or retry; with
            // network the last response from the loop is returned.
            return response == null ? chain.proceed(chain.request()) : response;
        }
    }

    /**
     * @return an interceptor object which contains logic for the Answers API logging of the network performance
     * @see AnswerLoggingInterceptor
     */
    private static Interceptor getAnswerLoggingInterceptor() {
        // Lazily creates the shared interceptor, so this method never returns null.
        if (mAnswerLogging == null) {
            mAnswerLogging = new AnswerLoggingInterceptor();
        }
        return mAnswerLogging;
    }


    /**
     * A method to build Retrofit client without any authentication credentials.
     * @param urlBase base url.
     * @return Retrofit object
     */
    static Retrofit getCustomClient(String urlBase) {
        // The pool keeps at most 4 idle connections alive for 3000 ms; retryOnConnectionFailure
        // lets OkHttp retry connectivity failures, separate from the status-based retries of the
        // Answers interceptor.
        OkHttpClient.Builder mOkHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(4, 3000, TimeUnit.MILLISECONDS))
                .retryOnConnectionFailure(true);
        if (getAnswerLoggingInterceptor() != null) {
            mOkHttpBuilder.interceptors()
                    .add(getAnswerLoggingInterceptor());
        }
        // Application interceptors run in the order added, so this logger sits inside the Answers
        // interceptor and sees each retry as a separate request.
        mOkHttpBuilder.interceptors().add(logInterceptor_BODY);
        // Retrofit tries converter factories in registration order, so the string converter gets
        // the first chance at each type before Gson. Retrofit also rejects a base URL whose path
        // does not end with a slash.
        return new Retrofit.Builder()
                .baseUrl(urlBase)
                .addConverterFactory(GsonStringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new MainThreadExecutor()) //Default Executor for calling callback on Main-Thread
                .client(mOkHttpBuilder.build())
                .build();
    }

    /**
     * Method to enable clients with multiple authentications with interceptor.
     * Used to build Finance microservice client.
     * @param purpose reference to enum ClientFor.
     * @return reference to Retrofit object with a defined base url.
     * @throws Exception if the service is not supported.
     */
    static Retrofit getAuthenticatedClient(ClientFor purpose) throws Exception {
        // Uses the same timeouts as the other builders but a pool of at most 3 idle connections.
        // Only FINANCE_SERVICE is accepted; every other value throws an Exception whose message is
        // "Service Not Supported!".
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(3, 3000, TimeUnit.MILLISECONDS))
                .retryOnConnectionFailure(true);
        // Captured for the anonymous interceptor, which reads shared preferences on each request
        // rather than when the client is built, so later changes to the stored values take effect.
        final ApplicationController instance = ApplicationController.getInstance();

        String urlBase;
        switch (purpose) {
            case FINANCE_SERVICE:
                urlBase = ServiceUrls.getFinanceService().basePath;
                httpClient.interceptors().add(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        // addHeader appends rather than replaces, so a header of the same name
                        // already on the request is kept alongside these. Missing preferences
                        // become empty strings, and a missing dealer id becomes -1.
                        Request newRequest = request.newBuilder()
                                .addHeader("androidId", CommonUtils.getStringSharedPreference(instance, "ANDROID_ID", ""))
                                .addHeader("appVersion", CommonUtils.getStringSharedPreference(instance, "apkVersion", ""))
                                .addHeader("access_code", CommonUtils.getStringSharedPreference(instance, "access_code", ""))
                                .addHeader("packageName", "Finance")
                                .addHeader("ucdid", "" + CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1))
                                .addHeader("apikey", "YOUR_API_KEY")
                                .addHeader("apisource", "GCloud")
                                .build();
                        return chain.proceed(newRequest);
                    }
                });

                // Added after the header interceptor, so the Answers interceptor and its retries
                // send requests that already carry these headers.
                if (getAnswerLoggingInterceptor() != null) {
                    httpClient.interceptors()
                            .add(getAnswerLoggingInterceptor());
                }
                httpClient.interceptors().add(logInterceptor_BODY);
                break;
            default:
                throw new Exception() {
                    @Override
                    public String getMessage() {
                        return "Service Not Supported!";
                    }
                };
        }

        // No callback executor is set here, unlike getCustomClient, so Retrofit uses its platform
        // default.
        return new Retrofit.Builder()
                .baseUrl(urlBase)
                .addConverterFactory(GsonStringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }

    /**
     * Builds the Retrofit client for the given service.
     * @param purpose client key defining the service.
     * @return Retrofit object
     * @throws Exception exception mainly used for Service not supported case.
     */

    static Retrofit getClient(ClientFor purpose) throws Exception {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS);
        String urlBase;

        // The logger is added before the switch, so it wraps the Answers interceptor added in some
        // cases and sees only the outer request and final response, not each retry.
        if (purpose != ClientFor.IMAGE_UPLOAD_SERVICE)
            httpClient.interceptors().add(logInterceptor_BODY);
        else
            httpClient.interceptors().add(logInterceptor_BASIC);

        Retrofit.Builder mRetroBuilder = new Retrofit.Builder();

        // API_V1, API_V2 and STOCK_API_V2 share one setup with a 4-connection pool, Answers
        // logging and main-thread callbacks. WARRANTY_WEB_SERVICE uses 3 connections and the
        // default executor. IMAGE_UPLOAD_SERVICE keeps OkHttp's default pool and connection
        // settings, and TRU_PRICE_SERVICE sets only connection-failure retry; neither gets Answers
        // logging.
        switch (purpose) {
            case API_V1:
                urlBase = ServiceUrls.getWebServiceApiV1(ApplicationController.getInstance()).basePath;
                httpClient.connectionPool(new ConnectionPool(4, 3000, TimeUnit.MILLISECONDS))
                        .retryOnConnectionFailure(true);

                if (getAnswerLoggingInterceptor() != null) {
                    httpClient.interceptors()
                            .add(getAnswerLoggingInterceptor());
                }
                mRetroBuilder.callbackExecutor(new MainThreadExecutor());
                break;
            case API_V2:
                urlBase = ServiceUrls.getWebServiceApiV2(ApplicationController.getInstance()).basePath;

                httpClient.connectionPool(new ConnectionPool(4, 3000, TimeUnit.MILLISECONDS))
                        .retryOnConnectionFailure(true);
                if (getAnswerLoggingInterceptor() != null) {
                    httpClient.interceptors()
                            .add(getAnswerLoggingInterceptor());
                }
                mRetroBuilder.callbackExecutor(new MainThreadExecutor());
                break;
            case STOCK_API_V2:
                urlBase = ServiceUrls.getWebServiceStockApiV2(ApplicationController.getInstance()).basePath;
                httpClient.connectionPool(new ConnectionPool(4, 3000, TimeUnit.MILLISECONDS))
                        .retryOnConnectionFailure(true);

                if (getAnswerLoggingInterceptor() != null) {
                    httpClient.interceptors()
                            .add(getAnswerLoggingInterceptor());
                }
                mRetroBuilder.callbackExecutor(new MainThreadExecutor());
                break;
            case WARRANTY_WEB_SERVICE:
                urlBase = ServiceUrls.getWarrantyWebService(ApplicationController.getInstance()).basePath;
                httpClient.connectionPool(new ConnectionPool(3, 3000, TimeUnit.MILLISECONDS))
                        .retryOnConnectionFailure(true);
                if (getAnswerLoggingInterceptor() != null) {
                    httpClient.interceptors()
                            .add(getAnswerLoggingInterceptor());
                }
                break;
            case IMAGE_UPLOAD_SERVICE:
                urlBase = ServiceUrls.getImageUpload(ApplicationController.getInstance()).basePath;
                break;
            case TRU_PRICE_SERVICE:
                urlBase = ServiceUrls.getTruPriceWebService().basePath;
                httpClient.retryOnConnectionFailure(true);
                break;
            // FINANCE_SERVICE reaches this branch, since it is built only by
            // getAuthenticatedClient. Every non-throwing case assigns urlBase, which Java requires
            // before the return below.
            default:
                throw new Exception() {
                    @Override
                    public String getMessage() {
                        return "Service Not Supported!";
                    }
                };

        }

        return mRetroBuilder.baseUrl(urlBase)
                .addConverterFactory(GsonStringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }


    /**
     * A definite set of enum names that can be used for the service base urls as a client key.
     */
    public enum ClientFor {API_V1, API_V2, WARRANTY_WEB_SERVICE, IMAGE_UPLOAD_SERVICE, TRU_PRICE_SERVICE, STOCK_API_V2,FINANCE_SERVICE}

}
