package com.dorlevo.selralix.retrofit_2;

import android.content.Context;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.TrueCallerResponse;
import com.dorlevo.selralix.model.AddEditStockResponse;
import com.dorlevo.selralix.model.AddLeadModel;
import com.dorlevo.selralix.model.BuySellerResponse;
import com.dorlevo.selralix.model.BuyerLeadCarDetailModel;
import com.dorlevo.selralix.model.CarPlusDealerModel;
import com.dorlevo.selralix.model.CityModel;
import com.dorlevo.selralix.model.DealerDashBoardCount;
import com.dorlevo.selralix.model.DealerPendingActionModel;
import com.dorlevo.selralix.model.ForgotPasswordResponse;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.GenericListModel;
import com.dorlevo.selralix.model.ImagesArrayModel;
import com.dorlevo.selralix.model.InsuranceAvailabilityModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.model.LeadHistoryResponse;
import com.dorlevo.selralix.model.LeadsModel;
import com.dorlevo.selralix.model.LocalityResponse;
import com.dorlevo.selralix.model.Make;
import com.dorlevo.selralix.model.MakeModelVersion;
import com.dorlevo.selralix.model.Model;
import com.dorlevo.selralix.model.PerformanceModel;
import com.dorlevo.selralix.model.RSAIssuedCasesModel;
import com.dorlevo.selralix.model.SellerDashboardModel;
import com.dorlevo.selralix.model.SellerLeadsDetailModel;
import com.dorlevo.selralix.model.SellerLeadsListModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.model.StocksModel;
import com.dorlevo.selralix.model.StocksPdfShareModel;
import com.dorlevo.selralix.model.TipsLeadsModel;
import com.dorlevo.selralix.model.Version;
import com.dorlevo.selralix.model.WarrantyDashboardDataModel;
import com.dorlevo.selralix.model.WarrantyListModel;
import com.dorlevo.selralix.rsa.RSAModel;
import com.dorlevo.selralix.ui.SplashActivity;
import com.dorlevo.selralix.ui.UsedCarValuationActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Every request of the app to the dealer server. A request is a form of string fields whose
 * "method" names the operation, completed by {@link RetrofitFieldMap} and POSTed to the endpoint
 * of the base URL in {@link ServiceUrls}; the answer is parsed by Gson into the reply model.
 * {@link Async} enqueues the request and answers on the main thread through a
 * {@link RetrofitCallback}; {@link Sync} runs it on the calling thread and returns the reply
 * model, or null when the server answered with an HTTP error. A request that cannot reach the
 * server fails with a {@link NetworkException} whose cause is the connection error.
 */
public final class RetrofitRequest {

    private RetrofitRequest() {
    }

    /**
     * The server interface: one method per reply model, each POSTing a form (the photo upload a
     * multipart form) to the endpoint given.
     */
    private interface DealerServer {

        @FormUrlEncoded
        @POST
        Call<SplashActivity.LoginResponse> login(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<UsedCarValuationActivity.ValuationResponse> valuation(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<DealerDashBoardCount> dashBoardCount(@Url String endpoint, @FieldMap Map<String, String> fields);

        @Multipart
        @POST
        Call<ImagesArrayModel> uploadImage(@Url String endpoint, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part image);

        @FormUrlEncoded
        @POST
        Call<GeneralResponse> general(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<WarrantyDashboardDataModel> warrantyDashboard(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<StockDetailModel> stockDetail(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<StocksModel> stocks(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<StocksPdfShareModel> stocksPdfShare(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<InsuranceAvailabilityModel> insuranceAvailability(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<LeadHistoryResponse> leadHistory(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<BuyerLeadCarDetailModel> buyerLeadCarDetail(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<LeadsModel> leads(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<DealerPendingActionModel> dealerPendingAction(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<CarPlusDealerModel> carPlusDealer(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<GenericListModel<LeadDetailModel>> leadList(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<SellerLeadsDetailModel> sellerLeadsDetail(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<SellerLeadsListModel> sellerLeads(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<WarrantyListModel> warrantyList(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<AddLeadModel> addLead(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<TipsLeadsModel> tipsLeads(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<SellerDashboardModel> sellerDashboard(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<BuySellerResponse> buySeller(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<ForgotPasswordResponse> forgotPassword(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<PerformanceModel> performance(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<RSAIssuedCasesModel> rsaIssuedCases(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<RSAModel> rsaDashboard(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<LocalityResponse> localities(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<TrueCallerResponse> trueCaller(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<MakeModelVersion> makeModelVersion(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<Make> make(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<Model> model(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<Version> version(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<CityModel> city(@Url String endpoint, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<AddEditStockResponse> addEditStock(@Url String endpoint, @FieldMap Map<String, String> fields);
    }

    /**
     * A built client with the endpoint it posts to.
     */
    private static final class Server {
        final DealerServer api;
        final String endpoint;

        Server(DealerServer api, String endpoint) {
            this.api = api;
            this.endpoint = endpoint;
        }
    }

    /**
     * Failure of a request that got no answer because the server could not be reached.
     */
    static final class NetworkException extends RuntimeException {
        NetworkException(IOException cause) {
            super(cause);
        }
    }

    private static final Map<RetrofitClient.ClientFor, Server> SERVERS = new EnumMap<>(RetrofitClient.ClientFor.class);

    /**
     * Builds the client for the given base URL on first use and keeps it.
     */
    private static synchronized Server server(RetrofitClient.ClientFor purpose) {
        Server server = SERVERS.get(purpose);
        if (server == null) {
            Context app = ApplicationController.getInstance();
            ServiceUrls.StructuredUrl url;
            switch (purpose) {
                case API_V2:
                    url = ServiceUrls.getWebServiceApiV2(app);
                    break;
                case STOCK_API_V2:
                    url = ServiceUrls.getWebServiceStockApiV2(app);
                    break;
                case IMAGE_UPLOAD_SERVICE:
                    url = ServiceUrls.getImageUpload(app);
                    break;
                case WARRANTY_WEB_SERVICE:
                    url = ServiceUrls.getWarrantyWebService(app);
                    break;
                default:
                    url = ServiceUrls.getWebServiceApiV1(app);
                    break;
            }
            try {
                server = new Server(RetrofitClient.getClient(purpose).create(DealerServer.class), url.relPath);
            } catch (Exception e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            SERVERS.put(purpose, server);
        }
        return server;
    }

    private static Map<String, String> fields(Context context, Map<String, String> params) {
        return new RetrofitFieldMap(context, params).getParams();
    }

    /**
     * Enqueues the call; a connection error reaches the callback wrapped in a NetworkException.
     */
    private static <T> void enqueue(Call<T> call, final Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t instanceof IOException ? new NetworkException((IOException) t) : t);
            }
        });
    }

    /**
     * Runs the call on this thread.
     *
     * @return the reply model, or null when the answer is an HTTP error or has no body.
     * @throws NetworkException when the server cannot be reached.
     */
    private static <T> T execute(Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Requests answered through a {@link RetrofitCallback} on the main thread.
     */
    public static final class Async {

        private Async() {
        }

        /**
         * "dealerLogin": signs in with user name and password or with a login token.
         */
        public static void makeLoginRequest(Context context, Map<String, String> params, RetrofitCallback<SplashActivity.LoginResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.login(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "dealerFeedback": the user's feedback text.
         */
        public static void sendFeedback(Context context, Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "usedCarValuation": market prices of cars like the one described.
         */
        public static void getUsedCarValuation(Context context, Map<String, String> params, RetrofitCallback<UsedCarValuationActivity.ValuationResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.valuation(server.endpoint, fields(context, params)), callback);
        }

        /**
         * Warranty dashboard of the dealer, from the warranty service: the form carries the JSON
         * field "evaluationData" and no "method".
         */
        public static void getWarrantyDashBoardData(Map<String, String> params, RetrofitCallback<WarrantyDashboardDataModel> callback) {
            Server server = server(RetrofitClient.ClientFor.WARRANTY_WEB_SERVICE);
            enqueue(server.api.warrantyDashboard(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "removeStock": takes a car out of the active stock.
         */
        public static void makeStockRemoveRequestV2(Context context, Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.STOCK_API_V2);
            enqueue(server.api.general(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "addToStock": puts a removed car back into stock.
         */
        public static void addToStock(Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "stockdetails": full details of one stock car.
         */
        public static void stockViewRequest(Map<String, String> params, RetrofitCallback<StockDetailModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.stockDetail(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "updatepriceofcar": new price of a stock car.
         */
        public static void EditPriceRequest(Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "addEditStock": adds a stock car, or edits the one given by car_id.
         */
        public static void addEditStock(Context context, Map<String, String> params, RetrofitCallback<AddEditStockResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.addEditStock(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "makeCarPremium": adds or removes a featured / classified listing.
         */
        public static void MakePremiumRequest(Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "shareStock": link to the PDF sheet of the active stock.
         */
        public static void getStockActivePdfShare(Map<String, String> params, RetrofitCallback<StocksPdfShareModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.stocksPdfShare(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "pushDealerRegistration": registers the device's push id.
         */
        public static void registerGCMIdRequest(Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getDealerInsuranceAvailability": the dealer's features and settings.
         */
        public static void getInsuranceAvailabilityV2(Map<String, String> params, RetrofitCallback<InsuranceAvailabilityModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V2);
            enqueue(server.api.insuranceAvailability(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getHistory": history of one buyer lead.
         */
        public static void getLeadHistory(Map<String, String> params, RetrofitCallback<LeadHistoryResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.leadHistory(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "cardetails": the extra details of the given cars, sent as the comma separated field
         * "car_ids".
         */
        public static void getCityOverviewAndFeatures(Map<String, String> params, String carIds, RetrofitCallback<BuyerLeadCarDetailModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            Map<String, String> fields = fields(ApplicationController.getInstance(), params);
            if (carIds != null) {
                fields.put("car_ids", carIds);
            }
            enqueue(server.api.buyerLeadCarDetail(server.endpoint, fields), callback);
        }

        /**
         * "getLeads": buyer leads, here looked up by a deep-link token.
         */
        public static void getLeadData(Map<String, String> params, RetrofitCallback<LeadsModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.leads(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getDealerPendingAction": the dealer's pending actions.
         */
        public static void getDealerPendingActionUrl(Map<String, String> params, RetrofitCallback<DealerPendingActionModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.dealerPendingAction(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getD2dInventory": one page of other dealers' matching cars.
         */
        public static void getCarPlusData(Map<String, String> params, RetrofitCallback<CarPlusDealerModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.carPlusDealer(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getSellerLeadsBuyList": one page of seller leads on sale.
         */
        public static void getSellerLeadsBuyList(Context context, Map<String, String> params, RetrofitCallback<GenericListModel<LeadDetailModel>> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.leadList(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "getSellerLeads": one page of the dealer's own seller leads in one follow-up tab.
         */
        public static void getSellerLeads(Context context, Map<String, String> params, RetrofitCallback<SellerLeadsListModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.sellerLeads(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "getCertifiedCars" and "getIssuedWarranties": one page of the dealer's certified cars or
         * of the cars with an issued warranty.
         */
        public static void getWarrantyCars(Context context, Map<String, String> params, RetrofitCallback<WarrantyListModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.warrantyList(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "getSellerLeadDetails": one seller lead.
         */
        public static void getSellerLeadsDetails(Map<String, String> params, RetrofitCallback<SellerLeadsDetailModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.sellerLeadsDetail(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "udpateSellerLead": status, follow-up and comment of a seller lead.
         */
        public static void updateSellerLeadsDetails(Map<String, String> params, RetrofitCallback<AddLeadModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.addLead(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getLeads" with "pendingleads": leads waiting for a follow-up on a stock car.
         */
        public static void getTipsFollowData(Map<String, String> params, RetrofitCallback<TipsLeadsModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.tipsLeads(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getSellerBuyLeadDashboard": the seller-lead balance.
         */
        public static void getSellerBuyLeadDashboard(Context context, Map<String, String> params, RetrofitCallback<SellerDashboardModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.sellerDashboard(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "addCustomerlead": assigns cars to a buyer lead.
         */
        public static void addCustomerLead(Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getPerformance": lead and stock figures of a user, sent as "tele_id"; an empty id asks
         * for the signed-in user, whose reply also lists the users that can be picked.
         */
        public static void getMyPerformance(String teleId, Map<String, String> params, RetrofitCallback<PerformanceModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            Map<String, String> fields = fields(ApplicationController.getInstance(), params);
            if (teleId != null) {
                fields.put("tele_id", teleId);
            }
            enqueue(server.api.performance(server.endpoint, fields), callback);
        }

        /**
         * "buySellerLead": buys a seller lead.
         */
        public static void buySellerLead(Context context, Map<String, String> params, RetrofitCallback<BuySellerResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.buySeller(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "resetforgotpass": sets a new password with the mailed token.
         */
        public static void makeResetPasswordRequest(Context context, Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "dealerforgotpass": sends a one-time password.
         */
        public static void makeForgotPassRequest(Context context, Map<String, String> params, RetrofitCallback<ForgotPasswordResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.forgotPassword(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "getRSAIssuedCases": one page of issued road-side-assistance cases.
         */
        public static void getRSAIssuedCases(Map<String, String> params, RetrofitCallback<RSAIssuedCasesModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.rsaIssuedCases(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getRSADashboard": the dealer's RSA plans with the number of cases issued on each.
         */
        public static void getRSADashboard(Map<String, String> params, RetrofitCallback<RSAModel> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.rsaDashboard(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "renewRSA": renews an issued RSA case on the chosen plan for the given customer.
         */
        public static void renewRSA(Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "pushCallHistory": a call made to another dealer.
         */
        public static void makeCallHistoryRequest(Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "renewStock": renews the listing of a stock car.
         */
        public static void makeRenewStockRequest(Context context, Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "dealerLocality": localities of the dealer's city.
         */
        public static void getLocalities(Map<String, String> params, RetrofitCallback<LocalityResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.localities(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "save_app_messages": uploads stored SMS messages.
         */
        public static void makeSMSRequest(Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "getBuyerSellerData": the lead a phone number belongs to.
         */
        public static void makeTrueCallerRequest(Map<String, String> params, RetrofitCallback<TrueCallerResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.trueCaller(server.endpoint, fields(ApplicationController.getInstance(), params)), callback);
        }

        /**
         * "logNotification": records that a notification was opened.
         */
        public static void makeLogNotificationRequest(Context context, Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(context, params)), callback);
        }

        /**
         * "eventTracking": records a call or share.
         */
        public static void shareCarsRequest(Context context, Map<String, String> params, RetrofitCallback<GeneralResponse> callback) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            enqueue(server.api.general(server.endpoint, fields(context, params)), callback);
        }
    }

    /**
     * Blocking requests for background threads.
     */
    public static final class Sync {

        private Sync() {
        }

        /**
         * "leadfinderlms" or "getDealerDashboardDetail": one page of buyer leads.
         */
        public static LeadsModel getBuyerLeads(Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.leads(server.endpoint, fields(ApplicationController.getInstance(), params)));
        }

        /**
         * "all_make": makes, models and versions in one reply.
         */
        public static MakeModelVersion makeMmvRequest(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.makeModelVersion(server.endpoint, fields(context, params)));
        }

        /**
         * "all_make": all makes.
         */
        public static Make makeMakeRequest(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.make(server.endpoint, fields(context, params)));
        }

        /**
         * "all_model": all models.
         */
        public static Model makeModelRequest(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.model(server.endpoint, fields(context, params)));
        }

        /**
         * "all_version": all versions.
         */
        public static Version makeVersionRequest(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.version(server.endpoint, fields(context, params)));
        }

        /**
         * "city": all cities.
         */
        public static CityModel makeCityRequest(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.city(server.endpoint, fields(context, params)));
        }

        /**
         * "featureLog": one feature-usage event.
         */
        public static GeneralResponse syncFeatureTracking(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.general(server.endpoint, fields(context, params)));
        }

        /**
         * "getBuyerSellerData": the lead a phone number belongs to.
         */
        public static TrueCallerResponse makeTrueCallerRequest(Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.trueCaller(server.endpoint, fields(ApplicationController.getInstance(), params)));
        }

        /**
         * "getCommonStockList": one page of the dealer's stock changed since a time.
         */
        public static StocksModel makeStockViewRequestV2(Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.STOCK_API_V2);
            return execute(server.api.stocks(server.endpoint, fields(ApplicationController.getInstance(), params)));
        }

        /**
         * "saveImageOrder": order of a stock car's photos.
         */
        public static GeneralResponse syncImageOrder(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.general(server.endpoint, fields(context, params)));
        }

        /**
         * "eventTracking": one tracked call.
         */
        public static GeneralResponse syncEventTracking(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.general(server.endpoint, fields(context, params)));
        }

        /**
         * A lead change stored while offline, sent with the fields and "method" stored with it.
         */
        public static GeneralResponse sendOfflineUpdate(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.general(server.endpoint, fields(context, params)));
        }

        /**
         * "getDealerDashboardCount": the dealer's lead counts of the month.
         */
        public static DealerDashBoardCount getDealerDashBoardCount(Context context, Map<String, String> params) {
            Server server = server(RetrofitClient.ClientFor.API_V1);
            return execute(server.api.dashBoardCount(server.endpoint, fields(context, params)));
        }

        /**
         * "uploadStockImage": one stock photo, sent as a multipart form of the string fields and
         * the file in the part "image".
         *
         * @return the uploaded image with the URL the server gave it.
         */
        public static ImagesArrayModel uploadStockImage(Context context, Map<String, String> params, File image) {
            Server server = server(RetrofitClient.ClientFor.IMAGE_UPLOAD_SERVICE);
            MediaType text = MediaType.parse("text/plain");
            Map<String, RequestBody> parts = new LinkedHashMap<>();
            for (Map.Entry<String, String> field : fields(context, params).entrySet()) {
                parts.put(field.getKey(), RequestBody.create(text, field.getValue()));
            }
            String type = URLConnection.guessContentTypeFromName(image.getName());
            RequestBody file = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), image);
            return execute(server.api.uploadImage(server.endpoint, parts, MultipartBody.Part.createFormData("image", image.getName(), file)));
        }
    }
}
