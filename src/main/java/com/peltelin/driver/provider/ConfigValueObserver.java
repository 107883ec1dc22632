/*
 * Observes a string value and stores it as NetworkConfig.ConfigHolder.cachedPassportHost, unless
 * it equals the source type currently reported by RequestEnvService, in which case the cache is
 * left unchanged.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.tools.utils.StringUtils;

final class ConfigValueObserver implements Observer<String> {
    @Override // androidx.lifecycle.Observer
    public void onChanged(String s) {
        String s2 = s;
        applyConfigValue(s2);
    }

    public void applyConfigValue(String s) {
        if (!StringUtils.isEqual(s, RequestEnvService.getInstance().getSourceType())) {
            NetworkConfig.ConfigHolder.cachedPassportHost = s;
        }
    }

}
