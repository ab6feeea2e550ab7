package com.bytedance.gmvideoplayer.player.ttplayer;

public final class BuildConfig {
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.gmvideoplayer.player.ttplayer";
   public static final int VERSION_CODE = 288;
   public static final String VERSION_NAME = "0.0.2-alpha.68";
}
