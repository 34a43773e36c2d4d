/*
 * Shows four stock counts on a dashboard card (active items, items without images, non-classified
 * items and items older than 45 days), read from the stocks SQLite database through a loader.
 * onCreateView registers a content observer on the stock provider and starts the loader, and
 * onResume restarts it. Provider changes restart it again after a five-second debounce on the
 * shared handler. onLoadFinished fills the text views and colour markers, and each click handler
 * opens StocksActivity with its own source value when its count is not "0". onDestroyView cancels
 * any pending restart and unregisters the observer.
 */
package com.dorlevo.selralix.Fragments

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.LoaderManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.Loader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlevo.selralix.ApplicationController
import com.dorlevo.selralix.R
import com.dorlevo.selralix.databinding.DealerDashboardStockReportCardLayoutBinding
import com.dorlevo.selralix.model.StockDashboardCountModel
import com.dorlevo.selralix.providers.ViewStockProvider
import com.dorlevo.selralix.ui.StocksActivity
import com.dorlevo.selralix.utils.SqliteLoader
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DealerDashBoardStockReportFragment : android.support.v4.app.Fragment(), LoaderManager.LoaderCallbacks<List<Any>> {
    lateinit var binding: DealerDashboardStockReportCardLayoutBinding
    private var mChangeObserver: ChangeObserver? = null
    /**
     * Created in onCreateView and used by the observer and onDestroyView, which both assume it is
     * already set.
     */
    protected var mHandler: Handler? = null

    val FORTY_FIVE_DAYS = 45
    private val NEW_LOADER_ID = 101
    /**
     * Posted with a delay by ChangeObserver; the isAdded check skips the restart if the fragment
     * is no longer added when it runs.
     */
    internal var mRunnable: Runnable = Runnable {
        val bundle = Bundle()
        bundle.putInt("id", NEW_LOADER_ID)
        if (isAdded) {
            loaderManager.restartLoader(NEW_LOADER_ID, bundle, this@DealerDashBoardStockReportFragment)
        }
    }

    companion object {

        /**
         * Builds the fragment by class name with no arguments bundle.
         */
        fun newInstance(context: Context): android.support.v4.app.Fragment {
            return Fragment.instantiate(context, DealerDashBoardStockReportFragment::class.java.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dealer_dashboard_stock_report_card_layout, container, false)
        binding.setListener(this)

        mHandler = Handler()

        initLoader()
        return binding.root
    }

    /**
     * Restarting, rather than reusing, the loader makes the counts run their query again each time
     * the fragment resumes, so changes made while it was paused are picked up.
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putInt("id", NEW_LOADER_ID)
        if (isAdded)
            loaderManager.restartLoader(NEW_LOADER_ID, bundle, this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Any>> {
        // The cutoff is local midnight today minus 45 days, printed as yyyy-MM-dd. The ageCount
        // subquery compares createdDate with this string, and it also counts rows with no
        // createdDate.
        val dateTime = DateTime().withTimeAtStartOfDay().minusDays(FORTY_FIVE_DAYS)
        val dtf = DateTimeFormat.forPattern("yyyy-MM-dd")
        val finalDate = dtf.print(dateTime.millis)

        // All dashboard counts are read in a single row
        var query = "select ( select count(*) from availableStock where (imageArray= '' OR imageArray= '[]' OR imageArray IS NULL) AND active == 1 )as imageCount," +
                "( select count(*) from availableStock  where (isClassified = 0) AND active == 1 )as nonClassifiedCount," +
                "( select count(*) from availableStock  where active= 1 )as activeCount," +
                "( select count(*) from availableStock " +
                " where (createdDate" +
                " < '$finalDate' OR createdDate IS NULL) AND active == 1 )" +
                "as ageCount"
        // Every subquery counts only active = 1 rows, and imageCount treats an empty string, '[]'
        // or NULL imageArray as having no images. SqliteLoader maps the single result row into
        // StockDashboardCountModel.
        val loader = SqliteLoader(activity)
                .setDb(ApplicationController.getGCloudStocksDB().readableDatabase)
                .setQuery(query)
                .setType(StockDashboardCountModel::class.java)
        return loader
    }

    override fun onLoadFinished(loader: Loader<List<Any>>, data: List<Any>?) {
        // data must be non-null, or !! throws. Only the first row is read, and an empty list
        // leaves the previous values on screen.
        if(data!!.size > 0){
            var model = data[0] as StockDashboardCountModel
            binding.tvActive.text = model.activeCount.toString()
            binding.tvAge.text = model.ageCount.toString()
            binding.tvWithoutImage.text = model.imageCount.toString()
            binding.tvWithoutLeads.text = model.nonClassifiedCount.toString()
            setColorView(binding.ageOldColorView,model.ageCount)
            setColorView(binding.withoutImageColorView,model.imageCount)
            setColorView(binding.nonClassifiedColorView,model.nonClassifiedCount)
        }
    }

    override fun onLoaderReset(loader: Loader<List<Any>>) {

    }

    /**
     * A zero count colours the view with green_text and any other count with
     * dealer_dashboard_line_colour; activity!! requires the fragment to be attached.
     */
    fun setColorView(view:View,count:Int){
        if(count == 0){
            view.setBackgroundColor(ContextCompat.getColor(activity!!,R.color.green_text))
        }else{
            view.setBackgroundColor(ContextCompat.getColor(activity!!,R.color.dealer_dashboard_line_colour))
        }
    }
    /**
     * Registers the stock content observer and starts the count loader
     */
    private fun initLoader() {
        mChangeObserver = ChangeObserver()
        // Descendant notifications are included, so a change to any URI under CONTENT_URI starts
        // the debounce.
        activity?.contentResolver?.registerContentObserver(ViewStockProvider.CONTENT_URI, true, mChangeObserver)
        val bundle = Bundle()
        bundle.putInt("id", NEW_LOADER_ID)
        // initLoader reuses an existing loader with this id if there is one; the restartLoader in
        // onResume then forces a fresh query.
        loaderManager.initLoader(NEW_LOADER_ID, bundle, this)


    }

    override fun onDestroyView() {
        // Cancels any pending restart so the runnable cannot fire after the view is gone.
        mHandler!!.removeCallbacks(mRunnable)

        activity?.contentResolver?.unregisterContentObserver(mChangeObserver)

        activity?.loaderManager?.destroyLoader(NEW_LOADER_ID)

        super.onDestroyView()
    }

    fun onActiveStockClick(view: View){
        // Only a count other than "0" opens the list; each handler passes its own source value and
        // sends a Dashboard event through gaHelper.
        if(binding.tvActive.text != "0") {
            var intent = Intent(activity, StocksActivity::class.java)
            intent.putExtra("source", 0)
            startActivity(intent)
            ApplicationController.getInstance().gaHelper.sendEvent("Dashboard", "Active Stock")
        }
    }
    fun onWithouLeadsClick(view: View){
        if(binding.tvWithoutLeads.text != "0") {
            var intent = Intent(activity, StocksActivity::class.java)
            intent.putExtra("source", 3)
            startActivity(intent)
            ApplicationController.getInstance().gaHelper.sendEvent("Dashboard", "Non Classified")
        }
    }
    fun onWithouImagesClick(view: View){
        if(binding.tvWithoutImage.text != "0") {
            var intent = Intent(activity, StocksActivity::class.java)
            intent.putExtra("source", 2)
            startActivity(intent)
            ApplicationController.getInstance().gaHelper.sendEvent("Dashboard", "Without Images")
        }
    }
    fun onAgeClick(view: View){
        if(binding.tvAge.text != "0") {
            var intent = Intent(activity, StocksActivity::class.java)
            intent.putExtra("source", 4)
            startActivity(intent)
            ApplicationController.getInstance().gaHelper.sendEvent("Dashboard", "Age (45+ days)")
        }
    }

    private inner class ChangeObserver : ContentObserver(Handler()) {

        /**
         * Returning true lets notifications that this observer would otherwise skip as
         * self-originated reach onChange as well.
         */
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        /**
         * Forwarding to the URI overload keeps a single handling path for both callbacks.
         */
        override fun onChange(selfChange: Boolean) {
            onChange(selfChange, null)
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {

            // Each change cancels the pending restart and schedules a new one 5000 ms later, so
            // changes at 0 s and 3 s give one reload at 8 s.
            mHandler!!.removeCallbacks(mRunnable)
            mHandler!!.postDelayed(mRunnable, 5000)

        }

    }
}
