package com.didi.sdk.business.broadorder.model;

/** Touch data sent with a grab so the backend can tell a driver's tap from a script. */
public class BroadOrderCheatModel {
    public int uiMode;
    public int type;

    public void copyFrom(BroadOrderCheatModel other) {
        if (other != null) {
            uiMode = other.uiMode;
            type = other.type;
        }
    }
}
