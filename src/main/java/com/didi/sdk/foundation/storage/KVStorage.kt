package com.didi.sdk.foundation.storage

import com.didi.sdk.business.api.KVStorageServiceProvider

/**
 * A Key-Value storage system. Once persisted, values can be retrieved with the key that was
 * used to store it.
 */
interface KVStorage : KVStorageServiceProvider.Storage {
    /**
     * A interface called after asynchronous persisting changes
     */
    interface Callback {
        /**
         * Called after asynchronously persisting changes
         * @param result true if writing is successful; false if not
         */
        fun done(result: Boolean)
    }

    /**
     * Persist all changes, asynchronously
     */
    fun commit(callback: Callback?)
}
