package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.tools.utils.UiThreadHandler;

/**
 * A light hybrid web view for cards: its page may resize it through the bridge object
 * {@code fusionView.resize(ratio)} (height / width), and the loss of its renderer goes to a
 * listener.
 */
public class SimpleFusionWebView extends WebView {

    /** Told of a size the page asks for through the bridge. */
    public interface OnViewSizeChangedListener {
        void onViewSizeChangedByBridge(float ratio);
    }

    private OnWebRenderProcessGoneListener renderProcessGoneListener;
    private OnViewSizeChangedListener viewSizeChangedListener;

    public SimpleFusionWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Pages reach the Bridge below as window.fusionView.
        addJavascriptInterface(new Bridge(), "fusionView");
    }

    public void setOnRenderProcessGoneListener(OnWebRenderProcessGoneListener listener) {
        this.renderProcessGoneListener = listener;
    }

    public void setOnViewSizeChangedListener(OnViewSizeChangedListener listener) {
        this.viewSizeChangedListener = listener;
    }

    /**
     * Passes the renderer's loss to the listener (the web view client calls it); false without one.
     */
    public boolean dispatchRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Read once into a local, so a listener replaced meanwhile cannot change between the check
        // and the call.
        OnWebRenderProcessGoneListener listener = renderProcessGoneListener;
        // Foreground means the app is not in the background at the time of the loss.
        return listener != null && listener.onRenderProcessGone(view, detail,
                !AppInfoService.getInstance().isBackground());
    }

    private final class Bridge {
        @JavascriptInterface
        public void resize(float ratio) {
            // Bridge calls arrive on a background thread of the web view, so the listener is
            // called on the UI thread instead.
            UiThreadHandler.post(() -> {
                OnViewSizeChangedListener listener = viewSizeChangedListener;
                if (listener != null) {
                    listener.onViewSizeChangedByBridge(ratio);
                }
            });
        }
    }
}
