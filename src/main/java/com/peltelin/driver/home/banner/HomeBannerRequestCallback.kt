/*
 * Ends the popup banner request using HomeBanner's shared static state (sCancelFlag, sCallback,
 * isFirstLaunch). A failure reports onFail to the shared callback and counts the failure. A
 * success hands the list to HomeBanner.performShow if no cancel was requested and the current
 * activity is alive. A cancel made while the request is in flight suppresses both outcomes, except
 * the failure count, which does not read the cancel flag.
 */
package com.peltelin.driver.home.banner

import android.app.Activity
import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.getAsString
import com.peltelin.driver.R
import com.peltelin.driver.home.main.MainActivity
import com.peltelin.driver.splash.model.BannerResponse
import com.peltelin.driver.util.AppStatistics

/**
 * Receives the banner list request result and shows the popup only while no cancel has been
 * requested.
 */
internal class HomeBannerRequestCallback internal constructor() : NetRequestCallback<java.util.ArrayList<BannerResponse.Data>> {

    /**
     * 获取数据失败
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse) {
        // Read once into a local, so the null check and the call use the same callback even if the
        // shared field changes meanwhile.
        val callback = HomeBanner.sCallback
        // The fail callback fires only when the top activity is MainActivity, so other screens
        // never see it.
        if (!HomeBanner.sCancelFlag && callback != null && BaseRawActivity.getTopActivity() is MainActivity) { // 仅在首页允许弹出引导
            callback.onFail()
        }
        // 无网络错误不上报弹框事件
        if (R.string.driver_sdk_local_err_network.getAsString() != response.errmsg) {
            // This is the same event name that PopupLoadListener sends with 0 when a picture
            // shows; here it is sent with 2 and no parameters.
            AppStatistics.sendEvent("d_swan_popup", 2, null)
        }
    }

    /**
     * 获取数据成功
     */
    override fun onReceiveResponse(id: String?, response: java.util.ArrayList<BannerResponse.Data>?) {

        // A null list also returns early, so performShow only ever receives a non-null list,
        // though that list may still be empty.
        if (HomeBanner.sCancelFlag || response == null) return

        // Without a current activity nothing is shown; otherwise its availability is tested.
        if (!ActivityService.getInstance().isActivityAlive(BaseRawActivity.getCurrentActivity() as? Activity ?: return)) {
            return
        }

        // Cleared only after a response that will be shown, so a cancelled or empty result keeps
        // the flag.
        HomeBanner.isFirstLaunch = false

        HomeBanner.performShow(response)
    }

}
