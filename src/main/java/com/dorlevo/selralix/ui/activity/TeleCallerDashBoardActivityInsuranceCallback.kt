/*
 * Handles the result of the insurance-availability API call for the tele-caller dashboard
 * activity. On success it copies the response into activity fields and shared preferences and
 * toggles the insurance and loan tiles on the binding. It may also rebuild the dashboard pager
 * adapter through a delayed TeleCallerDashBoardActivityInsuranceRunnable, then calls
 * activity.handleUI and may start the Knowlarity service. Both failure paths set
 * isInsuranceFetched to 0 and refresh the UI. The activity and binding are public so the runnable
 * can reach them after the delay.
 */
package com.dorlevo.selralix.ui.activity

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE

import com.crashlytics.android.Crashlytics
import com.dorlevo.selralix.ApplicationController
import com.dorlevo.selralix.adapter.DealerDashBoardAdapter
import com.dorlevo.selralix.constants.Constants
import com.dorlevo.selralix.databinding.ActivityTeleCallerDashBoardBinding
import com.dorlevo.selralix.model.InsuranceAvailabilityModel
import com.dorlevo.selralix.retrofit_2.RetrofitCallback
import com.dorlevo.selralix.utils.CommonUtils
import com.dorlevo.selralix.utils.ObjectSerializer
import com.google.gson.Gson

import java.io.IOException

import kotlin.jvm.internal.Ref

import org.joda.time.DateTime

import retrofit2.Call
import retrofit2.Response

/**
 * startTime is the moment the request was sent, in epoch milliseconds, and is used only to log the
 * response time.
 */
internal class TeleCallerDashBoardActivityInsuranceCallback(val activity: TeleCallerDashBoardActivity, var startTime: Long
                                                            , var dashBoardBinder: ActivityTeleCallerDashBoardBinding, context: Context
                                                            , requestCode: Int, isCancelable: Boolean) : RetrofitCallback<InsuranceAvailabilityModel>(context, requestCode, isCancelable) {
    override fun onApiSuccess(responseModel: InsuranceAvailabilityModel) {
        // Elapsed seconds: a request sent at 10000 ms and answered at 11500 ms gives 1.5.
        val floatTimeTaken = (System.currentTimeMillis() - startTime) / 1000F
        Log.d("msg", "Insurance API responded in: " + floatTimeTaken + "s")
        // Nothing is stored or shown once the activity is finishing, so a late response does not
        // touch a closing screen.
        if (!activity.isFinishing) {
            activity.isInsuranceFetched = 1
            activity.insuranceAvailabilityModel = responseModel
            // The whole response is cached as JSON under insuranceAvailabilityModel.
            CommonUtils.setStringSharedPreference(context, "insuranceAvailabilityModel", Gson().toJson(responseModel))
            val smsHeader = responseModel.sms_header
            if (smsHeader != null) {
                CommonUtils.setStringSharedPreference(ApplicationController.getInstance(), Constants.SMS_HEADER_MESSAGE, smsHeader.toString())
            }
            val address = responseModel.address
            if (address != null) {
                CommonUtils.setStringSharedPreference(ApplicationController.getInstance(), Constants.LOCALITY_NAME, address.localityName)
            }
            // Only the first bm entry is stored. A null or empty list sets the bmNotCome marker
            // instead and leaves any earlier bmName and bmNumber in place.
            if (responseModel.bm != null && responseModel.bm.size > 0) {
                CommonUtils.setStringSharedPreference(context, "bmName", responseModel.bm[0].name)
                CommonUtils.setStringSharedPreference(context, "bmNumber", responseModel.bm[0].mobile)
            } else {
                CommonUtils.setStringSharedPreference(context, "bmNotCome", "bmNotCome")
            }

            // isLMS is reset to 0 on every successful response.
            CommonUtils.setIntSharedPreference(context, "isLMS", 0)
            CommonUtils.setIntSharedPreference(context, "isSeller", responseModel.isSeller)
            // Only the exact string "0" hides the insurance tile. Any other value, including null,
            // shows it and stores the insurance lists.
            if ("0" == responseModel.insuranceAvailability) {
                dashBoardBinder.insurance.visibility = GONE
            } else {
                dashBoardBinder.insurance.visibility = VISIBLE
                activity.insuranceCities = responseModel.cities
                activity.financeCompanyList = responseModel.financeCompany
                CommonUtils.setStringSharedPreference(context, "Previous_policy_insurer_list", Gson().toJson(responseModel.prevPolicyInsurer))
                CommonUtils.setStringSharedPreference(context, "Bank_List", Gson().toJson(responseModel.bankList))
                CommonUtils.setBooleanSharedPreference(context, "INSURANCE_DEALER", true)
                CommonUtils.setIntSharedPreference(context, "isCash", responseModel.isCash)
                // A serialization failure is only reported to Crashlytics; the insurance
                // preferences written above stay saved.
                try {
                    CommonUtils.setStringSharedPreference(context, "INSURANCE_CITIES", ObjectSerializer.serialize(activity.insuranceCities))
                } catch (e: IOException) {
                    Crashlytics.logException(e)
                }

            }
            activity.isSellerPilot = responseModel.isSellerPilot
            // Finance needs the exact string "1". For dealer-dashboard user types the pager
            // adapter is then rebuilt with both availability flags.
            if ("1" == responseModel.financeAvailability) {
                CommonUtils.setBooleanSharedPreference(context, "FINANCE_DEALER", true)
                dashBoardBinder.loanApplication.visibility = VISIBLE
                if (CommonUtils.isDealerDashboard(CommonUtils.getIntSharedPreference("userType", 0))) {
                    activity.dealerDashBoardAdapter = DealerDashBoardAdapter(activity.supportFragmentManager,
                            activity,
                            CommonUtils.getIntSharedPreference("userType", 0),
                            responseModel.insuranceAvailability.toString(),
                            responseModel.financeAvailability.toString(),
                            activity.insuranceDashboard)
                    // The page shown now is captured so the runnable can restore it after swapping
                    // the adapter.
                    val pagerCurrentPage = Ref.IntRef()
                    val binding = dashBoardBinder.appBarTeleCallerLayout
                    if (binding != null) {
                        pagerCurrentPage.element = binding.pager.currentItem
                    } else {
                        // A missing app-bar binding throws here and ends the rest of onApiSuccess.
                        throw NullPointerException()
                    }
                    // Posting on the drawer with a 300 ms delay defers the adapter swap. With no
                    // drawer, the new adapter is created but never attached here.
                    if (activity.drawer != null) {
                        activity.drawer!!.postDelayed(TeleCallerDashBoardActivityInsuranceRunnable(this, pagerCurrentPage), 300)
                    }
                }
            } else {
                dashBoardBinder.loanApplication.visibility = GONE
            }
            CommonUtils.setBooleanSharedPreference(context, "isEvenOdd", responseModel.isShowEvenOdd)
            CommonUtils.setBooleanSharedPreference(context, "isFeaturedEligible", responseModel.isFeaturedEligible())
            CommonUtils.setBooleanSharedPreference(context, "isClassifiedEligible", responseModel.isClassifiedEligible())
            CommonUtils.setIntSharedPreference(context, "featuredLimit", responseModel.featuredLimit)
            CommonUtils.setIntSharedPreference(context, "classifiedLimit", responseModel.classifiedLimit)
            CommonUtils.setIntSharedPreference(context, "featuredCount", responseModel.featuredCount)
            CommonUtils.setIntSharedPreference(context, "classifiedCount", responseModel.classifiedCount)
            Log.d("TAGGG", "Pending_count: " + responseModel.pendingActionCount)

            // If pendingActionShowAddUser is stored as 0, the server count is kept. In any other
            // case, including the unset default -1, the flag becomes 1 and one extra action is
            // counted, so 4 from the server is stored as 5.
            if (CommonUtils.getIntSharedPreference("pendingActionShowAddUser", -1) == 0) {
                CommonUtils.setIntSharedPreference(context, "pendingActionCount", responseModel.pendingActionCount)
            } else {
                CommonUtils.setIntSharedPreference(context, "pendingActionShowAddUser", 1)
                CommonUtils.setIntSharedPreference(context, "pendingActionCount", responseModel.pendingActionCount + 1)
            }
            // handleUI is called only after the activity fields and preferences above are updated.
            activity.handleUI()
            CommonUtils.setStringSharedPreference(context, "serverTime", responseModel.serverTime)
            // Offset of the server clock over the device clock: a server time of 12:00:05 against
            // a device time of 12:00:00 gives 5000 ms.
            CommonUtils.setLongSharedPreference(context, "serverTimeDifference", CommonUtils.SQLTimeToMillis(responseModel.serverTime) - DateTime().millis)
            activity.knowlarityNumbers = responseModel.knowlarityNumbers
            // Below API 23 the service starts without a check. Otherwise it starts only when
            // checkForPermission succeeds for contacts and call-log access, with request code 101.
            if (Build.VERSION.SDK_INT < 23 || CommonUtils.checkForPermission(context, arrayOf(permission.WRITE_CONTACTS, permission.READ_CALL_LOG, permission.READ_CONTACTS), 101, "Contacts")) {
                activity.startKnowlarityService(Intent(activity.START_KNOWLARITY_SERVICE))
            }
        }
    }

    /**
     * The failure paths skip the isFinishing check and still update the activity.
     */
    override fun onApiFailure(response: Response<InsuranceAvailabilityModel>?) {
        activity.isInsuranceFetched = 0
        activity.handleUI()
    }

    override fun onFailure(call: Call<InsuranceAvailabilityModel>, t: Throwable) {
        activity.isInsuranceFetched = 0
        activity.handleUI()
        // The base class still receives the network failure after the UI is refreshed.
        super.onFailure(call, t)
    }
}
