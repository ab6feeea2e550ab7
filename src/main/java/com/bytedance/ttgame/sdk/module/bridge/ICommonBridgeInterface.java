/*
 * Base for named bridge modules: each answers method calls with a params map through an
 * IResultCallback, may consume activity results, and can push its own messages. The activity
 * source and event sink come in through setters; until they are set, getCurrentActivity returns
 * null and sendMessage does nothing. A destroy flag is only stored, for callers to set and read.
 */
package com.bytedance.ttgame.sdk.module.bridge;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public abstract class ICommonBridgeInterface {
    private static final String TAG = "ICommonBridgeInterface";
    IActivityInterface mActivityInterface;
    IBridgeEvent mBridgeEvent = null;
    private boolean isDestory = false;
    public abstract String getName();

    public void setActivityInterface(IActivityInterface activityInterface) {
        mActivityInterface = activityInterface;
    }

    public Activity getCurrentActivity(){
        return mActivityInterface !=null?mActivityInterface.getCurActivity():null;
    }

    public abstract boolean onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);

    public void sendMessage(String method,HashMap hashMap){
        if(mBridgeEvent != null) {
            mBridgeEvent.sendMessage(method, hashMap);
        }
    }


    public abstract void onBridgeCalled(String method, HashMap params, IResultCallback resultCallback);


    public void setEventHandle(IBridgeEvent bridgeEvent) {
        mBridgeEvent = bridgeEvent;
    }
    public void setDestroyFlag(boolean isDestroy){
         isDestory = isDestroy;
    }
    public boolean isDestroy(){
        return isDestory;
    }
}
