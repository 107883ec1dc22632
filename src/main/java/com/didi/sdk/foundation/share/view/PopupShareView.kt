/*
 * Builds an AlertDialog with two items and a cancel button. Every way out ends in one
 * onClickPlatform call, with a platform or with null, and one matching track call.
 */
package com.didi.sdk.foundation.share.view

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.callback.ICallback
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.onekeyshare.view.IShareView
import com.didi.sdk.foundation.share.ShareOmegaUtil
import com.peltelin.driver.R

/**
 * The share popup menu: WeChat, Moments or cancel. Its showing and each click are tracked with
 * the page the info's extra names.
 */
class PopupShareView : IShareView {
    override fun show(activity: FragmentActivity?, shareInfo: ShareInfo, callback: ICallback.IPlatformClickCallback) {
        // Null when the info has no extra or no "page" entry; the track calls then get null.
        val page = shareInfo.extra?.get("page")
        AlertDialog.Builder(activity)
                .setItems(arrayOf(activity!!.getString(R.string.share_wechat), activity.getString(R.string.share_moments))) { _, which ->
                    if (which == 0) {
                        ShareOmegaUtil.trackWechat(page)
                        callback.onClickPlatform(SharePlatform.WXCHAT_PLATFORM)
                    } else {
                        ShareOmegaUtil.trackMoment(page)
                        callback.onClickPlatform(SharePlatform.WXMOMENTS_PLATFORM)
                    }
                }
                .setOnCancelListener {
                    ShareOmegaUtil.trackCancel(page)
                    callback.onClickPlatform(null)
                }
                .setNegativeButton(R.string.share_cancel) { _, _ ->
                    ShareOmegaUtil.trackCancel(page)
                    callback.onClickPlatform(null)
                }
                .show()
        // Runs as soon as show returns, before any click, so every popup shown is counted.
        ShareOmegaUtil.trackCard(page)
    }
}
