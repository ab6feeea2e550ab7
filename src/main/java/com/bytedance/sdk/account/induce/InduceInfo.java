package com.bytedance.sdk.account.induce;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 诱导登录相关的信息
 */
public class InduceInfo implements Serializable {

    //是否弹起诱导登录
    // true:弹起诱导登录，false：不弹登录
    public boolean showLogin;

    /**
     * 触发弹窗的场景
     */
    public ArrayList<String> scenes;

    //不展示诱导的原因
    public String notShowLoginReason;

    //场景与弹窗策略的映射
    public JSONObject sceneStrategy;

    /**
     * Kept as raw JSON; this class neither reads nor checks its contents.
     */
    public JSONObject extraInfo;
}
