/*
 * Forces the owner's web view to reload its page by running a JavaScript reload; nothing happens
 * while webView is null.
 */
package com.peltelin.driver.home.component.mainview.viewholder.reward

import com.didi.sdk.foundation.hybrid.view.SimpleFusionWebView

/**
 * 伪刷新方式 刷新webview
 */
class ReloadWebRunnable(private val owner: HomeRewardWebCardViewHolder) : Runnable {
    override fun run() {
        val view: SimpleFusionWebView? = owner.webView
        view?.loadUrl("javascript:window.location.reload( true )")
    }
}
