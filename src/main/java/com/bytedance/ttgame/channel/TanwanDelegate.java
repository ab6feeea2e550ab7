package com.bytedance.ttgame.channel;

import android.app.Activity;

import com.bytedance.ttgame.channelapi.IChannelTanwan;

import java.util.HashMap;

/**
 * Forwards each call to the wrapped channel without checks; a null channel fails on first use.
 */
public class TanwanDelegate {
    private static final String TAG = "gsdk_tanwan_delegate";
    private IChannelTanwan realChannel;

    public TanwanDelegate(IChannelTanwan channel) {
        realChannel = channel;
    }

    /**
     * Arguments pass through in the same order; meaning is defined by IChannelTanwan.
     */
    public void sendGameEventLog(String p1, String p2, String p3, String p4, String p5, String p6, int p7) {
        realChannel.sendGameEventLog(p1, p2, p3, p4, p5, p6, p7);
    }

    public void eventTrack(Activity activity, String p1, HashMap<String, Object> p2) {
        realChannel.eventTrack(activity, p1, p2);
    }

    /*
    上报事件
     */
    public void eventReport(Activity activity, String p1, HashMap<String, Object> p2) {
        realChannel.eventReport(activity, p1, p2);
    }

    /*
    上报事件
     */
    public void ttEventReport(Activity activity, String p1, HashMap<String, Object> p2) {
        realChannel.ttEventReport(activity, p1, p2);
    }

}
