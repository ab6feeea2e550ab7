package com.bytedance.sdk.account.third.party;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.account.third.party";
  /**
   * @deprecated For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String PACKAGE_NAME = "com.bytedance.sdk.account.third.party";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 50490;
  public static final String VERSION_NAME = "0.5.4";
}
