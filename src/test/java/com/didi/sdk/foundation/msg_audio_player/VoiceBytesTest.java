/*
 * Queues three voice byte buffers through SpiDepsApi from two entry points, then cancels the
 * second one by the id its call returned. Each buffer is filled with a single byte value, so the
 * audio listener can tell which task played from its first byte. The expected writes 1 then 3 show
 * that the cancelled task is dropped and the other two still play.
 */
package com.didi.sdk.foundation.msg_audio_player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.TTServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Voice bytes through the module's SPI entry (nothing in the app calls it yet). */
@RunWith(RobolectricTestRunner.class)
public class VoiceBytesTest {

    @Test
    public void tasksPlayByPriorityAndACancelFromAnyServiceDropsOne() throws Exception {
        List<Byte> written = new CopyOnWriteArrayList<>();
        // Only the first byte of each write is kept, which is enough to tell the tasks apart.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.add(data[0]));
        TTServiceProvider.Listener listener = new TTServiceProvider.Listener() {
        };
        byte[] a = new byte[3200], b = new byte[3200], c = new byte[3200];
        Arrays.fill(a, (byte) 1);
        Arrays.fill(b, (byte) 2);
        Arrays.fill(c, (byte) 3);
        SpiDepsApi.playTtsFromDmc(a, 0, listener, "m1", null);
        int second = SpiDepsApi.playTtsFromTrip(b, 0, listener, "m2", null);
        SpiDepsApi.playTtsFromDmc(c, 5, listener, "m3", null);
        // The id comes from playTtsFromTrip, while the other tasks were queued through
        // playTtsFromDmc, so cancelling works across entry points.
        SpiDepsApi.cancelTtsTask(second);
        for (int i = 0; i < 100 && written.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // After two writes, one more second of looper time runs, so that a third write, if one
        // happened, would be recorded before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(100);
        assertEquals(Arrays.asList((byte) 1, (byte) 3), written);
    }
}
