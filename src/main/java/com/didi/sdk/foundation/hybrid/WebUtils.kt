package com.didi.sdk.foundation.hybrid

import com.didi.onehybrid.container.FusionWebView
import com.didi.sdk.foundation.hybrid.utils.WebViewUtils

/**
 * Instance access to the web view helpers (see [WebUtilsInstanceFactory]).
 */
class WebUtils {
    fun destroyFusionWebView(view: FusionWebView?): Boolean = WebViewUtils.destroyFusionWebView(view)
}
