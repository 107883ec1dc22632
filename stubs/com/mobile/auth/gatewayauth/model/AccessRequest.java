// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the carrier
// token with the device it came from, as the SDK trades it at the number-auth service.
package com.mobile.auth.gatewayauth.model;

public class AccessRequest {
    public String accessCode;
    public String deviceType;
    public String osType;
    public String vendorKey;

    public String getAccessCode() { return accessCode; }
    public void setAccessCode(String accessCode) { this.accessCode = accessCode; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setOsType(String osType) { this.osType = osType; }
    public String getVendorKey() { return vendorKey; }
    public void setVendorKey(String vendorKey) { this.vendorKey = vendorKey; }
}
