/*
 * Carries one reply part into SynthesisSession.addChunk, which reads idx and progress for its
 * counters and queues the whole object for the player.
 */
package com.didi.speechsynthesizer.data;

/**
 * One part of a synthesis reply: its index ({@code idx}, negative on the last part), the session
 * number, the progress in characters and the audio bytes; or the server's error.
 */
public class AudioChunk {
    public int errNo;
    public String errMsg;
    public String sn;
    public int idx;
    public int progress;
    public byte[] data;
}
