/*
 * Shows a telecaller dashboard tile with the count of leads due over the last week, including
 * today, plus a greeting when that count is zero. Each resume, and each "hideProgress" broadcast,
 * starts a BackgroundWorkLoader that reads the user from shared preferences and counts leads
 * through the content provider off the main thread. It then updates the binding and may start a
 * showcase tour. Dismissing that tour passes control to the host activity through
 * ShowCarPlusDiscoveryScreenTeleCaller. Tapping the tile requests a lead sync while the local lead
 * table is still empty, and opens the lead bucket screen otherwise.
 */
package com.dorlevo.selralix.Fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.databinding.DataBindingUtil
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import com.dorlevo.selralix.ApplicationController
import com.dorlevo.selralix.R
import com.dorlevo.selralix.databinding.TeleCallerDcFragmentBinding
import com.dorlevo.selralix.model.DealerData
import com.dorlevo.selralix.model.UserDetail
import com.dorlevo.selralix.providers.LeadsContentProvider
import com.dorlevo.selralix.ui.DealerPickerFragment
import com.dorlevo.selralix.ui.activity.BuyerLeadBucketActivity
import com.dorlevo.selralix.utils.CommonUtils
import com.dorlevo.selralix.utils.GCLog
import com.google.gson.Gson

import org.joda.time.DateTime

import uk.co.deanwild.materialshowcaseview.IShowcaseListener
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView

class TeleCallerDcFragment : Fragment(), DealerPickerFragment.OnDealerSelectedListener, IShowcaseListener {


    /**
     * Null when the attaching context does not implement the interface; the safe cast keeps
     * onAttach from throwing.
     */
    private var carPlusDiscoveryHost: ShowCarPlusDiscoveryScreenTeleCaller? = null

    /**
     * Holds only the most recent task started from onResume or onDealerSelected, so onDestroyView
     * cancels only that one.
     */
    private var backgroundLoader: BackgroundWorkLoader? = null
    private lateinit var binding: TeleCallerDcFragmentBinding
    /**
     * Stays true until the first task with user details posts its result, so only the first load
     * shows a progress dialog.
     */
    private var loadUserDetail: Boolean = true


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        carPlusDiscoveryHost = context as? ShowCarPlusDiscoveryScreenTeleCaller
    }


    override fun onResume() {
        super.onResume()
        // A new task is needed each time because an AsyncTask instance can run only once; passing
        // true makes it reload the user details.
        backgroundLoader = BackgroundWorkLoader(context!!)
        backgroundLoader?.execute(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<TeleCallerDcFragmentBinding>(inflater, R.layout.tele_caller_dc_fragment, container, false)
        binding.listener = this
        // Registered here and unregistered in onDestroyView, so broadcasts reach the fragment only
        // while its view and binding exist.
        registerSyncBroadcastReceiver()
        return binding.root
    }

    fun registerSyncBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction("hideProgress")
        filter.addAction("actionShowFeatureScreen")
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(receiver, filter)

    }

    fun unregisterSyncBroadCastReciever() {
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(receiver)
    }

    override fun onDestroyView() {
        unregisterSyncBroadCastReciever()
        if (backgroundLoader != null) {
            backgroundLoader?.hideProgress()
            backgroundLoader?.cancel(true)
        }
        GCLog.d("ONDESTROY DC FRAGMENT")
        super.onDestroyView()
    }


    /**
     * Both actions arrive through the local broadcast manager, so only senders in the same process
     * can trigger them.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                when (action) {
                    "hideProgress" -> {
                        // True reloads the user details so the count is shown.
                        BackgroundWorkLoader(context).execute(true)
                    }
                    "actionShowFeatureScreen" -> {
                        showFeatureDiscoveryScreensIfNeeded()
                    }
                }
            }
        }
    }


    /**
     * Becomes false once the lead table holds any row; openBuyerLeads reads it to choose between
     * requesting a sync and opening the bucket.
     */
    private var firstTime = true

    @SuppressLint("StaticFieldLeak")
    private inner class BackgroundWorkLoader internal constructor(private val context: Context) : AsyncTask<Boolean, Void, Int>() {
        private var progressDialog: ProgressDialog? = null
        private var userDetail: UserDetail? = null

        override fun doInBackground(vararg globalLoad: Boolean?): Int {
            // A task started without a flag does not reload the user details
            val load = if (globalLoad.isEmpty()) false else globalLoad[0]
            // When no user details are loaded, userDetail stays null and onPostExecute skips every
            // UI update, though the count is still computed.
            if (load!!) {
                userDetail = Gson().fromJson<UserDetail>(CommonUtils.getStringSharedPreference(context, "userData", null), UserDetail::class.java)
                if (userDetail == null) {
                    // A missing or empty preference gives null from Gson, so a placeholder user
                    // with -1 is used and the UI still updates.
                    userDetail = UserDetail(-1)
                }
            }
            // The limit is appended to the sort clause, so at most one row comes back; only
            // whether a row exists matters.
            var numberCount: Cursor? = context.contentResolver.query(LeadsContentProvider.Leads.CONTENT_URI, null, null, null, "number limit 1")
            if (numberCount != null) {
                if (numberCount.moveToFirst()) {
                    firstTime = false
                }
                numberCount.close()
            }

            // Leads due between six days ago and the end of today
            val from = DateTime().minusDays(6).withTimeAtStartOfDay().millis
            // Both bounds are strict and start at midnight; run at any hour of day D, the window
            // opens at day D-6 00:00 and closes before day D+1 00:00, covering seven days.
            val to = DateTime().plusDays(1).withTimeAtStartOfDay().millis
            // Which date is tested depends on status: "New" uses createdOn, "Walk-in Scheduled"
            // uses walkinDate or reminderDate, and the other listed statuses use
            // followDateAndroid.
            numberCount = context.contentResolver.query(LeadsContentProvider.Leads.CONTENT_URI, arrayOf("count(*) as count"), "((lead_status in ('Customer Offer', 'Booked', 'Walk-in Done') and followDateAndroid > " + from + " and followDateAndroid < " + to + ")" +
                    "  or (lead_status = 'New' and createdOn > " + from + " and createdOn < " + to + ")" +
                    " or (lead_status in ('Follow Up', 'Interested') and followDateAndroid > " + from + " and followDateAndroid < " + to + ")" +
                    " or (lead_status = 'Walk-in Scheduled' and ((walkinDate > " + from + " and walkinDate < " + to + ") or (reminderDate > " + from + " and reminderDate < " + to + "))))", null, null)
            var leadCount = 0
            if (numberCount != null) {
                if (numberCount.moveToFirst()) {
                    // count(*) without grouping gives one row, but the loop adds up every row it
                    // finds.
                    while (!numberCount.isAfterLast) {
                        leadCount += numberCount.getInt(numberCount.getColumnIndex("count"))
                        numberCount.moveToNext()
                    }
                }
                numberCount.close()
            }


            return leadCount
        }

        fun hideProgress() {
            try {
                if (progressDialog != null) {
                    // Dismisses only a dialog that is showing; an IllegalStateException during
                    // teardown is ignored.
                    if (progressDialog!!.isShowing) {
                        progressDialog?.dismiss()
                    }
                }
            } catch (e: IllegalStateException) {
            }

        }


        override fun onPreExecute() {
            super.onPreExecute()
            try {
                // Showing a dialog needs an attached fragment and a live activity window; a
                // BadTokenException is caught instead.
                if (this@TeleCallerDcFragment.isAdded && !activity?.isFinishing!!) {
                    if (loadUserDetail) {
                        progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait), true)
                    }
                }
            } catch (e: WindowManager.BadTokenException) {
            }

        }


        override fun onPostExecute(leadCount: Int?) {
            super.onPostExecute(leadCount)
            try {
                if (userDetail != null) {
                    // Zero shows the greeting and the relaxed background; any other count hides
                    // the greeting, and resource 0 clears the background.
                    if (leadCount == 0) {
                        binding.appreciation.visibility = View.VISIBLE
                        binding.todayWorkCount.setBackgroundResource(R.drawable.zero_leads_relaxed_selector)
                    } else {
                        binding.appreciation.visibility = View.GONE
                        binding.todayWorkCount.setBackgroundResource(0)
                    }
                    // Stores the count shown under "todayLeadCount".
                    CommonUtils.setIntSharedPreference(context, "todayLeadCount", leadCount!!)
                    binding.todayWorkCount.text = leadCount.toString()
                    // The tour starts only after the "leadsSynced" preference is set; otherwise it
                    // waits for the "actionShowFeatureScreen" broadcast.
                    if (CommonUtils.getBooleanSharedPreference(activity, "leadsSynced", false)) {
                        showFeatureDiscoveryScreensIfNeeded()
                    }
                    if (loadUserDetail) {
                        loadUserDetail = false
                    }
                    var name = userDetail?.name
                    val firstSpace = name?.indexOf(' ')
                    // Keeps the text before the first space, e.g. "first last" becomes "first"
                    // before camelCase; a name without a space is passed on as it is.
                    if (firstSpace != null && firstSpace != -1) {
                        name = CommonUtils.camelCase(name?.substring(0, firstSpace))
                    }
                    val appreciation = getString(R.string.good_job_0_leads_pending, name)
                    binding.appreciation.text = appreciation
                }
            } catch (e: IllegalStateException) {
            }

            try {
                // Runs even when userDetail was null, so the dialog from onPreExecute is still
                // dismissed.
                if (progressDialog != null) {
                    progressDialog?.dismiss()
                }
            } catch (e: IllegalStateException) {
            }

        }
    }

    companion object {

        /**
         * Creates the fragment by class name with no arguments.
         */
        fun newInstance(context: Context): Fragment =
                Fragment.instantiate(context, TeleCallerDcFragment::class.java.name)
    }

    private fun showFeatureDiscoveryScreensIfNeeded() {
        if (activity != null && !activity!!.isFinishing) {
            val displayMetrics: DisplayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            // The highlight radius is a quarter of the screen width, e.g. 1080 px gives 270.
            val radius = displayMetrics.widthPixels / 4
            val DASHBOARD_MESSAGE = "Tap to view your pending leads.\nMake sure you bring this number down to 0 everyday. Good Luck!"
            // Passing this as the listener makes onShowcaseDismissed run when the user closes the
            // circle.
            CommonUtils.showCircleScreen("DashboardKey", activity as Activity, binding.todayWorkCount,
                    DASHBOARD_MESSAGE, radius, 500, true, this)

        }
    }

    override fun onDealerSelected(dealer: DealerData?) {
        // Runs without a flag, so the task counts leads but leaves the UI as it is, because
        // userDetail stays null.
        backgroundLoader = BackgroundWorkLoader(context!!)
        backgroundLoader?.execute()
    }

    fun openBuyerLeads(view: View) {
        // Disabled at once so repeated taps do nothing until a branch enables it again.
        view.isEnabled = false
        // With no local leads yet, a sync is requested instead of opening an empty bucket.
        if (firstTime) {
            if (ApplicationController.checkInternetConnectivity()) {
                CommonUtils.requestLeadSync()
            } else {
                CommonUtils.showToast(context, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
            }
            view.isEnabled = true
        } else {
            openBuyerLeadBucket(view)
        }
    }

    private fun openBuyerLeadBucket(view: View) {
        fireGaEvents("Today's Work")
        // REORDER_TO_FRONT brings a running instance of the bucket activity forward instead of
        // stacking a new one.
        val intent = Intent(activity, BuyerLeadBucketActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        view.isEnabled = true
    }

    private fun fireGaEvents(action: String) {
        // The category string ends with a space as written; gaHelper must be set, or the assertion
        // throws.
        ApplicationController.getInstance().gaHelper!!.sendEvent("Dashboard ", action)
    }

    override fun onShowcaseDisplayed(p0: MaterialShowcaseView?) {
    }

    override fun onShowcaseDismissed(p0: MaterialShowcaseView?) {
        // Closing the dashboard showcase hands off to the host, which continues the tour on the
        // car-plus screen.
        if (carPlusDiscoveryHost != null) {
            carPlusDiscoveryHost?.showCarPlusDiscovery()
        }
    }
}
