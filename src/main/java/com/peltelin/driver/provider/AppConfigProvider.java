/*
 * Answers the SDK's AppConfig queries and is registered as that interface's provider by the
 * ServiceProvider annotation. Many answers are fixed literals. The rest are read on each call from
 * the driver application, the security collector, the device helper, the tracker and the driver
 * info service. The two theme colors and the message gateway header are resolved on first use and
 * kept in instance fields, so later calls return the first result. getUserAgent and
 * getMessageGateHeader are built from other methods of this class.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.StringUtils;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.security.safecollector.SafeCollector;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.util.DeviceUtil;

@ServiceProvider(value = AppConfig.class)
public class AppConfigProvider implements AppConfig {

    /**
     * Null until getMessageGateHeader first builds it; an empty value also triggers a rebuild.
     */
    private String cachedHeader = null;
    /**
     * Zero marks a color not yet loaded, so a resource that resolves to 0 would be looked up again
     * on every call.
     */
    private int firstColor = 0;
    private int mainColor = 0;

    @Override
    public boolean isDebuggable() {
        return DriverApplication.getInstance().isDebuggable();
    }

    @Override
    public String getSafeCollectorId() {
        return SafeCollector.getCollectorId();
    }

    @Override
    public String getDeviceId() {
        return ActivityUtils.deviceHelper.getSecureDeviceId(ContextProviderService.getInstance().getContext());
    }

    @Override
    public String getDeviceIdAsString() {
        // Prefixing with an empty string turns whatever the helper returns into text, so a null
        // comes out as the string "null".
        return "" + ActivityUtils.deviceHelper.getDeviceId(ContextProviderService.getInstance().getContext());
    }

    @Override
    public int getMainColor() {
        if (this.mainColor == 0) {
            this.mainColor = ContextProviderService.getInstance().getContext().getResources().getColor(R.color.main_color);
        }
        return this.mainColor;
    }

    @Override
    public int getFirstColor() {
        if (this.firstColor == 0) {
            this.firstColor = ContextProviderService.getInstance().getContext().getResources().getColor(R.color.first_color);
        }
        return this.firstColor;
    }

    @Override
    public String getChannelName() {
        return OmegaTracker.getInstance().getChannel();
    }

    @Override
    public String getDriverCompanyId() {
        return DriverInfoService.getInstance().getCompanyId();
    }

    @Override
    public String getAppIdFromRegistry() {
        // Returns the driver id held by the driver info service, not the literal from getAppId.
        return DriverInfoService.getInstance().getDriverId();
    }

    @Override
    public String getUserAgent() {
        // No separator is added: the result is "mvpdriver/Android" immediately followed by the
        // device suffix.
        return getUserAgentPrefix() + DeviceUtil.getDeviceSuffix(ContextProviderService.getInstance().getContext());
    }

    @Override
    public String getMessageGateHeader() {
        if (StringUtils.isEmpty((CharSequence) this.cachedHeader)) {
            // The device ids are captured at the first build and not refreshed afterwards. The
            // bizType, appId, companyId and msgGateType parts repeat the literals from getBizType,
            // getAppId, getCompanyId and getMsgGateType, so a change to one must be mirrored in
            // the other.
            this.cachedHeader = getDeviceId() + "(" + getDeviceIdAsString() + ")-thirtyeight64-release-2022.11.08_19:28:57-bizType(60174)-appId(140138)-companyId(1160)-msgGateType(8053)-wxKey(YOUR_WECHAT_APP_ID)";
        }
        return this.cachedHeader;
    }

    @Override
    public String getBlankToken() {
        return "";
    }

    @Override
    public int getBizType() {
        return 60174;
    }

    @Override
    public String getClientType() {
        return "10001";
    }

    @Override
    public int getMsgGateType() {
        return 8053;
    }

    @Override
    public String getSecondaryColorHex() {
        return "#F89444";
    }

    @Override
    public String getPrimaryColorHex() {
        return "#F18229";
    }

    @Override
    public String getBizTypeString() {
        // Must stay equal to getBizType and to the bizType part of the gateway header.
        return "60174";
    }

    @Override
    public String getUserAgentPrefix() {
        return "mvpdriver/Android";
    }

    @Override
    public String getAppName() {
        return "示例约车";
    }

    @Override
    public String getAppId() {
        return "140138";
    }

    @Override
    public String getBlankValue() {
        return "";
    }

    @Override
    public String getCompanyId() {
        return "1160";
    }

    @Override
    public String getBlankSecret() {
        return "";
    }

    @Override
    public int getLauncherIconRes() {
        return R.drawable.ic_launcher;
    }

    @Override
    public String getPlatformType() {
        return "2";
    }

    @Override
    public String getSourceType() {
        return "5";
    }
}
