// Stand-in for the push SDK's client (outside code; the push server it talks to is
// standin.push.PushServer): keeps one TCP link to the push server at the option's host and port
// (loopback here), signs in with the option's token, hands each message to the receivers filed under
// its PushKey, reports the link's state (connecting, connected, disconnected; retrying with a growing
// pause while started) and the server's kick-off (after which it stays off until started again), and
// sends upstream messages and topic subscriptions.
// Frames: client 'H' token (hello), 'S' type len bytes (send), 'T' topic; server 'A' (accepted),
// 'M' type len bytes (message), 'D' dataType len utf-8 JSON (data push), 'K' (kick-off).
package com.didi.sdk.push;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

public final class PushClient {

    public static final int STATE_DISCONNECTED = -1;
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_CONNECTED = 1;

    private static final PushClient CLIENT = new PushClient();

    private final Map<Long, Set<PushReceiveListener<?>>> receivers = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong();
    private volatile PushOption option = new PushOption(null, 0, null);
    private volatile PushConnectionListener connectionListener;
    private volatile int state = STATE_DISCONNECTED;
    private volatile boolean started;
    private Thread linkThread;
    private Socket socket;
    private DataOutputStream out;

    private PushClient() {
    }

    public static PushClient getClient() {
        return CLIENT;
    }

    public PushOption getOption() {
        return option;
    }

    public void registerPushReceiveListener(PushKey key, PushReceiveListener<?> listener) {
        receivers.computeIfAbsent(key.generateKey(), k -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public void unregisterPushReceiveListener(PushKey key, PushReceiveListener<?> listener) {
        Set<PushReceiveListener<?>> set = receivers.get(key.generateKey());
        if (set != null) set.remove(listener);
    }

    public void setConnectionListener(PushConnectionListener listener) {
        connectionListener = listener;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    /** Connects to the option's host and port, and keeps connecting until stopPush or a kick-off. */
    public synchronized void startPush(PushOption option) {
        stopLink();
        this.option = option;
        started = true;
        Thread thread = new Thread(() -> runLink(option), "push-link");
        thread.setDaemon(true);
        linkThread = thread;
        thread.start();
    }

    public synchronized void stopPush() {
        started = false;
        stopLink();
        setState(STATE_DISCONNECTED);
    }

    /** Sends a message upstream; returns its sequence id, or null when the link is down. */
    public BigInteger sendRequest(int msgType, byte[] data) {
        try {
            synchronized (this) {
                if (out == null || state != STATE_CONNECTED) return null;
                out.writeByte('S');
                out.writeInt(msgType);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            }
            return BigInteger.valueOf(seq.incrementAndGet());
        } catch (IOException e) {
            return null;
        }
    }

    public void subscribeTopic(String topic) {
        try {
            synchronized (this) {
                if (out == null) return;
                out.writeByte('T');
                out.writeUTF(topic);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    public synchronized void flush() {
        try {
            if (out != null) out.flush();
        } catch (IOException ignored) {
        }
    }

    private void stopLink() {
        Thread thread = linkThread;
        linkThread = null;
        if (thread != null) thread.interrupt();
        closeSocket();
    }

    private synchronized void closeSocket() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
    }

    private boolean current() {
        return started && linkThread == Thread.currentThread();
    }

    private void runLink(PushOption option) {
        long pause = 500;
        while (current()) {
            setState(STATE_CONNECTING);
            boolean kicked = false;
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(option.host, option.port), 5000);
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                synchronized (this) {
                    if (!current()) {
                        s.close();
                        return;
                    }
                    socket = s;
                    out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                    out.writeByte('H');
                    out.writeUTF(option.token == null ? "" : option.token);
                    out.flush();
                }
                kicked = readFrames(in);
            } catch (IOException ignored) {
            }
            closeSocket();
            if (!current()) return;
            setState(STATE_DISCONNECTED);
            if (kicked) {
                started = false;
                PushConnectionListener l = connectionListener;
                if (l != null) l.onKickOff();
                return;
            }
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                return;
            }
            pause = Math.min(pause * 2, 30_000);
        }
    }

    /** Reads until the link closes; true when the server kicked this client off. */
    private boolean readFrames(DataInputStream in) throws IOException {
        while (true) {
            int kind = in.readByte();
            if (kind == 'A') {
                setState(STATE_CONNECTED);
            } else if (kind == 'M') {
                int type = in.readInt();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                deliver(PushKey.Creator.createPushMsgKey(type), new ByteArrayPushResponse(type, data));
            } else if (kind == 'D') {
                int type = in.readInt();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                deliver(PushKey.Creator.createDataMsgKey(),
                        new DataPushResponse(type, new String(data, StandardCharsets.UTF_8)));
            } else if (kind == 'K') {
                return true;
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(PushKey key, Object response) {
        Set<PushReceiveListener<?>> set = receivers.get(key.generateKey());
        if (set == null) return;
        for (PushReceiveListener listener : set) {
            try {
                listener.onReceive(response);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        PushConnectionListener l = connectionListener;
        if (l != null) l.onStateChanged(newState);
    }
}
