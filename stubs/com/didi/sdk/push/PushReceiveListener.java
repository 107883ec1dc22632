// Stand-in for the push SDK (outside code): a receiver of the messages PushClient takes off the link,
// registered with PushClient under a PushKey.
package com.didi.sdk.push;

public interface PushReceiveListener<T> {
    void onReceive(T response);
}
