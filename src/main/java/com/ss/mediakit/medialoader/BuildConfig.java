package com.ss.mediakit.medialoader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ss.mediakit.medialoader";
  @Deprecated
  public static final String APPLICATION_ID = "com.ss.mediakit.medialoader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1.232.74";

  public static final boolean MDL_TOB = false;

  public static final boolean MDL_BUILD_V2 = false;
  public static final boolean MDL_OKHTTPLOADER_ENABLE = false;
  public static final boolean MDL_BYTEMEDIANETLOADER_ENABLE = false;
  public static final boolean MDL_TTNETLOADER_ENABLE = false;
  public static final boolean MDL_TTQUICHELOADER_ENABLE = false;
  public static final boolean PURE_OWNVDP_P2P = false;
  public static final boolean ENABLE_MDL_BEE_P2P = false;
  public static final boolean MDL_KEEP_UA = false;
  public static final boolean MDL_P2PUP_ENABLE = false;
  public static final boolean USE_VCN = false;
  public static final boolean USE_BORING_SSL = true;
  
}
