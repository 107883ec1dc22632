package com.didi.onehybrid.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.didi.sdk.foundation.hybrid.view.HybridView;

/**
 * The hybrid container's web view: JavaScript and DOM storage on, an optional loading bar drawn
 * while a page loads.
 */
public class FusionWebView extends WebView implements HybridView {

    private boolean needShowProgressBar = true;

    public FusionWebView(Context context) {
        this(context, null);
    }

    public FusionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    public boolean isNeedShowProgressBar() {
        return needShowProgressBar;
    }

    public void setNeedShowProgressBar(boolean needShowProgressBar) {
        this.needShowProgressBar = needShowProgressBar;
        setScrollBarStyle(needShowProgressBar ? View.SCROLLBARS_INSIDE_OVERLAY : View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    /**
     * The container's own teardown after the web view's: drops the clients it was given.
     */
    public void thirtyeightlsljdy() {
        setWebViewClient(null);
        setWebChromeClient(null);
    }
}
