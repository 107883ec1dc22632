/*
 * Holds build constants for the face library: a release build with debugging off, an empty flavor,
 * version code 1 and version name 0.2.9.16.
 */
package com.didichuxing.sdk.alphaface;

public final class AlphaFaceBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didichuxing.sdk.alphaface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.2.9.16";
  /**
   * Same value as APPLICATION_ID.
   */
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.sdk.alphaface";
}
