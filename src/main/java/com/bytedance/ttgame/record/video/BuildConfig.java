package com.bytedance.ttgame.record.video;

public final class BuildConfig {

  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.record.video";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.4.1-alpha.6";
  public static final int VERSION_CODE = 1040126;
  public static final String COMMIT_INFO = "HEAD-32b1248-dirty";
  public static final boolean DEBUG = false;
}
