package com.bytedance.ttgame.module.notice.api;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of an announcement, as listed in its image info.
 */
public class Image {
    @SerializedName("url")
    public String url;
    /**
     * Width and height stay 0 when the entry leaves them out.
     */
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
}
