package com.bytedance.ttgame.sdk.module.core.internal;

/**
 * Base hosts of the game SDK server (GSDK) and of the base SDK server (BSDK).
 */
public class ChannelConstants {

    /**
     * Host only, with no path and no trailing slash.
     */
    public static final String GSDK_SERVER_URL = "https://gsdk.gamesdk.example";

    public static final String BSDK_SERVER_URL = "https://bsdk.gamesdk.example";
}
