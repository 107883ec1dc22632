/*
 * Contract for anything that can supply a session id, or null when it has none.
 */
package com.didi.sdk.business.orderselector.view

interface SessionIdProvider {
    fun acquireSessionId(): String?
}
