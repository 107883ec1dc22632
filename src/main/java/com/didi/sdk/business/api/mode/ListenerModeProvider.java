/*
 * Supplies the listener-mode flag that ListenerModeManager forwards.
 */
package com.didi.sdk.business.api.mode;

/**
 * Provider interface of {@link ListenerModeManager}.
 */
public interface ListenerModeProvider {

    boolean isListenerModeEnabled();
}
