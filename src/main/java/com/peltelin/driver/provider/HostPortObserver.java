/*
 * Applies a changed "host:port" value to NetworkConfig's cached message host and version, and
 * restarts push when the feature switch is enabled.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.FeatureSwitch;
import com.didi.sdk.business.api.RequestEnvService;

final class HostPortObserver implements Observer<String> {
    @Override // androidx.lifecycle.Observer
    public void onChanged(String s) {
        String s2 = s;
        applyHostPort(s2);
    }

    public void applyHostPort(String s) {
        // value has the form "host:port"
        if (s != null && !s.equals(RequestEnvService.getInstance().getHost() + ":" + RequestEnvService.getInstance().getPort())) {
            String[] split = s.split(":");
            if (split.length == 2) {
                NetworkConfig.ConfigHolder.cachedMsgHost = split[0];
                NetworkConfig.ConfigHolder.cachedVersion = Integer.parseInt(split[1]);
                if (FeatureSwitch.sSwitch.getConfig().isEnabled()) {
                    NetworkConfig.ConfigHolder.restartPush();
                }
            }
        }
    }

}
