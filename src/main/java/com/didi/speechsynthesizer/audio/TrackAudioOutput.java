/*
 * Wraps one streaming AudioTrack for 16 kHz mono 16-bit PCM that is built for the stream type
 * given to the constructor. play, stop and pause act only on an initialized track, and writeData
 * pushes raw bytes to it.
 */
package com.didi.speechsynthesizer.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 播放控制器
 */
public class TrackAudioOutput implements AudioOutput {
    private AudioTrack audioTrack; // 用于播放pcm模式文件
    AudioTrack.OnPlaybackPositionUpdateListener playbackListener;
    private int bufferSize;
    private final int minBufferSize = 6240; // lower bound for the buffer size
    private final int sampleRate = 16000;
    private final int channelConfig = AudioFormat.CHANNEL_OUT_MONO; // 单声道
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;  //量化位数

    public TrackAudioOutput(int type) {
        initTrack(type);
    }

    private void initTrack(final int type) {
        Log.d("AudioTrackManager", "   streamType : " + type);
        //配置完成AudioTrack
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig,
                audioFormat);
        SpeechLogger.logD("min buffer size = " + String.valueOf(bufferSize));
        // The buffer is at least 6240 bytes and is then doubled. For example, a reported minimum
        // of 1280 gives 12480 and 8000 gives 16000; a negative error code from getMinBufferSize
        // also falls back to 6240.
        bufferSize = minBufferSize >= bufferSize ? minBufferSize : bufferSize;
        SpeechLogger.logV("buffer size = " + String.valueOf(bufferSize));
        bufferSize *= 2;

        //配置播放器
        audioTrack = new AudioTrack(type, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setPlaybackPositionUpdateListener(new OutputPositionListener(this));
    }

    @Override
    public void play() {
        // Skips play when the track is already playing, so repeated calls are harmless.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
            SpeechLogger.logD(" mAudioTrack.play()---");
        }
    }

    @Override
    public void stop() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }

    @Override
    public void pause() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();
        }
    }

    /**
     * Synchronized so concurrent writers do not interleave. Returns the count from
     * AudioTrack.write, which can be a negative error code, or 0 when there is no track or the
     * write throws.
     */
    synchronized public int writeData(byte[] allBytes) {
        int count = 0;
        try {
            if (audioTrack != null) {

                count = audioTrack.write(allBytes, 0, allBytes.length);
            }

        } catch (Exception e) {

        }
        return count;
    }
}
