/*
 * Fixed build constants for the speech algorithm library. The package-name string differs from
 * this file's Java package, so neither can be derived from the other.
 */
package com.weltetor.speech.alg;

final public class SpeechAlgBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.weltetor.speechalg";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.1.1";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
}
