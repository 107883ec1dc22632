/*
 * Every piece of state is read and written under the object's monitor, because addChunk and the
 * reading methods may run on different threads. The receiving side calls addChunk, which raises
 * the highest index seen and posts MSG_REQUEST_NEXT to the handler. The request handler then calls
 * nextIndex to choose the part to ask for. The player drains the queue with hasChunk and
 * takeChunk, and stops once isInputFinished is true. Call reset before each new text; close stops
 * both queueing and further requests.
 */
package com.didi.speechsynthesizer.data;

import android.os.Handler;

import java.util.ArrayDeque;
import java.util.Set;

/**
 * One synthesis between the request side and a player: hands out the index of the next part to
 * request, keeps the server's session number, queues the parts received and asks the request
 * handler for the next part until the last one (negative index) has come.
 */
public class SynthesisSession {

    /** Message of the request handler that requests the next part. */
    static final int MSG_REQUEST_NEXT = 1;

    private final ArrayDeque<AudioChunk> chunks = new ArrayDeque<>();
    private Handler handler;
    private String sn;
    /**
     * Highest index received so far, taken by magnitude, so the last part's negative idx counts as
     * its position.
     */
    private int received;
    private int progress;
    private boolean lastReceived;
    private boolean closed;

    /** Starts over for a new text. */
    public synchronized void reset() {
        chunks.clear();
        sn = null;
        received = 0;
        progress = 0;
        lastReceived = false;
        closed = false;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The index of the part to request next: the one after the last received, skipping those
     * already requested.
     */
    public synchronized Integer nextIndex(Set<Integer> pendingIds) {
        // Indices start at 1, since right after reset received is 0. Example: with received = 2
        // and pending {3, 4}, idx goes 3 → 4 → 5, and 5 is returned.
        int idx = received + 1;
        while (pendingIds.contains(idx)) {
            idx++;
        }
        return idx;
    }

    public synchronized String getSn() {
        return sn;
    }

    public synchronized void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Queues a received part; unless it is the last one, asks for the next.
     */
    public void addChunk(AudioChunk chunk) {
        Handler h;
        synchronized (this) {
            // A part that arrives after close is dropped and asks for nothing more.
            if (closed) {
                return;
            }
            chunks.add(chunk);
            // Math.abs turns the last part's negative idx into its position. max stops a late part
            // from lowering the count: after 3 has arrived, a late 2 leaves received at 3.
            received = Math.max(received, Math.abs(chunk.idx));
            progress = Math.max(progress, chunk.progress);
            if (chunk.idx < 0) {
                lastReceived = true;
            }
            // The handler is read under the lock and messaged after the lock is released, so no
            // outside call runs while the monitor is held. Once the last part has come, or when no
            // handler is set, nothing is sent.
            h = lastReceived ? null : handler;
        }
        if (h != null) {
            h.sendEmptyMessage(MSG_REQUEST_NEXT);
        }
    }

    public synchronized boolean hasChunk() {
        return !chunks.isEmpty();
    }

    public synchronized AudioChunk takeChunk() {
        return chunks.poll();
    }

    /** True once the last part has come and every part has been taken. */
    public synchronized boolean isInputFinished() {
        // close also counts as the end, so a player on a cancelled or failed session stops without
        // waiting for a last part.
        return (lastReceived || closed) && chunks.isEmpty();
    }

    /** Characters synthesized so far, as the server counts them. */
    public synchronized int getProgress() {
        return progress;
    }

    /** Ends the input (error or cancel): no more parts are queued or requested. */
    public synchronized void close() {
        closed = true;
        // Clearing the queue makes hasChunk false and isInputFinished true at once, even if parts
        // were still waiting.
        chunks.clear();
    }

    public synchronized boolean isClosed() {
        return closed;
    }
}
