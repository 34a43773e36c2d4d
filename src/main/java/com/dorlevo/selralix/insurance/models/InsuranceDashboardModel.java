package com.dorlevo.selralix.insurance.models;

import com.dorlevo.selralix.model.GeneralResponse;

import java.io.Serializable;

/**
 * Insurance summary of the dealer for one month, shown as a dashboard card.
 */
public class InsuranceDashboardModel extends GeneralResponse {

    private Dashboard dashboard;

    /**
     * Counts of one month's insurance cases. month is the month number as text ("1" to "12");
     * the counts are numeric text.
     */
    public static class Dashboard implements Serializable {

        private String month;
        private String allCount;
        private String bookedCount;
        private String unbookedCount;
        private String cancelledCount;

        public String getMonth() {
            return month;
        }

        public String getAllCount() {
            return allCount;
        }

        public String getBookedCount() {
            return bookedCount;
        }

        public String getUnbookedCount() {
            return unbookedCount;
        }

        public String getCancelledCount() {
            return cancelledCount;
        }
    }
}
