/*
 * Supplies the security SDK with the driver's phone, driver id and ticket by reading
 * DriverInfoService each time it is asked. SecurityReportHelper.init hands it to SecuritySdk.init.
 */
package com.didi.sdk.business.securityreport;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.security.wireless.adapter.InfoProvider;

final class SecurityInfoProvider implements InfoProvider {

    @Override
    public void onInit(int retCode) {

    }

    @Override
    public String getPhone() {
        return DriverInfoService.getInstance().getPhone();
    }

    @Override
    public String getUid() {
        return DriverInfoService.getInstance().getDriverId();
    }

    @Override
    public String getTicket() {
        return DriverInfoService.getInstance().getTicket();
    }

}
