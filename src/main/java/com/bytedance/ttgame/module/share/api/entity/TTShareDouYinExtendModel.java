/*
 * Holds optional Douyin share extras: a hashtag list, micro-app info and anchor info. The four
 * constructors fill different subsets of these fields, and the setters can change any of them
 * later. A field that no constructor argument covers stays null. The hashtag list is stored by
 * reference, so if the caller changes that list afterwards, the change is visible through
 * getHashTag.
 */
package com.bytedance.ttgame.module.share.api.entity;

import java.util.ArrayList;

public class TTShareDouYinExtendModel {
    private ArrayList<String> mHashTag;
    private TTDYMicroAppInfo mDyMicroAppInfo;
    private TTDYAnchorAppInfo mDyAnchorAppInfo;

    public TTShareDouYinExtendModel(ArrayList<String> mHashTag, TTDYMicroAppInfo mDyMicroAppInfo, TTDYAnchorAppInfo mDyAnchorAppInfo) {
        this.mHashTag = mHashTag;
        this.mDyMicroAppInfo = mDyMicroAppInfo;
        this.mDyAnchorAppInfo = mDyAnchorAppInfo;
    }

    /**
     * Leaves mDyMicroAppInfo null.
     */
    public TTShareDouYinExtendModel(ArrayList<String> mHashTag, TTDYAnchorAppInfo mDyAnchorAppInfo) {
        this.mHashTag = mHashTag;
        this.mDyAnchorAppInfo = mDyAnchorAppInfo;
    }

    public TTShareDouYinExtendModel(ArrayList<String> mHashTag){
        this.mHashTag = mHashTag;
    }

    /**
     * All three fields start null until a setter is called.
     */
    public TTShareDouYinExtendModel() {
    }

    public ArrayList<String> getHashTag() {
        return mHashTag;
    }

    public void setHashTag(ArrayList<String> mHashTag) {
        this.mHashTag = mHashTag;
    }

    public TTDYMicroAppInfo getDyMicroAppInfo() {
        return mDyMicroAppInfo;
    }

    public void setDyMicroAppInfo(TTDYMicroAppInfo mDyMicroAppInfo) {
        this.mDyMicroAppInfo = mDyMicroAppInfo;
    }

    public TTDYAnchorAppInfo getDyAnchorAppInfo() {
        return mDyAnchorAppInfo;
    }

    public void setDyAnchorAppInfo(TTDYAnchorAppInfo mDyAnchorAppInfo) {
        this.mDyAnchorAppInfo = mDyAnchorAppInfo;
    }

}
