/*
 * Holds constants and cannot be instantiated. The two timeouts are not final, so they can be
 * reassigned at run time. SERVER_ERROR_START is fixed: for example, err_no 12 maps to 4012.
 */
package com.didi.speechsynthesizer.config;

/**
 * Timeouts of the synthesis request and the base of the error codes that carry the server's
 * {@code err_no}.
 */
public final class SpeechConstants {

    /** Connect timeout of a synthesis request, ms (error 3002 when exceeded). */
    public static int DEFAULT_CONNECTION_TIMEOUT = 5000;

    /** Read timeout of a synthesis request, ms (error 3003 when exceeded). */
    public static int DEFAULT_SO_TIMEOUT = 8000;

    /** A reply with {@code err_no} n is reported as SERVER_ERROR_START + n. */
    public static final int SERVER_ERROR_START = 4000;

    private SpeechConstants() {
    }
}
