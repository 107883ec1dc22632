package com.weltetor.speech.offline;

/**
 * Util class
 */
public final class SpeechOfflineUtil {

    /**
     * Instantiation is disabled
     */
    private SpeechOfflineUtil() {
    }
}
