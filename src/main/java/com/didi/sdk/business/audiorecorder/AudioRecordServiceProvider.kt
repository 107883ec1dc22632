/*
 * Provides trip recording: one microphone recorder, its task wrapper, an event reporter and the
 * guard icon overlay. All of these are held in the companion, so every instance shares them. The
 * recorder is made lazily, under one lock, by startRecording (default config) or by prepare
 * (toggle config, read on a worker thread). The task's release drops it, and a later start or
 * prepare then makes a new one.
 */
package com.didi.sdk.business.audiorecorder

import android.os.Handler
import android.os.Looper
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.RecordServiceProvider
import com.didi.sdk.business.api.RecordServiceProvider.AudioRecordConfig
import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.business.api.serving.order.ServingOrderService
import com.didi.sdk.business.audiorecorder.guardview.GuardIconAttachHelper
import com.didi.sdk.business.audiorecorder.guardview.GuardIconLocUpdateCallback
import com.didichuxing.foundation.service.ServiceLocator
import java.io.File
import java.util.concurrent.Executors

/**
 * The trip recording provider behind RecordService and BusinessServices: the guard icon overlay,
 * the record event reporter, the record config (from the toggle [CONFIG_TOGGLE]) and the
 * microphone recorder. Its state is one for the app, whichever instance the registry gives.
 */
class AudioRecordServiceProvider : RecordServiceProvider {

    /**
     * Looked up through ServiceLocator on every call, so the result is whatever session is
     * registered now, or null.
     */
    override fun getRecordSession(): ServingOrderService? = ServiceLocator.load(ServingOrderService::class.java).get()

    override fun getLocationOverlay(): RecordServiceProvider.LocationOverlay = overlay

    override fun getEventReporter(): RecordServiceProvider.EventReporter = reporter

    /**
     * The config from the toggle's JSON; on the main thread, or when the JSON is missing or bad,
     * the default config.
     */
    override fun getAudioRecordConfig(): AudioRecordConfig {
        // On the main thread the toggle is never read and the default is returned. A toggle-based
        // config therefore needs a background caller, such as prepare.
        if (Looper.myLooper() == Looper.getMainLooper()) return AudioRecordConfig.createDefault()
        val toggle = ToggleService.getInstance().getToggle(CONFIG_TOGGLE)
        // A closed toggle gives an empty string, which, like bad JSON, ends in the default whether
        // fromJson returns null or throws.
        val json = if (toggle.allow()) toggle.experiment.getParam(CONFIG_PARAM, "") else ""
        return try {
            AudioRecordConfig.fromJson(json) ?: AudioRecordConfig.createDefault()
        } catch (e: RuntimeException) {
            AudioRecordConfig.createDefault()
        }
    }

    /**
     * False when no recorder exists yet or it has been released.
     */
    override fun isRecording(): Boolean = recorder?.isActive == true

    override fun getRecordTask(): RecordServiceProvider.RecordTask? = task

    /**
     * Null until startRecording or prepare makes the recorder, and null again after release.
     */
    override fun getRecordControl(): RecordServiceProvider.RecordControl? = recorder

    override fun startRecording() {
        // Taken under the lock so a concurrent prepare cannot make a second recorder. An existing
        // recorder is reused with the config it was made with.
        val control = synchronized(lock) {
            recorder ?: newRecorder(AudioRecordConfig.createDefault())
        }
        // The task starts the recorder. If the microphone cannot be opened, start reports
        // ERROR_INIT to error listeners and the log below shows false.
        task.onStart()
        Logger.getInstance().info(TAG, "recording: " + control.isActive)
    }

    /** Reads the config off the main thread, makes the recorder, then answers on the main thread. */
    override fun prepare(callback: RecordServiceProvider.RecordProviderCallback) {
        // The single worker thread runs prepare calls one at a time.
        worker.execute {
            val config = getAudioRecordConfig()
            synchronized(lock) {
                // An existing recorder is kept, so one made by startRecording keeps its default
                // segment length.
                if (recorder == null) newRecorder(config)
            }
            // The callback always gets onSuccess on the main thread, even when this call made no
            // new recorder.
            main.post { callback.onSuccess(this) }
        }
    }

    /**
     * Both callers hold lock, so creating the recorder and assigning it are one guarded step.
     */
    private fun newRecorder(config: AudioRecordConfig): TripAudioRecorder {
        // Segments go into trip_record under the app's private files directory.
        val dir = File(ContextProviderService.getInstance().appContext.filesDir, RECORD_DIR)
        return TripAudioRecorder(dir, config.audioSegmentLen).also { recorder = it }
    }

    /** The recording as a task: started, paused (stopped, kept) and released. */
    private class RecorderTask : RecordServiceProvider.RecordTask() {
        /**
         * True only if recording was running at the last pause; onStart and onStop clear it.
         */
        private var paused = false

        override fun onStart() {
            paused = false
            recorder?.start()
        }

        override fun onStop() {
            paused = false
            recorder?.stop()
        }

        override fun onPause() {
            // Pausing an idle recorder leaves isPaused false.
            paused = recorder?.isActive == true
            recorder?.stop()
        }

        override fun isRunning(): Boolean = recorder?.isActive == true

        override fun isPaused(): Boolean = paused

        override fun onRelease() {
            // Runs under the same lock as creation, so a recorder is never being made here while
            // it is cleared. The next start or prepare makes a fresh one.
            synchronized(lock) {
                recorder?.release()
                recorder = null
            }
        }
    }

    /** Record events go to tracking under [EVENT_ID] with their key and values. */
    private class Reporter : RecordServiceProvider.EventReporter {
        /**
         * The shorter overloads pass nulls to the four-argument form, which leaves those
         * attributes out.
         */
        override fun logEvent(key: Int) = logEvent(key, null, null, null)

        override fun logEvent(key: Int, id: String?) = logEvent(key, id, null, null)

        override fun logEvent(key: Int, id: String?, desc: String?) = logEvent(key, id, desc, null)

        override fun logEvent(key: Int, id: String?, desc: String?, tips: String?) {
            // Insertion order keeps key first. For example, logEvent(3, "a") records {key=3,
            // id=a}.
            val attrs = linkedMapOf<String, Any?>("key" to key)
            id?.let { attrs["id"] = it }
            desc?.let { attrs["desc"] = it }
            tips?.let { attrs["tips"] = it }
            Logger.getInstance().info(TAG, "record event $attrs")
            OmegaTracker.getInstance().trackEvent(EVENT_ID, attrs)
        }
    }

    companion object {
        private const val TAG = "AudioRecord"
        /** The toggle whose param [CONFIG_PARAM] holds the record config's JSON. */
        const val CONFIG_TOGGLE = "driver_audio_record_config"
        const val CONFIG_PARAM = "config"
        const val EVENT_ID = "tech_driver_record_event"
        const val RECORD_DIR = "trip_record"

        /**
         * Guards making and releasing the recorder. The recorder field is volatile, so lock-free
         * readers such as isRecording see the latest one.
         */
        private val lock = Any()
        private val main = Handler(Looper.getMainLooper())
        /**
         * A single thread, so config reads and recorder creation from prepare never overlap.
         */
        private val worker = Executors.newSingleThreadExecutor()

        @Volatile
        private var recorder: TripAudioRecorder? = null
        private val task = RecorderTask()
        private val reporter = Reporter()
        /**
         * The overlay is made once. Its position callback only logs, because the overlay's layout
         * listener saves the position itself.
         */
        private val overlay = GuardIconAttachHelper(object : GuardIconLocUpdateCallback {
            override fun onLocationUpdate(left: Int, top: Int) {
                Logger.getInstance().debug(TAG, "guard icon at $left,$top")
            }
        })
    }
}
