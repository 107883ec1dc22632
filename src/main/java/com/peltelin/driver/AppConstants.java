/*
 * Holds fixed build and app settings as compile-time constants: identifiers kept both as text and
 * as numbers, build flags, a server port, log file suffixes, build metadata, theme colours, a
 * channel id and agreement page addresses. There is no logic or state; other code reads these
 * fields directly. Because static final primitives and string literals are inlined by the Java
 * compiler into the classes that read them, changing a value needs those callers to be recompiled
 * too.
 */
package com.peltelin.driver;

public final class AppConstants {

    public static final String APP_DISPLAY_NAME = "星途打车";

    /**
     * The text and number forms of each identifier are separate literals, so change both together
     * or they will disagree.
     */
    public static final String SDK_ID_TEXT = "140138";
    public static final int SDK_ID = 140138;
    
    public static final String APP_ID = "60174";
    public static final int APP_ID_NUM = 60174;
    
    public static final String HHMVP_DRIVER_TAG = "hhmvpdriverthirtyeight";
    public static final String INTERNAL_DRIVER_TAG = "hhinternaldriverthirtyeight";
    public static final String ARCH_TAG = "thirtyeight64";

    public static final String PREF_DRIVER_KEY = "driver_key";

    /**
     * All four flags are false here; code guarded by them is compiled in, but those branches never
     * run.
     */
    public static final boolean IS_INTERNAL_BUILD = false;

    public static final boolean IS_DEBUG_BUILD = false;

    public static final boolean IS_LOG_ENABLED = false;

    public static final boolean IS_MOCK_ENABLED = false;

    public static final int SERVER_PORT = 8053;

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String LOG_SUFFIX_LC = ".THIRTYEIGHT_LC";

    public static final String WLOG_SUFFIX = ".THIRTYEIGHT_WLOG";

    public static final String WL_SUFFIX = ".THIRTYEIGHT_WL";

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.16.0";

    public static final int BUILD_NUMBER = 327;

    /**
     * BUILD_CODE and BUILD_CODE_TEXT are kept in step by hand in the same way.
     */
    public static final int BUILD_CODE = 1160;

    public static final String BUILD_CODE_TEXT = "1160";

    public static final String BUILD_TIME = "2022.11.08_19:28:57";

    /**
     * Colours are #RRGGBB hex strings.
     */
    public static final String THEME_COLOR_PRIMARY = "#F18229";

    public static final String THEME_COLOR_SECONDARY = "#F89444";

    public static final String CHANNEL_ID = "10001";

    public static final String AGREEMENT_PAGE_URL_1 = "https://cdn.example/driver/static-res/1160/ag/2022-11-02/e898b4e2d42c7e019f75cf884fef11e5.html";
    public static final String AGREEMENT_PAGE_URL_2 = "https://cdn.example/driver/static-res/1160/ag/2022-11-02/3b32e575ee35034d8d0efce8c36f2411.html";
    public static final String AGREEMENT_PAGE_URL_3 = "https://cdn.example/driver/static-res/1160/ag/2022-11-02/c9f908406b24f23d1535741f0f37f76c.html";

    public static final String APPLICATION_ID = "com.example.driver";
}
