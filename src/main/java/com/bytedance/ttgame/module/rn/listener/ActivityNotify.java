/*
 * Gson-mapped activity notification: an id, an in-game id, and a nested Notify holding an integer
 * type, an integer count and a custom string.
 */
package com.bytedance.ttgame.module.rn.listener;

import com.google.gson.annotations.SerializedName;

public class ActivityNotify {

    @SerializedName("id")
    public String id;

    @SerializedName("in_game_id")
    public String in_game_id;

    @SerializedName("notify")
    public Notify notify = new Notify();

    public static class Notify {

        @SerializedName("type")
        public int type;

        @SerializedName("count")
        public int count;

        @SerializedName("custom")
        public String custom;

    }
}
