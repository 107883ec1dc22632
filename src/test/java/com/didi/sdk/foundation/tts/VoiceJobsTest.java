/*
 * Robolectric tests of voice output: a text the TTS service fails on is spoken by the device
 * engine, a sound plays before a text that is sent after a delay and a cancelled job does neither,
 * and a URL voice is played by a MediaPlayer. setUp gives every media source a duration of 100 ms
 * and collects the shadow of each MediaPlayer created. ttsRequests counts synthesis requests in
 * the backend journal by their "tex" parameter. tearDown puts the normal /tts route back.
 */
package com.didi.sdk.foundation.tts;

import static com.didi.sdk.foundation.tts.VoiceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.didi.sdk.business.api.UrlVoicePlayer;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.foundation.tts.engine.TtsPlayer;
import com.peltelin.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;
import standin.backend.TtsRoute;

@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

    /**
     * Copy-on-write lists, since callbacks may add to them from other threads while waitFor reads
     * them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
    private BackendServer server;

    @Before
    public void setUp() {
        server = VoiceTestSupport.server();
        // MediaInfo(100, 0) means a duration of 100 ms and no preparation delay, so any data
        // source can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // Undoes the failing route the first test installs, so tests run after it get normal
        // synthesis again.
        server.on("/tts", new TtsRoute());
    }

    private int ttsRequests(String text) {
        int n = 0;
        for (BackendServer.Entry e : server.journal()) if (text.equals(e.param("tex"))) n++;
        return n;
    }

    @Test
    public void failedSynthesisIsSpokenByTheDeviceEngine() {
        // The reply is HTTP 200 with err_no 9 in the body, so the failure comes from the body and
        // not from the status; the synthesizer then hands the text to the device engine.
        server.on("/tts", (r, s) -> {
            r.body.put("tex", "x");
            return new BackendServer.Reply(200, "", "application/json", "{\"err_no\":9,\"err_msg\":\"busy\"}".getBytes());
        });
        TtsPlayer.INSTANCE.play("请前往上车点", 11, new TtsPlayer.Listener() {
            @Override public void onNewSegmentComplete(int id) { events.add("complete " + id); }
            @Override public void onSegmentError(int id) { events.add("error " + id); }
            @Override public void onTTSPlayerError(int id) { events.add("player error " + id); }
        });
        waitFor("the device engine", () -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine does not initialise by itself; reporting SUCCESS here releases the
        // task waiting for the engine, which is then spoken and completes as "complete 11".
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitFor("the task's end", () -> !events.isEmpty());
        assertEquals("请前往上车点", engine.getLastSpokenText());
        assertEquals(Arrays.asList("complete 11"), events);
    }

    @Test
    public void soundThenTextAfterTheDelayAndNothingAfterACancel() {
        int sound = R.raw.pay_successed;
        VoicePlayer.getInstance().play(Arrays.asList(sound, "抢单成功"), 300);
        ShadowSoundPool pool = shadowOf(VoiceQueue.INSTANCE.soundPool());
        // notifyResourceLoaded throws IllegalArgumentException until the pool has been asked to
        // load the sound, so the loop keeps trying until the delayed load has begun.
        waitFor("the sound's load after the delay", () -> {
            try {
                pool.notifyResourceLoaded(sound, true);
                return true;
            } catch (IllegalArgumentException notLoadedYet) {
                return false;
            }
        });
        waitFor("the sound", () -> pool.wasResourcePlayed(sound));
        // Right after the sound plays no request for the text has been sent yet; it follows the
        // sound.
        assertEquals(0, ttsRequests("抢单成功"));
        waitFor("the text", () -> ttsRequests("抢单成功") == 1);

        // Clears the played flags so the check below concerns only the cancelled job.
        pool.clearPlayed();
        int id = VoicePlayer.getInstance().play(Arrays.asList(sound, "再次抢单"), 200);
        VoicePlayer.getInstance().cancelRequest(id);
        // After 1.5 s, well past the 200 ms delay, a cancel made right after play must have kept
        // both the sound and the text from running.
        long end = System.currentTimeMillis() + 1500;
        waitFor("a while", () -> System.currentTimeMillis() > end);
        assertFalse(pool.wasResourcePlayed(sound));
        assertEquals(0, ttsRequests("再次抢单"));
    }

    @Test
    public void urlVoiceIsPlayedFromTheUrl() {
        String url = server.url() + "/voice/msg_1.mp3";
        UrlVoicePlayer.getInstance().play(url, 3, "", "");
        waitFor("the url player", () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
    }
}
