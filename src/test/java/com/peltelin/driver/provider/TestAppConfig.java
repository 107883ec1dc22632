package com.peltelin.driver.provider;

import com.didi.sdk.business.api.AppConfig;

/** The AppConfig tests register (src/test/resources/META-INF/services) until AppConfigProvider builds. */
public class TestAppConfig implements AppConfig {
    @Override public boolean isDebuggable() { return false; }
    @Override public String getSafeCollectorId() { return ""; }
    @Override public String getDeviceId() { return "device"; }
    @Override public String getDeviceIdAsString() { return "device"; }
    @Override public int getMainColor() { return 0xFFF18229; }
    @Override public int getFirstColor() { return 0xFFF89444; }
    @Override public String getChannelName() { return null; }
    @Override public String getDriverCompanyId() { return null; }
    @Override public String getAppIdFromRegistry() { return null; }
    @Override public String getUserAgent() { return "test"; }
    @Override public String getMessageGateHeader() { return ""; }
    @Override public String getBlankToken() { return ""; }
    @Override public int getBizType() { return 60174; }
    @Override public String getClientType() { return "10001"; }
    @Override public int getMsgGateType() { return 8053; }
    @Override public String getSecondaryColorHex() { return "#F89444"; }
    @Override public String getPrimaryColorHex() { return "#F18229"; }
    @Override public String getBizTypeString() { return "60174"; }
    @Override public String getUserAgentPrefix() { return "test"; }
    @Override public String getAppName() { return "Driver"; }
    @Override public String getAppId() { return "140138"; }
    @Override public String getBlankValue() { return ""; }
    @Override public String getCompanyId() { return "1160"; }
    @Override public String getBlankSecret() { return ""; }
    @Override public int getLauncherIconRes() { return 0; }
    @Override public String getPlatformType() { return "2"; }
    @Override public String getSourceType() { return "5"; }
}
