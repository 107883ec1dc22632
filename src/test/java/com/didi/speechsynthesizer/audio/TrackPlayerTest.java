/*
 * Drives TrackPlayer through a SynthesisSession to check how it writes PCM to an AudioTrack. The
 * test starts the player and reads the buffer sizes it chose. It then swaps in ShortTrack under
 * the player's trackLock, so every later write and marker call is recorded. Two chunks are queued,
 * the second with a negative idx, and the test waits for finished. It then compares the recorded
 * calls, the byte counts given to the listener, and the final chunkSeq.
 */
package com.didi.speechsynthesizer.audio;

import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.SynthesisSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The PCM player's rules: buffer size, a short write's tail, the end marker. */
@RunWith(RobolectricTestRunner.class)
public class TrackPlayerTest {

    /** A track that takes at most 600 bytes of its first write and keeps the marker set. */
    static final class ShortTrack extends AudioTrack {
        /**
         * Copy-on-write list because the player's thread appends while the test thread reads it.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        ShortTrack() {
            // 16 kHz mono at 16 bits is 2 bytes per frame. 12480 bytes matches the silence size
            // asserted in the test.
            super(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    12480, AudioTrack.MODE_STREAM);
        }

        @Override
        public int write(byte[] data, int offset, int size) {
            // Only the very first write is cut to 600 bytes, and later writes are taken whole.
            // This lets the player's rewrite of the leftover tail show up as a separate call.
            int taken = calls.isEmpty() ? Math.min(size, 600) : size;
            calls.add("write " + size + " took " + taken);
            return taken;
        }

        @Override
        public int setNotificationMarkerPosition(int frames) {
            calls.add("marker " + frames);
            return SUCCESS;
        }
    }

    private static AudioChunk chunk(int idx, int bytes) {
        AudioChunk chunk = new AudioChunk();
        chunk.idx = idx;
        chunk.data = new byte[bytes];
        return chunk;
    }

    @Test
    public void shortWriteTailIsWrittenAgainAndTheMarkerCoversAllParts() throws Exception {
        // Robolectric will report 4000 bytes as the minimum buffer size for the player's format.
        ShadowAudioTrack.setMinBufferSize(4000);
        SynthesisSession session = new SynthesisSession();
        List<Integer> written = new CopyOnWriteArrayList<>();
        TrackPlayer player = new TrackPlayer(session, AudioManager.STREAM_MUSIC, new PlayerListener() {
            @Override public void onResume(AudioOutput p) { }
            @Override public void onWait(AudioOutput p) { }
            @Override public void onChunkWritten(AudioOutput p, byte[] data, int n) { written.add(n); }
            @Override public void onStopped(AudioOutput p, boolean interrupted) { }
        });
        // The loop below waits for the player's thread to clear stopped, so the track exists
        // before its sizes are read.
        player.play();
        while (player.stopped) Thread.sleep(5);
        // max(4000, 6240) * 2
        assertEquals(12480, player.silenceSize);
        // 6240 frames at 2 bytes per frame is the same 12480 bytes.
        assertEquals(6240, player.audioTrack.getBufferSizeInFrames());
        ShortTrack track = new ShortTrack();
        // The swap holds player.trackLock, so it cannot interleave with the player's own code that
        // holds that lock.
        synchronized (player.trackLock) {
            player.audioTrack = track;
        }
        // The first write of these 1000 bytes takes only 600, so the remaining 400 bytes must be
        // written again.
        session.addChunk(chunk(1, 1000));
        // This 600-byte chunk is written whole. The total is 1000 + 600 = 1600 bytes, which at 2
        // bytes per frame puts the marker at 800.
        session.addChunk(chunk(-2, 600));
        while (!player.finished) Thread.sleep(5);
        // The extra wait lets calls that happen after finished is set reach the list before it is
        // compared.
        Thread.sleep(50);
        assertEquals(List.of("write 1000 took 600", "write 400 took 400", "write 600 took 600", "marker 800"), track.calls);
        assertEquals(List.of(600, 400, 600), written);
        // chunkSeq ends at the idx of the last chunk taken, here -2.
        assertEquals(-2, player.chunkSeq);
    }
}
