/*
 * Feeds web card load results back. Only main-frame errors reach the listener, so a failed
 * sub-resource, such as one picture, leaves the card alone. Loss of the renderer is passed to the
 * SimpleFusionWebView. Its return value tells the system whether the loss was handled; false lets
 * the app be killed.
 */
package com.peltelin.driver.home.component.mainview.viewholder.webviewclient

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.didi.sdk.foundation.hybrid.view.SimpleFusionWebView

/**
 * The web card's client: a failed page load goes to the listener, the loss of the renderer to the
 * web view's own listener.
 */
class CustomWebViewClient(
    private val listener: OnCustomWebViewLoadListener,
    private val webView: SimpleFusionWebView
) : WebViewClient() {

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            listener.onLoadError()
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        return webView.dispatchRenderProcessGone(view, detail)
    }
}
