// Stand-in for China Mobile's number-auth SDK (outside code; obfuscated name kept): g() gives the
// ICCID of the SIM that AuthnHelper.getNetworkType read last.
package com.cmic.sso.sdk.d;

public class k {
    private static volatile String iccid;

    public static String g() {
        return iccid;
    }

    public static void a(String value) {
        iccid = value;
    }
}
