/*
 * Builds named KVStorage objects from an application context that init must store first. init also
 * sets up MMKV once, and create picks the implementation class from a toggle on each call.
 */
package com.didi.sdk.foundation.storage

import android.content.Context
import android.util.Log
import com.tencent.mmkv.MMKV

/**
 *
 * @Description KVStorage工厂
 * 创建后可自行选择实现类型。
 *
 */
open class KVStorageFactory : KVStorageFactoryI {

    //单例
    companion object {

        //是否初始化
        @Volatile
        private var mInit = false

        //上下文
        private lateinit var mContext: Context

        @JvmStatic
        fun init(appContext: Context) {
            // Only the first call takes effect; later calls are ignored, even if they pass another
            // context.
            if (!mInit) {
                Log.e("kvdbg", "KVStorageFactory init")
                //设置标记
                mInit = true
                //上下文赋值
                mContext = appContext.applicationContext
                // init mmkv
                val mmkvRootDir = MMKV.initialize(mContext)
                StorageLogger.logDebug("KVStorageFactory mmkv init: $mmkvRootDir")
            }
        }

    }

    /**
     * init must have run first, or reading the lateinit mContext throws. The toggle is read on
     * every call, so the same name can get different classes over time.
     */
    override fun create(name: String): KVStorage {
        return when {
            //mmkv
            Toggles.shouldSwitchToMMKV() -> {
                val storage = MMKVStorage2(name, mContext)
                Log.e("kvdbg", "KVStorageFactory create MmkvStorage: $name")
                storage

            }
            //SharedPreferences
            else -> {
                val storage = MMKVStorage(name, mContext)
                Log.e("kvdbg", "KVStorageFactory create SharedPreferencesStorage: $name")
                storage
            }
        }
    }
}
