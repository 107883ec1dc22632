package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Provider interface of {@link ActivityService}.
 */
public interface ActivityServiceProvider {

    /**
     * True only for a live activity: an Activity that is neither finishing nor destroyed. Any other
     * context, and null, is not alive.
     */
    boolean isActivityAlive(Context context);
}
