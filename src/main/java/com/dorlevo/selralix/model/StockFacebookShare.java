package com.dorlevo.selralix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson models of the Facebook Graph "/me/accounts" answer, used to post a stock car on the
 * dealer's Facebook pages.
 */
public class StockFacebookShare {

    /**
     * The answer: the pages the signed-in Facebook user manages, under "data".
     */
    public static class FacebookPageListModel {

        @SerializedName("data")
        private List<FacebookData> facebookDatas;

        public List<FacebookData> getFacebookDatas() {
            return facebookDatas;
        }
    }

    /**
     * One Facebook page: its id, name and page access token. Passed to FacebookStockPostService
     * in the "facebook_pages" extra.
     */
    public static class FacebookData implements Serializable {

        @SerializedName("access_token")
        private String accessToken;
        private String id;
        private String name;

        public String getAccessToken() {
            return accessToken;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
