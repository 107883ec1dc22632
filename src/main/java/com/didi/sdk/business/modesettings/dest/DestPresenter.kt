/*
 * Presents the destination setting. On construction it sets the shared prefer distance from a
 * remote toggle, and it passes a place picked on another screen (request code 1001) to the view.
 * The nested DistanceFilter reads that shared distance: distances above it pass silently, while
 * distances within it show a one-button notice and return true. The distance lives in the
 * companion, so each new presenter overwrites it for every filter.
 */
package com.didi.sdk.business.modesettings.dest

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.modesettings.ModeSettings
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.model.ListenModeResponse
import com.didi.sdk.business.modesettings.view.base.BaseModePresenter
import com.didichuxing.apollo.sdk.Apollo

class DestPresenter(context: Context, view: DestView) : BaseModePresenter<DestView>(context, view) {
    init {
        // The remote experiment may override the default prefer distance
        var distance = DEFAULT_PREFER_DISTANCE
        val preferDistanceToggle = Apollo.getToggle("kfdriver_order_settings_prefer_distance")
        // The value stays at DEFAULT_PREFER_DISTANCE (3000) unless the toggle is allowed and
        // carries an experiment.
        if (preferDistanceToggle.allow()) {
            val experiment = preferDistanceToggle.experiment
            if (experiment != null) {
                distance = experiment.getParam("distance", DEFAULT_PREFER_DISTANCE)
            }
        }
        PREFER_DISTANCE = distance
    }

    override fun initView(response: ListenModeResponse?) {
        response?.let {
            val data = it.data
            if (data != null && data.fiterOrder != null) {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results that carry data are handled, and any request code other than
        // 1001 is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                1001 -> {
                    // parsePoi may yield null, and then the view is left unchanged.
                    ModeSettings.parsePoi(data)?.let { updateUI(it) }
                }
            }
        }
    }

    fun updateUI(poi: MapServiceProvider.Poi) {
        view.updateDest(poi)
    }

    companion object {
        // 默认只对3公里以内的推单拦截
        private var DEFAULT_PREFER_DISTANCE = 3000f
        /**
         * This stays 0 until a presenter is constructed, so until then any positive distance
         * passes the filter with no dialog.
         */
        var PREFER_DISTANCE: Float = 0f

        class DistanceFilter : MapServiceProvider.DistanceFilter {
            override fun onFilterDistance(context: Context?, distance: Int, requestCode: Int): Boolean {
                // For example, with a prefer distance of 3000, a distance of 3500 returns false at
                // once, while 2000 falls through to the dialog.
                if (distance > PREFER_DISTANCE) return false
                ModeSettings.context.resources.let {
                    // The text shows PREFER_DISTANCE / 1000 as a float string, so 3000 appears as
                    // 3.0.
                    ModeSettings.showDialog(context, DialogServiceProvider.DialogInfo.Builder()
                            .setTrackEvent(DialogServiceProvider.DialogInfo.TrackEvent("kf_direct_route_near_card_sw"))
                            .setContent(it.getString(R.string.setting_mode_prefer_distant_order_desc, (PREFER_DISTANCE / 1000).toString()))
                            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setType(2)
                                    .setText(it.getString(R.string.i_know))
                                    .setDismiss(true)
                                    .setTrackEvent(DialogServiceProvider.DialogInfo.TrackEvent("kf_direct_route_near_card_ck"))
                                    .build()
                            ).build())
                }
                return true
            }
        }
    }
}
