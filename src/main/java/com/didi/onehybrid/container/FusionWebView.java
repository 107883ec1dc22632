/*
 * Sets up a WebView for hybrid pages and ties it to its own bridge and module cache. The
 * constructor turns on JavaScript and DOM storage and registers the bridge under
 * BridgeWebView.BRIDGE_NAME. The bridge then reaches modules through getModule, which builds each
 * class once per view, and thirtyeightlsljdy drops the clients and the cached modules.
 */
package com.didi.onehybrid.container;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.thirtyeightplxswur.BridgeWebView;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import java.util.HashMap;
import java.util.Map;

/**
 * The hybrid container's web view: JavaScript and DOM storage on, an optional loading bar drawn
 * while a page loads. It carries the JS bridge ({@code DidiJSBridge}) and one instance of each
 * module the bridge exports.
 */
public class FusionWebView extends WebView implements HybridView {

    private boolean needShowProgressBar = true;
    /**
     * The field is set during field initialization, which runs after the WebView constructor and
     * before the body that registers it, so addJavascriptInterface never sees null.
     */
    private final BridgeWebView bridge = new BridgeWebView(this);
    /**
     * Keyed by module class, with one instance per class for this view.
     */
    private final Map<Class<?>, HybridModule> modules = new HashMap<>();

    public FusionWebView(Context context) {
        this(context, null);
    }

    public FusionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(bridge, BridgeWebView.BRIDGE_NAME);
    }

    @Override
    public FusionWebView getWebView() {
        return this;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        // Walks each wrapper down to its base: a ContextThemeWrapper around an Activity yields the
        // Activity on the second step, while an application context ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** This view's instance of a module, made on first use with this view. */
    @Override
    public <T extends HybridModule> T getModule(Class<T> cls) {
        HybridModule module = modules.get(cls);
        if (module == null) {
            try {
                // Needs a public constructor that takes a HybridView, because getConstructor finds
                // only public ones; any reflective failure becomes an IllegalStateException, and
                // nothing is cached.
                module = cls.getConstructor(HybridView.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + cls.getName(), e);
            }
            modules.put(cls, module);
        }
        return cls.cast(module);
    }

    public BridgeWebView getBridge() {
        return bridge;
    }

    public boolean isNeedShowProgressBar() {
        return needShowProgressBar;
    }

    public void setNeedShowProgressBar(boolean needShowProgressBar) {
        this.needShowProgressBar = needShowProgressBar;
        // The scroll bar style follows the flag: inside overlay while the bar is shown, outside
        // otherwise.
        setScrollBarStyle(needShowProgressBar ? View.SCROLLBARS_INSIDE_OVERLAY : View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    /**
     * The container's own teardown after the web view's: drops the clients it was given and its
     * modules.
     */
    public void thirtyeightlsljdy() {
        setWebViewClient(null);
        setWebChromeClient(null);
        // After this call, getModule builds fresh instances.
        modules.clear();
    }
}
