/*
 * Weibo share extra made of three string fields, attached to a share through
 * TTShareModel.setWBExtra. mSecName and mSgExtParam are public, so they can be read or written
 * either directly or through the accessors, while mSgName can be reached only through its getter
 * and setter.
 */
package com.bytedance.ttgame.module.share.api.entity;

public class TTWBExtra {

    private String mSgName;
    public String mSecName;
    public String mSgExtParam;

    public String getSgName() {
        return mSgName;
    }

    public void setSgName(String sgName) {
        mSgName = sgName;
    }

    public String getSecName() {
        return mSecName;
    }

    public void setSecName(String secName) {
        mSecName = secName;
    }

    public String getSgExtParam() {
        return mSgExtParam;
    }

    public void setSgExtParam(String sgExtParam) {
        mSgExtParam = sgExtParam;
    }
}
