/*
 * Gson-mapped dealer dashboard lead counters that extend GeneralResponse. Every count arrives as a
 * nullable String, so callers must parse it and handle absent values.
 */
package com.dorlevo.selralix.model

import com.google.gson.annotations.SerializedName

class DealerDashBoardCount : GeneralResponse() {

    @SerializedName("total_lead_received")
    var total_lead_received: String? = null

    @SerializedName("converted_lead")
    var converted_lead: String? = null

    @SerializedName("walk_in_done")
    var walk_in_done: String? = null

    /**
     * The JSON key lead_pending maps to the differently named pending_lead property.
     */
    @SerializedName("lead_pending")
    var pending_lead: String? = null

    @SerializedName("today_work_lead")
    var today_work_lead: String? = null
}
