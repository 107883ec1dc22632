/*
 * init has to come first: it stores the application context and registers the receivers. Until
 * then startService returns without doing anything. Link messages come in through onReceive and
 * JSON data pushes through onData. Each copies the matching listeners under a lock and passes
 * every match to TaskUtils.execute rather than calling it on the receiving thread. Whether to
 * connect depends on the flags running, paused and enabled. release undoes init but keeps the
 * fan-outs' subscribers, and destroy then removes those as well through clearListeners.
 */
package com.didi.sdk.foundation.push.didi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.push.OnStartPushListener
import com.didi.sdk.business.api.push.PushService
import com.didi.sdk.dpush.DpushListener
import com.didi.sdk.foundation.net.UrlUtils
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.PushConstants
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.listener.base.AbsDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DispatchMsgTask
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.protobuf.BinaryMsg
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.DataPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.didi.sdk.tools.utils.TaskUtils
import com.didi.sdk.tpush.TpushListener
import com.didichuxing.foundation.spi.ServiceLoader
import com.squareup.wire.Message
import com.squareup.wire.Wire
import org.json.JSONObject
import java.math.BigInteger
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The push dispatcher and the PushService provider. It takes the push client's link messages and
 * JSON data pushes and hands each, on a worker, to the DiPushListeners of its type: the ones listed
 * in the registry (loaded on a worker) and its four fan-outs (common and DMC messages, Wire-typed and
 * JSON). It registers the registry's PushReceiveListeners with the push client under their keys, and
 * starts, pauses and stops the push link and its Service.
 */
class DiPushCenter : PushService, PushReceiveListener<ByteArrayPushResponse> {

    /**
     * lazy takes each factory object as its initializer. Each fan-out is therefore built once per
     * DiPushCenter, on first use by either init or subscribe, and both paths use the same
     * instance.
     */
    private val commonPushListener by lazy(DiPushCenterCommonPushListener)
    private val commonPushListenerHh by lazy(DiPushCenterCommonPushListenerHh)
    private val dmcPushListener by lazy(DiPushCenterDmcPushListener)
    private val dmcPushListenerHh by lazy(DiPushCenterDmcPushListenerHh)

    /**
     * These two lists are plain and guarded by synchronizing on the list itself. They are filled
     * on a worker in init, read by dispatch on the receiving threads, and cleared in release.
     */
    private val pushListeners = mutableListOf<AbsDiPushListener>()
    private val hhPushListeners = mutableListOf<HhAbsNormalDiPushListener>()
    /**
     * Copy-on-write sets let the loops in startService and clearListeners iterate while callers
     * subscribe or unsubscribe. A listener subscribed twice is kept once.
     */
    private val startListeners = CopyOnWriteArraySet<OnStartPushListener>()
    /**
     * These sets remember what subscribe put into the fan-outs, so clearListeners can take exactly
     * those out again.
     */
    private val subscribedCommon = CopyOnWriteArraySet<CommonDiPushListener>()
    private val subscribedDmc = CopyOnWriteArraySet<DmcDiPushListener<*>>()
    private val tpushListeners = CopyOnWriteArraySet<TpushListener>()
    private val dpushListeners = CopyOnWriteArraySet<DpushListener>()
    /**
     * Each key and receiver pair handed to PushClient is recorded, so release can unregister the
     * same pairs.
     */
    private val receivers = mutableListOf<Pair<PushKey, PushReceiveListener<*>>>()
    /**
     * The class already implements PushReceiveListener<ByteArrayPushResponse>, and the JVM does
     * not allow the same generic interface twice with another type argument. Data pushes therefore
     * need this separate receiver.
     */
    private val dataReceiver = PushReceiveListener<DataPushResponse> { onData(it) }

    /**
     * It is null until init runs. startService and stopService skip their work while it is null.
     */
    private var context: Context? = null

    @Volatile
    private var registered = false

    /**
     * running is true from startService until stopService. resume, reset and setPushEnabled(true)
     * reconnect only while it is true.
     */
    @Volatile
    private var running = false

    /**
     * paused is set by pause and cleared by resume or startService. While it is set, reset and
     * setPushEnabled(true) leave the link down.
     */
    @Volatile
    private var paused = false

    /**
     * enabled starts true. While it is false, startService, resume and reset start the Service or
     * change flags but never connect.
     */
    @Volatile
    private var enabled = true

    /**
     * Takes the context the Service is started from; the first call also registers the receivers
     * with the push client and loads the listeners.
     */
    @Synchronized
    override fun init(context: Context) {
        // The context is replaced on every call, even when registration is skipped. Only the
        // application context is kept, so an Activity passed in is not held.
        this.context = context.applicationContext
        if (registered) return
        // This object receives both app pushes and CdntSvrDown messages, under two keys with the
        // same receiver.
        register(PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value), this)
        register(PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeCdntSvrDownReq.value), this)
        register(PushKey.Creator.createDataMsgKey(), dataReceiver)
        // A registry receiver is registered only if it is also a PushKey, and it then serves as
        // its own key. Any other receiver is skipped.
        for (receiver in ServiceLoader.load(PushReceiveListener::class.java)) {
            if (receiver is PushKey) register(receiver, receiver)
        }
        // The four fan-outs are added synchronously, before the registry listeners. A push that
        // arrives during loading can still reach them.
        addListener(commonPushListener)
        addListener(dmcPushListener)
        addListener(commonPushListenerHh)
        addListener(dmcPushListenerHh)
        // The registry is loaded on a worker, so init returns before ServiceLoader finishes. A
        // push that arrives earlier finds no registry listener and is only logged. A registry
        // OnStartPushListener added after startService has run never gets onStartPush for that
        // start.
        TaskUtils.execute {
            ServiceLoader.load(DiPushListener::class.java).forEach { addListener(it) }
            startListeners.addAll(ServiceLoader.load(OnStartPushListener::class.java))
        }
        // registered is set last. Because init is @Synchronized, a second concurrent caller waits
        // and then returns at the check above.
        registered = true
    }

    private fun register(key: PushKey, receiver: PushReceiveListener<*>) {
        PushClient.getClient().registerPushReceiveListener(key, receiver)
        receivers.add(key to receiver)
    }

    private fun addListener(listener: DiPushListener) {
        // A listener of neither base type matches no branch and is dropped without a log.
        when (listener) {
            is AbsDiPushListener -> synchronized(pushListeners) { pushListeners.add(listener) }
            is HhAbsNormalDiPushListener -> synchronized(hhPushListeners) { hhPushListeners.add(listener) }
        }
    }

    /**
     * A link message: an app push goes by its payload type, any other message by its type alone.
     */
    override fun onReceive(response: ByteArrayPushResponse) {
        if (response.msgType == MsgType.kMsgTypeAppPushMessageReq.value) {
            // Any exception from Wire becomes null here, so undecodable bytes are logged and
            // dropped and do not reach the receiving thread.
            val msg = runCatching { sWire.parseFrom(response.originData, PushMsg::class.java) }.getOrNull()
            if (msg == null) {
                PushLogger.error(TAG, "Failed to parse app push.")
                return
            }
            // A missing payload_type becomes 0 and a missing payload becomes an empty array. The
            // listeners are then chosen by payload type.
            dispatch(response.msgType, Wire.get(msg.payload_type, 0), msg.payload?.toByteArray() ?: ByteArray(0))
        } else {
            // Other message types carry no payload type. Only listeners whose getPayloadTypeEnum()
            // returns null match, and they get the whole raw message.
            dispatch(response.msgType, null, response.originData)
        }
    }

    private fun dispatch(msgType: Int, payloadType: Int?, data: ByteArray) {
        val targets = synchronized(pushListeners) {
            // A listener matches when both numbers agree. An app push with payload_type 0x0131
            // reaches a listener of kMsgTypeAppPushMessageReq with kPushMessageTypeUnifyReq. A
            // null payload type matches only a null payloadType. filter returns a copy, so the
            // listeners run outside the lock.
            pushListeners.filter { it.getMsgTypeEnum().value == msgType && it.getPayloadTypeEnum()?.value == payloadType }
        }
        // A message that no listener wants is logged and dropped.
        if (targets.isEmpty()) {
            PushLogger.info(TAG, "No listener for push $msgType/$payloadType")
        }
        for (listener in targets) {
            // Each listener gets its own task over the same byte array.
            val task = DispatchMsgTask(listener, data)
            TaskUtils.execute { task.dispatch() }
        }
    }

    private fun onData(response: DataPushResponse) {
        // JSONObject accepts only a JSON object. A JSON array, plain text or a null payload
        // throws, and the push is then logged and dropped.
        val data = runCatching { JSONObject(response.data) }.getOrNull()
        if (data == null) {
            PushLogger.error(TAG, "Illegal data push of type ${response.dataType}.")
            return
        }
        val targets = synchronized(hhPushListeners) {
            // Data pushes are matched only by getHhPushDataType. A dataType of 0x0170 reaches the
            // HhMarketingMsgDiPushListener subclasses.
            hhPushListeners.filter { it.getHhPushDataType() == response.dataType }
        }
        if (targets.isEmpty()) {
            PushLogger.info(TAG, "No listener for data push ${response.dataType}")
        }
        for (listener in targets) {
            // All matching listeners receive the same JSONObject instance, each in its own task.
            TaskUtils.execute {
                try {
                    listener.onReceive(data)
                } catch (e: Exception) {
                    PushLogger.error(TAG, "Exception is handling data push. " + e.localizedMessage)
                }
            }
        }
    }

    /**
     * The message is encoded with toByteArray. The result is whatever the push client returns for
     * the request, possibly null.
     */
    override fun sendMessage(msgId: Int, msg: Message): BigInteger? =
        PushClient.getClient().sendRequest(msgId, msg.toByteArray())

    override fun sendRawMessage(msgId: Int, msg: ByteArray): BigInteger? =
        PushClient.getClient().sendRequest(msgId, msg)

    override fun sendBinaryMessage(msgId: Int, msg: BinaryMsg): BigInteger? =
        PushClient.getClient().sendRequest(msgId, msg.toByteArray())

    /**
     * The enum's value is used as the message id, so this equals sendMessage(type.value, msg).
     */
    override fun sendTypedMessage(type: MsgType, msg: Message): BigInteger? = sendMessage(type.value, msg)

    /**
     * A common subscriber goes into both common fan-outs, the Wire-typed one and the JSON one, so
     * it hears both kinds of push.
     */
    override fun subscribe(listener: CommonDiPushListener) {
        subscribedCommon.add(listener)
        commonPushListener.addListener(listener)
        commonPushListenerHh.addListener(listener)
    }

    override fun unsubscribe(listener: CommonDiPushListener) {
        subscribedCommon.remove(listener)
        commonPushListener.removeListener(listener)
        commonPushListenerHh.removeListener(listener)
    }

    override fun subscribe(listener: TpushListener) {
        tpushListeners.add(listener)
    }

    override fun unsubscribe(listener: TpushListener) {
        tpushListeners.remove(listener)
    }

    /**
     * The DMC subscriber is added to both DMC fan-outs, as for common subscribers.
     */
    override fun subscribe(listener: DmcDiPushListener<*>) {
        subscribedDmc.add(listener)
        dmcPushListener.addListener(listener)
        dmcPushListenerHh.addListener(listener)
    }

    override fun unsubscribe(listener: DmcDiPushListener<*>) {
        subscribedDmc.remove(listener)
        dmcPushListener.removeListener(listener)
        dmcPushListenerHh.removeListener(listener)
    }

    override fun subscribe(listener: DpushListener) {
        dpushListeners.add(listener)
    }

    override fun unsubscribe(listener: DpushListener) {
        dpushListeners.remove(listener)
    }

    override fun subscribe(listener: OnStartPushListener) {
        startListeners.add(listener)
    }

    override fun unsubscribe(listener: OnStartPushListener) {
        startListeners.remove(listener)
    }

    /**
     * Connects the link (unless push is disabled) and starts the push connection Service.
     */
    override fun startService() {
        // Without init there is no context, so the call returns and running stays false.
        val context = context ?: return
        // Starting clears an earlier pause, so startService after pause connects again.
        running = true
        paused = false
        if (enabled) PushConnectionManager.connect()
        // On Android 8 and later ContextCompat uses startForegroundService, which obliges the
        // Service to call startForeground soon after it starts. A Service that is already running
        // only gets another onStartCommand.
        ContextCompat.startForegroundService(context, Intent(context, PushConnectionService::class.java))
        // Each start listener gets true when the link is not connected at this moment, and that
        // includes the case where push is disabled and connect was skipped.
        for (listener in startListeners) {
            listener.onStartPush(!PushConnectionManager.isConnected())
        }
    }

    override fun setPushEnabled(isEnabled: Boolean) {
        enabled = isEnabled
        // Disabling always drops the link. Enabling reconnects only a running, unpaused push, so
        // pause followed by setPushEnabled(true) stays down until resume.
        if (!isEnabled) {
            PushConnectionManager.disconnect()
        } else if (running && !paused) {
            PushConnectionManager.connect()
        }
    }

    /**
     * The address of a path on the message gate.
     */
    override fun resolveServerUrl(context: Context, key: String): String =
        UrlUtils.buildUrl(PushLogger.getServerUrl()) + "/" + key.trimStart('/')

    override fun isConnected(): Boolean = PushConnectionManager.isConnected()

    override fun isRunning(): Boolean = running

    /**
     * Disconnects the link, stops the Service and removes its notification.
     */
    override fun stopService() {
        // running is cleared first, so a later resume, reset or setPushEnabled(true) does not
        // reconnect. paused is left as it was and startService clears it.
        running = false
        PushConnectionManager.disconnect()
        // Without a context the Service was never started, so there is nothing to stop.
        context?.let { it.stopService(Intent(it, PushConnectionService::class.java)) }
        PushConnStateNotification.cancelAll()
    }

    /**
     * Stops push and takes the receivers back from the push client; init registers them again.
     */
    @Synchronized
    override fun release() {
        stopService()
        // Only the pairs recorded by register are unregistered, and the record is emptied so a
        // later init can register again.
        for ((key, receiver) in receivers) {
            PushClient.getClient().unregisterPushReceiveListener(key, receiver)
        }
        receivers.clear()
        // The fan-outs are removed from dispatch, but their lazy instances keep their subscribers
        // and return at the next init.
        synchronized(pushListeners) { pushListeners.clear() }
        synchronized(hhPushListeners) { hhPushListeners.clear() }
        registered = false
    }

    override fun pause() {
        // running is not touched, so resume can tell a paused push from a stopped one.
        paused = true
        PushConnectionManager.disconnect()
    }

    override fun isRegistered(): Boolean = registered

    override fun subscribeTopic(topic: String) {
        PushClient.getClient().subscribeTopic(topic)
    }

    /**
     * The link always drops here, then comes back only when push is running, unpaused and enabled.
     */
    override fun reset() {
        PushConnectionManager.disconnect()
        if (running && !paused && enabled) PushConnectionManager.connect()
    }

    override fun setPushPaused(b: Boolean) {
        if (b) pause() else resume()
    }

    override fun clearListeners() {
        // These sets are copy-on-write, so the loop runs over a snapshot while unsubscribe removes
        // from the set.
        subscribedCommon.forEach { unsubscribe(it) }
        subscribedDmc.forEach { unsubscribe(it) }
        // Registry start listeners are cleared as well. init loads them again only after release
        // has cleared registered.
        startListeners.clear()
        tpushListeners.clear()
        dpushListeners.clear()
    }

    override fun destroy() {
        // release comes first: it stops the link and unregisters the receivers before the
        // subscribers are dropped.
        release()
        clearListeners()
    }

    override fun resume() {
        // The call does nothing unless push is running and paused. After stopService, resume
        // leaves the link down.
        if (running && paused) {
            paused = false
            if (enabled) PushConnectionManager.connect()
        }
    }

    override fun disconnect() {
        PushConnectionManager.disconnect()
    }

    override fun flush() {
        PushClient.getClient().flush()
    }

    /**
     * Hands the intent to the receivers registered here, as a local broadcast.
     */
    override fun dispatchIntent(intent: Intent) {
        BroadcastUtil.sendLocalBroadcast(intent)
    }

    /**
     * Registers a local receiver of the link-state broadcasts.
     */
    override fun registerReceiver(receiver: BroadcastReceiver) {
        // Only the connected and offline link-state actions reach the receiver.
        BroadcastUtil.registerLocal(receiver, PushConstants.ACTION_PUSH_CONNECTED, PushConstants.ACTION_LINK_STATE_OFFLINE)
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver) {
        BroadcastUtil.unregisterLocal(receiver)
    }

    companion object {
        private const val TAG = "DiPushCenter"

        /**
         * One Wire instance decodes app pushes for every DiPushCenter and is built at the first
         * app push.
         */
        private val sWire by lazy { Wire() }
    }
}
