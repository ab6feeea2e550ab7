/*
 * String constants that name share strategies. The strategy field in TTShareModel is a plain
 * String, so it accepts these values but also any other string.
 */
package com.bytedance.ttgame.module.share.api.entity;

public class TTShareStrategy {

    public static final String NORMAL = "sdk";
    public static final String SHARE_WITH_COMPONENT = "sys";
    public static final String SHARE_WITH_COMPONET_OPTIMIZE = "sys_opt";
    public static final String SHARE_WITH_TOKEN = "token";
    public static final String SHARE_WITH_IMAGE_TOKEN = "image";
    public static final String SHARE_WITH_VIDEO = "video";
    public static final String SHARE_WITH_OTHER_KEY = "third_sdk";
}
