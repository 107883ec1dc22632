package com.didi.sdk.foundation.storage

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * KVStorage factory backed by MMKV
 */
open class MMKVStorageFactory : KVStorageFactoryI {

    companion object {
        @Volatile
        private var mInit = false
        @JvmStatic
        protected lateinit var mContext: Context

        /**
         * init MMKV with given [Application] context
         * Can be safely called multiple times
         */
        @JvmStatic
        fun init(appContext: Application) {
            // The flag is checked and set without a lock, so two threads racing here could both
            // initialize MMKV.
            if (!mInit) {
                mInit = true
                mContext = appContext.applicationContext
                // The returned value is the MMKV root directory, logged for diagnosis.
                val mmkvDir: String? = MMKV.initialize(appContext)
                SpiDepsApi.logDebug("MMKVStorageFactory mmkv init: $mmkvDir")
            }
        }
    }

    // Wrapping of Default implementation of KVStorage
    override fun create(name: String): KVStorage {
        // Calling create before init throws, because mContext is lateinit and still unset.
        return MMKVStorage2(name, mContext)
    }

}
