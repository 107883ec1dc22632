/*
 * Reads whether map logging is on from a remote feature toggle; if the toggle library's classes
 * don't match at runtime, logging counts as off.
 */
package com.sdk.poibase;

public class MapLogSwitch {

    /**
     * map log是否开启的apollo开关
     */
    private static final String LOG_SWITCH_NAME = "map_log_enable_switcher_2";

    /**
     * map log是否开启
     */
    public static boolean isLogEnabled() {
        try {
            return com.didichuxing.apollo.sdk.Apollo.getToggle(LOG_SWITCH_NAME).allow();
        } catch (IncompatibleClassChangeError e) {
            return false;
        }
    }
}
