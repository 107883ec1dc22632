/*
 * Callback contract for reporting a custom web view load failure.
 */
package com.peltelin.driver.home.component.mainview.viewholder.webviewclient

interface OnCustomWebViewLoadListener {
    fun onLoadError()
}
