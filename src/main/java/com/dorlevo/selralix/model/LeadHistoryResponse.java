package com.dorlevo.selralix.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to "getHistory": the events of one lead. The same History entries are part of
 * LeadDetailModel, which travels in Intent extras, so they and their parts are Serializable.
 */
public class LeadHistoryResponse extends GeneralResponse {

    private List<History> history;

    public List<History> getHistory() {
        return history;
    }

    /**
     * One event: when it happened ("yyyy-MM-dd HH:mm:ss", or "0000-00-00 00:00:00" when unknown),
     * with any of a status change, a feedback text, a call, a comment or a share.
     */
    public static class History implements Serializable {

        private String datetime;
        private Status status;
        private String feedback;
        private Call call;
        private Comment comment;
        private Share share;

        public String getDatetime() {
            return datetime;
        }

        public Status getStatus() {
            return status;
        }

        public String getFeedback() {
            return feedback;
        }

        public Call getCall() {
            return call;
        }

        public Comment getComment() {
            return comment;
        }

        public Share getShare() {
            return share;
        }
    }

    /**
     * A status change, with the amount that goes with Booked, Customer Offer and Converted.
     */
    public static class Status implements Serializable {

        private String status;
        private String booking_amount;
        private String offer_amount;
        private String sale_amount;

        public String getStatus() {
            return status;
        }

        public String getBooking_amount() {
            return booking_amount;
        }

        public String getOffer_amount() {
            return offer_amount;
        }

        public String getSale_amount() {
            return sale_amount;
        }
    }

    /**
     * A call: its duration text and its type, "incoming", "missed" or "outgoing".
     */
    public static class Call implements Serializable {

        private String duration;
        private String type;

        public String getDuration() {
            return duration;
        }

        public String getType() {
            return type;
        }
    }

    public static class Comment implements Serializable {

        private String commentText;

        public String getCommentText() {
            return commentText;
        }
    }

    /**
     * Something shared with the lead: what (sharedItem) and how (sharedBy: "email", "sms" or
     * "whatsapp").
     */
    public static class Share implements Serializable {

        private String sharedItem;
        private String sharedBy;

        public String getSharedItem() {
            return sharedItem;
        }

        public String getSharedBy() {
            return sharedBy;
        }
    }
}
