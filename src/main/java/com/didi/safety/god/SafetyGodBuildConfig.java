/*
 * Release build constants for this library, with debugging off, a named flavor, and a version name
 * equal to its library version.
 */
package com.didi.safety.god;

public final class SafetyGodBuildConfig {
  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "4.6.14.70";
  public static final String APPLICATION_ID = "com.didi.safety.god";
  public static final String LIBRARY_VERSION = "4.6.14.70";
  public static final String FLAVOR = "ralterix";
  public static final int VERSION_CODE = 1;
  /**
   * Holds the same value as APPLICATION_ID, under a deprecated name.
   */
  @Deprecated
  public static final String PACKAGE_NAME = "com.didi.safety.god";
  public static final String BUILD_TYPE = "release";
}
