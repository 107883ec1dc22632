// Stand-in for the push server (host stand-in): a TCP server on 127.0.0.1 speaking the frames of the
// push SDK stand-in com.didi.sdk.push.PushClient. It accepts every client, keeps the tokens they
// signed in with, sends app pushes (PushMsg: push id, payload type, Wire bytes), raw link messages
// and JSON data pushes to the connected clients, kicks them off, and records what they send up.
// The app reaches it through the setting push.address ("host:port", see PushAddressUtil);
// main(args) starts it on a free port (or -Dpush.port), sets push.address and runs the main class
// args[0].
package standin.push;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.ByteString;

public final class PushServer {

    /** One message a client sent up: a link message (type, data) or a topic subscription. */
    public static final class Upstream {
        public final int msgType;
        public final byte[] data;
        public final String topic;

        Upstream(int msgType, byte[] data, String topic) {
            this.msgType = msgType;
            this.data = data;
            this.topic = topic;
        }
    }

    private final ServerSocket server;
    private final List<DataOutputStream> clients = new CopyOnWriteArrayList<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final List<Upstream> upstream = new CopyOnWriteArrayList<>();

    private PushServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "push-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0: a free one). */
    public static PushServer start(int port) {
        try {
            return new PushServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value for the setting push.address. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
            for (DataOutputStream c : clients) c.close();
        } catch (IOException ignored) {
        }
        clients.clear();
    }

    /** Waits until a client has signed in; false when none did within the time. */
    public boolean awaitClient(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (clients.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        return !clients.isEmpty();
    }

    /** The tokens clients signed in with, in order. */
    public List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    public List<Upstream> upstream() {
        return new ArrayList<>(upstream);
    }

    /** Sends an app push: a PushMsg with the push id (may be null), payload type and payload. */
    public void pushApp(Long pId, int payloadType, byte[] payload) {
        PushMsg msg = new PushMsg.Builder().p_id(pId).payload_type(payloadType)
                .payload(ByteString.of(payload)).build();
        push(MsgType.kMsgTypeAppPushMessageReq.getValue(), msg.toByteArray());
    }

    /** Sends a link message of any type. */
    public void push(int msgType, byte[] data) {
        send(out -> {
            out.writeByte('M');
            out.writeInt(msgType);
            out.writeInt(data.length);
            out.write(data);
        });
    }

    /** Sends a JSON data push under its data type. */
    public void pushData(int dataType, String json) {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        send(out -> {
            out.writeByte('D');
            out.writeInt(dataType);
            out.writeInt(data.length);
            out.write(data);
        });
    }

    /** Kicks every client off and closes their links. */
    public void kickOff() {
        send(out -> out.writeByte('K'));
        for (DataOutputStream c : clients) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    private interface Frame {
        void write(DataOutputStream out) throws IOException;
    }

    private void send(Frame frame) {
        for (DataOutputStream out : clients) {
            try {
                synchronized (out) {
                    frame.write(out);
                    out.flush();
                }
            } catch (IOException e) {
                clients.remove(out);
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "push-stand-in-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket socket) {
        DataOutputStream out = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                int kind = in.readByte();
                if (kind == 'H') {
                    tokens.add(in.readUTF());
                    synchronized (out) {
                        out.writeByte('A');
                        out.flush();
                    }
                    clients.add(out);
                } else if (kind == 'S') {
                    int type = in.readInt();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    upstream.add(new Upstream(type, data, null));
                } else if (kind == 'T') {
                    upstream.add(new Upstream(0, null, in.readUTF()));
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (out != null) clients.remove(out);
        }
    }

    /**
     * Starts the server on a free port (or -Dpush.port), sets the system property push.address to
     * it and runs the main class args[0] with the remaining arguments.
     */
    public static void main(String[] args) throws Exception {
        PushServer server = start(Integer.getInteger("push.port", 0));
        System.setProperty("push.address", server.address());
        System.err.println("push stand-in at " + server.address());
        if (args.length > 0) {
            Class.forName(args[0]).getMethod("main", String[].class)
                    .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        }
    }
}
