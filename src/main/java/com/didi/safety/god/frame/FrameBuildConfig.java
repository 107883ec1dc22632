/*
 * Release build constants for the frame module, with debugging off. The version name and the
 * library version carry the same value, and the version code is 1.
 */
package com.didi.safety.god.frame;

public final class FrameBuildConfig {
  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "2.0.8.20";
  public static final String APPLICATION_ID = "com.didi.safety.god.frame";
  public static final String LIBRARY_VERSION = "2.0.8.20";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  @Deprecated
  public static final String PACKAGE_NAME = "com.didi.safety.god.frame";
  public static final String BUILD_TYPE = "release";
}
