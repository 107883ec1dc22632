/*
 * Singleton facade over the voice provider fetched once from ServiceHub. Its play overloads speak
 * text, play a raw resource, or play a mixed list of both, optionally delayed. playTts adds a
 * listener and tracking ids. Each returns the provider's request id, which cancelRequest takes
 * back.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

import java.util.List;

/**
 * Service speaking texts and playing sounds.
 */
public final class VoicePlayer implements VoicePlayerProvider {

    private static final class InstanceHolder {
        static final VoicePlayer instance = new VoicePlayer();
    }

    public static final VoicePlayer getInstance() {
        return InstanceHolder.instance;
    }

    private final VoicePlayerProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private VoicePlayer() {
        this.delegate = ServiceHub.getInstance().getService(VoicePlayerProvider.class);
    }

    @Override
    public final int play(String text, int priority) {
        // Every play form returns 0 when no provider exists.
        return delegate != null ? delegate.play(text, priority) : 0;
    }

    @Override
    public final int play(int rawResId, int priority) {
        return delegate != null ? delegate.play(rawResId, priority) : 0;
    }

    @Override
    public final int play(List<Object> items) {
        // The list is typed Object because it mixes raw resource ids and texts; the facade passes
        // it through without checking element types.
        return delegate != null ? delegate.play(items) : 0;
    }

    @Override
    public final int play(List<Object> items, int delay) {
        return delegate != null ? delegate.play(items, delay) : 0;
    }

    @Override
    public final int playTts(String text, int priority, TTServiceProvider.Listener listener, String eventId, String extra) {
        return delegate != null ? delegate.playTts(text, priority, listener, eventId, extra) : 0;
    }

    @Override
    public final void cancelRequest(int requestId) {
        // Ignored without a provider; with one, the id is expected to be one returned by these
        // play calls.
        if (delegate != null) {
            delegate.cancelRequest(requestId);
        }
    }
}
