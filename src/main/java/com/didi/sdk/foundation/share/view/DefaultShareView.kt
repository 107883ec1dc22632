/*
 * Calls back at once and synchronously, with no UI; the activity argument is not used.
 */
package com.didi.sdk.foundation.share.view

import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.callback.ICallback
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.view.IShareView

/**
 * The share view used unless another is set for a launch: no choice is shown, the share goes to
 * the first platform the info lists (none listed counts as cancelled).
 */
class DefaultShareView : IShareView {
    override fun show(activity: FragmentActivity?, shareInfo: ShareInfo, callback: ICallback.IPlatformClickCallback) {
        // firstOrNull gives null both for a null platforms list and for an empty one.
        callback.onClickPlatform(shareInfo.platforms?.firstOrNull())
    }
}
