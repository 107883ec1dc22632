/*
 * Looks up the AppConfig in ServiceHub on every call rather than caching it, so a config
 * registered later is picked up. Several getters share one source: the text cursor and gradient
 * start colours both return the primary colour hex, and the product is the biz type string.
 * Package name, version and the enabled flag come from the application context.
 */
package com.peltelin.driver.provider;

import android.content.Context;
import android.content.pm.PackageManager;

import com.didi.commoninterfacelib.ServiceHub;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppInfoServiceProvider;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.app.DriverApplication;

/**
 * The provider of AppInfoService: ids, names and colours from the registered {@link AppConfig},
 * version and package from the package info, the debug flag from the debuggable flag and the
 * background state from the activity tracker. Without a registered AppConfig its values are null
 * (0 for colours).
 */
public class AppInfoServiceImpl implements AppInfoServiceProvider {

    private static AppConfig config() {
        return ServiceHub.getInstance().getService(AppConfig.class);
    }

    private static Context context() {
        return DriverApplication.getInstance();
    }

    @Override
    public String getAppId() {
        // Read once into a local, so the null check and the call use the same instance.
        AppConfig config = config();
        return config != null ? config.getAppId() : null;
    }

    @Override
    public String getBizType() {
        AppConfig config = config();
        return config != null ? config.getBizTypeString() : null;
    }

    @Override
    public String getPlatformType() {
        AppConfig config = config();
        return config != null ? config.getPlatformType() : null;
    }

    @Override
    public String getCompanyId() {
        AppConfig config = config();
        return config != null ? config.getCompanyId() : null;
    }

    /**
     * The registered AppConfig holds no access key id.
     */
    @Override
    public String getAccessKeyId() {
        return null;
    }

    /**
     * The distribution channel of the application's meta-data.
     */
    @Override
    public String getAppMarketChannel() {
        return ActivityUtils.AppInfo.getChannel(context());
    }

    @Override
    public String getAppName() {
        AppConfig config = config();
        return config != null ? config.getAppName() : null;
    }

    @Override
    public String getPackageName() {
        return context().getPackageName();
    }

    @Override
    public String getAppVersion() {
        try {
            // Flags 0 requests the basic package info. NameNotFoundException gives null instead of
            // an exception.
            return context().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean isDebug() {
        return DriverApplication.getInstance().isDebuggable();
    }

    @Override
    public boolean isRelease() {
        // The exact negation of isDebug, so exactly one of the two is true.
        return !isDebug();
    }

    /**
     * The application is enabled in the package manager.
     */
    @Override
    public boolean isEnabled() {
        return context().getApplicationInfo().enabled;
    }

    @Override
    public boolean isBackground() {
        // True while no activity is between onStart and onStop, going by the tracker's start
        // count.
        return ActivityTracker.get().isBackground();
    }

    /**
     * The product the server knows the app by: its biz type.
     */
    @Override
    public String getProduct() {
        return getBizType();
    }

    @Override
    public int getThemeColor() {
        AppConfig config = config();
        // Without a config this is 0, which as an Android colour int is fully transparent black.
        return config != null ? config.getMainColor() : 0;
    }

    @Override
    public int getHighlightColor() {
        AppConfig config = config();
        return config != null ? config.getFirstColor() : 0;
    }

    @Override
    public String getTextCursorColor() {
        // Same value as getDefaultHighColor and getGradientStartColor: the primary colour hex
        // string.
        return getDefaultHighColor();
    }

    @Override
    public String getDefaultHighColor() {
        AppConfig config = config();
        return config != null ? config.getPrimaryColorHex() : null;
    }

    @Override
    public String getGradientStartColor() {
        return getDefaultHighColor();
    }

    @Override
    public String getGradientEndColor() {
        AppConfig config = config();
        return config != null ? config.getSecondaryColorHex() : null;
    }
}
