// Stand-in for the Apollo remote-toggle SDK (outside code): holds the toggles last set (fetched) and
// answers them by name; a toggle not held is absent. refresh() fetches them: a GET of the host given
// to init, its query the params the request handler fills, over the app's client (the
// okhttp3.Call.Factory listed in META-INF/services); the reply's data.toggles ([{name, allow,
// params}]) replace the toggles held and the state-change listeners are told.
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.net.RequestParams;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class Apollo {

    private static volatile Map<String, Toggle> toggles = Collections.emptyMap();
    private static volatile String host;
    private static volatile RequestHandler requestHandler;
    private static final List<OnToggleStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static final AtomicInteger fetches = new AtomicInteger();
    private static int applied;

    /** Told after each refresh that replaced the toggles. */
    public interface OnToggleStateChangeListener {
        void onStateChanged();
    }

    private Apollo() {
    }

    public static Toggle getToggle(String name) {
        Toggle toggle = toggles.get(name);
        return toggle != null ? toggle : Toggle.absent(name);
    }

    /** The second argument is not read: a toggle not held is absent all the same. */
    public static Toggle getToggle(String name, boolean defaultValue) {
        return getToggle(name);
    }

    /** Replaces the toggles held by these. */
    public static void setToggles(Collection<Toggle> fetched) {
        Map<String, Toggle> map = new HashMap<>();
        for (Toggle toggle : fetched) {
            map.put(toggle.getName(), toggle);
        }
        toggles = Collections.unmodifiableMap(map);
    }

    /** The toggle service's URL and the handler that fills each fetch's params. */
    public static void init(String serverHost, RequestHandler handler) {
        host = serverHost;
        requestHandler = handler;
    }

    public static void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Fetches the toggles in the background; a failed fetch keeps those held, and the reply of a
     * fetch older than one already applied is dropped.
     */
    public static void refresh() {
        String url = host;
        Call.Factory client = ServiceLoader.load(Call.Factory.class).get();
        if (url == null || client == null) {
            return;
        }
        RequestParams params = new RequestParams();
        RequestHandler handler = requestHandler;
        if (handler != null) {
            handler.handleRequestParams(params);
        }
        int fetch = fetches.incrementAndGet();
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
            query.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        client.newCall(new Request.Builder().url(query.build()).get().build()).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                String body;
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) return;
                    body = r.body().string();
                }
                JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
                if (reply.get("errno").getAsInt() != 0) return;
                List<Toggle> fetched = new ArrayList<>();
                for (JsonElement item : reply.getAsJsonObject("data").getAsJsonArray("toggles")) {
                    JsonObject t = item.getAsJsonObject();
                    Map<String, Object> p = new com.google.gson.Gson().fromJson(t.get("params"),
                            new TypeToken<Map<String, Object>>() { }.getType());
                    fetched.add(new Toggle(t.get("name").getAsString(), t.get("allow").getAsBoolean(), p));
                }
                synchronized (Apollo.class) {
                    if (fetch < applied) return;
                    applied = fetch;
                    setToggles(fetched);
                }
                for (OnToggleStateChangeListener l : listeners) {
                    l.onStateChanged();
                }
            }
        });
    }
}
