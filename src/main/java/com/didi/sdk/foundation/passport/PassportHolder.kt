/*
 * Wires the login SDK to the driver API. init stores the application context, points the SDK at
 * the passport URL, and registers the ticket listener, the state listener and the one-key login.
 * On sign-in, TicketLoginListener runs two requests in sequence: the ID-check query, then the
 * ticket login. Each failure ends in result.fail, and success writes the prefs and then calls
 * result.done. LoginStateListener clears the prefs on logout, passes the change to
 * DriverInfoService's provider, and then opens the login page.
 */
package com.didi.sdk.foundation.passport

import android.app.Activity
import android.content.Context
import com.didi.commoninterfacelib.ServiceHub
import com.didi.onekeylogin.AliOneKeyLoginHelper
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.NetworkConfigService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.passport.api.LoginRelativeBiz
import com.didi.sdk.foundation.passport.model.LoginResponse
import com.didi.sdk.foundation.passport.model.NCheckIdStatusResponse
import com.didi.sdk.foundation.passport.prefs.AppPrefs
import com.didi.sdk.foundation.passport.prefs.DriverPrefs
import com.didi.sdk.foundation.passport.sdk.login.LoginFacade
import com.didi.unifylogin.api.LoginApi
import com.didi.unifylogin.listener.LoginListeners

/**
 * The passport module of the driver app, set going by the app's start ([init]): it gives the login
 * SDK its context and sign-in host, registers the one-key login, and joins the SDK's sign-ins to the
 * driver API. A ticket the sign-in host issued is checked for a due real-name check
 * (dCheckIdCardStatus), then exchanged for the driver (dLogin, with the ID-card number when the
 * check is due); the driver's phone, id, car type and role go to the driver prefs before the SDK
 * stores the login. When the stored login starts or ends, DriverInfoService's listeners hear it; at
 * its end the driver prefs are cleared and the login page opens.
 */
class PassportHolder private constructor() {

    /** The application context [init] was given. */
    var context: Context? = null
        /**
         * Only init writes it; everything here that needs a context reads it and treats null as
         * not ready.
         */
        private set

    private val loginListener = TicketLoginListener()
    private val stateListener = LoginStateListener()

    fun init(context: Context) {
        // The application context is preferred, so the singleton never holds an Activity; the
        // given context is used only when that is null.
        val app = context.applicationContext ?: context
        // Set before the SDK is initialised, so listeners fired later can already find it.
        this.context = app
        LoginApi.getInstance().init(app)
        // Becomes null when no NetworkConfigService is available, because of the safe call.
        LoginApi.getConfigApi().baseUrl = NetworkConfigService.getInstance()?.passportUrl
        LoginFacade.addLoginListener(loginListener)
        LoginApi.ui().addLoginStateListener(stateListener)
        LoginApi.getInstance().registerThirdParty(
            AliOneKeyLoginHelper(app, app.getString(R.string.passport_onekey_auth_sdk_info))
        )
    }

    private class TicketLoginListener : LoginListeners.LoginListener {
        private val biz = LoginRelativeBiz()

        override fun onSuccess(activity: Activity?, ticket: String?, result: LoginListeners.LoginResult) {
            // A null ticket is sent on as an empty string.
            val t = ticket ?: ""
            biz.doCheckIdCardStatus(t, object : NetRequestCallback<NCheckIdStatusResponse> {
                override fun onReceiveResponse(id: String?, response: NCheckIdStatusResponse?) {
                    // Only an explicit true asks for the ID card; a missing response or data
                    // counts as not due and goes straight to login.
                    if (response?.data?.checkDue == true) {
                        getLogger().info("real-name check due, asking for the ID card")
                        // Login waits until the SDK hands back the card number, then sends it with
                        // the same ticket.
                        result.needIdCard { idCardNo -> loginByTicket(t, idCardNo, result) }
                    } else {
                        loginByTicket(t, null, result)
                    }
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    // A failed check fails the whole sign-in; the ticket login is never tried.
                    result.fail(response?.errmsg)
                }
            })
        }

        private fun loginByTicket(ticket: String, idCardNo: String?, result: LoginListeners.LoginResult) {
            biz.doLoginByTicket(ticket, idCardNo, object : NetRequestCallback<LoginResponse> {
                override fun onReceiveResponse(id: String?, response: LoginResponse?) {
                    val data = response?.data
                    val context = getInstance().context
                    // Missing data, or init not yet run, fails the sign-in without touching the
                    // prefs.
                    if (data == null || context == null) {
                        result.fail(response?.errmsg)
                        return
                    }
                    // The prefs are written before result.done(), so they already hold this driver
                    // when the SDK stores the login.
                    AppPrefs.getInstance(context).setPhone(data.phone)
                    AppPrefs.getInstance(context).setDriverId(data.driverId)
                    DriverPrefs.getInstance(context).setCarType(data.carType)
                    DriverPrefs.getInstance(context).setRole(data.role)
                    result.done()
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    result.fail(response?.errmsg)
                }
            })
        }
    }

    private class LoginStateListener : LoginListeners.LoginStateListener {
        override fun onLoginStateChanged(isLogin: Boolean) {
            val context = getInstance().context
            // The prefs are cleared before DriverInfoService is told, so its listeners already see
            // the emptied prefs.
            if (!isLogin && context != null) {
                AppPrefs.getInstance(context).clear()
                DriverPrefs.getInstance(context).clearPrefs()
            }
            (ServiceHub.getInstance().getService(DriverInfoServiceProvider::class.java) as? LoginListeners.LoginStateListener)
                ?.onLoginStateChanged(isLogin)
            if (!isLogin) {
                // Every logout, whatever its cause, ends on the login page.
                LoginFacade.startLoginActivity(null)
            }
        }
    }

    companion object {
        /**
         * Created eagerly on first use of the class, and one for the whole process.
         */
        private val INSTANCE = PassportHolder()

        @JvmStatic
        fun getInstance(): PassportHolder = INSTANCE

        @JvmStatic
        fun getLogger(): Logger = LoggerProvider()
    }
}
