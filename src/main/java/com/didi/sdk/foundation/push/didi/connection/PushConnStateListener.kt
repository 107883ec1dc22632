/*
 * PushConnectionService implements the listener and PushConnectionManager.onStateChanged feeds it.
 * PushConnectionManager also implements Callback and disconnects on a kick-off.
 */
package com.didi.sdk.foundation.push.didi.connection

/**
 * Told of the push link's state: -1 disconnected, 0 connecting, 1 connected.
 */
interface PushConnStateListener {

    fun onConnStateChanged(state: Int)

    /**
     * Told when the server has kicked the client off.
     */
    interface Callback {
        fun onKickOffError(code: Int)
    }
}
