package com.dorlevo.selralix.model;

/**
 * Reply model of the dashboard's pending-actions card. The card keeps a field of this type but
 * reads nothing from it; the count it shows comes from the "pendingActionCount" preference.
 */
public class PendingActionsDashboardCountModel extends GeneralResponse {
}
