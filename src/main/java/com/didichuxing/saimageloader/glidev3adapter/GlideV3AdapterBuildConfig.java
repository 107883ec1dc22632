/*
 * Holds build constants for the image-loader adapter library: a release build with debugging off,
 * an empty flavor, version code 1 and version name 1.0.8.
 */
package com.didichuxing.saimageloader.glidev3adapter;

public final class GlideV3AdapterBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didichuxing.saimageloader.glidev3adapter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.8";
  /**
   * Same value as APPLICATION_ID.
   */
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.saimageloader.glidev3adapter";
}
