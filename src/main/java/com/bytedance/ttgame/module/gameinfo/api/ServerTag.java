package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.annotations.SerializedName;

/**
 * A tag of a server, such as "new" or "recommended", with its value.
 */
public class ServerTag {

    @SerializedName("tag_name")
    private String tagName;

    /**
     * Read as an int from tag_value; 0 when the key is absent.
     */
    @SerializedName("tag_value")
    private int tagValue;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagValue() {
        return tagValue;
    }

    public void setTagValue(int tagValue) {
        this.tagValue = tagValue;
    }
}
