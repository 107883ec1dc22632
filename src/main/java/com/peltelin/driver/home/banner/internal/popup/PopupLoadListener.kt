/*
 * Glide calls this listener when a popup picture finishes loading. Both outcomes reach the hosting
 * PopupDialogFragment through a ResultHandler. Both methods return false, so Glide still sets the
 * picture or the error drawable on the target itself.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.peltelin.driver.home.banner.internal.PopupDialogFragment
import com.peltelin.driver.home.banner.internal.ResultHandler
import com.peltelin.driver.util.AppStatistics

/**
 * The picture load of a popup image page: tells the popup whether it loaded and counts the shown
 * popup ("d_swan_popup" 0).
 */
internal class PopupLoadListener(private val fragment: PopupImageFragment) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        report(false)
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Counted only on success, with the page's statParam; no failure is counted here.
        AppStatistics.trackEvent("d_swan_popup", 0, fragment.getData().statParam)
        report(true)
        return false
    }

    /**
     * Does nothing when the page's parent is not a PopupDialogFragment, for example when the page
     * is shown elsewhere.
     */
    private fun report(loaded: Boolean) {
        (fragment.parentFragment as? PopupDialogFragment)?.let { ResultHandler(it).invoke(loaded) }
    }
}
