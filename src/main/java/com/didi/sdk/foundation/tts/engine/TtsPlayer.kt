package com.didi.sdk.foundation.tts.engine

import android.content.Context
import com.didi.sdk.foundation.tts.TtsTaskLifecycleCallback

object TtsPlayer {

    private lateinit var mContext: Context
    private var mSpeechEngine: TextToSpeechSynthesizer? = null
    private var mListener: TtsTaskLifecycleCallback? = null

    @Synchronized
    fun init(context: Context) {
        // Keeps the application context so the player never holds an Activity.
        mContext = context.applicationContext
    }

    /**
     * 播放 TTS
     *
     * @param text     播放的文本
     * @param taskId   播放的任务id
     * @param listener 播放监听
     * @return 是否成功交给 [TextToSpeechSynthesizer] 合成播放
     */
    fun play(text: String, taskId: Int, listener: Listener): Boolean {
        // The engine is created on the first play; init must have run before, or reading the
        // lateinit context throws.
        return (mSpeechEngine ?: TextToSpeechSynthesizer(mContext).apply {
            // Applies a lifecycle listener that was set before any engine existed.
            setTaskLifecycleListener(mListener)
            mSpeechEngine = this
        }).play(text, taskId, listener)
    }

    /**
     * 手动取消某个 TTS 播放
     *
     * @param taskId 需要取消的播放任务 id
     * @return 处理的状态码
     */
    fun cancel(taskId: Int) = try {
        // Yields null when no engine has been created yet or when cancel throws.
        mSpeechEngine?.cancel(taskId)
    } catch (e: Throwable) {
        // do nothing
        null
    }

    /**
     * 释放 Text To Speech 实例，请在不需要的时候自行释放
     */
    fun release() = try {
        mSpeechEngine?.release()
    } catch (e: Throwable) {
        // do nothing
        null
    } finally {
        mSpeechEngine = null
    }

    /**
     * 设置 TTS 任务生命周期
     *
     * @param callback 回调
     */
    fun setTaskLifecycleListener(callback: TtsTaskLifecycleCallback?) {
        // Stored so that an engine created later still receives this callback.
        mListener = callback
        mSpeechEngine?.setTaskLifecycleListener(callback)
    }

    interface Listener {

        /**
         * 某个播放任务的最后一个 segment 播放完毕
         *
         * @param id 待播放的 segment id
         */
        fun onNewSegmentComplete(id: Int)

        /**
         * 播放某个 segment 时发生错误
         *
         * @param id 错误的 segment id
         */
        fun onSegmentError(id: Int)

        /**
         * Related to [TextToSpeech] error
         *
         * @param id TextToSpeech status
         */
        fun onTTSPlayerError(id: Int)
    }

}
