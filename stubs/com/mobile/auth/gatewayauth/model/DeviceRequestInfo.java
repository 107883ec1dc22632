// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the device and app
// fields sent with a number-auth request.
package com.mobile.auth.gatewayauth.model;

public class DeviceRequestInfo {
    public String accessCode, osVersion, deviceName, imei, imsi, iccid, deviceBrand, packageName,
            appVersion, sign, vendorKey, sdkVersion, operatorCode, networkType, innerIP, csrf, sceneCode;

    public void setAccessCode(String v) { accessCode = v; }
    public void setOsVersion(String v) { osVersion = v; }
    public void setDeviceName(String v) { deviceName = v; }
    public void setImei(String v) { imei = v; }
    public void setImsi(String v) { imsi = v; }
    public void setIccid(String v) { iccid = v; }
    public void setDeviceBrand(String v) { deviceBrand = v; }
    public void setPackageName(String v) { packageName = v; }
    public void setAppVersion(String v) { appVersion = v; }
    public void setSign(String v) { sign = v; }
    public void setVendorKey(String v) { vendorKey = v; }
    public void setSdkVersion(String v) { sdkVersion = v; }
    public void setOperatorCode(String v) { operatorCode = v; }
    public void setNetworkType(String v) { networkType = v; }
    public void setInnerIP(String v) { innerIP = v; }
    public void setCsrf(String v) { csrf = v; }
    public void setSceneCode(String v) { sceneCode = v; }
}
