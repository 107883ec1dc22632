/*
 * Handles a banner click. It first sends the click statistic and the ad tracking request. If
 * linkUrl is set, it opens the link and closes the popup after a delay. Otherwise it closes
 * everything at once.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.view.View
import com.didi.sdk.foundation.hybrid.HybridLauncher
import com.peltelin.driver.splash.api.AdTrackHelper
import com.peltelin.driver.util.AppStatistics

/**
 * 负责点击事件的处理
 *
 * @see [PopupWebViewFragment]
 */
internal class BannerClickListener(val fragment: PopupWebViewFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 点击行为
        AppStatistics.sendClick("", fragment.getData().id)

        AdTrackHelper.doSendAdReq(fragment.getData().trackUrl)

        // 跳转外链，页面消失
        if (fragment.getData().linkUrl != null) {
            HybridLauncher.openUrl(fragment.requireContext(), fragment.getData().linkUrl)
            // After 300 ms, CloseRunnable calls close() rather than closeAll(), so the link opens
            // before the popup is dismissed.
            fragment.webView.postDelayed(CloseRunnable(this), 300)

        } else {
            // 直接关闭弹窗
            fragment.closeAll()
        }
    }

}
