/*
 * resolveHost turns a host or URL into dotted IPv4 text, and resolveAddress turns that text into
 * the int form, so the two chain from host to route int.
 */
package com.mobile.auth;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * Host to address, for routing a host over the mobile network (ConnectivityManager.requestRouteToHost).
 */
public class HostResolver {

    /** The IPv4 address of a host or URL, as text; null when it can't be resolved. */
    public static String resolveHost(String host) {
        if (host == null) {
            return null;
        }
        String name = host.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("[:/].*$", "");
        try {
            // Only the first IPv4 result counts and IPv6 ones are skipped; a lookup failure is
            // logged and gives null.
            for (InetAddress address : InetAddress.getAllByName(name)) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            Logger.error(TaskExecutor.getStackTraceString(e));
        }
        return null;
    }

    /** An IPv4 address as the int requestRouteToHost takes (first byte lowest); -1 when it isn't one. */
    public static int resolveAddress(String ip) {
        if (ip == null) {
            return -1;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        int result = 0;
        try {
            for (int i = 3; i >= 0; i--) {
                int b = Integer.parseInt(parts[i]);
                // Each part must be 0 to 255, and a part that isn't a number also gives -1.
                if (b < 0 || b > 255) {
                    return -1;
                }
                result = (result << 8) | b;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return result;
    }
}
