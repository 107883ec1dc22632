/*
 * The push link runs through one process-wide object, and every part of the app shares it. connect
 * reads the host, port and driver token again on each call, so a changed config or a new token
 * takes effect at the next connect. connect also installs this object as the push client's
 * connection listener. From then on, onStateChanged records each state and passes it to the
 * registered PushConnStateListeners, PushConnectionService among them. On a kick-off, this object
 * goes to PushFlavorConfig as the Callback, and onKickOffError logs the code and drops the link.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.NetworkConfigService
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushConnectionListener
import com.didi.sdk.push.PushOption
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The push link: connects the push client to the configured push host and port with the driver's
 * token, passes its states on to the PushConnStateListeners, and goes offline when kicked off.
 */
object PushConnectionManager : PushConnectionListener, PushConnStateListener.Callback {

    private const val TAG = "PushConnectionManager"

    /**
     * A CopyOnWriteArraySet lets onStateChanged iterate while the Service adds or removes itself.
     * A listener added twice is kept once.
     */
    private val listeners = CopyOnWriteArraySet<PushConnStateListener>()

    /**
     * The last state of the link: -1 disconnected, 0 connecting, 1 connected.
     */
    @Volatile
    @JvmStatic
    var state: Int = PushClient.STATE_DISCONNECTED
        /**
         * Only onStateChanged writes it, so it always holds the last state the client reported.
         */
        private set

    /**
     * This asks the push client directly, so it can differ from state between a change and its
     * callback.
     */
    @JvmStatic
    fun isConnected(): Boolean = PushClient.getClient().isConnected

    fun addConnStateListener(listener: PushConnStateListener) {
        listeners.add(listener)
    }

    fun removeConnStateListener(listener: PushConnStateListener) {
        listeners.remove(listener)
    }

    fun connect() {
        val config = NetworkConfigService.getInstance()
        val option = PushOption(config.pushHost, config.pushPort, DriverInfoService.getInstance().token)
        PushLogger.info(TAG, "connect ${option.host}:${option.port}")
        // The listener is set before startPush, so the first state change of the new link is not
        // missed.
        PushClient.getClient().setConnectionListener(this)
        PushClient.getClient().startPush(option)
    }

    fun disconnect() {
        // It leaves state alone; state changes only when the client reports the drop through
        // onStateChanged.
        PushClient.getClient().stopPush()
    }

    override fun onStateChanged(state: Int) {
        this.state = state
        PushLogger.info(TAG, "link state $state")
        // Listeners are called on the thread that reports the change. PushConnectionService moves
        // its work to the UI thread for that reason.
        for (listener in listeners) {
            listener.onConnStateChanged(state)
        }
    }

    override fun onKickOff() {
        // Only the registration happens here. The disconnect waits until onKickOffError is called
        // back with a code.
        PushFlavorConfig.addPushOnKickOffError(this)
    }

    override fun onKickOffError(code: Int) {
        PushLogger.error(TAG, "kicked off by the push server, code $code")
        // The flags in DiPushCenter are not changed. A later DiPushCenter.reset or resume can
        // connect again if push is still running, unpaused and enabled.
        disconnect()
    }
}
