/*
 * Exposes lazily created TTS and request-environment services through static methods that Java
 * callers can use to play or cancel TTS audio and to read a driver API URL. Both play methods
 * forward the same arguments to one shared TTS instance and return its Int result.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.TTService
import com.didi.sdk.business.api.TTServiceProvider
import kotlin.jvm.JvmStatic

internal class SpiDepsApi {

    companion object {

        /**
         * Built on first play call; Kotlin's default lazy synchronizes this, so one instance is
         * shared.
         */
        private val ttsService: TTService by lazy {
            TTService.createTtsService()
        }

        private val reqEnv: RequestEnvService by lazy {
            RequestEnvService.createReqEnv()
        }


        @JvmStatic
        fun playTtsFromDmc(
            voiceData: ByteArray,
            @TTServiceProvider.Priority priority: Int,
            listener: TTServiceProvider.Listener,
            msgId: String,
            extInfo: String?
        ): Int {
            return ttsService.play(voiceData, priority, listener, msgId, extInfo)
        }

        @JvmStatic
        fun cancelTtsTask(taskId: Int) {
            // Goes through a freshly created TTService rather than the cached ttsService.
            TTService.createTtsService().cancelTtsTask(taskId)
        }

        @JvmStatic
        fun playTtsFromTrip(
            voiceData: ByteArray,
            @TTServiceProvider.Priority priority: Int,
            listener: TTServiceProvider.Listener,
            msgId: String,
            extInfo: String?
        ): Int {
            return ttsService.play(voiceData, priority, listener, msgId, extInfo)
        }

        @JvmStatic
        fun getApiV1DriverUrl() = reqEnv.apiV1DriverUrl

    }
}
