// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the China Unicom
// SDK's JSON answer (resultCode 0 with the access code, masked number or access token).
package com.mobile.auth.gatewayauth.model;

public class TokenResponse {
    public int resultCode;
    public ResultData resultData;

    public int getResultCode() { return resultCode; }
    public ResultData getResultData() { return resultData; }

    public static class ResultData {
        public String accessCode;
        public String mobile;
        public String access_token;

        public String getAccessCode() { return accessCode; }
        public String getMobile() { return mobile; }
        public String getAccess_token() { return access_token; }
    }
}
