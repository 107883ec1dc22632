/*
 * Both calls carry the same taskId, so a listener can pair each start with its end.
 */
package com.didi.sdk.foundation.tts

/**
 * Told when a TTS task starts being spoken and when it is over (spoken, failed or cancelled).
 */
interface TtsTaskLifecycleCallback {

    fun onTaskStart(taskId: Int)

    fun onTaskEnd(taskId: Int)
}
