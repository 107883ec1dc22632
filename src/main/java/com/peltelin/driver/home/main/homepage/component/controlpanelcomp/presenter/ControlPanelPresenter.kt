/*
 * Drives the driver's online/offline control panel from the online state service. init wires the
 * click listeners into the view, subscribes to the service and shows its current state. A start
 * click passes a fast-click filter, checks a remote toggle for logging only, then asks the service
 * to switch state, whose callbacks update the view. Local broadcasts are registered in onStart and
 * unregistered in onStop, while the state listener is added in init and removed in onDestroyView.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.VoicePlayer
import com.didi.sdk.business.api.mode.ListenerModeManager
import com.didi.sdk.business.view.base.IPresenter
import com.didi.sdk.tools.utils.ClickUtils
import com.didichuxing.apollo.sdk.Apollo
import com.didi.sdk.business.view.BaseRawActivity
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.IControlPanelView
import com.peltelin.driver.util.ApolloLogger
import com.peltelin.driver.util.helper.DialogHelper

class ControlPanelPresenter(context: Context): IPresenter<IControlPanelView?>(context), IControlPanelPresenter {
    /**
     * The receiver is handed this presenter, and it receives broadcasts only between onStart and
     * onStop.
     */
    private val mReceiver: BroadcastReceiver = ControlPanelReceiver(this)
    /**
     * Starts as true until setDriverRegisterStatus stores a value, which is also passed on to the
     * view.
     */
    private var mIsRegister: Boolean = true
    private val mTestApollo = "xyg_test_toggle"

    /**
     * Dereferences mView with !!, so a view must already be attached when init runs.
     */
    override fun init() {
        setupListeners()
        setupDefaultCallback()

        // The panel is set once from the current state here, and after that only the state
        // callbacks update it.
        if (OnlineStateService.getInstance().isOnline()) {
            mView!!.showOnline()
        } else {
            mView!!.showOffline()
        }
    }

    private val mStartOnlineClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // An early return on a fast repeat tap skips both the toggle check and
            // switchOnlineState, so one tap switches state at most once.
            if (ClickUtils.ClickFilter.isFastDoubleClick()) {
                return
            }

            // 添加灰度测试代码
            val toggle = Apollo.getToggle(mTestApollo)
            // The toggle result only decides what is logged, and switchOnlineClick runs either
            // way.
            if (toggle.allow()) {
                ApolloLogger.log("""
                    命中开关
                    params_0参数的内容为${toggle.getExperiment().getParam("params_0", "")}
                    """.trimIndent())
                Log.i("apollo", "allow")
            } else {
                Log.i("apollo", "not allow")
            }

            // 灰度测试代码结束

            switchOnlineClick()
        }

    }

    /**
     * The same shared instance serves every presenter.
     */
    private val mGoOfflineClickLitener = ClickListeners.INSTANCE

    override fun setupListeners() {
        mView!!.setOnStartOnlineListener(mStartOnlineClickListener)
        mView!!.setOnGoOfflineListener(mGoOfflineClickLitener)
    }

    /**
     * Called from onStart and paired with the unregister call in onStop, so registrations don't
     * pile up across start and stop cycles.
     */
    override fun registerBroadCastReceiver() {
        val filter = IntentFilter()
        filter.addAction(ACTION_START_CAR_REQUEST)
        filter.addAction("action_link_state_online")
        filter.addAction("action_link_state_offline")
        filter.addAction("action_update_listen_btn_txt")
        filter.addAction(ACTION_MODE_SET_BUTTON_STATE_CHANGE)
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter)
    }

    override fun unRegisterBroadCastReceiver() {
        // Any failure to unregister is printed and swallowed, so onStop still goes on to notify
        // the view.
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val mCarListener = object : OnlineStateServiceProvider.OnlineStateListener {
        // Both callbacks ignore triggeredBySetOnline and the bundle.
        override fun onStartOff(triggeredBySetOnline: Boolean, bundle: Bundle?) {
            doStartOffSuccess()
            Logger.getInstance().info("ControlPanelPresenter doStartOffSuccess")
        }

        override fun onEndOff(triggeredBySetOnline: Boolean, bundle: Bundle?) {
            doEndOffSuccess()
            Logger.getInstance().info("ControlPanelPresenter doEndOffSuccess")
        }
    }

    override fun setupDefaultCallback() {
        OnlineStateService.getInstance().addListener(mCarListener)
    }

    /**
     * msg is ignored, and only startOffTxt is spoken.
     */
    override fun playListenerMode(startOffTxt: String, msg: String) {
        VoicePlayer.getInstance().play(startOffTxt, 0)
    }

    override fun doEndOffSuccess() {
        mView!!.showOffline()
    }

    override fun doStartOffSuccess() {
        mView!!.resetStartOffView()
        // The listener-mode view is shown after the reset, so the reset cannot clear it.
        if (ListenerModeManager.getInstance().isListenerModeEnabled()) {
            mView!!.showListenerMode()
        }
    }

    override fun dismissWaitingDialog() {
        // The top activity is cast as nullable, so it may be null when it reaches the helper.
        DialogHelper.dismissWaitingDialog(BaseRawActivity.getTopActivity() as Activity?)

    }

    override fun switchOnlineClick() {
        OnlineStateService.getInstance().switchOnlineState()
    }

    override fun onDestroyView() {
        // Undoes the addListener made in setupDefaultCallback.
        OnlineStateService.getInstance().removeListener(mCarListener)
    }

    override fun onStop() {
        unRegisterBroadCastReceiver()
        // Unlike onStart and onResume, this uses !!, so it throws if the view is already gone.
        mView!!.onViewStop()
    }

    override fun onStart() {
        registerBroadCastReceiver()
        mView?.onViewStart()
    }

    override fun onResume() {
        mView?.onViewResume()
    }

    override fun setDriverRegisterStatus(isRegister: Boolean) {
        mIsRegister = isRegister
        mView?.setDriverRegisterStatus(mIsRegister)
    }

    companion object {

        /**
         * These are broadcast action strings that the receiver's filter matches.
         */
        const val ACTION_START_CAR_REQUEST: String = "ACTION_START_CAR_REQUEST"
        const val ACTION_MODE_SET_BUTTON_STATE_CHANGE: String = "ACTION_MODE_SET_BUTTON_STATE_CHANGE"
        const val ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA: String =
            "ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA"
    }

}
