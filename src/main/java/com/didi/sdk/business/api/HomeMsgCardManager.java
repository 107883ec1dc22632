/*
 * Forwards show and hide requests for home-page message cards to the HomeMsgCardServiceProvider,
 * which is loaded once through ServiceLocator when the shared instance is first built.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * Home page message cards, shown by the registered {@link HomeMsgCardServiceProvider} (the home
 * page).
 */
public final class HomeMsgCardManager implements HomeMsgCardServiceProvider {

    private static final class InstanceHolder {
        static final HomeMsgCardManager instance = new HomeMsgCardManager();
    }

    public static final HomeMsgCardManager getInstance() {
        return InstanceHolder.instance;
    }

    private final HomeMsgCardServiceProvider delegate;

    private HomeMsgCardManager() {
        this.delegate = ServiceLocator.load(HomeMsgCardServiceProvider.class).get();
    }

    /** Without a provider no card is shown. */
    @Override
    public final void show(String id, int type, int subType, String title, String content, String eventId,
                           String buttonText, String buttonUrl, boolean replace) {
        if (delegate != null) {
            // All nine arguments pass through unchanged; what replace means is decided by the
            // provider.
            delegate.show(id, type, subType, title, content, eventId, buttonText, buttonUrl, replace);
        }
    }

    @Override
    public final void hide(String id, int type, int subType, String key) {
        // Is a no-op without a provider; it takes a key that show never receives, and how that key
        // is used is up to the provider.
        if (delegate != null) {
            delegate.hide(id, type, subType, key);
        }
    }
}
