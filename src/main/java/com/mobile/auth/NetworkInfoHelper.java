/*
 * Static reads of the TelephonyManager and ConnectivityManager, each giving a neutral answer when
 * the service is missing. getVendor builds on getOperatorCode, while getInnerIp reads the network
 * interfaces directly.
 */
package com.mobile.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The SIM and network facts the SDK reads: the carrier (vendor) of the SIM, its operator code,
 * whether a SIM is ready and mobile data is on, the network type and the device's inner IP.
 */
public class NetworkInfoHelper {
    /**
     * The vendor numbers getVendor returns.
     */
    public static final int VENDOR_UNKNOWN = 0;
    public static final int VENDOR_CMCC = 1;
    public static final int VENDOR_CUCC = 2;
    public static final int VENDOR_CTCC = 3;

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM's operator code (MCC+MNC), or "" without one. */
    public static String getOperatorCode(Context context) {
        TelephonyManager tm = telephony(context);
        String code = tm == null ? null : tm.getSimOperator();
        // Never null, because getVendor switches on it and a switch on a null String throws.
        return code == null ? "" : code;
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, by the SIM's operator code; 0 otherwise. */
    public static int getVendor(Context context) {
        switch (getOperatorCode(context)) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return VENDOR_CMCC;
            case "46001": case "46006": case "46009":
                return VENDOR_CUCC;
            case "46003": case "46005": case "46011":
                return VENDOR_CTCC;
            default:
                return VENDOR_UNKNOWN;
        }
    }

    public static boolean hasSim(Context context) {
        TelephonyManager tm = telephony(context);
        // Only SIM_STATE_READY counts; absent, locked and unknown states all give false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null) {
            return false;
        }
        try {
            // When the platform refuses the call with SecurityException, the global "mobile_data"
            // setting is read instead: 1 means on, and a missing setting means off.
            return tm.isDataEnabled();
        } catch (SecurityException e) {
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
        }
    }

    /** "wifi", the mobile subtype (e.g. "lte"), or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that isn't connected, reads as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String subtype = info.getSubtypeName();
        // A mobile network with no subtype name reads "mobile"; otherwise the name is lower-cased,
        // so "LTE" gives "lte".
        return subtype == null || subtype.isEmpty() ? "mobile" : subtype.toLowerCase();
    }

    /** The first IPv4 address of an interface that is up and not loopback, or "". */
    public static String getInnerIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or loopback are skipped, so the loopback address never
                // comes back.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first IPv4 address of the first qualifying interface, in the
                    // order the system lists them, and skips IPv6 addresses. Any failure is logged
                    // and gives "".
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TaskExecutor.getStackTraceString(e));
        }
        return "";
    }
}
