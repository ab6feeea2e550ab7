package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.channelapi.pojo.SwitchInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * A channel's account SDK as the account module drives it. Results come back through
 * IChannelCallback with 0 for success. What a channel does not support does nothing.
 */
public interface IChannelAccount {

    /**
     * extra: the channel config as JSON.
     */
    void init(Context app, String extra, IChannelCallback<String> callback);

    /**
     * Takes an activity, unlike init, which has only a Context.
     */
    void initOnHomeActivity(Activity activity, IChannelCallback<String> callback);

    void login(Activity activity, String extra, IChannelCallback<Map<String, Object>> callback);

    void switchLogin(Activity activity, SwitchInfo switchInfo, IChannelCallback<String> callback);

    void afterLogout(Context ctx, IChannelCallback<String> callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * True when the channel logs in through the SDK's own account system.
     */
    boolean isTTSdkAccount();

    /**
     * The defaults do nothing and never call back, so a caller must not wait on their callback.
     */
    default void logout(IChannelCallback<String> callback) {
    }

    /**
     * A channel without general actions ignores the action here.
     */
    default void generalAction(JSONObject action) {
    }

    default void registerGeneralCallback(IChannelCallback<JSONObject> callback) {
    }
}
