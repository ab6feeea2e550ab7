/*
 * Holds compile-time constants for the Google login library: its package name, a release build
 * type with debugging off, its version code and name, and an empty string constant.
 */
package com.bytedance.sdk.account.platform.google;

/**
 * Build constants of the Google platform library.
 */
public final class GoogleBuildConfig {
	public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.account.platform.google";
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
	public static final String EMPTY_VALUE = "";
	/**
	 * Deprecated, and holds the same value as LIBRARY_PACKAGE_NAME.
	 */
	@Deprecated
	public static final String LEGACY_LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.account.platform.google";
	public static final int VERSION_CODE = 50490;
	public static final String VERSION_NAME = "0.5.4";
}
