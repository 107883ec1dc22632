/*
 * All state sits in one private preferences file, opened through prefs on every call. Writes use
 * apply, so they take effect in memory at once and reach disk later. Vendor caches are keyed
 * "cache_" plus the vendor key and stored as fastjson text, and load turns that text back into a
 * HashMap.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's stored state, in SharedPreferences "pns_auth_config": the pre-login cache of each vendor
 * (under its vendor key, as JSON), the service's config, the blocked flag and the limit time.
 */
public class ConfigStore {
    private static final String PREFS = "pns_auth_config";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_BLOCKED = "blocked";
    private static final String KEY_LIMIT_TIME = "limit_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The pre-login cache stored under the key, or null. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> load(Context context, String key) {
        // Reads the same key that saveConfig(context, cache, key) writes, so key "x" reads
        // "cache_x".
        String json = prefs(context).getString("cache_" + key, null);
        if (json == null) {
            return null;
        }
        // fastjson's JSONObject is a Map and is copied into a plain HashMap, but nested values
        // keep fastjson's types.
        Map<String, Object> map = JSON.parseObject(json);
        return map == null ? null : new HashMap<>(map);
    }

    /**
     * Replaces the whole cache stored for the key.
     */
    public static void saveConfig(Context context, HashMap<String, Object> cache, String key) {
        prefs(context).edit().putString("cache_" + key, JSON.toJSONString(cache)).apply();
    }

    public static void savePreLoginCache(Context context, HashMap<String, Object> cache, String key) {
        // Same key and format as saveConfig, so load reads what either one wrote.
        saveConfig(context, cache, key);
    }

    /**
     * The service's config goes under its own key, apart from the vendor caches.
     */
    public static void saveConfig(Context context, String config) {
        prefs(context).edit().putString(KEY_CONFIG, config).apply();
    }

    public static void setBlocked(Context context, boolean blocked) {
        prefs(context).edit().putBoolean(KEY_BLOCKED, blocked).apply();
    }

    public static boolean isBlocked(Context context) {
        // False until setBlocked(true) has run.
        return prefs(context).getBoolean(KEY_BLOCKED, false);
    }

    public static void saveLimitTime(Context context, String timestamp) {
        prefs(context).edit().putString(KEY_LIMIT_TIME, timestamp).apply();
    }

    public static long getLimitTime(Context context) {
        try {
            // A missing value reads as "0", and text that isn't a whole number, "" included, also
            // gives 0.
            return Long.parseLong(prefs(context).getString(KEY_LIMIT_TIME, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
