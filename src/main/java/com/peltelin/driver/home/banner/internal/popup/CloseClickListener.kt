/*
 * Each page needs its own listener, because the listener holds the page it was made for. The close
 * tracks are read from that page's data at click time and sent before close() runs.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.view.View
import com.peltelin.driver.splash.api.AdTrackHelper

/**
 * The close button of a popup page: sends the page's close tracks and closes the page.
 */
internal class CloseClickListener(private val fragment: PopupBannerItemFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AdTrackHelper.doSendReq(fragment.getData().closeTracks)
        fragment.close()
    }
}
