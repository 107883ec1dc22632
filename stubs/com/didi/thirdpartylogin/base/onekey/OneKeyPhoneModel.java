// Stand-in for the third-party login SDK (outside code, module without files): the prefetched line
// (masked number, carrier, the carrier's terms) a one-key login offers.
package com.didi.thirdpartylogin.base.onekey;

public class OneKeyPhoneModel {
    public static final int VENDOR_UNKNOWN = 0;
    public static final int VENDOR_CMCC = 1;
    public static final int VENDOR_CUCC = 2;
    public static final int VENDOR_CTCC = 3;

    private final String phone;
    private final int vendor;
    private final String protocolName;
    private final String protocolUrl;

    public OneKeyPhoneModel(String phone, int vendor, String protocolName, String protocolUrl) {
        this.phone = phone;
        this.vendor = vendor;
        this.protocolName = protocolName;
        this.protocolUrl = protocolUrl;
    }

    /** The carrier of a vendor name as the number-auth SDK gives it (CMCC, CUCC, CTCC). */
    public static int parseVendor(String vendor) {
        if ("CMCC".equalsIgnoreCase(vendor)) return VENDOR_CMCC;
        if ("CUCC".equalsIgnoreCase(vendor)) return VENDOR_CUCC;
        if ("CTCC".equalsIgnoreCase(vendor)) return VENDOR_CTCC;
        return VENDOR_UNKNOWN;
    }

    public String getPhone() {
        return phone;
    }

    public int getVendor() {
        return vendor;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
