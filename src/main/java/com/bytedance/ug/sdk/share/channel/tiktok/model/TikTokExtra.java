/*
 * Holds optional TikTok share settings that a caller attaches to ShareExtraParams.
 * TikTokShareChannel copies each one onto the outgoing Share.Request only when it is set. All
 * fields start null and are reached through plain get/set pairs, with no validation.
 */
package com.bytedance.ug.sdk.share.channel.tiktok.model;

import com.bytedance.sdk.open.tiktok.base.AnchorObject;
import com.bytedance.sdk.open.tiktok.base.MicroAppInfo;

import java.util.ArrayList;

public class TikTokExtra {

    /**
     * 可选
     * 分享请求的state
     */
    private String state;

    /**
     * 可选
     * 小程序信息
     */
    private MicroAppInfo microAppInfo;
    /**
     * 可选
     * 小程序组件信息
     */
    private AnchorObject anchorObject;

    /**
     * 可选
     * 小程序组件的类型
     */
    private String anchorSourceType;

    /**
     * 可选
     * Hashtag 列表
     */
    private ArrayList<String> hashTagList;


    /**
     * 可选
     */
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAnchorSourceType() {
        return anchorSourceType;
    }

    public void setAnchorSourceType(String anchorSourceType) {
        this.anchorSourceType = anchorSourceType;
    }

    /**
     * The list is returned as stored, so changes made by the caller after setting it are seen when
     * the request is built; an empty list is treated like null there.
     */
    public ArrayList<String> getHashTagList() {
        return hashTagList;
    }

    public void setHashTagList(ArrayList<String> hashTagList) {
        this.hashTagList = hashTagList;
    }

    public MicroAppInfo getMicroAppInfo() {
        return microAppInfo;
    }

    public void setMicroAppInfo(MicroAppInfo microAppInfo) {
        this.microAppInfo = microAppInfo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public AnchorObject getAnchorObject() {
        return anchorObject;
    }

    public void setAnchorObject(AnchorObject anchorObject) {
        this.anchorObject = anchorObject;
    }
}
