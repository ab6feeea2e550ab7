package gsdk.impl.dynamic.DEFAULT;

/**
 * The version of the dynamic page framework sent with module requests. No file of the first
 * commit names it, so it is empty and the requests fall back to the app version.
 */
public class VersionProvider {

    public static String getVersion() {
        // Empty, never null, so callers can test it with isEmpty.
        return "";
    }
}
