/*
 * Collects bridge events as strings of the form "name: call", for example "unknown: ui.toast"; the
 * returned list is a read-only view that also shows later records.
 */
package com.didi.onehybrid.devmode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps what the bridge of one web view sent to its page, for the developer mode.
 */
public class FusionRuntimeInfo {

    private final List<String> bridgeCalls = new ArrayList<>();

    public void recordBridgeCall(String name, String call) {
        bridgeCalls.add(name + ": " + call);
    }

    public List<String> getBridgeCalls() {
        return Collections.unmodifiableList(bridgeCalls);
    }
}
