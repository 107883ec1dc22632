/*
 * Holds the build's compile-time constants as public static final fields: product, vendor and
 * package names, version code and name, build type, variant names and a debug switch.
 */
package com.kf.sdk.resources;

/**
 * 配置常量
 */
public final class SdkConfig {
    public static final String shortName = "hh";
    public static final boolean isDebug = false;
    public static final String armAllVariant = "armAll";
    public static final String vendorName = "kf";
    public static final int versionCode = 1;
    public static final String packageName = "com.kf.sdk.resources";
    public static final String productName = "kf";
    public static final String versionName = "1.0";
    public static final String buildType = "release";
    public static final String fullVariant = "kfArmAll";
}
