// Stand-in for the traffic-report SDK's fixed report parameters (outside code).
package com.didi.sdk.keyreport.reportparameter.input;

public final class FixInfo {

    public final String appVersion, sourceId, deviceId, driverName, driverId, phone, clientType,
            productType, bizType, cityId, licenseKey;

    private FixInfo(Builder b) {
        appVersion = b.appVersion;
        sourceId = b.sourceId;
        deviceId = b.deviceId;
        driverName = b.driverName;
        driverId = b.driverId;
        phone = b.phone;
        clientType = b.clientType;
        productType = b.productType;
        bizType = b.bizType;
        cityId = b.cityId;
        licenseKey = b.licenseKey;
    }

    public static final class Builder {
        String appVersion, sourceId, deviceId, driverName, driverId, phone, clientType, productType,
                bizType, cityId, licenseKey;

        public Builder setAppVersion(String v) { appVersion = v; return this; }
        public Builder setSourceId(String v) { sourceId = v; return this; }
        public Builder setDeviceId(String v) { deviceId = v; return this; }
        public Builder setDriverName(String v) { driverName = v; return this; }
        public Builder setDriverId(String v) { driverId = v; return this; }
        public Builder setPhone(String v) { phone = v; return this; }
        public Builder setClientType(String v) { clientType = v; return this; }
        public Builder setProductType(String v) { productType = v; return this; }
        public Builder setBizType(String v) { bizType = v; return this; }
        public Builder setCityId(String v) { cityId = v; return this; }
        public Builder setLicenseKey(String v) { licenseKey = v; return this; }

        public FixInfo build() {
            return new FixInfo(this);
        }
    }
}
