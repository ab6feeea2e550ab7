package com.taptap.payment.protocol;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.taptap.payment.protocol";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG_MODE = DEBUG;
  public static final int VERSION_CODE = 403050000;
  public static final String VERSION_NAME = "4.3.5";
}
