package unwind.lib;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "unwind.lib";
    public static final String BUILD_TYPE = "release";
}
