// Stand-in for the push SDK (outside code): one binary message off the push link, its link message
// type and its bytes as they came.
package com.didi.sdk.push;

public final class ByteArrayPushResponse {
    public final int msgType;
    public final byte[] originData;

    public ByteArrayPushResponse(int msgType, byte[] originData) {
        this.msgType = msgType;
        this.originData = originData;
    }
}
