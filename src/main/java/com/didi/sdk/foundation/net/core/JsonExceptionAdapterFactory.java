/*
 * A Gson factory that wraps the adapters of a fixed set of field types (strings, boxed and
 * primitive numbers, booleans, org.json and Gson JSON trees, maps, sets, lists). Each read asks
 * enabled() whether that type's kind is switched on. enabled() uses a cached map of toggle params,
 * which read() refreshes from the ToggleReader once the map is older than its max age. When a kind
 * is on, the value is first taken whole as a tree and then converted, so a value of the wrong
 * shape turns into null instead of an exception. Writing is never changed.
 */
package com.didi.sdk.foundation.net.core;

import com.didi.sdk.foundation.net.apollo.NetApolloToggles;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lenient reading of reply fields, driven by the toggle {@code hhdriver_json_exception_adapter}:
 * while it is on, a JSON value of the wrong type for a field of a kind its experiment enables
 * (param "int", "string", "list"… = 1) reads as the field's default instead of failing the whole
 * reply. The toggle is read again when the last reading is older than its "cache_max_age" seconds.
 */
public final class JsonExceptionAdapterFactory implements TypeAdapterFactory {

    /**
     * Every param copied into each snapshot, the max age among them, so one toggle read serves all
     * kinds.
     */
    private static final String[] KEYS = {
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_STRING,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_INT,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_SHORT,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_LONG,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_FLOAT,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_DOUBLE,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_BOOLEAN,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JSONObject,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JsonObject,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JSONArray,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JsonArray,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_MAP,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_SET,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_LIST,
            NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_MAX_AGE,
    };

    /**
     * Consulted only from read(), and never during create.
     */
    private final ToggleReader toggles;

    /**
     * Reads the toggle; the app passes one over ToggleService.
     */
    public interface ToggleReader {
        /**
         * When false, read() leaves the snapshot empty, which turns every kind off.
         */
        boolean allow();

        /**
         * A param of the toggle's experiment, or null.
         */
        Object param(String key);
    }

    /**
     * Replaced whole, never changed in place; null until the first wrapped read.
     */
    private volatile Map<String, Object> snapshot;
    private volatile long snapshotAt;

    public JsonExceptionAdapterFactory(ToggleReader toggles) {
        this.toggles = toggles;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // A null kind makes create return null, which tells Gson to use its other factories for
        // that type.
        String kind = kindOf(type.getRawType());
        if (kind == null) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapper does not wrap itself again.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (!enabled(kind)) {
                    // When the kind is off, the value is streamed straight through and any type
                    // error propagates as usual.
                    return delegate.read(in);
                }
                // The whole value is consumed before converting, so after a bad value the reader
                // already stands past it and the enclosing object can go on reading its next
                // field.
                JsonElement element = JsonParser.parseReader(in);
                try {
                    return delegate.fromJsonTree(element);
                } catch (JsonParseException | IllegalStateException | NumberFormatException
                         | UnsupportedOperationException e) {
                    // Null stands in for the value. For example, "abc" in an int field, or an
                    // object where a list was expected, gives null instead of failing the whole
                    // reply.
                    return null;
                }
            }
        };
    }

    private boolean enabled(String kind) {
        Map<String, Object> params = snapshot;
        long now = System.currentTimeMillis();
        // With a max age of 0, the snapshot is read again on any later call in a different
        // millisecond.
        if (params == null || now - snapshotAt > maxAgeMillis(params)) {
            params = read();
            snapshot = params;
            snapshotAt = now;
        }
        // A kind with no param, or a param that is not on, reads strictly.
        return isOn(params.get(kind));
    }

    private Map<String, Object> read() {
        Map<String, Object> params = new HashMap<>();
        if (toggles.allow()) {
            for (String key : KEYS) {
                params.put(key, toggles.param(key));
            }
        }
        return params;
    }

    /**
     * Seconds to milliseconds, e.g. "1.5" gives 1500. A missing or unparseable value gives 0.
     */
    private static long maxAgeMillis(Map<String, Object> params) {
        Object age = params.get(NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_MAX_AGE);
        if (age == null) return 0L;
        try {
            return (long) (Double.parseDouble(age.toString()) * 1000L);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static boolean isOn(Object value) {
        // Only exactly 1 counts as on, so 1.0 is on and 2 is off.
        if (value instanceof Number) return ((Number) value).doubleValue() == 1d;
        if (value instanceof Boolean) return (Boolean) value;
        // Strings are compared exactly, so "1" and "true" are on but "TRUE" and " 1" are off.
        return value != null && ("1".equals(value.toString()) || "true".equals(value.toString()));
    }

    /**
     * The toggle's name for a field type, or null for types it does not list.
     */
    static String kindOf(Class<?> raw) {
        if (raw == String.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_STRING;
        if (raw == int.class || raw == Integer.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_INT;
        if (raw == short.class || raw == Short.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_SHORT;
        if (raw == long.class || raw == Long.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_LONG;
        if (raw == float.class || raw == Float.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_FLOAT;
        if (raw == double.class || raw == Double.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_DOUBLE;
        if (raw == boolean.class || raw == Boolean.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_BOOLEAN;
        if (raw == JSONObject.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JSONObject;
        if (raw == JsonObject.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JsonObject;
        if (raw == JSONArray.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JSONArray;
        if (raw == JsonArray.class) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JsonArray;
        if (Map.class.isAssignableFrom(raw)) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_MAP;
        if (Set.class.isAssignableFrom(raw)) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_SET;
        if (List.class.isAssignableFrom(raw)) return NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_LIST;
        return null;
    }
}
