/*
 * Release build constants for this module, with debugging off. Because they are compile-time
 * constants, javac copies their values into every class that reads them, so a change reaches such
 * a class only after it is recompiled.
 */
package com.didi.safety.god.business_protocol;

public final class BusinessProtocolBuildConfig {
  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "2.0.8.20";
  public static final String APPLICATION_ID = "com.didi.safety.god.business_protocol";
  public static final String LIBRARY_VERSION = "";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  @Deprecated
  public static final String PACKAGE_NAME = "com.didi.safety.god.business_protocol";
  public static final String BUILD_TYPE = "release";
}
