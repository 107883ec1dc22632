/*
 * enqueue builds a Request and posts it into waiting, right away or after its delay. schedule
 * makes the highest one current, and playNext walks its items, handing each by type to its play
 * function. Each play function sets stopItem and later calls done. done moves on only while its
 * item's token is still the current one. SoundPool ids, load states and waiting starts are kept
 * per sound, and voice bytes are written on their own thread.
 */
package com.didi.sdk.foundation.tts

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.tts.engine.TtsPlayer
import com.didi.speechsynthesizer.audio.TrackAudioOutput
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's one voice queue: requests of sounds (raw resource ids), texts, voice URLs and voice
 * bytes wait here and are played one request at a time, the highest priority first (equal ones in
 * the order they came), each request's items in order. A request may wait a delay before it can
 * start; a cancelled one is dropped, or stopped when playing. Everything runs on the main looper.
 */
internal object VoiceQueue {

    /** A voice at a URL. */
    class VoiceUrl(val url: String)

    private class Request(
        val id: Int,
        val priority: Int,
        val items: List<Any>,
        val eventId: String?,
        val extra: String?
    ) {
        /**
         * Index of the next item; playNext advances it, and once it reaches items.size the request
         * ends.
         */
        var next = 0
    }

    /** Length assumed for a sound whose length can't be read, ms. */
    private const val DEFAULT_SOUND_MS = 1000L
    /** Bytes per second of voice bytes: 16 kHz 16-bit mono PCM. */
    private const val PCM_BYTES_PER_SECOND = 32000L

    /**
     * Queue state is read and changed only in runnables on this handler, so waiting, current and
     * the sound maps need no locks.
     */
    private val main = Handler(Looper.getMainLooper())
    private val ids = AtomicInteger()
    private val waiting = ArrayList<Request>()
    /** Requests still in their delay, by id. */
    private val delayed = ConcurrentHashMap<Int, Request>()
    private var current: Request? = null
    /** Stands for the item playing; callbacks of an item no longer playing find another token. */
    private var token = Any()
    /**
     * Halts the playing item without calling done; each play function sets it.
     */
    private var stopItem: (() -> Unit)? = null

    /**
     * Maps a resource id to its SoundPool id, so a resource is loaded once unless its load fails.
     */
    private val soundIds = HashMap<Int, Int>()
    private val loadedSounds = HashSet<Int>()
    private val soundWaiters = HashMap<Int, () -> Unit>()
    @get:JvmName("soundPool")
    internal val soundPool: SoundPool by lazy {
        SoundPool.Builder().setMaxStreams(2)
            .setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
            .build().apply {
                setOnLoadCompleteListener { _, soundId, status -> onSoundLoaded(soundId, status) }
            }
    }
    private val bytesOutput: TrackAudioOutput by lazy { TrackAudioOutput(AudioManager.STREAM_MUSIC) }
    private val bytesHandler: Handler by lazy {
        Handler(HandlerThread("VoiceBytesThread").apply { start() }.looper)
    }

    private val context: Context get() = SpiDepsApi.getAppContext()

    /** Queues the items; returns the request's id. */
    fun enqueue(items: List<Any>, priority: Int, delay: Long = 0L, eventId: String? = null, extra: String? = null): Int {
        // The list is copied, so later changes by the caller don't reach the queue.
        val request = Request(ids.incrementAndGet(), priority, ArrayList(items), eventId, extra)
        val add = Runnable {
            delayed.remove(request.id)
            waiting.add(request)
            schedule()
        }
        // Example: a delay of 2000 at uptime 10000 adds the request at 12000. The request is the
        // message token, which cancel uses to remove this runnable.
        if (delay > 0) {
            delayed[request.id] = request
            main.postAtTime(add, request, SystemClock.uptimeMillis() + delay)
        } else {
            // Posted even with no delay, so waiting is changed only on main, and a later cancel
            // still finds the request.
            main.post(add)
        }
        return request.id
    }

    /** Drops the request, waiting or playing. */
    fun cancel(id: Int) {
        // Runs after any add posted before it, so enqueue followed by cancel drops the request
        // before it plays.
        main.post {
            delayed.remove(id)?.let { main.removeCallbacksAndMessages(it) }
            waiting.removeAll { it.id == id }
            if (current?.id == id) {
                stopItem?.invoke()
                endRequest()
            }
        }
    }

    private fun schedule() {
        if (current != null || waiting.isEmpty()) return
        // maxBy keeps the first of equal priorities, the one that came first.
        val request = waiting.maxByOrNull { it.priority }!!
        waiting.remove(request)
        current = request
        if (!request.eventId.isNullOrEmpty()) {
            OmegaTracker.getInstance().trackEvent(request.eventId, mapOf<String, Any?>("statis_params" to request.extra))
        }
        playNext()
    }

    private fun endRequest() {
        current = null
        stopItem = null
        token = Any()
        schedule()
    }

    private fun playNext() {
        val request = current ?: return
        // A request with no items ends here, and the next one is scheduled.
        if (request.next >= request.items.size) {
            endRequest()
            return
        }
        val item = request.items[request.next++]
        val itemToken = Any()
        token = itemToken
        stopItem = null
        // Example: if the TTS listener still calls back after a cancel, the token has changed by
        // then, so playNext is not run again.
        val done = { if (token === itemToken) playNext() }
        // Any other item type calls done at once, and the next item starts.
        when (item) {
            is Int -> playSound(item, done)
            is String -> playText(request.id, item, done)
            is VoiceUrl -> playUrl(item.url, done)
            is ByteArray -> playBytes(item, done)
            else -> done()
        }
    }

    private fun playText(id: Int, text: String, done: () -> Unit) {
        val listener = object : TtsPlayer.Listener {
            override fun onNewSegmentComplete(id: Int) { main.post(done) }
            override fun onSegmentError(id: Int) { main.post(done) }
            override fun onTTSPlayerError(id: Int) { main.post(done) }
        }
        // The request id is also the TTS id, so cancel stops only this request's text.
        stopItem = { TtsPlayer.cancel(id) }
        // false means no callback will come, so the item is skipped at once.
        if (!TtsPlayer.play(text, id, listener)) done()
    }

    private fun playSound(resId: Int, done: () -> Unit) {
        // load is asynchronous; the sound can play only after onSoundLoaded reports status 0.
        val soundId = soundIds.getOrPut(resId) { soundPool.load(context, resId, 1) }
        // The item ends on a timer set to the sound's length, not on a SoundPool callback.
        val start: () -> Unit = {
            val stream = soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
            val end = Runnable { done() }
            stopItem = { soundPool.stop(stream); main.removeCallbacks(end) }
            main.postDelayed(end, soundLength(resId))
        }
        if (soundId in loadedSounds) start() else soundWaiters[soundId] = start
    }

    private fun onSoundLoaded(soundId: Int, status: Int) {
        main.post {
            val waiter = soundWaiters.remove(soundId)
            if (status == 0) {
                loadedSounds.add(soundId)
                waiter?.invoke()
            } else {
                // The failed id is forgotten, so the next play of that resource loads it again.
                soundIds.entries.removeAll { it.value == soundId }
                // A sound that can't load is skipped.
                if (waiter != null) playNext()
            }
        }
    }

    /**
     * Example: duration metadata "1500" gives 1500 ms; a missing, non-numeric or unreadable one
     * gives DEFAULT_SOUND_MS.
     */
    private fun soundLength(resId: Int): Long = try {
        context.resources.openRawResourceFd(resId).use { fd ->
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: DEFAULT_SOUND_MS
            } finally {
                retriever.release()
            }
        }
    } catch (e: Exception) {
        DEFAULT_SOUND_MS
    }

    private fun playUrl(url: String, done: () -> Unit) {
        val player = MediaPlayer()
        val end = {
            player.release()
            done()
        }
        stopItem = { player.release() }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player.setOnPreparedListener { it.start() }
            player.setOnCompletionListener { end() }
            // Returning true marks the error as handled, so the completion listener does not run
            // end a second time.
            player.setOnErrorListener { _, _, _ -> end(); true }
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            SpiDepsApi.logWarning("voice url not playable: $url", e)
            end()
        }
    }

    private fun playBytes(data: ByteArray, done: () -> Unit) {
        val end = Runnable { done() }
        stopItem = {
            main.removeCallbacks(end)
            bytesOutput.stop()
        }
        bytesHandler.post {
            bytesOutput.play()
            // Example: 64,000 bytes wait 64000 * 1000 / 32000 = 2000 ms, counted from when
            // writeData returns.
            bytesOutput.writeData(data)
            // The track plays what it was given; the next item waits until it is heard out.
            main.postDelayed(end, data.size * 1000L / PCM_BYTES_PER_SECOND)
        }
    }
}
