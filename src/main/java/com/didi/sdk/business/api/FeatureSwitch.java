/*
 * Exposes one shared switch whose Config reads the net module's IDC setting live on every
 * isEnabled call, so the switch itself caches nothing.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.net.apollo.NetIDCApollo;

/**
 * Switch of the data-centre (IDC) host change: when a new push host and port arrive, the push link
 * restarts only while it is enabled. It follows the net module's IDC toggle.
 */
public final class FeatureSwitch {

    /**
     * Created eagerly when the class loads; both constructors are private, so sSwitch and its one
     * Config are the only instances.
     */
    public static final FeatureSwitch sSwitch = new FeatureSwitch();

    private final Config config = new Config();

    private FeatureSwitch() {
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {

        private Config() {
        }

        public boolean isEnabled() {
            return NetIDCApollo.isAllow();
        }
    }
}
