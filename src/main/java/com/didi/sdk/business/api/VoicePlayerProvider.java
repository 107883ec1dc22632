/*
 * Playback contract behind VoicePlayer: every play form returns a request id for cancelRequest,
 * and the list forms take raw resource ids and texts together.
 */
package com.didi.sdk.business.api;

import java.util.List;

/**
 * Provider interface of {@link VoicePlayer}: spoken texts and sounds.
 */
public interface VoicePlayerProvider {

    /**
     * Speaks the text.
     *
     * @return the id of the request, for {@link #cancelRequest(int)}
     */
    int play(String text, int priority);

    /**
     * Plays the raw sound resource.
     */
    int play(int rawResId, int priority);

    /**
     * Plays the items in order: raw sound resource ids and texts to speak.
     */
    int play(List<Object> items);

    /**
     * Plays the items after delay milliseconds.
     */
    int play(List<Object> items, int delay);

    /**
     * Speech with a TTServiceProvider.Listener plus a tracking event id and extra, like the URL
     * player's arguments.
     */
    int playTts(String text, int priority, TTServiceProvider.Listener listener, String eventId, String extra);

    void cancelRequest(int requestId);
}
