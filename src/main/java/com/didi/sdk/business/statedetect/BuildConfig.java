package com.didi.sdk.business.statedetect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.sdk.business.statedetect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "armAll";
  public static final String FLAVOR_ARM_ALL = "hhArmAll";
  public static final String FLAVOR_HH = "hh";
  public static final String FLAVOR_HH_SUFFIX = "hh";
  public static final String FLAVOR_KF = "kf";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
