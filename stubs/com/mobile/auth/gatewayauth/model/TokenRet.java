// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the JSON result a
// token listener gets: code 600000 with the token, or a failure code and message.
package com.mobile.auth.gatewayauth.model;

public class TokenRet {
    public String code;
    public String msg;
    public String token;
    public String vendorName;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getVendorName() { return vendorName; }
    public void setVendorName(String vendorName) { this.vendorName = vendorName; }
}
