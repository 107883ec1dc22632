package com.didi.sdk.foundation.hybrid.view;

import android.webkit.WebView;

/**
 * A view hosting a hybrid (web) page.
 */
public interface HybridView {

    WebView getWebView();
}
