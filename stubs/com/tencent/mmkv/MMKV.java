// Stand-in for Tencent's MMKV key-value store (outside code): the served library's native code
// can't load under Robolectric, so each MMKV id is kept in a SharedPreferences file "mmkv_<id>".
// Like the real one it is also a SharedPreferences and its own Editor, and writes take effect at
// once (commit() only waits for the disk).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    private static Context sContext;
    private static String sRootDir;
    private static final Map<String, MMKV> sInstances = new HashMap<>();

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Must run before the first {@link #mmkvWithID}; returns the root directory. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        sRootDir = new File(sContext.getFilesDir(), "mmkv").getAbsolutePath();
        return sRootDir;
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (sContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        MMKV kv = sInstances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
            sInstances.put(mmapID, kv);
        }
        return kv;
    }

    // MMKV's own API

    public boolean encode(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); return true; }

    /**
     * Every encode here reports true whatever happens to the write, while MMKV returns whether its
     * native store took the value.
     */
    public boolean encode(String key, int value) { prefs.edit().putInt(key, value).apply(); return true; }

    public boolean encode(String key, long value) { prefs.edit().putLong(key, value).apply(); return true; }

    public boolean encode(String key, String value) { prefs.edit().putString(key, value).apply(); return true; }

    public boolean decodeBool(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }



    public String decodeString(String key, String defaultValue) { return prefs.getString(key, defaultValue); }

    public boolean containsKey(String key) { return prefs.contains(key); }

    public void removeValueForKey(String key) { prefs.edit().remove(key).apply(); }

    // SharedPreferences

    @Override public Map<String, ?> getAll() { return prefs.getAll(); }

    @Override public String getString(String key, String defValue) { return prefs.getString(key, defValue); }

    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return prefs.getStringSet(key, defValues); }

    @Override public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }

    @Override public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }

    @Override public float getFloat(String key, float defValue) { return prefs.getFloat(key, defValue); }

    @Override public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }

    @Override public boolean contains(String key) { return prefs.contains(key); }

    @Override public Editor edit() { return this; }

    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not support for MMKV");
    }

    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not support for MMKV");
    }

    // SharedPreferences.Editor: each put is written at once

    @Override public Editor putString(String key, String value) { encode(key, value); return this; }

    @Override public Editor putStringSet(String key, Set<String> values) { prefs.edit().putStringSet(key, values).apply(); return this; }

    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }

    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }

    @Override public Editor putFloat(String key, float value) { prefs.edit().putFloat(key, value).apply(); return this; }

    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }

    @Override public Editor remove(String key) { removeValueForKey(key); return this; }

    @Override public Editor clear() { prefs.edit().clear().apply(); return this; }

    /** Waits until what was written reaches the disk. */
    @Override public boolean commit() { return prefs.edit().commit(); }

    @Override public void apply() { }
}
