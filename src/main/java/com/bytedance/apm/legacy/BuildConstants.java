/*
 * Fixed build settings: a release build with debugging turned off.
 */
package com.bytedance.apm.legacy;

public final class BuildConstants {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.bytedance.apm.legacy";
  public static final String BUILD_TYPE = "release";
}
