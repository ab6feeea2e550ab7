/*
 * Declares the event reporting calls a channel implementation must provide. There are three
 * variants that take an activity, an event name and a parameter map, plus one game event log call
 * with user, channel, server and int time.
 */
package com.bytedance.ttgame.channelapi;

import android.app.Activity;

import java.util.HashMap;

public interface IChannelTanwan {

    void ttEventReport(Activity activity, String eventName, HashMap<String,Object> params);
    void eventTrack(Activity activity, String eventName, HashMap<String,Object> params);
    void eventReport(Activity activity, String eventName, HashMap<String,Object> params);
    void sendGameEventLog(String heepEventName, String gameEventName, String gameEventData
            , String uid, String channelId, String serverId, int time);
}
