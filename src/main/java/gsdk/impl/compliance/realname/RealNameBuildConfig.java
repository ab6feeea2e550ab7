/*
 * Compile-time build constants for this module's release build; as static final primitives and
 * strings, they are inlined into any class that reads them.
 */
package gsdk.impl.compliance.realname;

public final class RealNameBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.module.compliance.impl.realname";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "i18n";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.0.43";
}
