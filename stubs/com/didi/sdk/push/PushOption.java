// Stand-in for the push SDK (outside code): where PushClient connects and the token it signs in with.
package com.didi.sdk.push;

public final class PushOption {
    public final String host;
    public final int port;
    public final String token;

    public PushOption(String host, int port, String token) {
        this.host = host;
        this.port = port;
        this.token = token;
    }
}
