package com.bytedance.ttgame.module.screenrecord.impl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.module.screenrecord.impl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "i18n";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "7.2.44";
  public static final String REPLAY_COMPONENT_I18N_VERSION = "3.20.0.0";
  public static final String REPLAY_COMPONENT_CN_VERSION = "3.20.0.0";
}
