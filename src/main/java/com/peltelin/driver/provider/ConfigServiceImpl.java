/*
 * Supplies four sub-services as lambdas held in fields: a clock, a fixed poll interval, and two
 * readers backed by one map of string values. Both readers call load before reading. A failed
 * request therefore triggers a new one on the next read, while the AtomicBoolean keeps at most one
 * request out at a time. The constructor sends the first request.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.config.api.BizServerConfigBiz;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The configuration service's clock: the device's clock in seconds; the serving screen's order
 * poll every 10 s. The server's key-value configuration (and in it the server configuration's
 * customer_service_phone) is asked for through the business config request
 * ({@link #CONFIG_PATH}, the backend stand-in's path: the code names none); a failed request is asked
 * again on the next read; until the config has come, a key has no value.
 */
public class ConfigServiceImpl implements ConfigServiceProvider {

    /**
     * Integer division drops the milliseconds; for example, 12,345 ms gives 12 s.
     */
    private final TimeService timeService = () -> System.currentTimeMillis() / 1000;

    /** Milliseconds between two polls of the served order's status. */
    static final long ORDER_POLL_INTERVAL_MS = 10_000;

    private final OrderConfig orderConfig = () -> ORDER_POLL_INTERVAL_MS;

    static final String CONFIG_PATH = "dGetBizConfig/index";

    /**
     * Filled by the response callback and read by the config lambdas, possibly on different
     * threads, hence a concurrent map.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private final Config config = key -> {
        // Once a request is out or has succeeded, load returns at once, so a read costs one
        // compareAndSet.
        load();
        return values.get(key);
    };

    private final ServerConfig serverConfig = () -> {
        load();
        return values.get("customer_service_phone");
    };

    /** Set while a config request is out or once the config has come. */
    private final java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();

    public ConfigServiceImpl() {
        load();
    }

    /** Asks for the config unless it has come or is on its way. */
    private void load() {
        // Only one caller can flip the flag from false to true; all others return here, including
        // every read after a success.
        if (!asked.compareAndSet(false, true)) {
            return;
        }
        // On success the flag stays set, so the config is fetched once per instance and never
        // refreshed.
        BizServerConfigBiz.Companion.doGetConfig(CONFIG_PATH, new NetRequestCallback<String>() {
            @Override
            public void onReceiveResponse(String id, String response) {
                JsonObject body = JsonParser.parseString(response).getAsJsonObject();
                // Accepts both an envelope with a data member and a bare object of values.
                JsonElement data = body.has("data") ? body.get("data") : body;
                if (data == null || !data.isJsonObject()) {
                    return;
                }
                for (Map.Entry<String, JsonElement> e : ((JsonObject) data).entrySet()) {
                    // Only primitives are stored, as strings; nested objects, arrays and JSON null
                    // are skipped. A numeric 5 reads back as "5".
                    if (e.getValue().isJsonPrimitive()) {
                        values.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }

            @Override
            public void onReceiveError(String id, BaseNetResponse response) {
                // Clearing the flag lets the next read retry; values already stored stay in the
                // map.
                asked.set(false);
            }
        });
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    @Override
    public OrderConfig getOrderConfig() {
        return orderConfig;
    }

    @Override
    public TimeService getTimeService() {
        return timeService;
    }
}
