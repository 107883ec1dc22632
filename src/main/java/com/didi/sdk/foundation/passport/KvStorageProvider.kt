/*
 * Usable as a () -> KVStorageService; every invoke re-fetches KVStorageService.getInstance through
 * getKvStorage.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.KVStorageService

internal object KvStorageProvider : () -> KVStorageService {
    override fun invoke(): KVStorageService {
        return getKvStorage()
    }

    fun getKvStorage(): KVStorageService = KVStorageService.getInstance()
}
