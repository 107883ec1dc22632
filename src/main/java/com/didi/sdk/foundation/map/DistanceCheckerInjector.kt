/*
 * Watches activity creation for the first SugSearchActivity and uses reflection to replace its
 * private search-list click listener. The replacement is a SearchListItemClickWrapper built from
 * this injector, the distance checker and the original listener. Separately,
 * ensureDistanceCheckerNoNull fills a class-level model field of SugSearchActivity when it is
 * empty.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.AdapterView
import com.didi.map.sug.business.SugDistanceCheck
import com.didi.map.sug.business.view.SugSearchActivity
import com.didi.sdk.business.api.AbstractActivityLifecycleCallbacks
import com.didi.sdk.tools.utils.ReflectUtils

class DistanceCheckerInjector(private val application: Application,
                              private val distanceChecker: SugPoiSearchManager.DistanceChecker)
    : AbstractActivityLifecycleCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (activity) {
            is SugSearchActivity -> {
                // Unregistering before injecting means only one SugSearchActivity is patched per
                // registration. Later launches keep their own listener unless the injector is
                // registered again.
                application.unregisterActivityLifecycleCallbacks(this)
                // If the activity's listener field reads as null, doInject leaves the activity
                // unchanged.
                doInject(activity, distanceChecker)
            }
        }
    }

    /**
     * Replaces the activity's search list click listener with a wrapper around it that uses the distance checker.
     */
    private fun doInject(
        activity: Activity,
        distanceChecker: SugPoiSearchManager.DistanceChecker
    ) {
        (ReflectUtils.getField(activity, "mSearchListItemClickListener")
                as AdapterView.OnItemClickListener?)
                ?.let { listener ->
                    ReflectUtils.setField(
                        activity,
                        "mSearchListItemClickListener",
                        SearchListItemClickWrapper(this, distanceChecker, listener)
                    )
                }
    }

    /**
     * Sets the static distance check model of SugSearchActivity when none is set yet.
     */
    fun ensureDistanceCheckerNoNull(
        distanceChecker: SugPoiSearchManager.DistanceChecker
    ) {
        // The field is read from the class object, not an instance, so one model is shared by
        // every SugSearchActivity.
        val currentChecker =
            ReflectUtils.getField(SugSearchActivity::class.java, "mCheckDistanceModel")
                as SugDistanceCheck.Model?
        if (currentChecker === null) {
            // Only an empty field is filled. A model that is already set, including one from an
            // earlier call, stays in place.
            ReflectUtils.setField(
                SugSearchActivity::class.java, "mCheckDistanceModel", distanceChecker
            )
        }
    }
}
