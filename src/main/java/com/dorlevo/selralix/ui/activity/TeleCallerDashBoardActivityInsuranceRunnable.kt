/*
 * Deferred step that attaches the rebuilt dealer dashboard adapter to the tele-caller pager and
 * restores the page it showed before.
 */
package com.dorlevo.selralix.ui.activity

import android.content.res.Resources

import kotlin.jvm.internal.Ref

internal class TeleCallerDashBoardActivityInsuranceRunnable(private val callback: TeleCallerDashBoardActivityInsuranceCallback, private val pagerCurrentPage: Ref.IntRef) : Runnable {

    override fun run() {
        // Checked again because this runs 300 ms after being posted.
        if (!callback.activity.isFinishing) {
            callback.dashBoardBinder.appBarTeleCallerLayout.pager.clipToPadding = false
            val metrics = Resources.getSystem().displayMetrics
            // 10 dp converted to pixels with the system density: a density of 2.0 gives 20 px.
            callback.dashBoardBinder.appBarTeleCallerLayout.pager.pageMargin = Math.round(10 * metrics.density)
            callback.dashBoardBinder.appBarTeleCallerLayout.pager.adapter = callback.activity.dealerDashBoardAdapter
            // Set after the adapter so the page index captured by the callback applies to the new
            // adapter.
            callback.dashBoardBinder.appBarTeleCallerLayout.pager.currentItem = pagerCurrentPage.element
        }
    }
}
