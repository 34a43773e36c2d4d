/*
 * Supplies the fragments for the dashboard ViewPager. The list is built once in the constructor
 * and chosen by a build flag in Constants, the dashboard type, and a stored pending-action count.
 * getItem and getCount both work from that list. finishUpdate is wrapped so that exceptions from
 * the pager commit do not propagate.
 */
package com.dorlevo.selralix.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup
import com.dorlevo.selralix.Fragments.DealerDashBoardLeadsReportFragment
import com.dorlevo.selralix.Fragments.DealerDashBoardPendingActionsFragment
import com.dorlevo.selralix.Fragments.DealerDashBoardStockReportFragment
import com.dorlevo.selralix.Fragments.TeleCallerDcFragment
import com.dorlevo.selralix.constants.Constants
import com.dorlevo.selralix.insurance.models.InsuranceDashboardModel
import com.dorlevo.selralix.utils.CommonUtils

class DealerDashBoardAdapter(var fm : FragmentManager, var context: Context, var type: Int, private var insuranceFetched: String, private var financeAvailability: String, private var insuranceDashboard: InsuranceDashboardModel.Dashboard?) : FragmentStatePagerAdapter(fm) {

    private var _noOfFragments = 0
    private var list: ArrayList<Fragment>? = null
    private var pendingCount = 0
    private var insuranceDashboardData : InsuranceDashboardModel.Dashboard? = null


    init {
        if (financeAvailability == "1") {
            _noOfFragments++
        }
        updatePagerItems()
    }

    private fun updatePagerItems() {
        // From the constructor, list is still null, so the else branch builds the tabs.
        if (list != null) {
            list?.clear()
        } else {
            list = ArrayList()
            // When the build flag is set, only the stock and leads tabs appear, whatever the type.
            if (Constants.isHondaBuild) {
                list?.add(DealerDashBoardStockReportFragment.newInstance(context))
                list?.add(DealerDashBoardLeadsReportFragment.newInstance(context))
            } else {

                if (CommonUtils.isDealerDashboard(type) ) {
                    list?.add(DealerDashBoardStockReportFragment.newInstance(context))
                    list?.add(DealerDashBoardLeadsReportFragment.newInstance(context))

                    // The preference defaults to -1 when unset. A stored count of 3 gives three
                    // tabs; 0 or unset gives two.
                    pendingCount = CommonUtils.getIntSharedPreference("pendingActionCount", -1)
                    if (pendingCount > 0) {
                        list?.add(DealerDashBoardPendingActionsFragment.newInstance())
                    }
                }else{
                    // Any non-dealer type gets a single tab.
                    list?.add(TeleCallerDcFragment.newInstance(context))
                }
            }
        }
    }


    override fun getItem(position: Int): Fragment? {
        // Every branch adds at least one fragment, so size is never zero here. The modulo maps a
        // position past the end back into range: with size 2, position 3 returns index 1.
        val size = list?.size as Int
        return list?.get((position)%size)
    }

    override fun getCount() = list?.size ?: 0

    override fun finishUpdate(container: ViewGroup) {
        // An exception from committing fragment transactions is printed and dropped, so the pager
        // keeps running.
        try {
            super.finishUpdate(container)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
