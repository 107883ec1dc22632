package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.didi.sdk.foundation.net.core.BackendRouteInterceptor
import com.didi.sdk.foundation.tts.SpiDepsApi
import com.didi.sdk.foundation.tts.TtsTaskLifecycleCallback
import com.didi.speechsynthesizer.audio.AudioOutput
import com.didi.speechsynthesizer.audio.MediaPlayerController
import com.didi.speechsynthesizer.audio.PlayerListener
import com.didi.speechsynthesizer.audio.TrackPlayer
import com.didi.speechsynthesizer.config.SynthesizerConfig
import com.didi.speechsynthesizer.data.SynthesisErrorListener
import com.didi.speechsynthesizer.data.SynthesisSession
import com.didi.speechsynthesizer.request.RequestDispatcher
import java.util.ArrayDeque

/**
 * Speaks texts one after the other through the TTS service: each text is posted to `/tts` by the
 * [RequestDispatcher], its parts queue in a [SynthesisSession] and a player plays them (MediaPlayer
 * for MP3, AudioTrack for PCM, as the config's `aue` says). A text the service fails on is spoken
 * by the device's own engine instead. Listeners hear about each task on the main thread.
 */
class TextToSpeechSynthesizer(val context: Context) : SynthesisErrorListener, PlayerListener {

    private class Task(val text: String, val id: Int, val listener: TtsPlayer.Listener)

    private val main = Handler(Looper.getMainLooper())
    private val config = SynthesizerConfig()
    private val session = SynthesisSession()
    private val dispatcher: RequestDispatcher
    private val player: AudioOutput
    private val queue = ArrayDeque<Task>()
    private var current: Task? = null
    private var lifecycle: TtsTaskLifecycleCallback? = null

    /** The keywords of the service's domain, read when first needed. */
    private val domainKeyWords: String by lazy(DomainKeyWordsInitializer(this))

    private var deviceEngine: TextToSpeech? = null
    private var deviceStatus: Int? = null
    private val deviceQueue = ArrayDeque<Task>()

    init {
        config.extras.putString(SynthesizerConfig.EXTRA_ENDPOINT, endpoint())
        dispatcher = RequestDispatcher(context, config, session, this)
        player = if (config.isEncodedAudio) MediaPlayerController(context, session, config, this)
        else TrackPlayer(session, AudioManager.STREAM_MUSIC, this)
    }

    /**
     * Queues the text; false when there is nothing to speak.
     */
    @Synchronized
    fun play(text: String, id: Int, listener: TtsPlayer.Listener): Boolean {
        if (text.isBlank()) return false
        queue.add(Task(text, id, listener))
        if (current == null) startNext()
        return true
    }

    /**
     * Drops the task, queued or being spoken: 0, or -1 when there is no such task.
     */
    @Synchronized
    fun cancel(id: Int): Int {
        val queued = queue.firstOrNull { it.id == id }
        if (queued != null) {
            queue.remove(queued)
            return 0
        }
        val task = current
        if (task == null || task.id != id) return -1
        stopCurrent()
        lifecycle?.onTaskEnd(task.id)
        startNext()
        return 0
    }

    @Synchronized
    fun release() {
        queue.clear()
        if (current != null) stopCurrent()
        when (player) {
            is MediaPlayerController -> player.release()
            is TrackPlayer -> player.release()
        }
        deviceEngine?.shutdown()
        deviceEngine = null
    }

    @Synchronized
    fun setTaskLifecycleListener(callback: TtsTaskLifecycleCallback?) {
        lifecycle = callback
    }

    private fun startNext() {
        val task = queue.poll() ?: return
        current = task
        lifecycle?.onTaskStart(task.id)
        session.reset()
        dispatcher.reset()
        config.setParam(PARAM_DOMAIN_KEYWORDS, domainKeyWords)
        dispatcher.setText(task.text)
        player.play()
        dispatcher.startDispatch()
    }

    private fun stopCurrent() {
        session.close()
        dispatcher.cancelAll()
        player.stop()
        current = null
    }

    private fun finish(task: Task, report: (TtsPlayer.Listener) -> Unit) {
        synchronized(this) {
            if (current !== task) return
            current = null
            lifecycle?.onTaskEnd(task.id)
        }
        report(task.listener)
        synchronized(this) {
            if (current == null) startNext()
        }
    }

    /** The player ended: at the end of the audio the task is spoken, otherwise it failed. */
    override fun onStopped(player: AudioOutput, interrupted: Boolean) {
        val task = synchronized(this) { current } ?: return
        main.post {
            if (interrupted) finish(task) { it.onSegmentError(task.id) }
            else finish(task) { it.onNewSegmentComplete(task.id) }
        }
    }

    /** The service failed on the text: the device's engine speaks it. */
    override fun onError(session: SynthesisSession, code: Int, text: String) {
        val task = synchronized(this) { current }?.takeIf { it.text == text } ?: return
        SpiDepsApi.logWarning("tts synthesis failed: $code")
        main.post {
            synchronized(this) {
                if (current !== task) return@post
                stopCurrent()
                current = task
            }
            speakOnDevice(task)
        }
    }

    private fun speakOnDevice(task: Task) {
        val status = deviceStatus
        when {
            status == null -> {
                deviceQueue.add(task)
                if (deviceEngine == null) deviceEngine = TextToSpeech(context) { onDeviceInit(it) }.apply {
                    setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {}
                        override fun onDone(utteranceId: String?) = onDeviceEnd(utteranceId, true)
                        @Deprecated("Deprecated in Java")
                        override fun onError(utteranceId: String?) = onDeviceEnd(utteranceId, false)
                    })
                }
            }
            status == TextToSpeech.SUCCESS -> {
                val result = deviceEngine!!.speak(task.text, TextToSpeech.QUEUE_ADD, null, task.id.toString())
                // Accepted, the task ends when the engine has spoken it (onDeviceEnd).
                if (result != TextToSpeech.SUCCESS) finish(task) { it.onTTSPlayerError(result) }
            }
            else -> finish(task) { it.onTTSPlayerError(status) }
        }
    }

    /** The device's engine ended an utterance (its id is the task's id). */
    private fun onDeviceEnd(utteranceId: String?, done: Boolean) {
        main.post {
            val task = synchronized(this) { current }?.takeIf { it.id.toString() == utteranceId } ?: return@post
            if (done) finish(task) { it.onNewSegmentComplete(task.id) }
            else finish(task) { it.onSegmentError(task.id) }
        }
    }

    private fun onDeviceInit(status: Int) {
        deviceStatus = status
        while (deviceQueue.isNotEmpty()) speakOnDevice(deviceQueue.poll()!!)
    }

    override fun onResume(player: AudioOutput) {
        SpiDepsApi.logDebug("tts player goes on")
    }

    override fun onWait(player: AudioOutput) {
        SpiDepsApi.logDebug("tts player waits for data")
    }

    override fun onChunkWritten(player: AudioOutput, data: ByteArray, written: Int) {
        SpiDepsApi.logDebug("tts player wrote $written of ${data.size} bytes")
    }

    private companion object {
        /** The synthesis parameter carrying the domain's keywords. */
        const val PARAM_DOMAIN_KEYWORDS = "dkw"
        const val DEFAULT_ENDPOINT = "https://tts-gateway.example/tts"

        /** The TTS route of the backend the setting backend.url names. */
        fun endpoint(): String {
            val backend = BackendRouteInterceptor.readSetting() ?: return DEFAULT_ENDPOINT
            return backend.newBuilder().encodedPath("/tts").build().toString()
        }
    }
}
