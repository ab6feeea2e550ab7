package com.bytedance.ttgame.rn.market;

/**
 * The role of the player (guest) and of the player who invited them (host), as the pages read them.
 */
public class GuestHostIds {
    /**
     * Shared mutable state for all readers; every field starts as an empty string, not null.
     */
    public static String GUEST_ROLE_ID = "";
    public static String GUEST_SERVER_ID = "";
    public static String GUEST_ROLE_NAME = "";
    public static String GUEST_SERVER_NAME = "";
    public static String HOST_GSDK_OPEN_ID = "";
    public static String HOST_SERVER_ID = "";
    public static String HOST_ROLE_ID = "";
    public static String ACTIVITY_ID = "";
    public static String PAGE_ID = "";
    private static String invitationCode = "";

    public static void setInvitationCode(String code) {
        invitationCode = code;
    }
}
