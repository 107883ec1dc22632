/*
 * Declares the control panel presenter's contract: setup steps, a broadcast receiver registered
 * and later unregistered, the results of going on and off line, the driver's registration status
 * and forwarded lifecycle calls.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

/**
 * The control panel's presenter: set up once its view is set, then follows the screen's
 * start/resume/stop.
 */
interface IControlPanelPresenter {
    fun init()
    fun setupListeners()
    fun setupDefaultCallback()
    fun registerBroadCastReceiver()
    fun unRegisterBroadCastReceiver()
    fun playListenerMode(startOffTxt: String, msg: String)
    fun doStartOffSuccess()
    fun doEndOffSuccess()
    fun dismissWaitingDialog()
    fun switchOnlineClick()
    fun setDriverRegisterStatus(isRegister: Boolean)
    fun onStart()
    fun onResume()
    fun onStop()
    fun onDestroyView()
}
