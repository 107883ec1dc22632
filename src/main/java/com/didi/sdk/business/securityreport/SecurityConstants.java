/*
 * Holds fixed build values for the security report module: application id, product id and code,
 * build type, flavor and version.
 */
package com.didi.sdk.business.securityreport;

public final class SecurityConstants {
  /**
   * A compile-time constant false, so javac drops code guarded by if (DEBUG).
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.sdk.business.securityreport";
  public static final String PRODUCT_ID = "hh";
  public static final String PRODUCT_CODE = "hh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kf";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR_ARM_ALL = "armAll";
  public static final String FLAVOR_HH_ARM_ALL = "hhArmAll";
}
