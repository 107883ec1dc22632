/*
 * Implements the control panel as a vertical LinearLayout that inflates its own layout and keeps
 * its child views in fields. Callers install the click listeners of the start and go-offline
 * buttons and switch between the online and offline looks. Only the mode button sets its own
 * listener, which opens ModeSettingsActivity. The start button's text follows the listener-mode
 * setting and is read again on start and resume. The car-request tip is shown on request and
 * hidden on stop.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.mode.ListenerModeManager
import com.didi.sdk.business.modesettings.ModeSettingsActivity
import com.peltelin.driver.R

/**
 * The control panel at the bottom of the home page: the state line, the start button (offline),
 * the go-offline button (online), the listener-mode and car-request tips and the mode button.
 */
class ControlPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs), IControlPanelView {

    private val stateView: TextView
    private val startButton: TextView
    private val offlineButton: TextView
    private val listenerModeView: TextView
    private val carRequestView: TextView
    private val modeChangeView: TextView

    init {
        orientation = VERTICAL
        // Attaching to this layout (true) makes the inflated children this view's own, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_control_panel, this, true)
        stateView = findViewById(R.id.panel_state)
        startButton = findViewById(R.id.panel_start_btn)
        offlineButton = findViewById(R.id.panel_offline_btn)
        listenerModeView = findViewById(R.id.panel_listener_mode)
        carRequestView = findViewById(R.id.panel_car_request)
        modeChangeView = findViewById(R.id.panel_mode_change)
        modeChangeView.setOnClickListener { ModeSettingsActivity.start(context) }
    }

    override fun setOnStartOnlineListener(listener: OnClickListener?) {
        startButton.setOnClickListener(listener)
    }

    override fun setOnGoOfflineListener(listener: OnClickListener?) {
        offlineButton.setOnClickListener(listener)
    }

    /**
     * Leaves the listener-mode tip as it is; resetStartOffView also hides it.
     */
    override fun showOnline() {
        stateView.setText(R.string.home_panel_online)
        startButton.visibility = View.GONE
        offlineButton.visibility = View.VISIBLE
    }

    /**
     * Going offline also hides the listener-mode tip, which only showListenerMode shows again.
     */
    override fun showOffline() {
        stateView.setText(R.string.home_panel_offline)
        startButton.visibility = View.VISIBLE
        offlineButton.visibility = View.GONE
        listenerModeView.visibility = View.GONE
    }

    override fun showOnlineState() {
        stateView.setText(R.string.home_panel_online)
    }

    override fun setOfflineState() {
        stateView.setText(R.string.home_panel_link_lost)
    }

    override fun resetStartOffView() {
        showOnline()
        listenerModeView.visibility = View.GONE
    }

    override fun showListenerMode() {
        listenerModeView.visibility = View.VISIBLE
    }

    override fun showStartCarRequest() {
        carRequestView.visibility = View.VISIBLE
    }

    /**
     * Reads ListenerModeManager on every call, so the text matches the setting at that moment, not
     * the setting when the view was built.
     */
    override fun refreshListenButtonText() {
        startButton.setText(
            if (ListenerModeManager.getInstance().isListenerModeEnabled) R.string.home_panel_start_listen
            else R.string.home_panel_start
        )
    }

    override fun setShowModeChange(show: Boolean) {
        modeChangeView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A disabled start button gets no clicks, so while this is false the start listener never
     * runs.
     */
    override fun setDriverRegisterStatus(isRegister: Boolean) {
        startButton.isEnabled = isRegister
    }

    override fun onViewStart() {
        refreshListenButtonText()
    }

    override fun onViewResume() {
        refreshListenButtonText()
    }

    /**
     * Nothing else in this class hides the car-request tip, so after showStartCarRequest it stays
     * visible until the view stops.
     */
    override fun onViewStop() {
        carRequestView.visibility = View.GONE
    }
}
