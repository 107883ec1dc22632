/*
 * Both the lifecycle callback and direct calls go through applyMsgHost. The cached host lives in
 * static state on NetworkConfig.ConfigHolder.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.FeatureSwitch;
import com.didi.sdk.tools.utils.StringUtils;

/**
 * Observes the source's push (message) host: a new non-empty host becomes the cached push host (read
 * by getPushHost) and restarts push while the feature switch is on.
 */
final class MsgHostObserver implements Observer<String> {
    @Override // androidx.lifecycle.Observer
    public void onChanged(String s) {
        applyMsgHost(s);
    }

    public void applyMsgHost(String s) {
        // Re-sending the cached host does nothing, so emitting the same host twice restarts push
        // at most once; an empty host is dropped before comparison.
        if (!StringUtils.isEmpty(s) && !StringUtils.isEqual(s, NetworkConfig.ConfigHolder.cachedMsgHost)) {
            NetworkConfig.ConfigHolder.cachedMsgHost = s;
            if (FeatureSwitch.sSwitch.getConfig().isEnabled()) {
                NetworkConfig.ConfigHolder.restartPush();
            }
        }
    }

}
