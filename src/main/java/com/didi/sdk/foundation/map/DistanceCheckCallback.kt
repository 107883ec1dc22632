/*
 * Receives the outcome of a distance check, closes the loading indicator, and reports a yes or no
 * result to the optional listener. The caller's own loading dialog is closed when one was given;
 * otherwise the shared DialogManager loading is closed. A failure is logged and reported as false.
 */
package com.didi.sdk.foundation.map

import android.content.Context
import com.didi.map.sdk.sharetrack.callback.CheckDistanceCallback
import com.didi.map.sug.business.SugDistanceCheck
import com.didi.map.sug.business.data.POI
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger

class DistanceCheckCallback(private val dialogService: DialogServiceProvider.LoadingDialog?,
                            private val distanceChecker: SugPoiSearchManager.DistanceChecker,
                            private val poi: POI,
                            private val resultListener: SugDistanceCheck.ResultListener?, private val context: Context) :
        CheckDistanceCallback {

    override fun checkDistance(distance: Int) {
        if (dialogService != null) {
            dialogService.dismiss()
        } else {
            DialogManager.getInstance().dismissLoading()
        }
        // The verdict comes from the checker's map service, given the measured distance and the
        // bizType. If mapService is null the result is false, and a null listener means nothing is
        // reported.
        resultListener?.onResult(distanceChecker.mapService?.checkDistance(context,
                distance, distanceChecker.bizType) ?: false)
    }

    /**
     * Reached when no distance could be measured.
     */
    override fun onFailure() {
        Logger.getInstance().error(
                "Failed to check distance between ${distanceChecker.origin} and $poi")
        if (dialogService != null) {
            dialogService.dismiss()
        } else {
            DialogManager.getInstance().dismissLoading()
        }
        resultListener?.onResult(false)
    }
}
