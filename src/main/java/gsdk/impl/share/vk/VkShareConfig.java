/*
 * Compile-time constants describing this share module's build: build type, region, debug flag,
 * module package name and version name.
 */
package gsdk.impl.share.vk;

public final class VkShareConfig {
  public static final String BUILD_TYPE = "release";
  public static final String REGION = "i18n";
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.bytedance.ttgame.module.share.impl.vk";

  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "4.1.27";
}
