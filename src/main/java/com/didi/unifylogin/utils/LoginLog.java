/*
 * Wraps the app logger so every login message goes out at info level under one tag.
 */
package com.didi.unifylogin.utils;

import com.didi.sdk.business.api.Logger;

/**
 * The login SDK's log, written to the app's log under the tag "UnifyLogin".
 */
public final class LoginLog {

    private LoginLog() {
    }

    public static void write(String message) {
        Logger.getInstance().info("UnifyLogin", message);
    }
}
