package com.didi.sdk.business.api;

/**
 * Provider interface of {@link UrlVoicePlayer}: voice played from a URL.
 */
public interface UrlVoicePlayerProvider {

    /**
     * Plays the voice at the URL; eventId and extra are the tracking event and its parameters.
     *
     * @return the id of the request, for {@link VoicePlayer#cancelRequest(int)}
     */
    int play(String url, int priority, String eventId, String extra);
}
