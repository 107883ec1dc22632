/*
 * Both the lifecycle callback and direct calls go through applyPort. The accepted port is kept in
 * the static field NetworkConfig.ConfigHolder.cachedVersion.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.FeatureSwitch;

/**
 * Observes the source's push port: a new positive port becomes the cached push port (read by
 * getPushPort) and restarts push while the feature switch is on; other values are ignored.
 */
final class PortObserver implements Observer<String> {
    @Override // androidx.lifecycle.Observer
    public void onChanged(String s) {
        applyPort(s);
    }

    public void applyPort(String s) {
        int port;
        try {
            // Null becomes empty text, which fails to parse, and surrounding spaces are trimmed: "
            // 8080 " gives 8080, while "abc" or null returns early. Zero and negative ports, or
            // the cached port again, are dropped below.
            port = Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (port > 0 && port != NetworkConfig.ConfigHolder.cachedVersion) {
            NetworkConfig.ConfigHolder.cachedVersion = port;
            if (FeatureSwitch.sSwitch.getConfig().isEnabled()) {
                NetworkConfig.ConfigHolder.restartPush();
            }
        }
    }

}
