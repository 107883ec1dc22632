/*
 * Receives raw JSON messages from the page off the main thread and moves them to the main looper.
 * Each message is parsed, its exported method is found in a registry shared by the whole process,
 * a responder is chosen, and the method is invoked on the view's cached module. Failures are
 * recorded in this bridge's FusionRuntimeInfo rather than thrown. Replies go to the page as
 * javascript: URLs through loadUrl.
 */
package com.didi.onehybrid.thirtyeightplxswur;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The bridge a {@link FusionWebView} carries: the page posts raw messages
 * {"module", "method", "args", "id" or "event"} to {@code DidiJSBridge.postMessage}; each is
 * handled on the main thread by the exported module's method, which answers through a
 * {@link JsResponder}.
 */
public class BridgeWebView {

    public static final String BRIDGE_NAME = "DidiJSBridge";

    /**
     * Shared by all bridges and guarded by the class lock; exporting a name again replaces the
     * earlier class.
     */
    private static final Map<String, JsMethodRegistry> registries = new HashMap<>();

    private final FusionWebView webView;
    private final FusionRuntimeInfo runtimeInfo = new FusionRuntimeInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BridgeWebView(FusionWebView webView) {
        this.webView = webView;
    }

    /** Exports a module class to every page under the given name. */
    public static synchronized void export(String name, Class<? extends HybridModule> moduleClass) {
        registries.put(name, new JsMethodRegistry(name, moduleClass));
    }

    static synchronized JsMethodRegistry findRegistry(String name) {
        return registries.get(name);
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // JavascriptInterface calls arrive on a WebView background thread, so the DispatchTask is
        // run on the main looper instead.
        handler.post(new DispatchTask(this, message));
    }

    /**
     * Runs one raw message; a message naming no exported module or method is dropped and
     * recorded.
     */
    public void handleMessage(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (Exception e) {
            runtimeInfo.recordBridgeCall("invalid", message);
            return;
        }
        String moduleName = json.optString("module");
        String methodName = json.optString("method");
        JsMethodRegistry registry = findRegistry(moduleName);
        // A missing registry and a missing method end the same way, so registry is non-null past
        // this check.
        Method method = registry == null ? null : registry.findMethod(methodName);
        if (method == null) {
            runtimeInfo.recordBridgeCall("unknown", moduleName + "." + methodName);
            return;
        }
        JsResponder responder;
        // An id wins over an event, so a message carrying both gets a callback responder; for
        // example, id 3 for ui.toast gets a responder labelled "ui.toast".
        if (json.has("id")) {
            responder = new JsCallbackResponder(this, json.optInt("id"), moduleName + "." + methodName);
        } else if (json.has("event")) {
            responder = new JsEventResponder(this, json.optString("event"), moduleName + "." + methodName);
        } else {
            responder = new NoOpResponder();
        }
        // Null when args is absent or is not an object.
        JSONObject args = json.optJSONObject("args");
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Parameters are filled by type alone: each JsResponder gets the responder, each
            // JSONObject gets the args, and any other parameter keeps the array's initial null.
            if (types[i] == JsResponder.class) {
                values[i] = responder;
            } else if (types[i] == JSONObject.class) {
                values[i] = args;
            }
        }
        try {
            // Exceptions thrown by the module method arrive here wrapped, and they are recorded
            // rather than rethrown.
            method.invoke(webView.getModule(registry.getTargetClass()), values);
        } catch (Exception e) {
            runtimeInfo.recordBridgeCall("failed", moduleName + "." + methodName + " " + e);
        }
    }

    /** Runs a script in the page. */
    public void evaluate(String script) {
        webView.loadUrl(script);
    }

    /** Sends a named message to the page's bridge. */
    public void sendMessage(JsMessage message) {
        // For example, a message named ready with no args yields
        // javascript:DidiJSBridge.onMessage({"name":"ready","args":[]});.
        evaluate("javascript:" + BRIDGE_NAME + ".onMessage(" + message + ");");
    }

    public FusionRuntimeInfo getRuntimeInfo() {
        return runtimeInfo;
    }
}
