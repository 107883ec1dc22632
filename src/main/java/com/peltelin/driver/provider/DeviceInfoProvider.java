/*
 * Supplies app and device facts as the DeviceInfoService implementation: version name and code,
 * channel, model, device id, language, locale and network type. The four methods that need a
 * Context each fetch it fresh from ContextProviderService on every call. The three language
 * methods read LanguageManager on each call. The class keeps no fields, so results always reflect
 * the current shared state of those helpers.
 */
package com.peltelin.driver.provider;

import android.content.Context;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.DeviceUtils;
import com.peltelin.driver.other.lang.LanguageManager;

import java.util.Locale;

/**
 * The annotation registers this class as the implementation looked up for DeviceInfoService.
 */
@com.didichuxing.foundation.spi.annotation.ServiceProvider(value = DeviceInfoService.class)
public class DeviceInfoProvider implements DeviceInfoService {

    @Override
    public String getVersionName() {
        Context context = ContextProviderService.getInstance().getContext();
        return com.didichuxing.security.safecollector.SystemInfoCollector.getVersionName(context);
    }

    @Override
    public String getChannel() {
        Context context = ContextProviderService.getInstance().getContext();
        return ActivityUtils.AppInfo.getChannel(context);
    }

    @Override
    public String getVersionCode() {
        Context context = ContextProviderService.getInstance().getContext();
        return com.didichuxing.security.safecollector.SystemInfoCollector.getVersionCode(context);
    }

    @Override
    public String getDeviceModel() {
        return com.didichuxing.security.safecollector.SystemInfoCollector.getModel();
    }

    @Override
    public String getDeviceId() {

        return DeviceUtils.getDeviceId();
    }

    @Override
    public String getLanguage() {
        return LanguageManager.getInstance().getLanguageCode();
    }

    @Override
    public Locale getLocale() {
        return LanguageManager.getInstance().getLocale();
    }

    @Override
    public String getLanguageTag() {
        // Returns the same language code as getLanguage, not a separately formatted tag.
        return LanguageManager.getInstance().getLanguageCode();
    }

    @Override
    public String getNetworkType() {
        Context context = ContextProviderService.getInstance().getContext();
        return com.didi.sdk.tools.utils.NetworkUtils.getNetworkType(context);
    }
}
