/*
 * Provides KVStorageService as a no-argument function; each invoke() goes through getKvStorage()
 * to KVStorageService.getInstance() without holding any reference.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.KVStorageService

object KvStorageGetter : () -> KVStorageService {

    override fun invoke(): KVStorageService {
        return getKvStorage()
    }

    fun getKvStorage(): KVStorageService {
        return KVStorageService.getInstance()

    }
}
