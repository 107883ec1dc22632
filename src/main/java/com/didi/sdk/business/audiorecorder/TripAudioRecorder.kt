/*
 * Records the microphone into fixed-size raw PCM segment files. start opens an AudioRecord and
 * hands it to a capture thread, which owns it from then on and rolls over to a new file whenever a
 * segment fills. stop clears the active flag and waits for that thread to end. The volatile active
 * flag is shared by both sides, and the listener lists are copy-on-write so they can change while
 * the main thread walks them.
 */
package com.didi.sdk.business.audiorecorder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.didi.sdk.business.api.RecordServiceProvider
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Records the microphone (16 kHz 16-bit mono PCM) on a thread of its own into segment files of
 * [segmentSeconds] seconds each under [dir]. State and error listeners hear about it on the main
 * thread.
 */
class TripAudioRecorder(private val dir: File, private val segmentSeconds: Int) : RecordServiceProvider.RecordControl {

    private val main = Handler(Looper.getMainLooper())
    private val stateListeners = CopyOnWriteArrayList<RecordServiceProvider.StateListener>()
    private val errorListeners = CopyOnWriteArrayList<RecordServiceProvider.ErrorCallback>()

    /**
     * Written by start, stop and the capture thread on error. The capture loop runs only while it
     * is true.
     */
    @Volatile
    private var active = false
    /**
     * Guarded by this object's monitor: set by start, taken and cleared by stop.
     */
    private var thread: Thread? = null

    /** The segment files written so far, oldest first. */
    val segments = CopyOnWriteArrayList<File>()

    @Synchronized
    override fun start() {
        // A second start while recording does nothing.
        if (active) return
        // A negative error from getMinBufferSize is raised to 3200 bytes, which is 100 ms at 16000
        // two-byte samples per second.
        val bufferSize = maxOf(
            AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
            MIN_READ_BYTES
        )
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        } catch (e: RuntimeException) {
            null
        }
        // A constructor that throws and a record left uninitialized end the same way: the record
        // is released, ERROR_INIT is reported, and active stays false.
        if (record == null || record.state != AudioRecord.STATE_INITIALIZED) {
            record?.release()
            report(ERROR_INIT)
            return
        }
        record.startRecording()
        // Set before the thread starts, because capture stops looping as soon as it reads false.
        active = true
        thread = Thread({ capture(record, bufferSize) }, "TripAudioRecorder").apply { start() }
        // onStart is posted only after a successful start.
        main.post { stateListeners.forEach { it.onStart() } }
    }

    override fun stop() {
        // Only the flag and thread are swapped under the lock. The join runs outside it, so start
        // is not held up while the capture thread finishes.
        val t = synchronized(this) {
            // An inactive recorder returns here without posting onStop.
            if (!active) return
            active = false
            thread.also { thread = null }
        }
        // The join ensures the last segment is closed and the AudioRecord released before onStop
        // is posted.
        t?.join()
        main.post { stateListeners.forEach { it.onStop() } }
    }

    override fun isActive(): Boolean = active

    /**
     * Listeners are cleared after stop, but the recorder can still be started again.
     */
    override fun release() {
        stop()
        stateListeners.clear()
        errorListeners.clear()
    }

    override fun addStateListener(listener: RecordServiceProvider.StateListener) {
        stateListeners.add(listener)
    }

    override fun removeStateListener(listener: RecordServiceProvider.StateListener) {
        stateListeners.remove(listener)
    }

    override fun addErrorListener(callback: RecordServiceProvider.ErrorCallback) {
        errorListeners.add(callback)
    }

    override fun removeErrorListener(callback: RecordServiceProvider.ErrorCallback) {
        errorListeners.remove(callback)
    }

    private fun capture(record: AudioRecord, bufferSize: Int) {
        // Two bytes per 16-bit sample. For example, 60 seconds gives 60 × 16000 × 2 = 1,920,000
        // bytes; a length under 1 counts as 1 second (32,000 bytes).
        val segmentBytes = segmentSeconds.coerceAtLeast(1).toLong() * SAMPLE_RATE * 2
        val buffer = ByteArray(bufferSize)
        var out: OutputStream? = null
        var written = 0L
        try {
            dir.mkdirs()
            while (active) {
                // Blocks until audio arrives. A negative result is an AudioRecord error code,
                // which is passed to listeners unchanged.
                val read = record.read(buffer, 0, buffer.size)
                if (read < 0) {
                    report(read)
                    active = false
                    break
                }
                var offset = 0
                while (offset < read) {
                    // A new file is opened for the first bytes and whenever the current file holds
                    // exactly segmentBytes. The minOf below ensures that count is never exceeded.
                    if (out == null || written == segmentBytes) {
                        out?.close()
                        // The segment index after the timestamp keeps names distinct even within
                        // one millisecond.
                        val file = File(dir, "record_${System.currentTimeMillis()}_${segments.size}.pcm")
                        out = FileOutputStream(file)
                        segments.add(file)
                        written = 0
                    }
                    // Writes up to the segment's end. For example, with 1000 bytes left and 3200
                    // read, it writes 1000, rolls over, then writes 2200 into the new file.
                    val n = minOf((read - offset).toLong(), segmentBytes - written).toInt()
                    out.write(buffer, offset, n)
                    offset += n
                    written += n
                }
            }
        } catch (e: Exception) {
            // Any failure making the directory, opening a file or writing ends recording with
            // ERROR_WRITE.
            report(ERROR_WRITE)
            active = false
        } finally {
            // However the loop ends, the capture thread closes its file and stops and releases the
            // AudioRecord.
            out?.close()
            record.stop()
            record.release()
        }
    }

    private fun report(errNo: Int) {
        // Posted to the main thread, where error listeners are called in the order they were
        // added.
        main.post { errorListeners.forEach { it.onError(errNo) } }
    }

    companion object {
        const val SAMPLE_RATE = 16000
        private const val MIN_READ_BYTES = 3200
        /** The microphone could not be opened. */
        const val ERROR_INIT = -100
        /** A segment file could not be written. */
        const val ERROR_WRITE = -101
    }
}
