/*
 * Compile-time build metadata for this library: package name, version name and code, build type,
 * debug flag and flavor.
 */
package com.didi.commoninterfacelib;

public final class BuildInfo {
    public static final String libraryPackage = "com.didi.commoninterfacelib";
    public static final String versionName = "1.0";
    public static final int versionCode = 1;
    public static final String buildType = "release";
    public static final boolean DEBUG = false;
    public static final String flavor = "";
}
