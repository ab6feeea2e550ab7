package com.bytedance.hades.downloader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.hades.downloader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 108002490;
  public static final String VERSION_NAME = "1.8.0.24.lite";
}
