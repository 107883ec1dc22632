/*
 * When run, loads the popup data's URL into the wrapped WebView; the fragment posts it with a 500
 * ms delay.
 */
package com.peltelin.driver.home.banner.internal.popup

import com.didi.onehybrid.container.FusionWebView

internal class LoadUrlRunnable(private val webView: FusionWebView, private val fragment: PopupWebViewFragment) : Runnable {
    override fun run() {
        webView.webView.loadUrl(fragment.getData().url)
    }
}
