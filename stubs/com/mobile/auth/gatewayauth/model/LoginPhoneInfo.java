// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the masked number of
// the line with the carrier's name and terms.
package com.mobile.auth.gatewayauth.model;

public class LoginPhoneInfo {
    public String phoneNumber;
    public String vendor;
    public String protocolName;
    public String protocolUrl;

    public String getPhoneNumber() { return phoneNumber; }
    public String getVendor() { return vendor; }
    public String getProtocolName() { return protocolName; }
    public String getProtocolUrl() { return protocolUrl; }
}
