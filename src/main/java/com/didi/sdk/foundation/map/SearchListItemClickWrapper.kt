/*
 * Decorates the page's list listener. Rows whose item is not a POI pass straight through. A POI
 * tap runs the checker's callback-based distance check, and the original listener runs only from
 * that callback.
 */
package com.didi.sdk.foundation.map

import android.view.View
import android.widget.AdapterView
import com.didi.map.sug.business.data.POI

/**
 * Wraps the search page's list tap: the place tapped is first checked for distance, and the page's
 * own listener runs only when the check does not stop it.
 */
class SearchListItemClickWrapper(private val injector: DistanceCheckerInjector,
                                 private val checker: SugPoiSearchManager.DistanceChecker,
                                 private val listener: AdapterView.OnItemClickListener) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val poi = parent.getItemAtPosition(position) as? POI
        if (poi == null) {
            listener.onItemClick(parent, view, position, id)
            return
        }
        // Hands the checker to the injector again before every check.
        injector.ensureDistanceCheckerNoNull(checker)
        // The callback may come later; it reuses the parent, view, position and id captured now,
        // and an intercepted tap never reaches the page's listener.
        checker.checkDistance(parent.context, poi) { intercepted ->
            if (!intercepted) {
                listener.onItemClick(parent, view, position, id)
            }
        }
    }
}
