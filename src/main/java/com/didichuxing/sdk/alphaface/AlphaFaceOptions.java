/*
 * Carries the settings passed to AlphaFaceSdk.init, an enabled flag and a context. They can be set
 * only through the nested Builder, because the constructor is private; enabled defaults to false
 * and context to null.
 */
package com.didichuxing.sdk.alphaface;

import android.content.Context;

public class AlphaFaceOptions {

    private Context context;
    private boolean enabled;

    private AlphaFaceOptions() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        /**
         * The builder keeps one instance for its whole life and build returns that same object, so
         * setters called after build change options already handed out.
         */
        private AlphaFaceOptions options;

        public Builder() {
            options = new AlphaFaceOptions();
        }

        public Builder setEnabled(boolean enable) {
            options.enabled = enable;
            return this;
        }

        public Builder setContext(Context context) {
            // A null context throws NullPointerException here, and an Activity passed in is
            // replaced by its application context.
            options.context = context.getApplicationContext();
            return this;
        }

        public AlphaFaceOptions build() {
            return options;
        }
    }
}
