/*
 * Builds the service endpoint URLs for the app and caches each one in a static field on first
 * request, so every later call returns the same instance. Most getters take their host from a
 * stored preference and fall back to a fixed default, then append a fixed API path. The remaining
 * getters use a fixed host and need no context.
 */
package com.dorlevo.selralix.retrofit_2;

import android.content.Context;

import com.dorlevo.selralix.utils.CommonUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceUrls {
    private static StructuredUrl webServiceApiV1;
    private static StructuredUrl webServiceApiV2;
    private static StructuredUrl webServiceStockV2;
    private static StructuredUrl truPriceWebService;
    private static StructuredUrl warrantyWebService;
    private static StructuredUrl imageUpload;
    private static StructuredUrl financeService;

    /**
     * Holds a base path and a relative path, plus their concatenation; all are final, so an
     * instance never changes once built.
     */
    static class StructuredUrl {
        final String basePath;
        final String relPath;
        final String url;

        StructuredUrl(String basePath, String relPath) {
            this.basePath = basePath;
            this.relPath = relPath;
            // For example, a base ending "api/gcloud/v1/" with relPath "getup" gives a url ending
            // "api/gcloud/v1/getup", while an empty relPath makes url equal basePath.
            this.url = this.basePath + this.relPath;
        }
    }

    public ServiceUrls() {
    }

    /**
     * The context is read only on the first call; after that the cached value is returned, so a
     * REST_HOST preference changed later has no effect until the process restarts.
     */
    public static StructuredUrl getWebServiceApiV1(@NotNull Context ctx) {
        if (webServiceApiV1 == null) {
            webServiceApiV1 = new StructuredUrl(CommonUtils.getStringSharedPreference(ctx, "REST_HOST", "https://www.dealer-portal.example/") + "api/gcloud/v1/", "getup");
        }
        return webServiceApiV1;
    }

    public static StructuredUrl getWebServiceApiV2(@NotNull Context ctx) {
        if (webServiceApiV2 == null) {
            webServiceApiV2 = new StructuredUrl(CommonUtils.getStringSharedPreference(ctx, "REST_HOST", "https://www.dealer-portal.example/") + "api/gcloud/v1/", "getup");
        }
        return webServiceApiV2;
    }

    public static StructuredUrl getWebServiceStockApiV2(@NotNull Context ctx) {
        if (webServiceStockV2 == null) {
            webServiceStockV2 = new StructuredUrl(CommonUtils.getStringSharedPreference(ctx, "REST_HOST", "https://www.dealer-portal.example/") + "api/gcloud/v1/", "getup");
        }
        return webServiceStockV2;
    }

    /**
     * The host is fixed, so no context is needed.
     */
    public static StructuredUrl getTruPriceWebService() {
        if (truPriceWebService == null) {
            truPriceWebService = new StructuredUrl("http://pricing-service.example/truprice/", "serviceNew.php");
        }
        return truPriceWebService;
    }

    public static StructuredUrl getImageUpload(@NotNull Context ctx) {
        if (imageUpload == null) {
            imageUpload = new StructuredUrl(CommonUtils.getStringSharedPreference(ctx, "REST_HOST", "https://www.dealer-portal.example/") + "api/gcloud/v1/", "getup");
        }
        return imageUpload;
    }

    /**
     * The context is nullable here and is passed straight to the WARRANTY_HOST preference lookup.
     */
    public static StructuredUrl getWarrantyWebService(@Nullable Context context) {
        if (warrantyWebService == null) {
            warrantyWebService = new StructuredUrl(CommonUtils.getStringSharedPreference(context, "WARRANTY_HOST", "http://inspection.carservice.example/") + "webapis/gcloud/", "");
        }
        return warrantyWebService;
    }
    /**
     * Fixed host with an empty relative path, so url equals basePath.
     */
    public static StructuredUrl getFinanceService() {
        if (financeService == null) {
            financeService = new StructuredUrl("https://loans.carservice.example/loans/api-services/v8/", "");
        }
        return financeService;
    }
}
