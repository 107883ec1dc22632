/*
 * Plain response holder. The nested PreCodeData carries the access code and number, and the
 * getters return the fields exactly as set.
 */
package com.mobile.auth;

/**
 * China Telecom's pre-mobile answer: result 0 with the access code and the masked number.
 */
public class PreCodeResponse {
    public int result;
    public String msg;
    public PreCodeData data;

    public int getResult() {
        return result;
    }

    public PreCodeData getData() {
        return data;
    }

    public static class PreCodeData {
        public String accessCode;
        public String number;

        public String getAccessCode() {
            return accessCode;
        }

        public String getNumber() {
            return number;
        }
    }
}
