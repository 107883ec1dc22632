package com.didi.sdk.foundation.hybrid.view;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

/**
 * Told when the renderer of a web view is gone; returns true when it handled the loss (the web view
 * is no longer used).
 */
public interface OnWebRenderProcessGoneListener {

    boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail, boolean isRunningOnForeground);
}
