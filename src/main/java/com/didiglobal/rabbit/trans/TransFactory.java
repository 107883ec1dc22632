/*
 * Turns an OkHttp Request into one packet on the channel of the current ClientConfig and blocks
 * the calling thread until the matching reply comes or the timeout passes. Each request takes a
 * new sequence number and a Pending entry with a one-shot latch. The shared listener, set once per
 * channel, removes the entry for a reply's sequence number, stores its payload and releases the
 * latch. sendRequest then wraps the payload in a 200 response and records the outcome code on the
 * stat's TransCall.
 */
package com.didiglobal.rabbit.trans;

import com.didiglobal.rabbit.AppContext;
import com.didiglobal.rabbit.stat.TransCall;
import com.didiglobal.rabbit.stat.TransStat;
import com.didiglobal.rabbit.transport.Channel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Sends HTTP requests over the long link, the Channel of the client config in force. A request
 * goes as one packet (command: method, URL, headers and sequence number; body: the request body);
 * the reply packet with the same sequence number becomes the response body. With no connected
 * channel nothing is sent and no result is given.
 */
public class TransFactory {

    /**
     * Service id of HTTP-over-link packets.
     */
    public static final int SERV_ID = 0x0100;

    private static final TransFactory INSTANCE = new TransFactory();

    public static TransFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Sequence numbers start at 1 and are shared by every channel; past Integer.MAX_VALUE they
     * wrap to negative values.
     */
    private final AtomicInteger seq = new AtomicInteger();
    /**
     * Keyed by sequence number. Whichever comes first removes the entry: the reply, or the waiting
     * side on timeout or interrupt. A late reply then finds nothing and is dropped.
     */
    private final Map<Integer, Pending> pending = new ConcurrentHashMap<>();
    /**
     * The last channel the listener was set on, so setListener runs again only when the config
     * hands out a different channel.
     */
    private volatile Channel listening;

    private final Channel.Listener listener = (type, seqId, payload, pushMsg) -> {
        Pending p = pending.remove(seqId);
        if (p != null) {
            // The direct payload is preferred. A reply that carries its payload only inside a
            // PushMsg uses that payload. With neither, the response body becomes empty.
            p.payload = payload != null ? payload : pushMsg != null ? pushMsg.payload : null;
            // countDown comes after the payload write, so the thread that passes await sees the
            // payload.
            p.done.countDown();
        }
    };

    public static final class TransResult {
        public final TransCall call;
        public final Response response;

        TransResult(TransCall call, Response response) {
            this.call = call;
            this.response = response;
        }
    }

    private static final class Pending {
        final CountDownLatch done = new CountDownLatch(1);
        volatile byte[] payload;
    }

    /**
     * Sends the request and waits up to timeout ms for the reply. Returns null when the channel is
     * not connected; a result without response when the wait timed out.
     */
    public TransResult sendRequest(Request request, TransStat stat, int timeout) throws IOException {
        TransCall call = stat.getCall();
        Channel channel = AppContext.instance.getConfig().getChannel();
        // A config with no channel, or with one that is not connected, returns null instead of
        // throwing, so callers must tell null apart from a timed-out result.
        if (channel == null || !channel.isConnected()) {
            call.setDGCode(TransCall.TransDGCode.TransReqDGRCodeNotConnected);
            return null;
        }
        if (listening != channel) {
            channel.setListener(listener);
            listening = channel;
        }
        int id = seq.incrementAndGet();
        // The command text is the id, then the method and full URL, then one "name: value" line
        // per header, each line ended by a newline. For example, request 7, a GET with one header,
        // gives three lines.
        StringBuilder head = new StringBuilder()
                .append(id).append('\n')
                .append(request.method()).append(' ').append(request.url()).append('\n');
        for (int i = 0; i < request.headers().size(); i++) {
            head.append(request.headers().name(i)).append(": ").append(request.headers().value(i)).append('\n');
        }
        byte[] command = head.toString().getBytes(StandardCharsets.UTF_8);
        Buffer body = new Buffer();
        // writeTo puts the whole body in memory before sending; a request without a body sends an
        // empty array.
        if (request.body() != null) {
            request.body().writeTo(body);
        }
        Pending p = new Pending();
        // Registered before sendPacket, so a reply that comes at once still finds its entry.
        pending.put(id, p);
        channel.sendPacket(SERV_ID, command, command.length, body.readByteArray(), false);
        boolean replied;
        try {
            // Blocks the calling thread for up to timeout ms. A timeout of 0 or less returns at
            // once as timed out unless the reply has already come.
            replied = p.done.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            pending.remove(id);
            // The entry was removed first, so a reply after the interrupt is ignored.
            throw new IOException(e);
        }
        if (!replied) {
            pending.remove(id);
            call.setDGCode(TransCall.TransDGCode.TransReqDGRCodeWaitTimeout);
            // A timed-out result has a null response but still carries the call, whose code tells
            // why.
            return new TransResult(call, null);
        }
        call.setDGCode(TransCall.TransDGCode.TransReqDGRCodeSuccess);
        // The status is always 200 with a JSON media type, whatever the reply holds; the payload
        // bytes become the body as they are.
        Response response = new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), p.payload == null ? new byte[0] : p.payload))
                .build();
        return new TransResult(call, response);
    }
}
