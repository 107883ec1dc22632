/*
 * Plays one text through TtsPlayer against the backend's /tts route. It checks that the listener
 * sees a single completion, that the text is fetched in three requested parts, and that each part
 * is played from its own MediaPlayer source.
 */
package com.didi.sdk.foundation.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.didi.sdk.foundation.tts.engine.TtsPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SpokenPromptTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<Object> sources = new CopyOnWriteArrayList<>();
    private BackendServer server;

    @Before
    public void setUp() {
        server = VoiceTestSupport.server();
        // Every data source handed to MediaPlayer is recorded and given a 100 ms duration with no
        // preparation delay, so playback completes on its own.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @Test
    public void textIsPostedEncryptedToTtsAndPlayedThroughMediaPlayer() {
        String text = "您已开始听单，请注意安全驾驶，祝您一路顺风";
        // Marks the journal's length so that only requests from this test are inspected.
        int before = server.journal().size();
        boolean accepted = TtsPlayer.INSTANCE.play(text, 7, new TtsPlayer.Listener() {
            @Override public void onNewSegmentComplete(int id) { events.add("complete " + id); }
            @Override public void onSegmentError(int id) { events.add("error " + id); }
            @Override public void onTTSPlayerError(int id) { events.add("player error " + id); }
        });
        assertTrue(accepted);
        VoiceTestSupport.waitFor("the task's end", () -> !events.isEmpty());
        assertEquals(List.of("complete 7"), events);
        // part 1 carries the text and the config; the later parts only the server's sn
        List<BackendServer.Entry> parts = new ArrayList<>();
        for (BackendServer.Entry e : server.journal().subList(before, server.journal().size())) {
            if (e.path.equals("/tts")) parts.add(e);
        }
        assertEquals(3, parts.size());
        assertEquals(text, parts.get(0).param("tex"));
        assertEquals("3", parts.get(0).param("aue"));
        // The second part is requested by index with the sn; it carries no text.
        assertEquals("2", parts.get(1).param("idx"));
        assertNotNull(parts.get(1).param("sn"));
        assertFalse(parts.get(1).has("tex"));
        assertEquals(3, sources.size()); // each part played from its own file
    }
}
