package gsdk.impl.account.toutiao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.module.account.impl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "i18n";
  public static final int DEFAULT_VERSION_CODE = -1;
  public static final String VERSION_NAME = "4.3.31467";
}
