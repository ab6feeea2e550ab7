package com.qualarel.unity;

/**
 * Automatic resolve constant
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.qualarel.unity";
  public static final String BUILD_TYPE = "debug";
}
