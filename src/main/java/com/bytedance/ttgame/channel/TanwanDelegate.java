/*
 * Passes event-reporting calls straight through to the IChannelTanwan supplied at construction,
 * adding no logic of its own.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;

import com.bytedance.ttgame.channelapi.IChannelTanwan;

import java.util.HashMap;

public class TanwanDelegate {
    private static final String TAG = "gsdk_tanwan_delegate";
    /**
     * Never checked for null, so a null channel makes every method throw NullPointerException.
     */
    private IChannelTanwan realChannel;

    public TanwanDelegate(IChannelTanwan channel) {
        realChannel = channel;
    }

    /**
     * All seven arguments, including the int time, reach the channel unchanged; the activity-based
     * methods below likewise forward activity and params as given.
     */
    public void sendGameEventLog(String heepEventName, String gameEventName, String gameEventData, String uid, String channelId, String serverId, int time) {
        realChannel.sendGameEventLog(heepEventName, gameEventName, gameEventData, uid, channelId, serverId, time);
    }

    public void eventTrack(Activity activity, String eventName, HashMap<String, Object> params) {
        realChannel.eventTrack(activity, eventName, params);
    }

    /*
    上报事件
     */
    public void eventReport(Activity activity, String eventName, HashMap<String, Object> params) {
        realChannel.eventReport(activity, eventName, params);
    }

    /*
    上报事件
     */
    public void ttEventReport(Activity activity, String eventName, HashMap<String, Object> params) {
        realChannel.ttEventReport(activity, eventName, params);
    }

}
