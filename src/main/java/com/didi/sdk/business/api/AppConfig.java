/*
 * Contract for the host app's fixed configuration: identifiers, names, colours, header and
 * user-agent values, and a debug flag. Each value is read through its own getter, and nothing here
 * caches or checks the answers.
 */
package com.didi.sdk.business.api;

/**
 * The app's fixed configuration (ids, names, colours, headers), registered by the host app.
 */
public interface AppConfig {

    boolean isDebuggable();

    String getSafeCollectorId();

    String getDeviceId();

    String getDeviceIdAsString();

    /**
     * Colours come in two forms: these return int colour values, while the Hex getters below
     * return text.
     */
    int getMainColor();

    int getFirstColor();

    String getChannelName();

    String getDriverCompanyId();

    String getAppIdFromRegistry();

    String getUserAgent();

    String getMessageGateHeader();

    String getBlankToken();

    /**
     * The int form; getBizTypeString returns it as text.
     */
    int getBizType();

    String getClientType();

    int getMsgGateType();

    String getSecondaryColorHex();

    String getPrimaryColorHex();

    /**
     * Text form of {@link #getBizType()}.
     */
    String getBizTypeString();

    String getUserAgentPrefix();

    String getAppName();

    String getAppId();

    String getBlankValue();

    String getCompanyId();

    String getBlankSecret();

    int getLauncherIconRes();

    String getPlatformType();

    String getSourceType();
}
