/*
 * Fixed build constants for the monitor library: its package name, a release build type, and
 * debugging switched off.
 */
package com.garvilix.prism.monitor;

final public class MonitorBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.garvilix.prism.monitor";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
