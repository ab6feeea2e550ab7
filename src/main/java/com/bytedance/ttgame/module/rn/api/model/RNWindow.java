/*
 * Holds an RN window's id, url, numeric type, visibility and inGameId, serialized by Gson under
 * JSON keys equal to the field names.
 */
package com.bytedance.ttgame.module.rn.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 重要: 与rn 统一类型，rn先行使用数字，这里统一保持
 */
public class RNWindow {

    @SerializedName("windowId")
    public String windowId;

    @SerializedName("url")
    public String url;

    @SerializedName("type")
    public int type; // 0 默认模式 1 自定义模式

    @SerializedName("isShowing")
    public boolean isShowing; // 是否可见

    @SerializedName("inGameId")
    public String inGameId; // 对应的inGameId

}
