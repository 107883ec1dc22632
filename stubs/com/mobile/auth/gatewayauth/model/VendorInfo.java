// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the carrier
// credentials the number-auth service hands out for a vendor.
package com.mobile.auth.gatewayauth.model;

public class VendorInfo {
    public String requestId, vendorAccessId, vendorAccessSecret, vendorKey;

    public void setRequestId(String v) { requestId = v; }
    public void setVendorAccessId(String v) { vendorAccessId = v; }
    public void setVendorAccessSecret(String v) { vendorAccessSecret = v; }
    public String getVendorKey() { return vendorKey; }
    public void setVendorKey(String v) { vendorKey = v; }
}
