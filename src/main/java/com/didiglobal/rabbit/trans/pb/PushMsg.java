/*
 * Immutable message from the long link. TransFactory's listener falls back to its payload when a
 * reply has no direct payload, and the array is stored as given, not copied.
 */
package com.didiglobal.rabbit.trans.pb;

/**
 * A message the long link delivers: its type, sequence number and payload.
 */
public final class PushMsg {

    public final int type;
    public final int seq;
    public final byte[] payload;

    public PushMsg(int type, int seq, byte[] payload) {
        this.type = type;
        this.seq = seq;
        this.payload = payload;
    }
}
