/*
 * Wraps the onekeyshare library behind three entry points. These are a direct share through
 * DirectShareHelper, a popup share menu tagged with the current page name, and a single-platform
 * share built from loose fields. The library-wide ShareConfig holds the active share view. The
 * object's init sets DefaultShareView on first access, and the popup path swaps its own view in
 * and out around its launch.
 */
package com.didi.sdk.foundation.share

import androidx.fragment.app.FragmentActivity

import com.didi.onekeyshare.DirectShareHelper
import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.ShareLauncher
import com.didi.onekeyshare.callback.ICallback
import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.share.view.DefaultShareView
import com.didi.sdk.foundation.share.view.PopupShareView

import org.json.JSONObject

object ShareManager {
    init {
        ShareConfig.getConfig().setShareView(DefaultShareView())
    }

    @JvmOverloads
    @JvmStatic
    fun shareToWxDirectly(activity: FragmentActivity, oneKeyShareInfo: OneKeyShareInfo, callback: ICallback.IPlatformShareCallback? = null) {
        DirectShareHelper.INSTANCE.share(activity, oneKeyShareInfo, callback)
    }

    /**
     * 展示分享弹窗
     */
    @JvmStatic
    fun showSharePopupMenu(activity: FragmentActivity?, shareInfo: ShareInfo) {
        val page = OmegaTracker.getInstance().getPageName(activity)
        val extra = HashMap<String, String>()
        // Replaces any extra already on shareInfo with a map holding only the page name.
        extra["page"] = page
        shareInfo.extra = extra
        // The popup view is set just for this launch; the default is restored right after so later
        // launches use DefaultShareView again.
        ShareConfig.getConfig().setShareView(PopupShareView())
        ShareLauncher.launch(activity, shareInfo, null, null, null)
        ShareConfig.getConfig().setShareView(DefaultShareView())
    }

    @JvmStatic
    fun showWXShare(
            activity: FragmentActivity?, title: String?, content: String?,
            url: String?, imageUrl: String?, extra: JSONObject?, platform: SharePlatform,
            callback: ICallback.IPlatformShareCallback?) {

        // Only the one requested platform is offered.
        val platforms = arrayListOf<SharePlatform>()
        platforms.add(platform)

        val shareInfo = ShareInfo().apply {
            this.title = title
            this.content = content
            this.url = url
            this.imageUrl = imageUrl
            this.platforms = platforms
        }

        // With extra present, the share becomes type miniApp and carries appId, path and
        // miniprogramType. optString returns an empty string for a missing key, so all three keys
        // are always present.
        if (extra != null) {
            val infoExtra = hashMapOf(
                    "appId" to extra.optString("appId"),
                    "path" to extra.optString("path"),
                    "miniprogramType" to extra.optString("miniprogramType")
            )
            shareInfo.extra = infoExtra
            shareInfo.type = "miniApp"
        }

        ShareLauncher.launch(activity, shareInfo, null, callback, null)
    }
}
