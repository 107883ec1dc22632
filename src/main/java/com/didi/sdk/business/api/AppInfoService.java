/*
 * Singleton facade for the app's identity, build flags and colours, forwarding each getter to a
 * provider looked up in ServiceHub. Nothing is cached: every call asks the provider again. Without
 * a provider the answers are null for text, false for flags and 0 for colours. For example,
 * isDebug and isRelease can then both be false at once.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service answering the app's identity, build and colour values.
 */
public final class AppInfoService implements AppInfoServiceProvider {

    /**
     * Initialised on the first getInstance call, so the instance and its provider lookup are
     * created once and lazily.
     */
    private static final class InstanceHolder {
        static final AppInfoService instance = new AppInfoService();
    }

    public static final AppInfoService getInstance() {
        return InstanceHolder.instance;
    }

    private final AppInfoServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private AppInfoService() {
        // The single lookup: a provider registered after the first getInstance call is never used.
        this.delegate = ServiceHub.getInstance().getService(AppInfoServiceProvider.class);
    }

    @Override
    public final String getAppId() {
        return delegate != null ? delegate.getAppId() : null;
    }

    @Override
    public final String getBizType() {
        // Text, not a number. A caller parsing it must handle null when there is no provider,
        // since Integer.parseInt(null) throws NumberFormatException.
        return delegate != null ? delegate.getBizType() : null;
    }

    @Override
    public final String getPlatformType() {
        // Text like getBizType, so the same null rule applies before parsing.
        return delegate != null ? delegate.getPlatformType() : null;
    }

    @Override
    public final String getCompanyId() {
        return delegate != null ? delegate.getCompanyId() : null;
    }

    @Override
    public final String getAccessKeyId() {
        return delegate != null ? delegate.getAccessKeyId() : null;
    }

    @Override
    public final String getAppMarketChannel() {
        return delegate != null ? delegate.getAppMarketChannel() : null;
    }

    @Override
    public final String getAppName() {
        return delegate != null ? delegate.getAppName() : null;
    }

    @Override
    public final String getPackageName() {
        return delegate != null ? delegate.getPackageName() : null;
    }

    @Override
    public final String getAppVersion() {
        return delegate != null ? delegate.getAppVersion() : null;
    }

    @Override
    public final boolean isDebug() {
        // Each flag is asked separately, so nothing here keeps isDebug and isRelease opposite.
        return delegate != null && delegate.isDebug();
    }

    @Override
    public final boolean isRelease() {
        return delegate != null && delegate.isRelease();
    }

    @Override
    public final boolean isEnabled() {
        return delegate != null && delegate.isEnabled();
    }

    @Override
    public final boolean isBackground() {
        return delegate != null && delegate.isBackground();
    }

    @Override
    public final String getProduct() {
        return delegate != null ? delegate.getProduct() : null;
    }

    @Override
    public final int getThemeColor() {
        // The 0 fallback is a fully transparent colour int, so a view tinted with it shows no
        // colour.
        return delegate != null ? delegate.getThemeColor() : 0;
    }

    @Override
    public final int getHighlightColor() {
        return delegate != null ? delegate.getHighlightColor() : 0;
    }

    /**
     * Colours from here down are returned as text and fall back to null, unlike the int colours
     * above.
     */
    @Override
    public final String getTextCursorColor() {
        return delegate != null ? delegate.getTextCursorColor() : null;
    }

    @Override
    public final String getDefaultHighColor() {
        return delegate != null ? delegate.getDefaultHighColor() : null;
    }

    @Override
    public final String getGradientStartColor() {
        return delegate != null ? delegate.getGradientStartColor() : null;
    }

    @Override
    public final String getGradientEndColor() {
        return delegate != null ? delegate.getGradientEndColor() : null;
    }
}
