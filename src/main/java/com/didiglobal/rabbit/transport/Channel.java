/*
 * Declares a packet channel: packets go out through sendPacket, replies and push messages come
 * back through the registered Listener, and NULL is an inert default.
 */
package com.didiglobal.rabbit.transport;

import com.didiglobal.rabbit.trans.pb.PushMsg;

public interface Channel {
    Channel NULL = new NullChannel();

    void setListener(Channel.Listener listener);

    int sendPacket(int servId, byte[] command, int headLen, byte[] body, boolean crypt);

    boolean isConnected();

    boolean isClosed();

    int getState();

    public interface Listener {
        void response(int type, int seq, byte[] payload, PushMsg pushMsg);
    }
}
