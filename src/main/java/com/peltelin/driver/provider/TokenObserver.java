/*
 * Observes a string value and, when it differs from NetworkConfig.ConfigHolder.cachedHost, stores
 * it there and hands it to DriverInfoService as the token.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.tools.utils.StringUtils;

final class TokenObserver implements Observer<String> {
    @Override // androidx.lifecycle.Observer
    public void onChanged(String s) {
        String s2 = s;
        applyToken(s2);
    }

    public void applyToken(String s) {
        // Equal values are skipped, so repeated emissions do not set the token again.
        if (!StringUtils.isEqual(s, NetworkConfig.ConfigHolder.cachedHost)) {
            NetworkConfig.ConfigHolder.cachedHost = s;
            DriverInfoService.getInstance().setToken(s);
        }
    }

}
