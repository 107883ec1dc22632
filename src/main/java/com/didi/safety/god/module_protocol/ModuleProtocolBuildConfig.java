/*
 * Release build constants with debugging off. Since DEBUG is a constant false, the compiler leaves
 * out any block guarded by if (DEBUG).
 */
package com.didi.safety.god.module_protocol;

public final class ModuleProtocolBuildConfig {
  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "0.1.7";
  public static final String APPLICATION_ID = "com.didi.safety.god.module_protocol";
  public static final String LIBRARY_VERSION = "";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  @Deprecated
  public static final String PACKAGE_NAME = "com.didi.safety.god.module_protocol";
  public static final String BUILD_TYPE = "release";
}
