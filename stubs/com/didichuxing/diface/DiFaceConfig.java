// Stand-in for the face SDK's config (see DiFace): the context and app id a recognition runs with.
package com.didichuxing.diface;

import android.content.Context;

public final class DiFaceConfig {
    final Context context;
    final String appId;

    private DiFaceConfig(Builder b) {
        this.context = b.context;
        this.appId = b.appId;
    }

    public static final class Builder {
        private Context context;
        private String appId;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public DiFaceConfig build() {
            return new DiFaceConfig(this);
        }
    }
}
