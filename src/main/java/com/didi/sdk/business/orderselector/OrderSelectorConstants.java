/*
 * Holds fixed build and identity values for the order selector package: debug off, a release build
 * type, version code 1 named 1.0, and short code and prefix strings.
 */
package com.didi.sdk.business.orderselector;

public final class OrderSelectorConstants {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.didi.sdk.business.orderselector";
    public static final String BUILD_TYPE = "release";
    public static final String APP_KEY = "hh";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String APP_CODE = "hh";
    public static final String KF_PREFIX = "kf";
    public static final String APP_ARM_ALL_CODE = "hhArmAll";
    public static final String ARM_ALL_TYPE = "armAll";
}
