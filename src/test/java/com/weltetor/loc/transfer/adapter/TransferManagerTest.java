package com.weltetor.loc.transfer.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TransferManagerTest {
    static final List<String> CALLS = new ArrayList<>();

    /** The adapter the tests register (src/test/resources/META-INF/services). */
    public static class RecordingAdapter implements TransferAdapter {
        @Override public void beginWithParams(int state, Map<String, String> params) { CALLS.add("begin " + state + " " + params); }
        @Override public void endWithParams(int code, Map<String, String> params) { CALLS.add("end " + code); }
        @Override public void setResultCallback(ResultCallback callback) { }
        @Override public void removeResultCallback(ResultCallback callback) { }
        @Override public void addEventListener(EventListener listener) { }
        @Override public void removeEventListener(EventListener listener) { }
        @Override public void begin() { CALLS.add("begin"); }
        @Override public void end() { CALLS.add("end"); }
        @Override public void setMode(int mode) { CALLS.add("mode " + mode); }
        @Override public void setTextCallback(TextCallback cb) { }
    }

    @Test public void callsReachTheRegisteredAdapterAndCancelEndsAsCancelled() {
        CALLS.clear();
        TransferManager manager = TransferManager.getInstance();
        manager.start(TransferManager.STATE_START, Collections.singletonMap("lang", "zh"));
        manager.setMode(2);
        manager.cancel();
        assertEquals(List.of("begin 1 {lang=zh}", "mode 2", "end " + TransferManager.STATE_CANCEL), CALLS);
    }
}
