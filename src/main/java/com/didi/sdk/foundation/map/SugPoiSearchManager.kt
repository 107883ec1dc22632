/*
 * startSearch builds an injector around the checker, hands the checker to it and registers it for
 * the lifecycle callbacks of every activity in the application. It then launches PoiSelectHelper.
 * DistanceChecker implements the sug SDK's check model. It asks DistanceService for the distance,
 * and a DistanceCheckCallback receives the dialog, the checker, the place, the SDK's listener and
 * the context.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.content.Context
import com.didi.map.sdk.sharetrack.DistanceService
import com.didi.map.sug.business.SugDistanceCheck
import com.didi.map.sug.business.data.POI
import com.didi.nav.driving.sdk.poi.PoiSelectHelper
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.LocationServiceProvider

/**
 * Opens the sug SDK's place search with the host's distance check: the search page created next
 * gets its list taps wrapped ([DistanceCheckerInjector]) and, when none is set yet, the static check
 * model.
 */
object SugPoiSearchManager {

    /**
     * The distance check of a picked place: with a loading dialog up, the share-track SDK measures
     * the distance from [origin] to the place, and the map service decides whether the pick stops
     * ([DistanceCheckCallback]).
     */
    class DistanceChecker(val mapService: MapOwner?, val bizType: Int,
                          val origin: LocationServiceProvider.DriverLocation?) : SugDistanceCheck.Model {

        override fun checkDistance(context: Context, poi: POI, listener: SugDistanceCheck.ResultListener) {
            // The dialog is created only when the context is an Activity; otherwise null is passed
            // to the callback.
            val loading = (context as? Activity)?.let {
                DialogManager.getInstance().createLoadingDialog(it, it.getString(R.string.map_distance_checking))
            }
            // Latitude first, then longitude; a null origin passes a null start to
            // DistanceService.
            val from = origin?.let { doubleArrayOf(it.latitude(), it.longitude()) }
            DistanceService.checkDistance(from, poi.lat, poi.lng,
                DistanceCheckCallback(loading, this, poi, listener, context))
        }
    }

    @JvmStatic
    fun startSearch(activity: Activity, requestCode: Int, checker: DistanceChecker,
                    listener: PoiSelectHelper.OnPoiResultListener) {
        // The checker is handed over before the injector is registered, so it is in place before
        // the search page is created.
        val injector = DistanceCheckerInjector(activity.application, checker)
        injector.ensureDistanceCheckerNoNull(checker)
        // Registered on the application, so the injector sees the search activity that
        // PoiSelectHelper starts.
        activity.application.registerActivityLifecycleCallbacks(injector)
        PoiSelectHelper.startPoiSelect(activity, requestCode, SugPoiDriverInfo.buildMapRouterDriverInfo(null), listener)
    }
}
