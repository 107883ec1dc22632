/*
 * Reads device facts the app sends on: the build model and release, the connected wifi's name and
 * access point, the first IPv4 address and a device id. Both wifi reads share one helper that
 * fetches the connection info. Each getter falls back to the empty text when its value is missing.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.didi.sdk.tools.utils.ActivityUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device details for the user agent and the web pages: model suffix, wifi name and MAC, IP and
 * device id.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** What follows the app's user-agent prefix: " (<model>; Android <release>)". */
    public static String getDeviceSuffix(Context context) {
        // The context is not read; the text comes from the build constants alone.
        return " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
    }

    /** The SSID of the connected wifi, "" when none is known. */
    public static String getWifiName(Context context) {
        WifiInfo info = wifiInfo(context);
        String ssid = info != null ? info.getSSID() : null;
        // The platform wraps a UTF-8 SSID in double quotes, which are stripped here, so a quoted
        // Office becomes Office.
        return ssid != null ? ssid.replace("\"", "") : "";
    }

    public static String getWifiMac(Context context) {
        WifiInfo info = wifiInfo(context);
        // The BSSID is the access point's MAC, not this device's.
        String mac = info != null ? info.getBSSID() : null;
        return mac != null ? mac : "";
    }

    /** The first IPv4 address of the device that is not loopback, "" when none. */
    public static String getIp(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system gives, and the first
            // match wins; IPv6 and loopback addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address matched, or when listing the interfaces threw and the walk was
        // cut short.
        return "";
    }

    public static String getDeviceId(Context context) {
        return ActivityUtils.deviceHelper.getSecureDeviceId(context);
    }

    private static WifiInfo wifiInfo(Context context) {
        // The application context is used, so the service lookup never holds on to a screen's
        // context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null ? wifi.getConnectionInfo() : null;
    }
}
