/*
 * Tears down a WebView or FusionWebView so that its media stops and it leaves its parent before
 * being destroyed. Both helpers return true only when given a non-null view, and false for null.
 */
package com.didi.sdk.foundation.hybrid.utils

import android.view.ViewGroup
import android.webkit.WebView
import com.didi.onehybrid.container.FusionWebView
import kotlin.jvm.JvmStatic

class WebViewUtils {
    companion object {
        @JvmStatic
        fun destroyWebView(view: WebView?): Boolean {
            if (view != null) {
                // Pauses every audio and video element first, catching errors for each element so
                // that one failure does not stop the rest.
                view.loadUrl("javascript:(function(){Array.prototype.slice.call(document.getElementsByTagName('audio')).concat(Array.prototype.slice.call(document.getElementsByTagName('video'))).forEach(function(av){try{av.pause();}catch(e){console.log(e.stack);}});})();")
                view.clearFocus()
                (view.parent as? ViewGroup)?.removeView(view)
                view.removeAllViews()
                // The view is destroyed last, after it has lost focus, been detached from its
                // parent and had its children removed.
                view.destroy()
                return true
            }
            return false
        }

        @JvmStatic
        fun destroyFusionWebView(view: FusionWebView?): Boolean {
            if (view != null) {
                destroyWebView(view as WebView)
                // This runs only after the shared WebView teardown has finished.
                view.thirtyeightlsljdy()
                return true
            }
            return false
        }
    }
}
