/*
 * Callback for a failed synthesis request, given the session that made the request, the error code
 * and the text.
 */
package com.didi.speechsynthesizer.data;

/**
 * Told when a synthesis request fails: the session, the error code and the text being spoken.
 */
public interface SynthesisErrorListener {
    void onError(SynthesisSession session, int code, String text);
}
