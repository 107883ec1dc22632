/*
 * Singleton facade that forwards URL voice playback, with priority and tracking event, to the
 * provider fetched once from ServiceHub.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service playing voice from a URL.
 */
public final class UrlVoicePlayer implements UrlVoicePlayerProvider {

    private static final class InstanceHolder {
        static final UrlVoicePlayer instance = new UrlVoicePlayer();
    }

    public static final UrlVoicePlayer getInstance() {
        return InstanceHolder.instance;
    }

    private final UrlVoicePlayerProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and nothing is played.
     */
    private UrlVoicePlayer() {
        this.delegate = ServiceHub.getInstance().getService(UrlVoicePlayerProvider.class);
    }

    @Override
    public final int play(String url, int priority, String eventId, String extra) {
        // Returns 0 when no provider exists; otherwise every argument goes through unchanged and
        // the provider's id comes back.
        return delegate != null ? delegate.play(url, priority, eventId, extra) : 0;
    }
}
