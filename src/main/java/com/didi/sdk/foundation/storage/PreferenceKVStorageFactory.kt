/*
 * Creates MMKV-backed KVStorage instances. init must run first with the Application, because
 * create reads the context that init stores; later init calls return at once.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

class PreferenceKVStorageFactory : KVStorageFactoryI {
    override fun create(name: String): KVStorage {
        // If init has not run, reading the lateinit context throws
        // UninitializedPropertyAccessException.
        return MMKVStorage(name, context)
    }

    companion object PreferenceKVStorageFactoryCompanion {

        @Volatile
        private var initialized: Boolean = false
        @JvmStatic
        private lateinit var context: Context
        @JvmStatic
        fun init(appContext: Application) {
            if (initialized) {
                return
            }
            initialized = true
            context = appContext.applicationContext
            val path = MMKV.initialize(appContext)
            StorageLogger.logDebug("PreferenceKVStorageFactory mmkv init: $path")
        }
    }
}
