/*
 * Host and port each read the setting anew and split it on the colon. A missing or malformed
 * setting falls back to the defaults.
 */
package com.peltelin.driver.util;

/**
 * Default address of the push link: the setting {@code push.address} ("host:port", from the system
 * property, then the environment {@code push.address} / {@code PUSH_ADDRESS}), else the app's push
 * host on port 443.
 */
public final class PushAddressUtil {

    public static final String SETTING = "push.address";
    static final String DEFAULT_HOST = "push.saas-host.example";
    static final int DEFAULT_PORT = 443;

    private PushAddressUtil() {
    }

    public static String getHost() {
        String[] address = address();
        return address != null ? address[0] : DEFAULT_HOST;
    }

    public static int getPort() {
        String[] address = address();
        if (address != null) {
            try {
                // The port is parsed on its own: "host:8080" gives 8080, while "host:abc" keeps
                // the host but falls back to port 443.
                return Integer.parseInt(address[1].trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_PORT;
    }

    private static String[] address() {
        String value = System.getProperty(SETTING);
        if (value == null || value.isEmpty()) value = System.getenv(SETTING);
        if (value == null || value.isEmpty()) value = System.getenv("PUSH_ADDRESS");
        if (value == null) return null;
        String[] split = value.split(":");
        // Exactly two parts with a non-empty host are needed: "host", "host:", "a:b:c" and ":80"
        // all fall back to both defaults.
        return split.length == 2 && !split[0].isEmpty() ? split : null;
    }
}
