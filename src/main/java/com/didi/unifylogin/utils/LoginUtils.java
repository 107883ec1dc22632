/*
 * Gathers static helpers of the login SDK; clear resets per-session caches while leaving the
 * stored login alone.
 */
package com.didi.unifylogin.utils;

import com.didi.unifylogin.auth.AuthFailureRecorder;
import com.didi.unifylogin.base.action.ActionStore;

/**
 * Helpers of the login SDK.
 */
public final class LoginUtils {

    private LoginUtils() {
    }

    /**
     * Forgets what the SDK keeps for a sign-in session: the fetched page actions and the counted
     * one-key failures. The stored login itself stays (SessionManager.clearLogin ends it).
     */
    public static void clear() {
        // Null leaves no page actions kept from an earlier session.
        ActionStore.setActions(null);
        AuthFailureRecorder.reset();
    }
}
