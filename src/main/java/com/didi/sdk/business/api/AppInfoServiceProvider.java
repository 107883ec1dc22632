/*
 * Contract a host implements to answer AppInfoService. Each getter is independent and called
 * afresh on every facade call, so it should return current values cheaply.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link AppInfoService}.
 */
public interface AppInfoServiceProvider {

    /**
     * The facade forwards this as is and returns null when no provider is registered.
     */
    String getAppId();

    /**
     * Decimal text; callers parse it with Integer.parseInt.
     */
    String getBizType();

    /**
     * Decimal text; callers parse it with Integer.parseInt.
     */
    String getPlatformType();

    String getCompanyId();

    String getAccessKeyId();

    String getAppMarketChannel();

    String getAppName();

    String getPackageName();

    String getAppVersion();

    /**
     * Separate flags: the contract does not require isRelease to equal !isDebug.
     */
    boolean isDebug();

    boolean isRelease();

    boolean isEnabled();

    boolean isBackground();

    String getProduct();

    /**
     * Int colour values, unlike the text colours below.
     */
    int getThemeColor();

    int getHighlightColor();

    String getTextCursorColor();

    String getDefaultHighColor();

    String getGradientStartColor();

    String getGradientEndColor();
}
