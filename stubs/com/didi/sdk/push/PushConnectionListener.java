// Stand-in for the push SDK (outside code): told of the push link's state (PushClient.STATE_*) and of
// the server kicking the client off.
package com.didi.sdk.push;

public interface PushConnectionListener {
    void onStateChanged(int state);

    void onKickOff();
}
