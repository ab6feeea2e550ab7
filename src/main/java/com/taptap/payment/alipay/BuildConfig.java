package com.taptap.payment.alipay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.taptap.payment.alipay";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG_MODE = false;

  public static final String VERSION_NAME = "4.3.5";
  public static final int VERSION_CODE = 403050000;
}
