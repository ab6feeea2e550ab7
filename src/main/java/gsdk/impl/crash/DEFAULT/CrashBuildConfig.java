/*
 * Release build constants for the crash module, including a release tag and commit id; as
 * compile-time constants they are copied into callers, so changing them means recompiling those
 * callers.
 */
package gsdk.impl.crash.DEFAULT;

public final class CrashBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.module.crash.impl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "i18n";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "4.8.60";
  public static final String RELEASE_TAG = "release_2024.3.7.0";
  public static final String COMMIT_ID = "fb4a491";
}
