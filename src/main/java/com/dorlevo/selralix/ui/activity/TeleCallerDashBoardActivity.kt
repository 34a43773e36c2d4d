/*
 * Runs the dashboard for dealer and tele-caller users: it loads the stored user from shared
 * preferences, or restarts to the splash screen if none is stored, then fills the drawer header,
 * toolbar, six-slot bottom menu and card pager. It also schedules three daily broadcast alarms
 * once, sends the push registration ID, and asks the server which dealer features are available;
 * insuranceAvailabilityModel then decides which bottom entries, drawer items and cards appear.
 * Lead loading goes through LoadingActivity under the request code LEADS_LOADING, and while buyer
 * leads sync a Handler checks a preference each second and holds back the buyer-lead button.
 * Logout sends a local "logoutUser" broadcast, which the receiver acts on only after the log-out
 * item has set logOutRequested and while the screen is started.
 */
package com.dorlevo.selralix.ui.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.databinding.DataBindingUtil
import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.content.res.AppCompatResources
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.crashlytics.android.Crashlytics
import com.selralix.library.baseview.activities.BaseActivity
import com.dorlevo.selralix.ApplicationController
import com.dorlevo.selralix.Fragments.ShowCarPlusDiscoveryScreenTeleCaller
import com.dorlevo.selralix.LeadCountReceiver
import com.dorlevo.selralix.NetworkChangeEventReciever
import com.dorlevo.selralix.NetworkConnectionListener
import com.dorlevo.selralix.R
import com.dorlevo.selralix.adapter.DealerDashBoardAdapter
import com.dorlevo.selralix.constants.Constants
import com.dorlevo.selralix.databinding.ActivityTeleCallerDashBoardBinding
import com.dorlevo.selralix.databinding.ContentTeleCallerDashBoardBinding
import com.dorlevo.selralix.databinding.NavHeaderTeleCallerDashBoardBinding
import com.dorlevo.selralix.events.NetworkChangeEvent
import com.dorlevo.selralix.insurance.models.InsuranceDashboardModel
import com.dorlevo.selralix.interfaces.SetDashboardBottomMenuListener
import com.dorlevo.selralix.model.DashBoardBottomModel
import com.dorlevo.selralix.model.DealerData
import com.dorlevo.selralix.model.FinanceCompany
import com.dorlevo.selralix.model.GeneralResponse
import com.dorlevo.selralix.model.InsuranceAvailabilityModel
import com.dorlevo.selralix.model.UserDetail
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util
import com.dorlevo.selralix.retrofit_2.RetrofitCallback
import com.dorlevo.selralix.retrofit_2.RetrofitRequest
import com.dorlevo.selralix.rsa.RSADashboardActivity
import com.dorlevo.selralix.service.SelralixGCMIntentService
import com.dorlevo.selralix.service.InsertLeadsContactService
import com.dorlevo.selralix.service.KnowlarityContactService
import com.dorlevo.selralix.ui.DealerPickerFragment
import com.dorlevo.selralix.ui.FeedbackActivity
import com.dorlevo.selralix.ui.LeadAddOptionActivity
import com.dorlevo.selralix.ui.MyPerformanceActivity
import com.dorlevo.selralix.ui.NotificationActivity
import com.dorlevo.selralix.ui.SellerLeadDashboardActivity
import com.dorlevo.selralix.ui.SellerLeadsActivity
import com.dorlevo.selralix.ui.SettingsActivity
import com.dorlevo.selralix.ui.SplashActivity
import com.dorlevo.selralix.ui.StockAddActivityRevamp
import com.dorlevo.selralix.ui.StocksActivity
import com.dorlevo.selralix.ui.UsedCarValuationActivity
import com.dorlevo.selralix.ui.WarrantyDashboardActivity
import com.dorlevo.selralix.ui.customviews.BadgeDrawable
import com.dorlevo.selralix.ui.finance.FinanceEMICalculator
import com.dorlevo.selralix.utils.CommonUtils
import com.dorlevo.selralix.utils.GCLog
import com.dorlevo.selralix.utils.Utils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.gson.Gson

import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

/**
 * Implements three callback interfaces: DealerPickerFragment reports a choice through
 * onDealerSelected, network changes arrive in onNetworkChange, and showCarPlusDiscovery is called
 * from outside to point at the car_plan_plus button.
 */
class TeleCallerDashBoardActivity : BaseActivity(), DealerPickerFragment.OnDealerSelectedListener, NetworkConnectionListener,
        ShowCarPlusDiscoveryScreenTeleCaller{

    /**
     * Created by the log-out drawer item and dismissed by the receiver just before the splash
     * screen opens.
     */
    private var progressDialog: ProgressDialog? = null
    private var userDetail: UserDetail? = null
    /**
     * True only between onStart and onStop. The receiver's logout, the delayed logout post and
     * openBuyerLeadBucket all check it, so none of them starts anything on a stopped screen.
     */
    private var activityAvailable: Boolean = false
    /**
     * Drawer header view, set in onCreate once showNavigationData succeeds. Its rootView is passed
     * as the view argument by the bottom-menu listener, and its postDelayed schedules the delayed
     * logout broadcast, so both need onCreate to have got this far.
     */
    private var navHeaderView: View? = null
    internal var drawer: DrawerLayout? = null
    internal var dealerDashBoardAdapter: DealerDashBoardAdapter? = null
    /**
     * Built the first time LoadingActivity reports "updatingLeads" and then reused. onResume shows
     * it again if it is hidden, and the work runnable dismisses it once the sync flag turns true.
     */
    private var sbLeadSyncMsg: Snackbar? = null
    private var tvAppreciation: TextView? = null
    private var dashBoardBinder: ActivityTeleCallerDashBoardBinding? = null

    /**
     * Compared case-insensitively against the incoming intent action in startKnowlarityService.
     */
    internal  val START_KNOWLARITY_SERVICE = "startKnowlarityService"

    private val firstTime = true
    private val loadUserDetail = true
    /**
     * 0 means no availability request has been sent yet. checkInsuranceFinanceAvailability sets 2
     * when it sends one, and onNetworkChange retries only while the value is 0.
     */
    internal var isInsuranceFetched = 0
    /**
     * False while a buyer-lead sync runs; the bottom-menu buyer-lead button then shows "Please
     * wait!" instead of opening the bucket. The work runnable rewrites it from
     * LEADS_SYNC_COMPLETED on each tick.
     */
    var allowBuyerClick = true

    /**
     * Sent as the "contacts" extra by startKnowlarityService and may still be null when that runs.
     */
    internal var knowlarityNumbers: ArrayList<InsuranceAvailabilityModel.KnowlarityNumberModel>? = null

    internal var insuranceDashboard: InsuranceDashboardModel.Dashboard? = null
    /**
     * Dealer feature flags. While this is null, every gated bottom entry and drawer item stays out
     * (see createDashBoardBottomView and handleUI), and the card adapter receives the text "null"
     * for both availability values.
     */
    internal var insuranceAvailabilityModel: InsuranceAvailabilityModel? = null

    internal var insuranceCities: ArrayList<String>? = null
    /**
     * Serialized to JSON under "insuranceFinanceCompanyList" when the user taps insurance from
     * either menu.
     */
    internal var financeCompanyList: List<FinanceCompany>? = null
    /**
     * Picks SellerLeadDashboardActivity when true and SellerLeadsActivity otherwise, in both the
     * bottom menu and the drawer.
     */
    internal var isSellerPilot = false

    /**
     * Written by setDashBoardBottomLayout and read by showCarPlusDiscovery.
     */
    private var carPlusCoachMark: View? = null

    /**
     * Takes the first character and the character right after the first space only. For example
     * "ab cd ef" gives "ac", "ab" gives "a" and an empty name gives "". Callers trim the name
     * before the call and upper-case the result afterwards.
     */
    private fun getInitials(name: String): String {
        return if (TextUtils.isEmpty(name)) "" else
            if (name.contains(" ")) {
                val indexOfSpace = name.indexOf(" ")
                name[0].toString() + name[indexOfSpace + 1].toString()
            } else {
                name[0].toString()

            }
    }

    private fun restartApp() {
        // Clears the session and opens the splash screen; finish() then takes the dashboard off
        // the back stack.
        CommonUtils.logoutAndOpenSplash(this)
        finish()
    }

    /**
     * Returns true when it has restarted the app, and the caller must then stop at once; it
     * returns false after filling the header. Gson returns null for a null JSON string, so a
     * missing "userData" preference takes the first restart branch.
     */
    private fun showNavigationData(): Boolean {
        userDetail = Gson().fromJson(CommonUtils.getStringSharedPreference(this@TeleCallerDashBoardActivity, "userData",
                null), UserDetail::class.java)
        if (userDetail == null) {
            restartApp()
            return true
        }

        // A stored user without a name counts as no user: the field is cleared before the restart.
        if (userDetail!!.name == null) {
            userDetail = null
            restartApp()
            return true
        }

        // Binds header view 0 on every call, so calling this again after a dealer change refreshes
        // the header text.
        val binding = DataBindingUtil.bind<NavHeaderTeleCallerDashBoardBinding>(dashBoardBinder!!.navView.getHeaderView(0))

        // The displayed code is the stored DEALER_ID plus 1000: dealer 245 shows 1245, and a
        // missing ID (default 0) shows 1000.
        binding.gcdCode.text = getString(R.string.gcd_code_placeholder, CommonUtils.getIntSharedPreference("DEALER_ID", 0) + 1000)

        // User types 1, 3 and 4 show mobileTeleCaller on the header line, and every other type
        // shows mobile. Dealer name, initials and user name are filled the same way in both
        // branches.
        if (userDetail!!.userType != 3 && userDetail!!.userType != 1 && userDetail!!.userType != 4) {
            binding.dealerName.text = CommonUtils.getStringSharedPreference(this, "dealershipName", "")
            binding.userInitials.text = getInitials(userDetail!!.name.trim()).toUpperCase()
            binding.userName.text = CommonUtils.camelCase(userDetail!!.name.trim())
            binding.userEmail.text = userDetail!!.mobile

        } else {
            binding.dealerName.text = CommonUtils.getStringSharedPreference(this, "dealershipName", "")
            binding.userInitials.text = getInitials(userDetail!!.name.trim()).toUpperCase()
            binding.userName.text = CommonUtils.camelCase(userDetail!!.name.trim())
            binding.userEmail.text = userDetail!!.mobileTeleCaller
        }

        if (ApplicationController.getMakeModelVersionDB().hasMultipleDealers()) {
            // Makes onCreateOptionsMenu run again now that userDetail is loaded, so the
            // change-dealer item can become visible.
            invalidateOptionsMenu()
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait lock is requested before the content view is set.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT



        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_blue)
        }
        // Cleared on every creation so a flag left from an earlier session cannot let the receiver
        // log out on a stray "logoutUser" broadcast.
        CommonUtils.setBooleanSharedPreference(this, "logOutRequested", false)


       // dashBoardBinder must be set before showNavigationData, which reads navView from it.
       dashBoardBinder = DataBindingUtil.setContentView<ActivityTeleCallerDashBoardBinding>(this, R.layout.activity_tele_caller_dash_board)

        val type: Int
        val toolbar = dashBoardBinder!!.appBarTeleCallerLayout.toolbar
        // The build flag picks the toolbar logo and whether the app name is shown as the title or
        // cleared.
        if (Constants.isHondaBuild) {
            type = R.drawable.toolbar_logo_autoterrace
            toolbar.setTitle("")
        } else {
            type = R.drawable.toolbar_logo
            toolbar.setTitle(R.string.app_name)

        }
        val toolbarLogo = AppCompatResources.getDrawable(this, type)
        toolbar.setLogo(toolbarLogo)

        // An early return leaves drawer, navHeaderView and the network listener unset; restartApp
        // has already called finish().
        if (showNavigationData()) {
            return
        }

        // First build of the bottom menu, before any availability answer, so a dealer list holds
        // only its unconditional entries at this point; handleUI at the end of onCreate builds it
        // again.
        createDashBoardBottomView()

        setSupportActionBar(toolbar)

        drawer = dashBoardBinder!!.drawerLayout
        // The toggle links the toolbar's navigation icon to the drawer; syncState after adding the
        // listener makes the icon match the drawer's current state.
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer!!.addDrawerListener(toggle)
        toggle.syncState()

        navHeaderView = dashBoardBinder!!.navView.getHeaderView(0)

        // REORDER_TO_FRONT brings an existing Settings screen forward instead of stacking a second
        // one.
        dashBoardBinder!!.navView.getHeaderView(0).findViewById<LinearLayout>(R.id.user_detail_layout).setOnClickListener { v -> startActivity(Intent(this@TeleCallerDashBoardActivity, SettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) }

        dashBoardBinder!!.versionCode.text = getString(R.string.version_name, "1.0.1")

        // The request is asynchronous and is not awaited; handleUI below builds from whatever
        // insuranceAvailabilityModel holds at that moment.
        checkInsuranceFinanceAvailability(dashBoardBinder!!)

        try {
            // Defaults to true when the extra is absent, so a launch without it also opens
            // LoadingActivity. The result comes back to onActivityResult under LEADS_LOADING.
            firstLogin = intent.getBooleanExtra("firstLogin", true)

            if (firstLogin) {
                val intent = Intent(this, LoadingActivity::class.java)
                intent.putExtra("firstLogin", firstLogin)
                startActivityForResult(intent, LEADS_LOADING)
            }

            // && binds tighter than ||, so this reads: first-launch preference is true AND
            // ((userDetail is non-null AND isDc) OR isTeleCaller). Nothing in this code clears
            // First_Time_Launch.
            if (CommonUtils.getBooleanSharedPreference(this, Constants.First_Time_Launch, true) && (userDetail != null && userDetail!!.isDc || userDetail!!.isTeleCaller)) {
                val intent = Intent(this, HelpActivity::class.java)
                startActivity(intent)
            }



            // Sits inside the try, so a failure here is only printed; onDestroy unregisters it.
            registerNetworkListener()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any non-zero user type loses the add-employee drawer item, and the pending add-user
        // action preference is reset to 0.
        if (userDetail != null && userDetail!!.userType != 0) {
            hideNavigationAddEmployeeOption(dashBoardBinder!!)
            CommonUtils.setIntSharedPreference(this, "pendingActionShowAddUser", 0)
        }

        // SET_ALARAM is written only after all three alarms are scheduled, so scheduling runs once
        // until that preference is cleared. Request codes 1, 2 and 3 keep the three PendingIntents
        // apart.
        if (!CommonUtils.getBooleanSharedPreference(applicationContext, "SET_ALARAM", false)) {
            setAlarmTime(1, Constants.AlarmTime.MOR.hour, Constants.AlarmTime.MOR.minutes, Constants.AlarmTime.MOR.seconds)
            setAlarmTime(2, Constants.AlarmTime.AFR.hour, Constants.AlarmTime.AFR.minutes, Constants.AlarmTime.AFR.seconds)
            setAlarmTime(3, Constants.AlarmTime.EVE.hour, Constants.AlarmTime.EVE.minutes, Constants.AlarmTime.EVE.seconds)
            CommonUtils.setBooleanSharedPreference(applicationContext, "SET_ALARAM", true)
        }

        try {
            // Registration failures are logged and reported to Crashlytics without stopping
            // handleUI from running.
            startSelralixGCMRegistration()
        } catch (e: Exception) {
            Log.e("GCloud", "Gcm Exception : " + e.message)
            Crashlytics.log(Log.ERROR, "error initiating gcm registration", e.message)
        }

        handleUI()

    }

    /**
     * Called last in handleUI, so under the build flag these five items stay hidden whatever the
     * availability flags said.
     */
    private fun hideNavigationOptionBuildConfig(dashBoardBinder: ActivityTeleCallerDashBoardBinding) {
        if (Constants.isHondaBuild) {
            dashBoardBinder.txtAddEmployee.visibility = View.GONE
            dashBoardBinder.txtGuide.visibility = View.GONE
            dashBoardBinder.usedCarValuation.visibility = View.GONE
            dashBoardBinder.insurance.visibility = View.GONE
            dashBoardBinder.loanApplication.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // firstLogin lives in the companion object and is shared by every instance, so leaving the
        // screen resets it for all of them.
        firstLogin = false
    }

    /**
     * ID picks both the request code and the broadcast action: 1, 2 and 3 map to MOR, AFR and EVE,
     * and any other ID leaves the action unset.
     */
    private fun setAlarmTime(ID: Int, hh: Int, mm: Int, ss: Int) {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, LeadCountReceiver::class.java)
        if (ID == 1) {
            intent.action = Constants.AlarmTime.MOR.name
        } else if (ID == 2) {
            intent.action = Constants.AlarmTime.AFR.name
        } else if (ID == 3) {
            intent.action = Constants.AlarmTime.EVE.name
        }
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for the same ID and action, so the cancel
        // below removes the earlier schedule for that slot.
        val pendingIntent = PendingIntent.getBroadcast(this, ID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Only hour, minute and second are replaced, so the date stays today and milliseconds keep
        // their current value. If the time is 09:00:00 and it is already 14:00, the trigger lies
        // in the past; AlarmManager then fires at once and every 24 hours after that.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hh)
        calendar.set(Calendar.MINUTE, mm)
        calendar.set(Calendar.SECOND, ss)
        alarmManager.cancel(pendingIntent)
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY.toLong(), pendingIntent)
    }

    /**
     * Play Services must be present before registration; otherwise the user is told by toast and
     * no registration happens.
     */
    private fun startSelralixGCMRegistration() {
        if (checkPlayServices(this)) {
            try {
                initiateGcmRegistration()
            } catch (e: IOException) {
                if (CommonUtils.canLog()) {
                    GCLog.e("exception while registering for gcm: " + e.message)
                }
            }

        } else {
            CommonUtils.showToast(this, "Please install/update Google play services to receive push notifications.", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Every result other than SUCCESS returns false. A recoverable code changes only the log line;
     * no resolution dialog is shown.
     */
    private fun checkPlayServices(context: Context): Boolean {
        val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GCLog.e("user is Recoverable ")
            } else {
                GCLog.e("user is not recoverable.")
            }
            return false
        }
        return true
    }

    /**
     * The stored ID decides the path: an empty ID starts the registration service, and a non-empty
     * one is re-sent only while GCM_ID_SENT_TO_SERVER is still false.
     */
    private fun initiateGcmRegistration() {
        var registrationId: String

        registrationId = checkIfRegistered()
        if (registrationId.isNotEmpty()) {
            GCLog.e(" device already registered ")
            if (!CommonUtils.getBooleanSharedPreference(this, "GCM_ID_SENT_TO_SERVER", false)) {
                sendRegIdToServer()
            }
        } else {
            registerForGcm()
        }
    }

    private fun registerForGcm() {
        // Starts the intent service unconditionally; onDealerSelected calls this directly so a new
        // registration starts even when an ID is already stored.
        Utils.startService(this, Intent(this, SelralixGCMIntentService::class.java))
    }

    private fun sendRegIdToServer() {
        var phoneModel = Build.MODEL
        // All whitespace is removed from the model name, so "Phone X 2" is sent as "PhoneX2".
        phoneModel = phoneModel.replace("\\s+".toRegex(), "")
        val androidVersion = Build.VERSION.RELEASE
        var pInfo: PackageInfo? = null
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val appVersion = pInfo!!.versionName
        val params = HashMap<String, String>()
        params.put("device_id", CommonUtils.getStringSharedPreference(this, "ANDROID_ID", ""))
        params.put("gcm_id", CommonUtils.getStringSharedPreference(this, Constants.SELRALIX_GCM_ID, ""))
        // The dealer ID is sent as text, and "-1" when none is stored.
        params.put("dealer_id", CommonUtils.getIntSharedPreference("DEALER_ID", -1).toString())
        params.put("dealer_email_id", CommonUtils.getStringSharedPreference(this, "UC_DEALER_EMAIL", ""))
        params.put("android_ver", androidVersion)
        params.put("app_version", appVersion)
        params.put("phone_model", phoneModel)
        params.put("method", "pushDealerRegistration")

        GCLog.e("App Version$appVersion")

        RetrofitRequest.Async.registerGCMIdRequest(params, object : RetrofitCallback<GeneralResponse>(this, null, false) {


            override fun onApiSuccess(generalResponse: GeneralResponse) {
                // Once set, later launches skip the re-send. API and network failures leave the
                // flag false, so the next onCreate tries again.
                CommonUtils.setBooleanSharedPreference(this@TeleCallerDashBoardActivity, "GCM_ID_SENT_TO_SERVER", true)
                if (CommonUtils.canLog()) {
                    GCLog.e("Inside if After GCM Registration request to server$generalResponse")
                }
            }

            override fun onApiFailure(generalResponseResponse: Response<GeneralResponse>?) {
                if (CommonUtils.canLog()) {
                    GCLog.e("Inside else After GCM Registration request to server " + Retrofit2_Util.getInstance().codeError(generalResponseResponse))
                }
            }

            override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
                super.onFailure(call, t)
                if (CommonUtils.canLog()) {
                    GCLog.e("Error while registering: " + t.message)
                }
            }
        })
    }

    private fun checkIfRegistered(): String {
        // An empty result means no ID is stored and drives initiateGcmRegistration into
        // registerForGcm.
        return CommonUtils.getStringSharedPreference(this, Constants.SELRALIX_GCM_ID, "")
    }

    /**
     * List order becomes slot order: entry 0 goes to tx1, and so on up to tx6. The build-flag list
     * and the tele-caller list hold six entries each; the dealer list holds 7 to 12, depending on
     * availability.
     */
    fun createDashBoardBottomView() {
        val dashBoardBottomLayoutData = ArrayList<DashBoardBottomModel>()
        if (Constants.isHondaBuild) {
            dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_stock_selector, getString(R.string.stock)))
            dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_leads, getString(R.string.b_leads)))
            dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_seller_lead_36, getString(R.string.s_leads)))
            dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_emi_calculator_selector, getString(R.string.emi_cal)))
            dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_performance_four, getString(R.string.performance)))
            dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_feedback_selector, getString(R.string.feedback)))
        } else {
            // Every branch below the build-flag check depends on the stored "userType" read here.
            val userType = CommonUtils.getIntSharedPreference("userType", 0)
            if (CommonUtils.isDealerDashboard(userType)) {
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_stock_selector, getString(R.string.stock)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_leads, getString(R.string.b_leads)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_carplan_icon, getString(R.string.car_plan_plus)))
                // With a null model the dealer list is stock, b_leads, car_plan_plus, emi_cal,
                // guide, feedback, valuation: seven entries, with valuation seventh.
                if (insuranceAvailabilityModel != null) {
                    // Only the exact string "1" adds the loan entry. Example: finance "1" and
                    // insurance "2" make the first six stock, b_leads, car_plan_plus, loan,
                    // insurance, emi_cal.
                    if ("1" == insuranceAvailabilityModel!!.financeAvailability) {
                        dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_loan_application_36, getString(R.string.loan)))
                    }
                    // Any value other than "0", null included, adds the insurance entry.
                    if ("0" != insuranceAvailabilityModel!!.insuranceAvailability) {
                        dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_insurance_36, getString(R.string.insurance)))
                    }
                    if (insuranceAvailabilityModel!!.isSeller == Constants.FEATURE_AVAILABLE) {
                        dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_seller_lead_36, getString(R.string.s_leads)))
                    }
                    if (insuranceAvailabilityModel!!.isWarranty) {
                        dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_warranty_36, getString(R.string.warranty)))
                    }
                    if (insuranceAvailabilityModel!!.isRsa) {
                        dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_rsa_36, getString(R.string.rsa)))
                    }
                }
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_emi_calculator_selector, getString(R.string.emi_cal)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_guide_selector, getString(R.string.guide)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_feedback_selector, getString(R.string.feedback)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_valuation_36_selector, getString(R.string.valuation)))
            } else {
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_stock_selector, getString(R.string.stock)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_emi_calculator_selector, getString(R.string.emi_cal)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_lead_finder_24, getString(R.string.lead_finder)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_performance_four, getString(R.string.performance)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_carplan_icon, getString(R.string.car_plan_plus)))
                dashBoardBottomLayoutData.add(DashBoardBottomModel(R.drawable.ic_guide_selector, getString(R.string.guide)))

            }
        }
        // The listener is passed in and attached to each filled slot.
        setDashBoardBottomLayout(dashBoardBottomLayoutData, bottomListener)
    }

    /**
     * Dispatches on the label text compared against getString, so each label must be distinct and
     * come from the same string resource used in createDashBoardBottomView. Because both sides
     * read the same resource, a translated string still matches.
     */
    private var bottomListener: SetDashboardBottomMenuListener = object : SetDashboardBottomMenuListener {
        override fun onClick(buttonMenu: String) {
            if (buttonMenu == getString(R.string.stock)) {
                fireGaEvents("Stock")
                // navHeaderView!! needs onCreate to have passed the header assignment; the helpers
                // called here mostly ignore the view.
                openStock(navHeaderView!!.rootView)
            } else if (buttonMenu == getString(R.string.b_leads)) {
                fireGaEvents("Today's Work")
                // Blocked while a lead sync is running; the work runnable sets the flag again once
                // LEADS_SYNC_COMPLETED is true.
                if (allowBuyerClick) {
                    openBuyerLeadBucket(navHeaderView!!.rootView)
                } else {
                    Toast.makeText(this@TeleCallerDashBoardActivity, "Please wait!", Toast.LENGTH_SHORT).show()
                }
            } else if (buttonMenu == getString(R.string.performance)) {
                fireGaEvents("Performance")
                openPerformance(navHeaderView!!.rootView)
            } else if (buttonMenu == getString(R.string.emi_cal)) {
                fireGaEvents("EMI Cal")
                openEmiCalculator(navHeaderView!!.rootView)
            } else if (buttonMenu == getString(R.string.assign_task)) {

            } else if (buttonMenu == getString(R.string.valuation)) {
                fireGaEvents("Valuation")
                openUsedCarValuation(navHeaderView!!.rootView)
            } else if (buttonMenu == getString(R.string.guide)) {
                fireGaEvents("Guide")
                openGuide(navHeaderView!!.rootView)
            } else if (buttonMenu == getString(R.string.feedback)) {
                fireGaEvents("Feedback")
                openFeedback(navHeaderView!!.rootView)
            } else if (buttonMenu == getString(R.string.loan)) {
                fireGaEvents("Loan")
            } else if (buttonMenu == getString(R.string.s_leads)) {
                fireGaEvents("Seller Leads")
                // Same seller destination rule as the drawer's seller_leads item.
                startActivity(Intent(this@TeleCallerDashBoardActivity, if (isSellerPilot) SellerLeadDashboardActivity::class.java else SellerLeadsActivity::class.java))
            } else if (buttonMenu == getString(R.string.rsa)) {
                fireGaEvents("Rsa")
                startActivity(Intent(this@TeleCallerDashBoardActivity, RSADashboardActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            } else if (buttonMenu == getString(R.string.warranty)) {
                fireGaEvents("Warranty")
                startActivity(Intent(this@TeleCallerDashBoardActivity, WarrantyDashboardActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            } else if (buttonMenu == getString(R.string.lead_finder)) {
                fireGaEvents("Lead Finder")
                startActivity(Intent(this@TeleCallerDashBoardActivity, LeadFinderActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            } else if (buttonMenu == getString(R.string.insurance)) {
                fireGaEvents("Insurance")
                // The list is cached only when present. The drawer's insurance item writes it
                // unconditionally, and Gson writes the text "null" for a null list.
                if (financeCompanyList != null) {
                    CommonUtils.setStringSharedPreference(applicationContext, "insuranceFinanceCompanyList", Gson().toJson(financeCompanyList))
                }
            } else if (buttonMenu == getString(R.string.car_plan_plus)) {
                fireGaEvents("Market Search")
                openCarPlanPlus(navHeaderView!!.rootView)
            }
        }
    }

    /**
     * Has no condition of its own: every call goes straight to CommonUtils.showRectangleScreen
     * under the "CarPlan" key. The message's leading spaces are part of the displayed text.
     */
    private fun showFeatureDiscoveryScreensIfNeeded(view: View?) {
        val dashboardMessage = "       Tap here to view stock of nearby dealers"
        CommonUtils.showRectangleScreen("CarPlan", this, view, dashboardMessage, 0, null)
    }

    private fun fireGaEvents(action: String) {
        // Bottom-menu and toolbar actions are logged under the "Dashboard" category; drawer
        // actions use fireGaEventsForNavigation's "Navigation Menu" category.
        ApplicationController.getInstance().gaHelper.sendEvent("Dashboard",
                action)
    }

    private fun fireGaEventsForNavigation(action: String) {
        ApplicationController.getInstance().gaHelper.sendEvent("Navigation Menu"
                , action)
    }

    /**
     * Offline, nothing is sent and isInsuranceFetched keeps its value, so while it is still 0 a
     * later connectivity change through onNetworkChange sends the request.
     */
    private fun checkInsuranceFinanceAvailability(dashBoardBinder: ActivityTeleCallerDashBoardBinding) {
        if (CommonUtils.isInternetAvailable(dashBoardBinder.root)) {
            // Set before sending, which stops onNetworkChange from starting a second request while
            // the value stays 2.
            isInsuranceFetched = 2
            val params = HashMap<String, String>()
            params.put("method", "getDealerInsuranceAvailability")
            val startTime = System.currentTimeMillis()
            // The fuller callback also caches the answer (insuranceAvailabilityModel and the
            // dealer's details) that the share and seller screens read.
            RetrofitRequest.Async.getInsuranceAvailabilityV2(params, TeleCallerDashBoardActivityInsuranceCallback(this, startTime, dashBoardBinder, this, R.string.please_wait, false))
        }

    }

    /**
     * Rebuilds the card pager, page indicator, bottom menu and drawer items from the current
     * insuranceAvailabilityModel; it can run again after the model changes.
     */
    internal fun handleUI() {

         // With a null model, ?. gives null and Kotlin's toString on null gives the text "null",
         // so the adapter receives "null" for both availability values.
         dealerDashBoardAdapter = DealerDashBoardAdapter(supportFragmentManager,
                                                             this@TeleCallerDashBoardActivity,
                                                             CommonUtils.getIntSharedPreference("userType", 0), insuranceAvailabilityModel?.insuranceAvailability.toString(),
                 insuranceAvailabilityModel?.financeAvailability.toString(), insuranceDashboard)

        // Turning off clip-to-padding lets neighbouring pages show inside the pager's padding.
        dashBoardBinder!!.appBarTeleCallerLayout.pager.setClipToPadding(false)

        // 10 dp converted with the system density: density 2.0 gives 20 px, and 2.75 gives 27.5,
        // rounded to 28.
        dashBoardBinder!!.appBarTeleCallerLayout.pager.pageMargin = Math.round(10 * Resources.getSystem().displayMetrics.density)

        dashBoardBinder!!.appBarTeleCallerLayout.pager.adapter = dealerDashBoardAdapter

        val adapter = dashBoardBinder!!.appBarTeleCallerLayout.pager.adapter
        val appBar= dashBoardBinder!!.appBarTeleCallerLayout
        // A single page hides the dots with INVISIBLE, which keeps their layout space; otherwise
        // the indicator is attached to the pager.
        if (adapter?.count == 1) {
            appBar.circlePagerIndicator.visibility = View.INVISIBLE
        } else {
            appBar.circlePagerIndicator.setViewPager(appBar.pager)
            appBar.circlePagerIndicator.visibility = View.VISIBLE
        }
        dashBoardBinder?.buyerLeadLayout?.visibility = View.VISIBLE
        // Rebuilds the bottom menu so the gated entries follow the current model.
        createDashBoardBottomView()
        // Valuation shows only when a model exists and the dealer is not finance-only.
        if (insuranceAvailabilityModel != null && !insuranceAvailabilityModel!!.isFinanceOnlyDealer) {
            dashBoardBinder?.usedCarValuation?.visibility = View.VISIBLE
        } else {
            dashBoardBinder?.usedCarValuation?.visibility = View.GONE
        }
        if (insuranceAvailabilityModel != null && "0" != insuranceAvailabilityModel!!.insuranceAvailability) {
            dashBoardBinder?.insurance?.visibility = View.VISIBLE
        } else {
            dashBoardBinder?.insurance?.visibility = View.GONE
        }
        if (insuranceAvailabilityModel != null && insuranceAvailabilityModel!!.isRsa) {
            // These preferences are written only in the positive branches; a later negative answer
            // does not reset them here.
            CommonUtils.setBooleanSharedPreference(this@TeleCallerDashBoardActivity, "RSA_DEALER", true)
            dashBoardBinder?.rsa?.visibility = View.VISIBLE
        } else {
            dashBoardBinder?.rsa?.visibility = View.GONE
        }
        if (insuranceAvailabilityModel != null && insuranceAvailabilityModel!!.isWarranty) {

            dashBoardBinder?.warranty?.visibility = View.VISIBLE
            CommonUtils.setBooleanSharedPreference(this@TeleCallerDashBoardActivity, "isWarranty", true)
        } else {

            dashBoardBinder?.warranty?.visibility = View.GONE
        }
        if (insuranceAvailabilityModel != null && insuranceAvailabilityModel!!.isSeller == Constants.FEATURE_AVAILABLE) {

            dashBoardBinder?.sellerLeads?.visibility = View.VISIBLE
            // When the seller feature is available, 0 is written to the "isSeller" preference.
            CommonUtils.setIntSharedPreference(this@TeleCallerDashBoardActivity, "isSeller", 0)


        } else {

            dashBoardBinder?.sellerLeads?.visibility = View.GONE
        }
        if (insuranceAvailabilityModel != null && "1" == insuranceAvailabilityModel!!.financeAvailability) {

            dashBoardBinder?.loanApplication?.visibility = View.VISIBLE
        } else {

            dashBoardBinder?.loanApplication?.visibility = View.GONE
        }



        // Must stay last so the build flag overrides the visibility set above.
        hideNavigationOptionBuildConfig(dashBoardBinder!!)
    }

    /**
     * Used on dealer change to hide gated items until the new availability answer is applied. The
     * buyer-lead layout hidden here becomes visible again in handleUI.
     */
    private fun hideNavigationPremiumOptions(dashBoardBinder: ActivityTeleCallerDashBoardBinding) {
        dashBoardBinder.buyerLeadLayout.visibility = View.GONE
        dashBoardBinder.usedCarValuation.visibility = View.GONE
        dashBoardBinder.rsa.visibility = View.GONE
        dashBoardBinder.warranty.visibility = View.GONE
        dashBoardBinder.sellerLeads.visibility = View.GONE
        dashBoardBinder.loanApplication.visibility = View.GONE
    }

    fun startKnowlarityService(intent: Intent) {

        // Any other action is ignored; a match starts the contact service with the stored number
        // list as the "contacts" extra.
        if (START_KNOWLARITY_SERVICE.equals(intent.action, ignoreCase = true)) {

            val knowlarityContactIntent = Intent(this@TeleCallerDashBoardActivity,
                    KnowlarityContactService::class.java)
            knowlarityContactIntent.putExtra("contacts", knowlarityNumbers)
            Utils.startService(this@TeleCallerDashBoardActivity, knowlarityContactIntent)

        }

    }

    override fun onDestroy() {
        // The receiver is removed before super.onDestroy.
        unregisterNetworkListener()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction("logoutUser")
        intentFilter.addAction("hideProgress")
        intentFilter.addAction("actionUpdateProgress")
        // Four actions are registered, but the receiver handles only "logoutUser"; the other three
        // arrive and are ignored.
        intentFilter.addAction("action")
        // Registered in onStart and removed in onStop, so broadcasts sent while stopped are not
        // delivered here.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
        activityAvailable = true
    }

    /**
     * Re-reads "userData" and overwrites the userDetail field as a side effect. A missing user
     * restarts the app and returns an empty name; otherwise the result is "Dashboard" plus two
     * spaces plus the user label.
     */
    override fun getScreenName(): String {
        userDetail = Gson().fromJson(CommonUtils.getStringSharedPreference(this@TeleCallerDashBoardActivity, "userData",
                null), UserDetail::class.java)
        if (userDetail == null) {
            restartApp()
            return ""
        }
        return "Dashboard  " + userDetail!!.userLabel
    }

    override fun onStop() {
        super.onStop()
        activityAvailable = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "logoutUser" -> {
                    // All three must hold: screen started, not finishing, and logout requested
                    // through the drawer. A "logoutUser" broadcast without that request does
                    // nothing.
                    if (activityAvailable && !this@TeleCallerDashBoardActivity.isFinishing && CommonUtils.getBooleanSharedPreference(context, "logOutRequested", false)) {
                        CommonUtils.logoutUser(context)
                        val nMgr = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Clears every notification the app has posted before going to the splash
                        // screen.
                        nMgr.cancelAll()
                        progressDialog?.dismiss()
                        // CLEAR_TOP removes activities that sit above an existing splash instance.
                        startActivity(Intent(context, SplashActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        finish()
                    }
                }
            }
        }
    }

    public override fun onBackPressed() {
        // The first back press only closes an open drawer.
        if (drawer!!.isDrawerOpen(GravityCompat.START)) {
            drawer!!.closeDrawer(GravityCompat.START)
        } else {
            // A non-zero sfaUserId logs the user out on back before the dashboard finishes.
            if (CommonUtils.getIntSharedPreference("sfaUserId", 0) != 0) {
                CommonUtils.logoutUser(this)
            }
            finish()
        }
    }

    override fun onResume() {
        // Runs before super.onResume so the notification badge count is refreshed each time the
        // screen returns.
        invalidateOptionsMenu()
        super.onResume()

        // Shows again a sync message that was hidden while away, as long as it was created
        // earlier.
        if (sbLeadSyncMsg != null && !sbLeadSyncMsg!!.isShown) {
            sbLeadSyncMsg!!.show()
        }
        // Posts the watcher on every resume; the runnable stops rescheduling itself once the sync
        // flag is true.
        startThreadToWatchLeadsSyncState()
    }

    override fun onRestart() {
        super.onRestart()


        // Read and then cleared at once, so a stored 1 triggers a single availability refetch on
        // this restart.
        val hit = CommonUtils.getIntSharedPreference("hitInsuranceAvailAPI", 0)
        CommonUtils.setIntSharedPreference(this@TeleCallerDashBoardActivity, "hitInsuranceAvailAPI", 0)
        if (hit == 1) {
            checkInsuranceFinanceAvailability(dashBoardBinder!!)
        }


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tele_caller_dash_board, menu)

        try {
            // Only _id is projected, since only the row count of type "1" rows is used.
            val mCursor = contentResolver.query(
                    Uri.parse("content://com.dorlevo.selralix.honda.provider.notification/tableNotification"), arrayOf("_id"), "type = ?",
                    arrayOf("1"), null)

            if (mCursor != null) {
                if (mCursor.count >= 0) {
                    val itemCart = menu.findItem(R.id.action_notification)
                    val icon = itemCart.icon as LayerDrawable
                    // The badge text is the row count, for example "4" for four rows, and "0" is
                    // passed as well.
                    BadgeDrawable.setBadgeCount(this, icon, mCursor.count.toString(), R.id.action_notification, false)
                }
                mCursor.close()
            }
        } catch (ex: Exception) {
            // Any failure, such as a missing provider or an icon that is not a LayerDrawable, is
            // logged to Crashlytics and the menu is still shown.
            Crashlytics.logException(ex)
        }

        val changeDealerMenuItem = menu.findItem(R.id.action_change_dealer)

        // The item is made visible only here; this code never hides it. It needs a loaded user
        // with userType above 0 and more than one dealer.
        if (userDetail != null && userDetail!!.userType > 0 && ApplicationController.getMakeModelVersionDB().hasMultipleDealers()) {
            changeDealerMenuItem.isVisible = true
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_notification) {
            fireGaEvents("Notifications")
            startActivity(Intent(this, NotificationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            return true
        } else if (R.id.action_change_dealer == id) {
            // The picker opens only for a service-executive login; the choice comes back through
            // onDealerSelected.
            if (!this@TeleCallerDashBoardActivity.isFinishing && CommonUtils.getBooleanSharedPreference(this, "SERVICE_EXECUTIVE_LOGIN", false)) {
                val dialogFragment = DealerPickerFragment.newInstance(getString(R.string.select_dealer))
                dialogFragment.show(supportFragmentManager, DealerPickerFragment::class.java.name)
            }
            return true
        } else if (id == R.id.action_sync) {
            // Offline, the tap is consumed and nothing starts.
            if (!CommonUtils.isInternetAvailable(currentFocus)) return true

            val intent = Intent(this, LoadingActivity::class.java)
            intent.putExtra("syncType", 0)
            // The result is handled in onActivityResult like the first-login load, because both
            // use LEADS_LOADING.
            startActivityForResult(intent, LEADS_LOADING)

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Items either set activity, which is launched once below, or call an open helper or other
     * action directly and leave activity null.
     */
    fun onNavigationItemSelected(view: View): Boolean {

        var activity: Class<*>? = null

        when (view.id) {
            R.id.add_lead -> {
                fireGaEventsForNavigation("Add Lead")
                activity = LeadAddOptionActivity::class.java
            }
            R.id.today_work -> {
                fireGaEventsForNavigation("Today's Work")
                activity = BuyerLeadBucketActivity::class.java
            }
            R.id.lead_finder -> {
                fireGaEventsForNavigation("Lead Finder")
                // Offline, activity stays null, so nothing opens, but the drawer still closes.
                if (CommonUtils.isInternetAvailable(drawer)) {
                    activity = LeadFinderActivity::class.java
                }
            }
            R.id.my_stock -> {
                fireGaEventsForNavigation("My Stock")
                openStock(view)
            }
            R.id.add_stock -> {
                fireGaEventsForNavigation("Add Stock")
                activity = StockAddActivityRevamp::class.java
            }
            R.id.seller_leads -> {
                fireGaEventsForNavigation("Seller Leads")
                activity = if (isSellerPilot) SellerLeadDashboardActivity::class.java else SellerLeadsActivity::class.java
            }
            R.id.warranty -> {
                fireGaEventsForNavigation("Warranty")
                activity = WarrantyDashboardActivity::class.java
            }
            R.id.insurance -> {
                fireGaEventsForNavigation("Insurance")
                // Written even when financeCompanyList is null, in which case Gson writes the text
                // "null".
                CommonUtils.setStringSharedPreference(this, "insuranceFinanceCompanyList", Gson().toJson(financeCompanyList))
            }
            R.id.loan_application -> {
                fireGaEventsForNavigation("Loan")
            }
            R.id.used_car_valuation -> {
                fireGaEventsForNavigation("Used Car Valuation")
                openUsedCarValuation(view)
            }
            R.id.emi -> {
                fireGaEventsForNavigation("EMI Calculator")
                openEmiCalculator(view)
            }
            R.id.rsa -> {
                fireGaEventsForNavigation("RSA")
                activity = RSADashboardActivity::class.java
            }
            R.id.performance -> {
                fireGaEventsForNavigation("Performance")
                activity = MyPerformanceActivity::class.java
            }
            R.id.txtAddEmployee -> {
                fireGaEventsForNavigation("Add Employee")
                openAddEmployeeWebView()
            }
            R.id.txtGuide -> {
                fireGaEventsForNavigation("Guide")
                openGuide(view)
            }
            R.id.txtFeedback -> {
                fireGaEventsForNavigation("Feedback")
                openFeedback(view)
            }
            R.id.log_out -> {
                fireGaEventsForNavigation("Logout")
                // The flag must be set before either broadcast, because the receiver refuses to
                // log out without it.
                CommonUtils.setBooleanSharedPreference(this@TeleCallerDashBoardActivity, "logOutRequested", true)
                progressDialog = ProgressDialog.show(this@TeleCallerDashBoardActivity, "", getString(R.string.logging_out), true)
                // startService returning false sends the logout broadcast immediately.
                if (!Utils.startService(this, Intent(this, InsertLeadsContactService::class.java).putExtra("delete", true).putExtra("logoutUser", true)))
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("logoutUser"))
                else {
                    // Otherwise the broadcast waits 1000 ms and is sent only if the screen is
                    // still started and not finishing; the receiver checks again.
                    navHeaderView!!.postDelayed(object : Runnable {
                        override fun run() {
                            if (activityAvailable && !this@TeleCallerDashBoardActivity.isFinishing)
                                LocalBroadcastManager.getInstance(navHeaderView!!.context).sendBroadcast(Intent("logoutUser"))
                        }
                    }, 1000)
                }


            }
        }


        // The single launch path for items that set activity adds REORDER_TO_FRONT and the left
        // transition.
        if (activity != null) {
            startActivity(Intent(this, activity).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            CommonUtils.startActivityTransition(this, "TransitionLeft")
        }
        // The drawer closes for every item, logout included.
        drawer!!.closeDrawer(GravityCompat.START)
        return true
    }

    private fun openAddEmployeeWebView() {

        var host_url = "https://www.dealer-portal.example/"

        host_url = host_url.replace("/", "")
        val string_array = host_url.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val builder = Uri.Builder()

        builder.scheme(string_array[0]).authority(string_array[1]).appendPath("admin").appendPath("webviewuser")
        // The access code and dealer ID (-1 when missing) go into the query of the
        // admin/webviewuser path.
        builder.appendQueryParameter("access_key", CommonUtils.getStringSharedPreference(this, "access_code", ""))
        builder.appendQueryParameter("dealer_id", "" + CommonUtils.getIntSharedPreference("DEALER_ID", -1))

        val extras = Bundle()
        val intent = Intent(this@TeleCallerDashBoardActivity, WebViewActivity::class.java)
        extras.putString("title", getString(R.string.add_employee))
        // The title and URL go to WebViewActivity as the "title" and "webview_url" extras.
        extras.putString("webview_url", builder.build().toString())
        intent.putExtras(extras)
        startActivity(intent)

    }



    fun openStock(view: View) {
        val intent = Intent(this@TeleCallerDashBoardActivity, StocksActivity::class.java)
        // REORDER_TO_FRONT brings an existing stock screen forward instead of opening a second
        // one.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    fun openEmiCalculator(view: View) {
        startActivity(Intent(this@TeleCallerDashBoardActivity, FinanceEMICalculator::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    fun openCarPlanPlus(view: View) {
        // Gated on connectivity, checked against the drawer view.
        if (CommonUtils.isInternetAvailable(drawer)) {
            startActivity(Intent(this@TeleCallerDashBoardActivity, CarPlusPlanDealerInventoryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
    }

    fun openUsedCarValuation(view: View) {

        startActivity(Intent(this@TeleCallerDashBoardActivity, UsedCarValuationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    fun openFeedback(view: View) {
        if (CommonUtils.isInternetAvailable(drawer)) {
            startActivity(Intent(this@TeleCallerDashBoardActivity, FeedbackActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
    }

    fun openPerformance(view: View) {
        if (CommonUtils.isInternetAvailable(drawer)) {
            startActivity(Intent(this@TeleCallerDashBoardActivity, MyPerformanceActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
    }

    fun openGuide(view: View) {
        if (CommonUtils.isInternetAvailable(drawer)) {
            // Unlike the other helpers, this one starts the guide without REORDER_TO_FRONT.
            startActivity(Intent(this@TeleCallerDashBoardActivity, GuideActivity::class.java))
        }
    }

    fun openBuyerLeads(view: View) {
        // The view is disabled first so repeated taps do nothing while the call runs; both exits
        // enable it again.
        view.isEnabled = false
        if (firstTime) {
            // While firstTime holds, a tap asks for a lead sync when online, or shows the
            // no-connection toast, and returns without opening the bucket.
            if (ApplicationController.checkInternetConnectivity()) CommonUtils.requestLeadSync() else
                CommonUtils.showToast(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)

            view.isEnabled = true
            return
        }

        openBuyerLeadBucket(view)
    }

    private fun openBuyerLeadBucket(view: View) {
        // Does nothing while stopped; in that case the passed view is not re-enabled here.
        if (!activityAvailable) return
        startActivity(Intent(this@TeleCallerDashBoardActivity, BuyerLeadBucketActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        view.isEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LEADS_LOADING) {
            if (data?.extras != null) {
                val errorOccurred = data.extras!!.getBoolean("errorOccurred")
                // With extras present, a result other than OK and no reported error closes the
                // dashboard; for example RESULT_CANCELED with errorOccurred false finishes it.
                if (!errorOccurred && resultCode != Activity.RESULT_OK) finish()

                if (data.hasExtra("actionRequested")) {
                    // The extra's presence is checked under the literal "actionRequested", while
                    // the value is read with Constants.ACTION_REQUESTED.
                    val actionRequested = data.extras!!.getString(Constants.ACTION_REQUESTED)

                    // An ongoing lead update blocks the buyer-lead button and starts the
                    // one-second watcher that re-enables it.
                    if (actionRequested.equals("updatingLeads", ignoreCase = true)) {
                        allowBuyerClick = false
                        startThreadToWatchLeadsSyncState()
                        if (sbLeadSyncMsg == null) {
                            // Anchored to the drawer's navigation view; it stays until the work
                            // runnable dismisses it.
                            sbLeadSyncMsg = Snackbar.make(dashBoardBinder!!.navView, "Syncing Buyer Leads", Snackbar.LENGTH_INDEFINITE)
                            val snackbarView = sbLeadSyncMsg!!.view
                            snackbarView.setBackgroundColor(ContextCompat.getColor(this@TeleCallerDashBoardActivity, R.color.transparentBlackDark))
                            // a small spinner is appended next to the snackbar text
                            val contentLay = sbLeadSyncMsg!!.view.findViewById<View>(android.support.design.R.id.snackbar_text).parent as ViewGroup
                            val progressBar = ProgressBar(this@TeleCallerDashBoardActivity)
                            // The spinner is 20 dp square: density 3.0 gives 60 px per side.
                            val params = LinearLayout.LayoutParams(Math.round(20 * Resources.getSystem().displayMetrics.density), Math.round(20 * Resources.getSystem().displayMetrics.density))
                            params.gravity = Gravity.CENTER_VERTICAL
                            progressBar.layoutParams = params
                            contentLay.addView(progressBar)
                        }
                        if (!sbLeadSyncMsg!!.isShown) {
                            sbLeadSyncMsg!!.show()
                        }
                    }
                }
                if (data.hasExtra("firstLogin")) {
                    // Lets LoadingActivity overwrite the shared firstLogin flag.
                    firstLogin = data.extras!!.getBoolean("firstLogin")
                }

            }
            // Runs for every LEADS_LOADING result, with or without extras.
            updateDashboardCards()
            val intentPost = Intent("actionShowFeatureScreen")
            // Local broadcast for receivers elsewhere to show their feature screens after loading.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentPost)
        }
    }

    override fun onDealerSelected(dealer: DealerData) {
        // Loading for the new dealer starts before the header is refreshed.
        startActivityForResult(Intent(this, LoadingActivity::class.java), LEADS_LOADING)
        // A true result means the app has already restarted, so the refresh below is skipped.
        if (!showNavigationData()) {
            // Gated items are hidden until the new dealer's availability answer arrives.
            hideNavigationPremiumOptions(dashBoardBinder!!)
            checkInsuranceFinanceAvailability(dashBoardBinder!!)
            if (!isFinishing) {
                // Starts a new push registration for the new dealer without checking the stored
                // ID.
                registerForGcm()
            }
        }
    }

    /**
     * Maps list index 0..5 onto the fixed slots tx1..tx6, so the list order built in
     * createDashBoardBottomView decides each button's position. Entries after the sixth have no
     * slot. When the car_plan_plus entry lands in a slot, a tele-caller dashboard (whose card shows
     * its own coach mark first) only stores that view for later; a dealer dashboard shows it at once.
     */
    private fun setDashBoardBottomLayout(dashBoardBottomLayoutData: List<DashBoardBottomModel>, listener: SetDashboardBottomMenuListener) {

        // Binds the bottom content layout again on every call; the six slots tx1 to tx6 live in
        // it.
        val binding = DataBindingUtil.bind<ContentTeleCallerDashBoardBinding>(dashBoardBinder?.appBarTeleCallerLayout?.contentTeleCallerDashBoard?.root)


        // The stored user type decides whether the car_plan_plus slot shows its discovery screen
        // now or is only remembered.
        val userType = CommonUtils.getIntSharedPreference("userType", 0)
        var pos = 0
        while (pos <= dashBoardBottomLayoutData.size) {
            var textView: TextView? = null

            when (pos) {
                0 -> {
                    binding.tx1.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, dashBoardBottomLayoutData[0].drawable), null, null)
                    binding.tx1.text = dashBoardBottomLayoutData[0].name
                    textView = binding.tx1
                    if (dashBoardBottomLayoutData[0].name == getString(R.string.car_plan_plus) && CommonUtils.isDealerDashboard(userType)) {
                        showFeatureDiscoveryScreensIfNeeded(binding.tx1)
                    } else if (dashBoardBottomLayoutData[0].name == getString(R.string.car_plan_plus) && !CommonUtils.isDealerDashboard(userType)) {
                        carPlusCoachMark = binding.tx1
                    }
                }
                1 -> {
                    binding.tx2.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, dashBoardBottomLayoutData[1].drawable), null, null)
                    binding.tx2.text = dashBoardBottomLayoutData[1].name
                    textView = binding.tx2
                    if (dashBoardBottomLayoutData[1].name == getString(R.string.car_plan_plus) && CommonUtils.isDealerDashboard(userType)) {
                        showFeatureDiscoveryScreensIfNeeded(binding.tx2)
                    } else if (dashBoardBottomLayoutData[1].name == getString(R.string.car_plan_plus) && !CommonUtils.isDealerDashboard(userType)) {
                        carPlusCoachMark = binding.tx2
                    }
                }
                2 -> {
                    binding.tx3.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, dashBoardBottomLayoutData[2].drawable), null, null)
                    binding.tx3.text = dashBoardBottomLayoutData[2].name
                    textView = binding.tx3
                    if (dashBoardBottomLayoutData[2].name == getString(R.string.car_plan_plus) && CommonUtils.isDealerDashboard(userType)) {
                        showFeatureDiscoveryScreensIfNeeded(binding.tx3)
                    } else if (dashBoardBottomLayoutData[2].name == getString(R.string.car_plan_plus) && !CommonUtils.isDealerDashboard(userType)) {
                        carPlusCoachMark = binding.tx3
                    }
                }
                3 -> {
                    binding.tx4.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, dashBoardBottomLayoutData[3].drawable), null, null)
                    binding.tx4.text = dashBoardBottomLayoutData[3].name
                    textView = binding.tx4
                    if (dashBoardBottomLayoutData[3].name == getString(R.string.car_plan_plus) && CommonUtils.isDealerDashboard(userType)) {
                        showFeatureDiscoveryScreensIfNeeded(binding.tx4)
                    } else if (dashBoardBottomLayoutData[3].name == getString(R.string.car_plan_plus) && !CommonUtils.isDealerDashboard(userType)) {
                        carPlusCoachMark = binding.tx4
                    }
                }
                4 -> {
                    binding.tx5.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, dashBoardBottomLayoutData[4].drawable), null, null)
                    binding.tx5.text = dashBoardBottomLayoutData[4].name
                    textView = binding.tx5
                    if (dashBoardBottomLayoutData[4].name == getString(R.string.car_plan_plus) && CommonUtils.isDealerDashboard(userType)) {
                        showFeatureDiscoveryScreensIfNeeded(binding.tx5)
                    } else if (dashBoardBottomLayoutData[4].name == getString(R.string.car_plan_plus) && !CommonUtils.isDealerDashboard(userType)) {
                        carPlusCoachMark = binding.tx5
                    }
                }
                5 -> {
                    binding.tx6.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, dashBoardBottomLayoutData[5].drawable), null, null)
                    binding.tx6.text = dashBoardBottomLayoutData[5].name
                    textView = binding.tx6
                    if (dashBoardBottomLayoutData[5].name == getString(R.string.car_plan_plus) && CommonUtils.isDealerDashboard(userType)) {
                        showFeatureDiscoveryScreensIfNeeded(binding.tx6)
                    } else if (dashBoardBottomLayoutData[5].name == getString(R.string.car_plan_plus) && !CommonUtils.isDealerDashboard(userType)) {
                        carPlusCoachMark = binding.tx6
                    }
                }
            }
            if (textView != null) {
                // The listener reads the slot's text at click time, so a later rebuild that
                // relabels the slot also changes what a click dispatches. setOnClickListener
                // replaces the previous listener, so a slot never holds two.
                textView.setOnClickListener { listener.onClick(textView!!.text.toString()) }
            }
            ++pos
        }

    }

    private fun hideNavigationAddEmployeeOption(dashBoardBinder: ActivityTeleCallerDashBoardBinding) {
        // Called for non-zero user types from onCreate.
        dashBoardBinder.txtAddEmployee.visibility = View.GONE

    }

    /**
     * Rebuilds only the card adapter; unlike handleUI it leaves the page indicator, bottom menu
     * and drawer items untouched.
     */
    private fun updateDashboardCards() {

        dealerDashBoardAdapter = DealerDashBoardAdapter(supportFragmentManager,
                this@TeleCallerDashBoardActivity,
                CommonUtils.getIntSharedPreference("userType", 0), insuranceAvailabilityModel?.insuranceAvailability.toString(), insuranceAvailabilityModel?.financeAvailability.toString(), insuranceDashboard)


        dashBoardBinder!!.appBarTeleCallerLayout.pager.setClipToPadding(false)

        dashBoardBinder!!.appBarTeleCallerLayout.pager.pageMargin = Math.round(10 * Resources.getSystem().displayMetrics.density)

        dashBoardBinder!!.appBarTeleCallerLayout.pager.adapter = dealerDashBoardAdapter
    }

    /**
     * Created while the activity is constructed on the main thread, so posted work runs on the UI
     * thread.
     */
    internal var mHandler = Handler()

    // polls every second until the buyer lead sync has completed
    internal var work: Runnable = object : Runnable {
        override fun run() {

            // Each tick copies LEADS_SYNC_COMPLETED (default false) into allowBuyerClick.
            allowBuyerClick = CommonUtils.getBooleanSharedPreference(this@TeleCallerDashBoardActivity, Constants.LEADS_SYNC_COMPLETED, false)

            if (!allowBuyerClick) {
                // Not done yet: check again in one second.
                mHandler.postDelayed(this, 1000)
            } else if (sbLeadSyncMsg != null && sbLeadSyncMsg!!.isShown) {
                sbLeadSyncMsg!!.dismiss()
                if (!this@TeleCallerDashBoardActivity.isFinishing) {
                    updateDashboardCards()
                }
                Log.d("msg", "Leads loading snack killed by thread")

            }
        }
    }

    private fun startThreadToWatchLeadsSyncState() {
        // Posts at once, so the first check runs on the next pass of the main looper.
        if (!this@TeleCallerDashBoardActivity.isFinishing) {
            mHandler.post(work)
        }
    }

    override fun onNetworkChange(event: NetworkChangeEvent) {
        // Retries only when the network is up, the binding exists and no request has been sent yet
        // (value 0).
        if (event.isNetworkAvailable && dashBoardBinder != null && isInsuranceFetched == 0) {
            checkInsuranceFinanceAvailability(dashBoardBinder!!)
        }
    }

    internal var networkListener: NetworkChangeEventReciever? = null

    private fun registerNetworkListener() {
        networkListener = NetworkChangeEventReciever(this)
        // Listens for the platform connectivity broadcast; this activity is handed to the receiver
        // as its listener.
        registerReceiver(networkListener, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun unregisterNetworkListener() {
        try {
            // unregisterReceiver throws for a receiver that was never registered, which happens
            // after the early return in onCreate; the exception is caught and printed.
            unregisterReceiver(networkListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * carPlusCoachMark stays null unless a tele-caller dashboard put the car_plan_plus entry into a
     * slot, and in that case null is passed on.
     */
    override fun showCarPlusDiscovery() {
        showFeatureDiscoveryScreensIfNeeded(carPlusCoachMark)
    }

    companion object {
        /**
         * Shared by all instances: set from the launch intent in onCreate, cleared in onPause and
         * overwritten by LoadingActivity's result.
         */
        var firstLogin = false
        /**
         * The single request code for every LoadingActivity launch, so onActivityResult treats
         * first login, manual sync and dealer change alike.
         */
        private var LEADS_LOADING = 103
    }
}
