/*
 * Contract for sharing operations that report through IRNCallback. shareBehindEnable is a
 * synchronous check a caller can make before calling shareBehind.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import java.util.HashMap;

public interface IShareInterface {

    void setName(String name);

    /**
     * 获取分享码
     *
     * @param callback
     */
    void getBindCode(IRNCallback callback);

    void share(HashMap params, final Activity activity, final IRNCallback callback);

    void shareBehind(HashMap params, Activity activity, IRNCallback callback);

    void shareContent(HashMap params, boolean closeUI, Activity activity, final IRNCallback callback);

    boolean shareBehindEnable();
}
