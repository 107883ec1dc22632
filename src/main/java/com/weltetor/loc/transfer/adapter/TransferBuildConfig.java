/*
 * Fixed build constants for the transfer adapter library: a release build with debugging off, plus
 * its version code and version name.
 */
package com.weltetor.loc.transfer.adapter;

final public class TransferBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.weltetor.loc.transfer.adapter";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
}
