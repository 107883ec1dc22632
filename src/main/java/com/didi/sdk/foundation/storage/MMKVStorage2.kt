/*
 * Unlike MMKVStorage there is no editor. Each put is one encode on the MMKV instance, and each
 * read is one decode with the caller's default, or false for the one-argument getBoolean. remove
 * deletes the key directly.
 */
package com.didi.sdk.foundation.storage

import android.content.Context
import com.didi.sdk.tools.utils.ThreadUtils
import com.tencent.mmkv.MMKV

/**
 * The store [name] used through MMKV's own encode/decode calls. Values written can be read at
 * once, also from another MMKVStorage2 of the same name.
 */
class MMKVStorage2(name: String, context: Context) : KVStorage {

    private val mmkv: MMKV = MMKV.mmkvWithID(name)

    override fun put(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    override fun put(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    override fun put(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    override fun put(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    override fun getBoolean(key: String): Boolean = mmkv.decodeBool(key, false)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = mmkv.decodeBool(key, defaultValue)

    override fun getString(key: String, defaultValue: String?): String? = mmkv.decodeString(key, defaultValue)

    /**
     * True for a key stored with any value type.
     */
    override fun contains(key: String): Boolean = mmkv.containsKey(key)

    override fun remove(key: String) = mmkv.removeValueForKey(key)

    /**
     * MMKV has each value at once; this waits for the disk on the disk thread, then tells
     * [callback] on the main thread.
     */
    override fun commit(callback: KVStorage.Callback?) {
        // Here CommitAction gets the MMKV itself, where MMKVStorage passes an editor; it runs on
        // the IO thread through ThreadUtils.runOnIo.
        val action = CommitAction(mmkv, callback)
        ThreadUtils.runOnIo { action() }
    }
}
