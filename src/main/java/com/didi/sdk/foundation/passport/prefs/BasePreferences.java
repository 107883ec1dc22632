/*
 * Gives each subclass one private SharedPreferences file, named by getPrefsName() or, when that is
 * empty, by the subclass's simple class name, with typed getters and put methods that commit
 * through one editor per instance.
 */
package com.didi.sdk.foundation.passport.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.tools.utils.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 子类未指定xml名字时使用类名作为xml名字
 */
public abstract class BasePreferences {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public BasePreferences(Context context) {
        // Called from the superclass constructor, before subclass fields are set, so
        // implementations must return a value that does not depend on instance state.
        String xmlName = getPrefsName();
        preferences = context.getSharedPreferences(StringUtils.isEmpty((CharSequence) xmlName) ? getClass()
                .getSimpleName() : xmlName,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 返回空时使用类名作为xml名字
     *
     * @return preference名字
     */
    protected abstract String getPrefsName();

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 清除所有的值
     */
    public void clear() {
        // Removes every key in this file, not only the ones a subclass defines.
        editor.clear();
        editor.apply();
    }

}
