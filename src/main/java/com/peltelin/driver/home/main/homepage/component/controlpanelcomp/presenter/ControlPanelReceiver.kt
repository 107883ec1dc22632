/*
 * Routes control-panel broadcasts by action string to the view held by ControlPanelPresenter.
 * Every branch reads that view through getView()!!, so it must be set while the receiver is
 * registered. Actions not listed are ignored.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.didi.sdk.business.api.OnlineStateService

internal class ControlPanelReceiver(private val presenter: ControlPanelPresenter) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        when (intent.action) {
            // 展示一键呼车
            "ACTION_START_CAR_REQUEST" -> {
                presenter.getView()!!.showStartCarRequest()
            }

            // 下班状态广播
            "action_link_state_offline" -> {
                presenter.getView()!!.setOfflineState()
            }

            // 上班状态广播
            "action_link_state_online" -> {
                presenter.getView()!!.refreshListenButtonText()
                // The button text refreshes on every online broadcast, but the online state is
                // shown only if OnlineStateService also reports online.
                if (OnlineStateService.getInstance().isOnline) {
                    presenter.getView()!!.showOnlineState()
                }
            }

            // 更新听单状态
            "action_update_listen_btn_txt" -> {
                presenter.getView()!!.refreshListenButtonText()
            }
            
            // 模式设置接单状态广播
            "ACTION_MODE_SET_BUTTON_STATE_CHANGE" -> {
                // A missing extra defaults to 1, so the mode change is shown; any other value,
                // e.g. 0, hides it.
                val intData = intent.getIntExtra("ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA", 1)
                presenter.getView()!!.setShowModeChange(intData == 1)
            }
        }
    }
}
