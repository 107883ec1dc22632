/*
 * Created by NetClient.enqueue for each request, and called either by OkHttp's dispatcher or
 * directly from the long-link pool thread. onResponse and onFailure first drop a cancelled call,
 * then build a notifier; handle decides between failure and success. deliver checks cancellation
 * again just before the notifier runs, since cancel can land while the task waits in the main
 * queue. Every parse uses NetClient's Gson.
 */
package com.didi.sdk.foundation.net.biz

import android.os.Handler
import android.os.Looper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetHelper
import com.didi.sdk.foundation.net.R
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/**
 * Turns the HTTP result of one request into the caller's result: the reply is parsed into [type]
 * (a BaseNetResponse subtype gets the whole body, String the raw body, any other type the data
 * field); errno ≠ 0, an HTTP error or no connection become a failure. Both reach [listener] on the
 * main thread, or on the network thread for [ThreadType.WORKER]. A cancelled call reports nothing.
 */
class CommonRequestCallback<T>(
    val tag: String?,
    val listener: ResultListener?,
    private val type: Type,
    private val thread: ThreadType?
) : Callback {

    /**
     * Gets the parsed reply, or the failure: a BaseNetResponse with errno ≠ 0.
     */
    interface ResultListener {
        fun onResult(tag: String?, result: Any?)
    }

    override fun onFailure(call: Call, e: IOException) {
        if (call.isCanceled) return
        NetHelper.log("request failed: $tag $e")
        deliver(call, FailureNotifier(this, networkError(e)))
    }

    override fun onResponse(call: Call, response: Response) {
        if (call.isCanceled) {
            response.close()
            return
        }
        // Any exception from handle, such as a non-JSON reply or Gson failing on the target type,
        // turns into an ERRNO_PARSE failure carrying the exception text.
        val result: () -> Unit = try {
            handle(response)
        } catch (e: Exception) {
            NetHelper.log("bad reply: $tag $e")
            FailureNotifier(this, BaseNetResponse(ERRNO_PARSE, e.toString()))
        } finally {
            // The long link's synthetic replies throw on any use of their body, close included.
            runCatching { response.close() }
        }
        deliver(call, result)
    }

    private fun handle(response: Response): () -> Unit {
        val body = response.body()
        if (!response.isSuccessful) {
            // Synthetic codes of the long link carry a body that must not be read.
            val envelope = if (body != null && body.contentLength() != 0L) {
                runCatching { envelope(body.string()) }.getOrNull()
            } else null
            // The body's envelope wins only when it parses and has errno ≠ 0. Otherwise errno is
            // the HTTP status: a 502 HTML page, for example, gives errno 502 with the status
            // message.
            val error = if (envelope != null && envelope.errno != 0) envelope
            else BaseNetResponse(response.code(), response.message())
            return FailureNotifier(this, error)
        }
        // An OkHttp body can be read only once, so this text serves both the envelope and the
        // typed parse. A missing body counts as empty.
        val text = body?.string() ?: ""
        // An object without errno parses with errno 0 and so counts as success. Non-object or
        // non-JSON text gives a null envelope.
        val envelope = runCatching { envelope(text) }.getOrNull()
        // Checked before the general errno test, so a ticket expiry posts the logout to the main
        // thread, whatever thread the caller asked for, and then fails as usual.
        if (envelope != null && envelope.errno == TICKET_EXPIRED_ERRNO) {
            MAIN.post(LogoutOnTicketExpired)
            return FailureNotifier(this, envelope)
        }
        if (envelope != null && envelope.errno != 0) {
            // A reply type that is a BaseNetResponse keeps the failure's data too.
            val typed = (type as? Class<*>)?.takeIf { BaseNetResponse::class.java.isAssignableFrom(it) }
                ?.let { runCatching { NetClient.getInstance().gson.fromJson(text, it) as BaseNetResponse }.getOrNull() }
            return FailureNotifier(this, typed ?: envelope)
        }
        val gson = NetClient.getInstance().gson
        // String takes the raw text even when it is not JSON; other types need a JSON object. A
        // reply without data gives null, which is still delivered as success.
        val data: Any? = when {
            type == String::class.java -> text
            envelope == null -> throw IOException("not a JSON reply")
            type is Class<*> && BaseNetResponse::class.java.isAssignableFrom(type) -> gson.fromJson(text, type)
            else -> gson.fromJson<Any?>(JsonParser.parseString(text).asJsonObject.get("data"), type)
        }
        return SuccessNotifier(this, data)
    }

    private fun envelope(text: String): BaseNetResponse? {
        val json: JsonObject = JsonParser.parseString(text).asJsonObject
        return NetClient.getInstance().gson.fromJson(json, BaseNetResponse::class.java)
    }

    private fun deliver(call: Call, notifier: () -> Unit) {
        val task = Runnable { if (!call.isCanceled) notifier() }
        // WORKER runs the notifier on the current thread, either OkHttp's dispatcher or the
        // long-link pool thread. Anything else is posted to the main looper.
        if (thread == ThreadType.WORKER) task.run() else MAIN.post(task)
    }

    /**
     * errmsg is the text HomeBannerRequestCallback compares with; the exception's text stands in
     * while no context is registered.
     */
    private fun networkError(e: IOException) = BaseNetResponse(ERRNO_NETWORK,
        runCatching { NetHelper.context.getString(R.string.driver_sdk_local_err_network) }.getOrElse { e.toString() })

    companion object {
        /**
         * errno of a reply to a token the server does not know (expired or never issued): the
         * driver is told the ticket expired, then the caller gets the failure.
         */
        const val TICKET_EXPIRED_ERRNO = 1101

        /** errno of a request that got no reply (no connection, no backend). */
        const val ERRNO_NETWORK = -1

        /** errno of a reply that could not be parsed into the callback's type. */
        const val ERRNO_PARSE = -2

        private val MAIN = Handler(Looper.getMainLooper())
    }
}
