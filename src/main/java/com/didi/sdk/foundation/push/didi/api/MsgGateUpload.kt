/*
 * Reports the arrival of incoming app push messages to a monitoring endpoint. Each matching
 * payload is decoded as a PushMsg, and its p_id is sent back with an arrived state and the client
 * token. A payload that fails to decode, or has no p_id, sends nothing.
 */
package com.didi.sdk.foundation.push.didi.api

import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.UrlUtils
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.protobuf.MsgType
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.squareup.wire.Wire

@ServiceProvider(PushReceiveListener::class)
class MsgGateUpload : PushKey, PushReceiveListener<ByteArrayPushResponse> {

    override fun onReceive(response: ByteArrayPushResponse) {
        // Any other message type is ignored.
        if (response.msgType == MsgType.kMsgTypeAppPushMessageReq.value) {
            // A parse exception becomes null, so malformed data is skipped and not rethrown.
            runCatching {
                sWire.parseFrom(response.originData, PushMsg::class.java)
            }.getOrNull()?.let {
                it.p_id?.let { uploadPushId(it.toString()) }
            }
        }
    }

    private fun uploadPushId(pId: String) {
        val request: NetRequest =
            NetRequest.Builder()
                .method(NetRequestType.GET)
                .host(UrlUtils.buildUrl(PushLogger.getServerUrl()))
                .path("/server/msgmonitor/update")
                .body(PushFlavorConfig.resolvePushIdUploadParams(
                    mutableMapOf(
                        "p_id" to pId,
                        "state" to MSG_ARRIVED_PASS,
                        "token" to PushClient.getClient().option.token
                    )))
                .build()
        // With a null callback, the response and any failure go unhandled.
        NetClient.getInstance().send<Any>(
            request,
            null
        )
    }

    override fun generateKey(): Long {
        // The key uses the same message type that onReceive filters on.
        return PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value).generateKey()
    }


    companion object {
        // State reported to the server when a push message has arrived
        private const val MSG_ARRIVED_PASS = 3
        /**
         * One lazily built Wire instance is shared by every instance of this class.
         */
        private val sWire by lazy { Wire() }
    }



}
