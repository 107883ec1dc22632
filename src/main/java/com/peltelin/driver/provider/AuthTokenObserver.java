/*
 * Observer that passes each emitted token to applyAuthToken. That method writes the token to
 * DriverInfoService only when it is non-empty and differs from the stored one.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.tools.utils.StringUtils;

/**
 * Observes the source's auth token and hands a new, non-empty one to DriverInfoService.
 */
final class AuthTokenObserver implements Observer<String> {
    @Override // androidx.lifecycle.Observer
    public void onChanged(String s) {
        applyAuthToken(s);
    }

    public void applyAuthToken(String s) {
        // Skipping empty values keeps an emptied source from wiping the stored token; skipping
        // equal ones avoids a repeated write.
        if (!StringUtils.isEmpty(s) && !StringUtils.isEqual(s, DriverInfoService.getInstance().getToken())) {
            DriverInfoService.getInstance().setToken(s);
        }
    }

}
