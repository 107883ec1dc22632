/*
 * Reads and writes go straight to SharedPreferences obtained from the provider's context on every
 * call, so that context must exist before first use. The singleton itself holds no values.
 */
package com.peltelin.driver.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.ContextProviderService;

/**
 * The app's own stored values (SharedPreferences "driver_sp").
 */
public final class SpStorage {

    private static final String NAME = "driver_sp";
    private static final String KEY_INDEX_MENU = "index_menu_json";

    private static final SpStorage INSTANCE = new SpStorage();

    private SpStorage() {
    }

    public static SpStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ContextProviderService.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The person centre's menu as last received, JSON; null when none was stored. */
    public String getIndexMenuJson() {
        return prefs().getString(KEY_INDEX_MENU, null);
    }

    public void setIndexMenuJson(String json) {
        // apply writes to disk in the background, but a following getIndexMenuJson already sees
        // the new value; passing null removes the key.
        prefs().edit().putString(KEY_INDEX_MENU, json).apply();
    }
}
