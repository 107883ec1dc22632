/*
 * Turns a SynthesisSession into sound through one MediaPlayer on a private HandlerThread. play,
 * stop, pause and release only post work to that thread. The PlaybackHandler, which reaches this
 * controller through PlaybackHandlerOwner, receives message 0 when a run starts and message 2
 * after a part fails. playChunk and playEncodedChunk are the entry points for each part: playFile
 * writes the bytes to a numbered cache file, prepares it synchronously and starts it. The volatile
 * flags are shared between the caller's thread and the playback thread, and stopPlayer is where a
 * run ends.
 */
package com.didi.speechsynthesizer.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.HandlerThread;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.data.SynthesisSession;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Plays a synthesis session through MediaPlayer, one part after the other: each part is written
 * to a temporary file (encoded audio as it came, PCM behind a WAV header) and played from there.
 * The {@link PlaybackHandler} runs on a looper of its own.
 */
public class MediaPlayerController implements AudioOutput {

    /** Consecutive parts that failed to prepare before the player gives up. */
    static final int MAX_READY_TRIES = 3;

    /**
     * Used only in the WAV header: every PCM part is labelled 16000 Hz, one channel, 16 bits.
     */
    static final int SAMPLE_RATE = 16000;

    final SynthesisSession dataSource;
    final SynthesizerConfig options;
    final PlayerListener listener;

    /**
     * stopped and finished both start true, so a stopPlayer call made before the first play
     * returns at once.
     */
    volatile boolean stopped = true;
    volatile boolean paused;
    volatile boolean waiting;
    volatile boolean finished = true;
    volatile boolean closing;
    volatile boolean playing;

    /**
     * File of the part written last; stopPlayer deletes it.
     */
    File tempFile;
    /** Prepares since the last successful one. */
    int readyCount;
    /** Index (magnitude) of the last part taken. */
    int lastSize;

    /**
     * cacheDir/tts; playFile creates it when it is missing.
     */
    private final File dir;
    private final HandlerThread thread;
    private final PlaybackHandler handler;
    private MediaPlayer player;
    /**
     * Only ever incremented, so file names stay distinct across runs: part0.wav, part1.mp3,
     * part2.wav and so on.
     */
    private int fileSeq;

    public MediaPlayerController(Context context, SynthesisSession dataSource, SynthesizerConfig options,
                                 PlayerListener listener) {
        this.dataSource = dataSource;
        this.options = options;
        this.listener = listener;
        this.dir = new File(context.getCacheDir(), "tts");
        // Started before the handler is built; getLooper blocks until the thread's looper exists.
        this.thread = new HandlerThread("TtsPlaybackThread");
        this.thread.start();
        this.handler = new PlaybackHandler(new PlaybackHandlerOwner(this), thread.getLooper());
    }

    /** Gives the playback handler its controller. */
    static final class PlaybackHandlerOwner {
        final MediaPlayerController controller;

        PlaybackHandlerOwner(MediaPlayerController controller) {
            this.controller = controller;
        }
    }

    /** Starts playing the session from its first part, after what was asked before. */
    @Override
    public void play() {
        // Posted rather than run inline, so the reset comes after any stop or part already queued
        // on the playback thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopped = false;
                paused = false;
                waiting = false;
                finished = false;
                closing = false;
                playing = false;
                lastSize = 0;
                readyCount = 0;
                // Sent after the flags are cleared; stopPlayer removes it if it is still queued.
                postMessage(0);
            }
        });
    }

    /** Stops the playing; the owner asked for it, so the listener is not told. */
    @Override
    public void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopPlayer(true, false);
            }
        });
    }

    @Override
    public void pause() {
        // The flag is set at once on the caller's thread; the player itself is paused only when
        // the posted task runs.
        paused = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing to pause before a part has started, or after reset has cleared playing.
                if (player != null && playing) {
                    player.pause();
                }
            }
        });
    }

    /** Frees the player and its thread; the controller is not used again. */
    public void release() {
        // Set before the queue is cleared; unlike stopPlayer, this leaves finished unchanged and
        // tells no listener.
        stopped = true;
        // null removes every pending message and Runnable, including a posted play or stop.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.release();
                    player = null;
                }
                // Messages already due still run; after this the thread's looper ends and later
                // posts are not handled.
                thread.quitSafely();
            }
        });
    }

    void postMessage(int what) {
        // Carries messages 0 and 2, the two that stopPlayer removes.
        handler.sendEmptyMessage(what);
    }

    /** Plays a part of 16 kHz 16-bit mono PCM. */
    void playChunk(byte[] pcm) {
        playFile(pcm, true);
    }

    /** Plays a part of encoded audio (MP3). */
    void playEncodedChunk(byte[] encoded) {
        playFile(encoded, false);
    }

    private void playFile(byte[] data, boolean pcm) {
        // The name takes fileSeq before the increment, so the first part is part0.wav or
        // part0.mp3.
        File file = new File(dir, "part" + (fileSeq++) + (pcm ? ".wav" : ".mp3"));
        try {
            // mkdirs does nothing when the directory exists, so it only recreates a directory that
            // has been removed.
            dir.mkdirs();
            // try-with-resources closes the file before MediaPlayer opens it, even when a write
            // throws.
            try (OutputStream out = new FileOutputStream(file)) {
                if (pcm) {
                    // The header must come before the samples; its sizes come from data.length.
                    out.write(wavHeader(data.length));
                }
                out.write(data);
            }
            tempFile = file;
            // One MediaPlayer serves every part, and its three listeners are attached only when it
            // is built.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnPreparedListener(new PlayerPreparedListener(this));
                player.setOnCompletionListener(new PlayerCompletionListener(this));
                player.setOnErrorListener(new PlayerErrorListener(this));
            }
            // reset brings the player back to idle, the only state from which setDataSource is
            // allowed, whether it last played, completed or failed.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(file.getAbsolutePath());
            // Counted before prepare, so a prepare that throws leaves the count raised, and a
            // successful one sets it back to 0. A failure while writing the file comes earlier and
            // does not count.
            readyCount++;
            // Synchronous: it blocks the playback thread until the file is ready or prepare
            // throws.
            player.prepare();
            readyCount = 0;
            player.start();
            // Set only after start succeeds, so pause acts only on a started player.
            playing = true;
        } catch (IOException | IllegalStateException e) {
            // IOException comes from writing the file, setDataSource or prepare;
            // IllegalStateException from a player in the wrong state.
            SpeechLogger.logE("part not playable: " + e);
            file.delete();
            reset();
            // Example: three parts in a row that fail to prepare bring readyCount to 3 and end the
            // run as interrupted. A failure once the input is finished ends the run as not
            // interrupted. Any other failure sends message 2.
            if (readyCount >= MAX_READY_TRIES) {
                stopPlayer(true, true);
            } else if (dataSource.isInputFinished()) {
                stopPlayer(false, true);
            } else {
                postMessage(2);
            }
        }
    }

    /** Resets the MediaPlayer after an error; the next part starts it again. */
    void reset() {
        // Keeps the MediaPlayer and its listeners; only its state and data source are cleared.
        playing = false;
        if (player != null) {
            player.reset();
        }
    }

    /**
     * Ends the playing: stops the MediaPlayer, drops the pending messages and the temporary file and,
     * when notify is set, tells the listener (interrupted: by the owner or an error).
     */
    void stopPlayer(boolean interrupted, boolean notify) {
        // The check and the flag changes share one lock, so two concurrent stops cannot both pass;
        // the player work after it runs outside the lock.
        synchronized (this) {
            // Returns when the run has already ended, so the listener is told at most once per
            // run.
            if (stopped && finished) {
                return;
            }
            stopped = true;
            finished = true;
            closing = false;
            playing = false;
        }
        // Drops queued start and retry messages so nothing plays another part after the stop.
        handler.removeMessages(0);
        handler.removeMessages(2);
        if (player != null) {
            try {
                // isPlaying and stop can throw IllegalStateException in some player states; that
                // is ignored because reset follows.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            // Leaves the player idle, ready for the next part.
            player.reset();
        }
        if (tempFile != null) {
            tempFile.delete();
        }
        if (notify && listener != null) {
            listener.onStopped(this, interrupted);
        }
    }

    private static byte[] wavHeader(int dataLength) {
        // 16-bit mono is 2 bytes per sample, so 16000 × 2 = 32000 bytes per second.
        int byteRate = SAMPLE_RATE * 2;
        // 44-byte RIFF/WAVE header for uncompressed little-endian PCM; for a 3200-byte part (0.1
        // s) the RIFF size is 3236 and the data size 3200.
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, 36 + dataLength);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        // fmt chunk length 16, then audio format 1 (PCM), 1 channel, the sample rate, the byte
        // rate, block align 2 and 16 bits per sample.
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, 1);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        putShort(h, 32, 2);
        putShort(h, 34, 16);
        putAscii(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            // Each char is cast straight to a byte, which keeps ASCII tags such as "RIFF" intact.
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        // Lowest byte first; each cast keeps the low 8 bits of its shift, so 3236 is written as A4
        // 0C 00 00.
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        // The same little-endian order for the 2-byte fields.
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
