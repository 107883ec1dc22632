/*
 * Single-method contract that reports whether something is ready.
 */
package com.didi.sdk.business.api.broadorder;

public interface ReadyCheck {

    boolean isReady();
}
