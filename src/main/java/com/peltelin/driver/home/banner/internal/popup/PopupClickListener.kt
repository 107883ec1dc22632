/*
 * Handles a tap on the popup image. It records a click with the item's statParam, then either
 * opens its jumpUrl and reports its track URLs, or calls closeAll on the fragment.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.widget.ImageView
import android.view.View
import com.didi.sdk.business.api.WebService
import com.peltelin.driver.splash.api.AdTrackHelper
import com.peltelin.driver.util.AppStatistics

internal class PopupClickListener(
    internal val fragment: PopupImageFragment,
    private val imageView: ImageView
) : View.OnClickListener {
    override fun onClick(v: View) {
        AppStatistics.trackClick("", fragment.getData().statParam)
        if (fragment.getData().jumpUrl != null) {
            WebService.getInstance().openUrl(v.context, fragment.getData().jumpUrl!!)
            AdTrackHelper.doSendReq(fragment.getData().trackUrls)
            // PopupClickRunnable is posted 300 ms later on the image view's queue, after the URL
            // has been opened; the return keeps closeAll from also running at once.
            imageView.postDelayed(PopupClickRunnable(this), 300)
            return
        }
        fragment.closeAll()

    }
}
