/*
 * Streams a SynthesisSession to an AudioTrack from a private HandlerThread. play and stop run on
 * that thread: play builds a fresh track whose TrackPositionListener uses the same handler, resets
 * the counters and sends message 2. scheduleNext sends message 2 again for each later round while
 * the run is live. trackLock guards every use of audioTrack, because pause and release touch it
 * from the caller's thread. stopPlayer ends a run only once and frees the track.
 */
package com.didi.speechsynthesizer.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.HandlerThread;

import com.didi.speechsynthesizer.data.SynthesisSession;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Plays a synthesis session of 16 kHz 16-bit mono PCM through an AudioTrack in stream mode: the
 * {@link TrackWriteHandler}, on a looper of its own, writes the parts as they come and sets the end
 * marker after the last, whose {@link TrackPositionListener} ends the playing.
 */
public class TrackPlayer implements AudioOutput {

    /**
     * Matches the 16 kHz mono 16-bit format the track is built with.
     */
    static final int SAMPLE_RATE = 16000;
    /** Lower bound of the track buffer, bytes. */
    static final int MIN_BUFFER_SIZE = 6240;

    final SynthesisSession dataSource;
    final PlayerListener listener;
    /**
     * Guards audioTrack across the write thread and the threads that call pause and release.
     */
    final Object trackLock = new Object();
    private final int streamType;

    /**
     * Volatile so reads outside trackLock see the newest track; it is replaced on each play and is
     * null after release.
     */
    volatile AudioTrack audioTrack;
    volatile boolean paused;
    volatile boolean finished = true;
    /**
     * Starts true, so a stopPlayer before any play returns at once and scheduleNext sends nothing.
     */
    volatile boolean stopped = true;

    /** What the track did not take of the last write, written again first. */
    byte[] pending;
    /** Bytes of silence written after the end (one track buffer). */
    int silenceSize;
    /** Bytes of the parts taken so far. */
    int writtenBytes;
    /** Index of the part written last. */
    int chunkSeq;

    private final HandlerThread thread;
    private final TrackWriteHandler handler;

    public TrackPlayer(SynthesisSession dataSource, int streamType, PlayerListener listener) {
        this.dataSource = dataSource;
        this.streamType = streamType;
        this.listener = listener;
        // Started before the handler is made; getLooper blocks until the looper exists.
        this.thread = new HandlerThread("TtsTrackThread");
        this.thread.start();
        this.handler = new TrackWriteHandler(new TrackHandlerOwner(this), thread.getLooper());
    }

    /** Gives the write handler its player. */
    static final class TrackHandlerOwner {
        final TrackPlayer player;

        TrackHandlerOwner(TrackPlayer player) {
            this.player = player;
        }
    }

    /** The track buffer: twice the larger of the platform minimum and {@link #MIN_BUFFER_SIZE}. */
    static int bufferSize() {
        int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Example: a platform minimum of 1280 gives max(1280, 6240) × 2 = 12480 bytes, about 0.39
        // s at 32000 bytes/s; a negative error from getMinBufferSize also gives 12480.
        return Math.max(min, MIN_BUFFER_SIZE) * 2;
    }

    /** Starts playing the session from its first part on a new track, after what was asked before. */
    @Override
    public void play() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Frees the track of any earlier run first, so at most one track exists at a time.
                releaseTrack();
                int size = bufferSize();
                // Built under the lock so pause and release never see a track that is half set up.
                synchronized (trackLock) {
                    audioTrack = new AudioTrack(streamType, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
                    // Marker and period callbacks arrive on this handler's thread, the same one
                    // that writes.
                    audioTrack.setPlaybackPositionUpdateListener(new TrackPositionListener(TrackPlayer.this), handler);
                }
                // The silence after the end is as long as the track buffer just built.
                silenceSize = size;
                pending = null;
                writtenBytes = 0;
                chunkSeq = 0;
                paused = false;
                finished = false;
                // Cleared last, just before scheduleNext, which sends nothing while stopped is
                // true.
                stopped = false;
                scheduleNext();
            }
        });
    }

    /** Stops the playing; the owner asked for it, so the listener is not told. */
    @Override
    public void stop() {
        // Posted so it runs after writes already queued and never in the middle of one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopPlayer(true, false);
            }
        });
    }

    @Override
    public void pause() {
        // Unlike stop, this acts at once on the caller's thread without waiting for the write
        // thread.
        paused = true;
        synchronized (trackLock) {
            if (audioTrack != null) {
                // A paused track resumes when prepareChunk next calls play().
                audioTrack.pause();
            }
        }
    }

    public void release() {
        // Drops queued rounds, frees the track from the caller's thread, then ends the looper;
        // stopped is left unchanged and no listener is told.
        handler.removeCallbacksAndMessages(null);
        releaseTrack();
        thread.quitSafely();
    }

    /** Before a part is written: the track plays. */
    void prepareChunk() {
        synchronized (trackLock) {
            // Starts a new track, or one left paused or stopped; a track that is already playing
            // is left alone.
            if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
            }
        }
    }

    /** Asks the write handler for its next round. */
    void scheduleNext() {
        // After stopPlayer no further rounds are queued.
        if (!stopped) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Ends the playing: drops the pending rounds, stops and frees the track and, when notify is
     * set, tells the listener (interrupted: by the owner rather than at the end marker).
     */
    void stopPlayer(boolean interrupted, boolean notify) {
        synchronized (this) {
            // Only the first call in a run gets past here, so onStopped fires at most once.
            if (stopped) {
                return;
            }
            stopped = true;
            finished = true;
        }
        // Removes queued write rounds; the track is freed right after.
        handler.removeMessages(2);
        releaseTrack();
        // chunkSeq shows how far the run got.
        SpeechLogger.logD("track player stopped, part " + chunkSeq);
        if (notify && listener != null) {
            listener.onStopped(this, interrupted);
        }
    }

    private void releaseTrack() {
        synchronized (trackLock) {
            if (audioTrack != null) {
                try {
                    // stop throws on a track in the wrong state; that is ignored, so release still
                    // runs.
                    audioTrack.stop();
                } catch (IllegalStateException ignored) {
                }
                audioTrack.release();
                // Nulled so later pause, prepareChunk and releaseTrack calls skip it.
                audioTrack = null;
            }
        }
    }
}
