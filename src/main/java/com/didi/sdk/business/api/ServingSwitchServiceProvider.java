/*
 * A single boolean query that the facade forwards to; true means the switch is on.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link ServingSwitchService}: the driver's switch for taking orders while
 * serving one.
 */
public interface ServingSwitchServiceProvider {
    boolean isSwitchOn();
}
