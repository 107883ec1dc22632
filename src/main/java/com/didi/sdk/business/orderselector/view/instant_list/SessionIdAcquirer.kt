/*
 * Hands out session ids: newSessionId makes a fresh random UUID string on every call without
 * storing it, while currentSessionId only reads the provider, which may answer null.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.orderselector.view.SessionIdProvider
import java.util.UUID

/**
 * Gives the list a new session id for each first page asked for; the pages after it and the
 * grabs from it keep the id, read back from the provider.
 */
class SessionIdAcquirer(private val provider: SessionIdProvider) {
    fun newSessionId(): String = UUID.randomUUID().toString()

    fun currentSessionId(): String? = provider.acquireSessionId()
}
