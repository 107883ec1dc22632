/*
 * Backs Channel.NULL. It ignores listeners, sends nothing and returns 0 from sendPacket, and
 * reports state 0, neither connected nor closed.
 */
package com.didiglobal.rabbit.transport;

class NullChannel implements Channel {
    NullChannel() {
    }

    @Override
    public void setListener(Channel.Listener listener) {
    }

    @Override
    public int sendPacket(int servId, byte[] command, int headLen, byte[] body, boolean crypt) {
        return 0;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public int getState() {
        return 0;
    }
}
