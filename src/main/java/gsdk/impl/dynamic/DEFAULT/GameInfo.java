package gsdk.impl.dynamic.DEFAULT;

/**
 * The current user and role, sent with dynamic page requests.
 */
public class GameInfo {
    /**
     * Static and shared by every page. Unset fields are null, and the last write wins.
     */
    public static String openId;
    public static String name;
    public static String icon;
    public static String roleId;
    public static String serverId;
}
