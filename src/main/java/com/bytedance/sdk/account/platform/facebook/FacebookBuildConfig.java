/*
 * Holds compile-time constants for the Facebook login library: its package name, a release build
 * type with debugging off, and its version code and name.
 */
package com.bytedance.sdk.account.platform.facebook;

/**
 * Build constants of the Facebook platform library.
 */
public final class FacebookBuildConfig {
	public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.account.platform.facebook";
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
	public static final int VERSION_CODE = 10990;
	public static final String VERSION_NAME = "0.0.1.9";
}
