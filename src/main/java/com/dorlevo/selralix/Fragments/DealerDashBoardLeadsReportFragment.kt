/*
 * Shows this month's lead summary for a dealer. Received, walk-in and conversion counts come from
 * shared preferences, and a pending-leads total is computed from the local leads SQLite database.
 * onCreateView binds the layout, wires click handlers and a connectivity receiver, and, unless
 * TeleCallerDashBoardActivity.firstLogin is set, registers a content observer on the leads URI and
 * starts a loader. Every change to the leads table reschedules a loader restart five seconds later
 * through mHandler and mRunnable. onLoadFinished folds the grouped rows into a
 * BuyerLeadBucketModel and writes the pending total. Between onResume and onPause a local
 * "hideProgress" broadcast refreshes the preference-backed counts.
 */
package com.dorlevo.selralix.Fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.database.Cursor
import android.databinding.DataBindingUtil
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.LoaderManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.Loader
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.dorlevo.selralix.ApplicationController
import com.dorlevo.selralix.NetworkChangeEventReciever
import com.dorlevo.selralix.NetworkConnectionListener
import com.dorlevo.selralix.R
import com.dorlevo.selralix.databinding.DealerDashboardLeadsReportLayoutBinding
import com.dorlevo.selralix.events.NetworkChangeEvent
import com.dorlevo.selralix.model.BuyerLeadBucketModel
import com.dorlevo.selralix.providers.LeadsContentProvider
import com.dorlevo.selralix.ui.activity.BuyerLeadBucketActivity
import com.dorlevo.selralix.ui.activity.LeadFinderActivity
import com.dorlevo.selralix.ui.activity.TeleCallerDashBoardActivity
import com.dorlevo.selralix.utils.CommonUtils
import com.dorlevo.selralix.utils.SqliteLoader

import java.text.DateFormatSymbols

import org.joda.time.DateTime

class DealerDashBoardLeadsReportFragment : Fragment(), LoaderManager.LoaderCallbacks<List<Any>>, View.OnClickListener, NetworkConnectionListener {

    /**
     * Read only by the condition in onNetworkChange.
     */
    private var isCountLoadedFromNetwork: Boolean = false
    /**
     * Used as the id for both initLoader and the delayed restart, so both reach the same loader;
     * the "id" extra in the args bundle is not read by onCreateLoader.
     */
    private val NEW_LOADER_ID = 102
    /**
     * Non-null only after initLoader ran; onDestroyView relies on that to decide whether to
     * unregister the observer and destroy the loader.
     */
    private var mChangeObserver: ChangeObserver? = null
    /**
     * Assigned in registerNetworkListener from onCreateView and released in onDestroyView, so
     * registration follows the view lifecycle.
     */
    private lateinit var networkListener: NetworkChangeEventReciever
    /**
     * Captured when the fragment is constructed and used only for the month shown in the title.
     */
    private var datetime : DateTime = DateTime.now()
    /**
     * Created in onCreateView before initLoader, so it exists before ChangeObserver or
     * onDestroyView dereference it with !!.
     */
    protected var mHandler: Handler? = null

    /**
     * Assigned in onCreateView; onResume, the receiver, setPendingLead and onClick all touch it,
     * so they must only run while the view exists.
     */
    lateinit var  binding:DealerDashboardLeadsReportLayoutBinding

    companion object {
        /**
         * Built through Fragment.instantiate by class name, with no arguments bundle.
         */
        fun newInstance(context: Context): Fragment {
            val fragment: Fragment = Fragment.instantiate(context, DealerDashBoardLeadsReportFragment::class.java.name)
            return fragment
        }
    }

    override fun onNetworkChange(event: NetworkChangeEvent?) {
        if(null!=event && event.isNetworkAvailable && !isCountLoadedFromNetwork){
        }
    }

    /**
     * Restarts the loader with forceLoad so the counts are queried again. The isAdded check
     * matters because the post is delayed and may fire after the fragment is detached.
     */
    internal var mRunnable: Runnable = Runnable {
        val args = Bundle()
        args.putInt("id", NEW_LOADER_ID)
        if(isAdded) {
            loaderManager.restartLoader(NEW_LOADER_ID, args, this@DealerDashBoardLeadsReportFragment).forceLoad();
        }
    }

    // Reloads the counts a short while after the leads table changes
    private inner class ChangeObserver : ContentObserver(Handler()) {
        /**
         * Returning true also accepts notifications flagged as self changes.
         */
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        /**
         * The older overload forwards to the two-argument one, so both delivery paths share the
         * same debounce.
         */
        override fun onChange(selfChange: Boolean) {
            onChange(selfChange, null)
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {

            // Cancelling before reposting debounces: ten inserts one second apart trigger a single
            // reload, five seconds after the last insert.
            mHandler!!.removeCallbacks(mRunnable)
            mHandler!!.postDelayed(mRunnable, 5000)
        }
    }
    override fun onResume() {
        super.onResume()
        registerLeadReciever()
        // The defaults of "0" mean the cards show zero until a sync has stored values.
        binding.tvReceived.text = CommonUtils.getStringSharedPreference(activity, "totalLeadRecived","0")
        binding.tvWalkIns.text = CommonUtils.getStringSharedPreference(activity, "walkindone","0")
        binding.tvConversions.text = CommonUtils.getStringSharedPreference(activity, "convertedLeads","0")
        // On first login no loader is started, so the pending count comes only from the stored
        // "pendingLeads" value.
        if(TeleCallerDashBoardActivity.firstLogin){
            setPendingLead(CommonUtils.getStringSharedPreference(activity, "pendingLeads","0"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.dealer_dashboard_leads_report_layout,
                container, false)
        binding.leadMonth.text = "${getMonth(datetime.monthOfYear)} Leads Summary"
        binding.tvConversions.setOnClickListener(this)
        binding.recievedLeadsLayout.setOnClickListener(this)
        binding.walkinsLeadLayout.setOnClickListener(this)
        binding.pendingLeadsLayout.setOnClickListener(this)
        mHandler = Handler()
        // firstLogin is checked once, at view creation; while it is true no observer or loader
        // exists for this view.
        if(!TeleCallerDashBoardActivity.firstLogin)
            initLoader()
        registerNetworkListener()
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        unregisterLeadReciever()
    }

    /**
     * Joda's monthOfYear is 1-based and DateFormatSymbols.months is 0-based, so 3 maps to
     * months[2], which is March in an English locale.
     */
    fun getMonth(month:Int):String {
        return DateFormatSymbols().months[month-1]
    }

    /**
     * Handles only the "hideProgress" action. When leadSynDone is missing or false, the displayed
     * counts stay unchanged.
     */
    private val receiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action){
                "hideProgress" -> {
                   val success =  intent.getBooleanExtra("leadSynDone",false)
                    if(success) {
                        binding.tvReceived.text = CommonUtils.getStringSharedPreference(context, "totalLeadRecived","0")
                        binding.tvWalkIns.text = CommonUtils.getStringSharedPreference(context, "walkindone","0")
                        binding.tvConversions.text = CommonUtils.getStringSharedPreference(context, "convertedLeads","0")
                    }
                }

            }
        }
    }

    /**
     * Green when the text equals the default_value_zero string resource, the line colour
     * otherwise; needs an attached activity because of activity!!.
     */
    fun setPendingLead(count:String){
        binding.tvPendingLeads.text = "${count}"
        if (count == getString(R.string.default_value_zero)) {
            binding.pendingView.setBackgroundColor(ContextCompat
                    .getColor(activity!!, R.color.green_text))
        } else {
            binding.pendingView.setBackgroundColor(ContextCompat
                    .getColor(activity!!, R.color.dealer_dashboard_line_colour))
        }
    }
    /**
     * Expects the first element of the loader result to be a Cursor. Each row's count goes into
     * the model, chosen by lead_status and then by the rating column. The pending total is the sum
     * of four model getters.
     */
    override fun onLoadFinished(loader: Loader<List<Any>>, data: List<Any>?) {
        val cursor = data!![0] as Cursor
        try {
            var buyerLeadBucketModel = BuyerLeadBucketModel()
            // An empty cursor leaves the model fresh, so the total is whatever its getters give
            // for no data.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {

                    val count = cursor.getInt(cursor.getColumnIndex("count"))
                    val leadStatus: String? = cursor.getString(cursor.getColumnIndex("lead_status"))

                    // Statuses are matched exactly; a row with any other status, or a null one, is
                    // skipped.
                    when (leadStatus) {
                        "New" -> {
                            // For 'New' rows, rating comes from the query's CASE: 'Pending' if
                            // created before today's midnight, 'New' otherwise.
                            val dateRating = cursor.getString(cursor.getColumnIndex("rating"))

                            if ("Pending" == dateRating) {
                                buyerLeadBucketModel.setPending(count)
                            } else {
                                buyerLeadBucketModel.setNewLead(count)
                            }
                        }
                        "Follow Up" -> {
                            buyerLeadBucketModel.setFollowLead(count)
                        }
                        "Walk-in Done" -> {
                            buyerLeadBucketModel.setWalkedIn(count)
                        }

                        "Walk-in Scheduled" -> {
                            val dateRating = cursor.getString(cursor.getColumnIndex("rating"))
                            // Any rating other than "Reminder" is counted as a walk-in.
                            if ("Reminder" == dateRating) {
                                buyerLeadBucketModel.setReminder(count)
                            } else {
                                buyerLeadBucketModel.setWalkIn(count)
                            }
                        }
                        "Interested" -> {
                            // Rating here is the leadRating column; values other than Hot, Warm or
                            // Cold, including null, count as other interested.
                            val leadRating = cursor.getString(cursor.getColumnIndex("rating"))
                            if("Hot" == leadRating) {
                                buyerLeadBucketModel.hot =count
                            }else if("Warm" == leadRating) {
                                buyerLeadBucketModel.warm = count
                            }else if("Cold" == leadRating) {
                                buyerLeadBucketModel.cold = count
                            }else {
                                buyerLeadBucketModel.setOtherInterested(count)
                            }

                        }

                        "Customer Offer" -> {
                            buyerLeadBucketModel.setCustomerOffer(count)
                        }

                        "Converted" -> {
                            buyerLeadBucketModel.setConverted(count)
                        }

                        "Booked" -> {
                            buyerLeadBucketModel.setBooked(count)
                        }

                        "Closed" -> {
                            buyerLeadBucketModel.setClosed(count)
                        }

                    }
                    // Must run on every pass, or isAfterLast never becomes true and the loop never
                    // ends.
                    cursor.moveToNext()
                }
            }

            // With finalized 2, walkIns 3, followUps 4 and newLeads 5, the pending card shows
            // "14".
            val finalizedCount: Int = buyerLeadBucketModel.finalized
            val futureStageCount: Int = buyerLeadBucketModel.walkIns
            val presentStageCount: Int = buyerLeadBucketModel.followUps
            val pastStageCount: Int = buyerLeadBucketModel.newLeads
            val sum = finalizedCount + futureStageCount + presentStageCount + pastStageCount
            val setnew = "$sum"
            setPendingLead(setnew)

        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // Cancels a queued reload first so it cannot fire after the view is gone; observer and
        // loader are released only if initLoader ran.
        mHandler!!.removeCallbacks(mRunnable)
        if(mChangeObserver!=null){
            activity?.contentResolver?.unregisterContentObserver(mChangeObserver)
            loaderManager.destroyLoader(NEW_LOADER_ID)
        }
        unregisterNetworkListener()
        super.onDestroyView()
    }

    /**
     * Observes the leads URI with descendants enabled, so changes to child URIs also trigger the
     * debounce. forceLoad makes the loader query at once, even when initLoader returns an existing
     * instance.
     */
    private fun initLoader() {
        mChangeObserver = ChangeObserver()
        activity?.contentResolver?.registerContentObserver(LeadsContentProvider.Leads.CONTENT_URI, true, mChangeObserver)
        val args = Bundle()
        args.putInt("id", NEW_LOADER_ID)
        loaderManager.initLoader(NEW_LOADER_ID, args, this).forceLoad()
    }

    /**
     * Builds a UNION of four grouped SELECTs over the dealer's leads. The window runs from
     * midnight six days ago to tomorrow's midnight, with strict bounds. If today is the 10th, it
     * covers the 4th 00:00 to the 11th 00:00, seven calendar days.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Any>> {

        val FOLLOW_UP_LEADS_STATUSES = "'Interested', 'Walk In', 'Follow Up', 'Closed', 'Converted'"

        var query = ""
        // The dealer id falls back to 0 when the preference is missing.
        val dealerId = CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0)
        val startMillis = DateTime().minusDays(6).withTimeAtStartOfDay().millis
        val endMillis = DateTime().plusDays(1).withTimeAtStartOfDay().millis
        // This is the start of today at local midnight.
        val todayStartMillis = DateTime().withTimeAtStartOfDay().millis

        // new leads count with pending & new condition grouping
        query += "select lead_status, case when createdOn < $todayStartMillis then 'Pending' else 'New' end rating, count(*) as count from leads" +
                " where dealerId = $dealerId and createdOn > $startMillis and createdOn < $endMillis and lead_status == 'New' group by lead_status, rating union "

        // Counts 'Walk In' leads whose reminder or walk-in date lies in the window. Rating is
        // 'WalkIn' when walkinDate is before tomorrow's midnight; a null walkinDate makes the
        // comparison null, so the row rates 'Reminder'.
        query += "select lead_status, case when walkinDate < $endMillis then 'WalkIn' else 'Reminder' end rating, count(*) as count from leads" +
                " where ((reminderDate > $startMillis and reminderDate < $endMillis) or (walkinDate > $startMillis and walkinDate < $endMillis)) and dealerId = $dealerId and lead_status == 'Walk In' group by lead_status, rating union "

        // Adds 'New' so the next query excludes new leads along with the follow-up statuses.
        val FOLLOW_UP_LEADS_STATUSES_EXCEPTIONS = "$FOLLOW_UP_LEADS_STATUSES, 'New'"
        // Grouped by status only, so leadRating is a bare column and SQLite takes it from one row
        // of each group.
        query += "select lead_status, leadRating as rating, count(*) as count from leads" +
                " where dealerId = $dealerId and followDateAndroid > $startMillis and followDateAndroid < $endMillis and lead_status not in ($FOLLOW_UP_LEADS_STATUSES_EXCEPTIONS) group by lead_status union "

        // Interested and Follow Up leads are grouped by rating too, which is what the Hot, Warm
        // and Cold branches read.
        query += "select lead_status, leadRating as rating, count(*) as count from leads" +
                " where dealerId = $dealerId and followDateAndroid > $startMillis and followDateAndroid < $endMillis and lead_status in ('Interested', 'Follow Up') group by lead_status, rating"

        // Runs against the readable offline leads database from ApplicationController.
        return SqliteLoader(activity)
                .setDb(ApplicationController.getLeadsOfflineDB().readableDatabase)
                .setQuery(query)
    }


    override fun onLoaderReset(loader: Loader<List<Any>>) {
    }

    override fun onClick(v: View?) {
        // Each count card opens LeadFinderActivity only when its text is not "0" and the network
        // is up; the analytics event is sent even when offline.
        when (v!!.id) {
            R.id.tvConversions ->{
                if(!binding.tvConversions.text.equals("0")) {
                    if (CommonUtils.isInternetAvailable(binding.root)) {
                        LeadNetworkRequest("converted", binding.tvConversions.text.toString())
                    }
                    ApplicationController.getInstance().getGAHelper().sendEvent("Dashboard", "Conversions")
                }
            }
            R.id.recievedLeadsLayout ->{
                if(!binding.tvReceived.text.equals("0")) {
                    if (CommonUtils.isInternetAvailable(binding.root)) {
                        LeadNetworkRequest("totallead", binding.tvReceived.text.toString())
                    }
                    ApplicationController.getInstance().getGAHelper().sendEvent("Dashboard", "Leads received")
                }
            }
            R.id.walkinsLeadLayout ->{
                if(!binding.tvWalkIns.text.equals("0")) {
                    if (CommonUtils.isInternetAvailable(binding.root)) {
                        LeadNetworkRequest("walkindone", binding.tvWalkIns.text.toString())
                    }
                    ApplicationController.getInstance().getGAHelper().sendEvent("Dashboard", "Walked Ins")
                }
            }
            R.id.pendingLeadsLayout ->{
                // The cast requires a TeleCallerDashBoardActivity host. allowBuyerClick gates
                // opening the bucket screen, with a toast otherwise.
                val dashboardActivity = activity as TeleCallerDashBoardActivity
                if(!dashboardActivity.allowBuyerClick){
                    Toast.makeText(activity,"Please wait!",Toast.LENGTH_SHORT).show()
                }else{
                    val intent = Intent(activity, BuyerLeadBucketActivity::class.java)
                    startActivity(intent)
                    ApplicationController.getInstance().getGAHelper().sendEvent("Dashboard", "Pending")
                }
            }

        }
    }

    /**
     * Passes the lead type key and the displayed count text as extras.
     */
    private fun LeadNetworkRequest(leadsDetails : String, count : String) {
        val intent =Intent(activity,LeadFinderActivity::class.java)
        intent.putExtra("leadType", leadsDetails)
        intent.putExtra("leadsCount", count)
        startActivity(intent)
    }

    private fun registerNetworkListener() {
        // Registered on the activity for connectivity broadcasts and released in onDestroyView.
        networkListener = NetworkChangeEventReciever(this)
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        activity?.registerReceiver(networkListener, filter)
    }

    private fun unregisterNetworkListener() {
        activity?.unregisterReceiver(networkListener)
    }

    private fun registerLeadReciever(){
        val intentFilter = IntentFilter("hideProgress")
        // Paired with unregisterLeadReciever in onPause, so the receiver only runs while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(receiver,intentFilter)
    }
    private fun unregisterLeadReciever(){
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(receiver)
    }
}
