/*
 * A singleton keeps the application context for the verification code; init must run before
 * getContext, which otherwise returns null.
 */
package com.didi.greatwall.business;

import android.content.Context;

/**
 * Entry of the verification SDK: init keeps the application context its scenes run with.
 */
public final class GreatWallManager {

    private static final GreatWallManager INSTANCE = new GreatWallManager();

    private Context context;

    private GreatWallManager() {
    }

    public static GreatWallManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so a short-lived context
        // such as an activity is not held by the singleton.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
