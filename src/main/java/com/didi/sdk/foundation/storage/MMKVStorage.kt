/*
 * Every put and remove uses a fresh editor and apply, one key per edit, so nothing is batched.
 * Reads go to the same MMKV instance, with the given default or false.
 */
package com.didi.sdk.foundation.storage

import android.content.Context
import android.content.SharedPreferences
import com.didi.sdk.tools.utils.ThreadUtils
import com.tencent.mmkv.MMKV

/**
 * The store [name] used through the SharedPreferences face of its MMKV file, as the preference
 * storage. Values written can be read at once, also from another MMKVStorage of the same name.
 */
class MMKVStorage(name: String, context: Context) : KVStorage {

    /**
     * mmkvWithID needs MMKV to be initialized first; the same id always opens the same store.
     */
    private val prefs: SharedPreferences = MMKV.mmkvWithID(name)

    override fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    override fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    override fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    override fun put(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    override fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    override fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun remove(key: String) = prefs.edit().remove(key).apply()

    /**
     * Writes to disk on the disk thread, then tells [callback] on the main thread.
     */
    override fun commit(callback: KVStorage.Callback?) {
        // The editor is created now, on the caller's thread, and CommitAction runs later on the IO
        // thread through ThreadUtils.runOnIo.
        val action = CommitAction(prefs.edit(), callback)
        ThreadUtils.runOnIo { action() }
    }
}
