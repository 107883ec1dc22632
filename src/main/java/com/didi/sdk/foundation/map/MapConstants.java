/*
 * Holds map setup keys and license values. The two int biz types are parsed from the app's biz
 * type string when the interface is initialized, so a non-numeric string throws
 * NumberFormatException at that point.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.AppInfoService;

public interface MapConstants
{

    public static final long sdkKey = 566419650906998L;
    public static final String mapAppId = "YOUR_APP_ID";
    public static final int mapBizType = Integer.parseInt(AppInfoService.getInstance().getBizType());
    public static final String pushRequestAction = "action_map_push_req";
    public static final String signSalt = "YOUR_SIGN_SALT";

    interface LicenseConfig
    {

        public static final int licenseType = Integer.parseInt(AppInfoService.getInstance().getBizType());
        public static final String licenseKey = "YOUR_LICENSE_KEY";
        public static final String productType = "2";

    }
}
