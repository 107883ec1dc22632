package com.weltetor.speech.alg;

/**
 * Util class
 */
public final class SpeechAlgUtil {

    /**
     * Instantiation is disabled
     */
    private SpeechAlgUtil() {
    }
}
