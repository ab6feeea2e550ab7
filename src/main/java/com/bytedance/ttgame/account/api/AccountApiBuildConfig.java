/*
 * Holds compile-time constants for this library build: package name, build type, flavor and
 * version values, with DEBUG switched off.
 */
package com.bytedance.ttgame.account.api;

public final class AccountApiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.account.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "i18n";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "65.0.1";
}
