/*
 * Drives BioassayManager directly with queued model scores and records every callback in order as
 * a short string. The manager is built with the arguments 1, 10, 4, 1, and the model is fed two
 * 0.5 scores. Each detect call waits for that frame's closing event before the next frame is sent.
 * A final null frame ends the run with an error.
 */
package com.didichuxing.sdk.alphaface;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.foundation.passport.LoginSupport;
import com.didichuxing.dfalpha.DFAlphaModel;
import com.didichuxing.sdk.alphaface.core.worker.BioassayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The face detection engine through its own entry (nothing in the app reaches it). */
@RunWith(RobolectricTestRunner.class)
public class AlphaFaceTest {

    @Test
    public void aFaceNotScoringOneIsRetriedUntilMaxRetryThenGiven() {
        AlphaFaceSdk.init(new AlphaFaceOptions.Builder().setEnabled(true)
                .setContext(RuntimeEnvironment.getApplication()).build());
        List<String> events = new CopyOnWriteArrayList<>();
        BioassayManager manager = new BioassayManager(new BioassayManager.Callback() {
            public void onStatus(int status) { }
            // Each callback becomes one string, so the whole order of events can be compared in a
            // single assertion.
            public void onResult(BioassayManager.FaceResult face) { events.add("face " + face.score); }
            public void onProgress(int percent, int frameIndex) { events.add(percent + "%"); }
            public void onRetry() { events.add("retry"); }
            public void onFrameResult(int i, List<BioassayManager.FaceResult> faces, long ms, long ts) {
                events.add("frame " + i + " faces " + faces.size());
            }
            public void onError(int code) { events.add("error " + code); }
        }, 1, 10, 4, 1);
        // Two queued scores. The first frame's face scores 0.5, not one, so it is retried. The
        // retried frame takes the second score. The third frame finds no score left and reports no
        // faces.
        DFAlphaModel.feed(0.5f);
        DFAlphaModel.feed(0.5f);
        for (int i = 0; i < 3; i++) {
            int n = events.size();
            manager.detect(new byte[4], 2, 2, 0, 0, 0f, 0f, 0f);
            // Waits for this frame's closing event (a retry, a frame result or an error), so
            // frames never overlap and the list order is stable.
            LoginSupport.await(() -> events.size() > n && events.get(events.size() - 1).matches("retry|frame.*|error.*"));
        }
        // A null frame is expected to end in error 1.
        manager.detect(null, 2, 2, 0, 0, 0f, 0f, 0f);
        LoginSupport.await(() -> events.get(events.size() - 1).startsWith("error"));
        // The trace runs frame 1: face, 25%, retry. Frame 2: face, 50%, then frame 2 with one
        // face. Frame 3: 75%, then zero faces. The null frame: error 1.
        assertEquals(List.of("face 0.5", "25%", "retry", "face 0.5", "50%", "frame 2 faces 1",
                "75%", "frame 3 faces 0", "error 1"), events);
    }
}
