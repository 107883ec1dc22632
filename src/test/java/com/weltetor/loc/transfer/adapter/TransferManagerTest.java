/*
 * Drives the TransferManager singleton through start and cancel with one event listener and one
 * result callback, recording every callback as a string in calls. Both are removed before finish,
 * so the expected list holds only what start and cancel produced. It also keeps them off the
 * shared instance afterwards.
 */
package com.weltetor.loc.transfer.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TransferManagerTest {

    /** The facade reaches the listed adapter (the SDK's stand-in): listeners and result hear begin and cancel. */
    @Test public void callsReachTheListedAdapterAndCancelEndsAsCancelled() {
        List<String> calls = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onStateChanged(int status) { calls.add("state " + status); }
            @Override public void onEvent(int error, Map<String, String> params) { calls.add("event " + error); }
            @Override public void onStop() { calls.add("stop"); }
        };
        ResultCallback result = (code, params) -> calls.add("result " + code + " " + params);
        TransferManager manager = TransferManager.getInstance();
        manager.addEventListener(listener);
        manager.setResultCallback(result);
        manager.start(TransferManager.STATE_START, Collections.singletonMap("lang", "zh"));
        manager.cancel();
        manager.removeEventListener(listener);
        manager.removeResultCallback(result);
        manager.finish();
        // Order counts: start, state 1, the cancel state and stop reach the listener, and only
        // then does the result arrive with the cancel code and empty params.
        assertEquals(List.of("start", "state 1", "state " + TransferManager.STATE_CANCEL, "stop",
                "result " + TransferManager.STATE_CANCEL + " {}"), calls);
    }
}
