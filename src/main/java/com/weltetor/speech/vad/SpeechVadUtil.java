package com.weltetor.speech.vad;

/**
 * Util class
 */
public final class SpeechVadUtil {

    /**
     * Instantiation is disabled
     */
    private SpeechVadUtil() {
    }
}
