/*
 * Maps every play and cancel call of the three player interfaces onto VoiceQueue. Each input
 * (text, raw resource id, VoiceUrl or bytes) becomes a one-item list that is enqueued with its
 * priority, and the queue's request id is returned so the caller can cancel it later.
 * cancelRequest and cancelTtsTask both end in VoiceQueue.cancel.
 */
package com.didi.sdk.foundation.tts

import com.didi.sdk.business.api.TTServiceProvider
import com.didi.sdk.business.api.UrlVoicePlayerProvider
import com.didi.sdk.business.api.VoicePlayerProvider

/**
 * The voice provider behind VoicePlayer, UrlVoicePlayer and TTService: every request goes to the
 * one [VoiceQueue], so sounds, texts, URL voices and voice bytes never speak over each other and a
 * request id from any of them cancels through any of them.
 */
class VoiceServiceProvider : VoicePlayerProvider, UrlVoicePlayerProvider, TTServiceProvider {

    /** No text (a dialog without page-show speech) says nothing and gets no request: 0. */
    override fun play(text: String?, priority: Int): Int =
        if (text.isNullOrEmpty()) 0 else VoiceQueue.enqueue(listOf(text), priority)

    override fun play(rawResId: Int, priority: Int): Int = VoiceQueue.enqueue(listOf(rawResId), priority)

    /**
     * A ready-made list plays as one request at priority 0.
     */
    override fun play(items: List<Any>): Int = VoiceQueue.enqueue(items, 0)

    /**
     * As above, with the delay passed on as a Long.
     */
    override fun play(items: List<Any>, delay: Int): Int = VoiceQueue.enqueue(items, 0, delay.toLong())

    override fun playTts(text: String, priority: Int, listener: TTServiceProvider.Listener?, eventId: String?, extra: String?): Int =
        VoiceQueue.enqueue(listOf(text), priority, eventId = eventId, extra = extra)

    override fun cancelRequest(requestId: Int) = VoiceQueue.cancel(requestId)

    /**
     * The URL is wrapped in VoiceUrl so the queue does not take it for a text String.
     */
    override fun play(url: String, priority: Int, eventId: String?, extra: String?): Int =
        VoiceQueue.enqueue(listOf(VoiceQueue.VoiceUrl(url)), priority, eventId = eventId, extra = extra)

    override fun play(voiceData: ByteArray, priority: Int, listener: TTServiceProvider.Listener?, msgId: String?, extInfo: String?): Int {
        SpiDepsApi.logDebug("voice bytes of message $msgId")
        return VoiceQueue.enqueue(listOf(voiceData), priority)
    }

    override fun cancelTtsTask(taskId: Int) = VoiceQueue.cancel(taskId)
}
