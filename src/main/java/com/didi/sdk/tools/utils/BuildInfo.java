/*
 * Holds fixed build constants: package, version name and code, ABI and flavor names, build type,
 * and project and app names. DEBUG is a compile-time false constant.
 */
package com.didi.sdk.tools.utils;

public final class BuildInfo {
    public static final String APP_SUFFIX = "hh";
    public static final String PACKAGE_NAME = "com.didi.sdk.tools.utils";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1 ;
    public static final String ABI_FLAVOR = "armAll";
    public static final String FLAVOR_NAME = "kfArmAll";
    public static final String BUILD_TYPE = "release";
    public static final String PROJECT_NAME = "kf";
    public static final String APP_NAME = "kf";

}
