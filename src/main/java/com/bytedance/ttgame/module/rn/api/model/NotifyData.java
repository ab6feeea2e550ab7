/*
 * Gson model for one notification entry: the id and in_game_id strings, plus a nested notify
 * object holding count, custom and type.
 */
package com.bytedance.ttgame.module.rn.api.model;

import com.google.gson.annotations.SerializedName;

public class NotifyData {

    @SerializedName("id")
    public String id;

    @SerializedName("in_game_id")
    public String inGameId;

    /**
     * Initialized eagerly so that instances created with new never start with a null notify.
     */
    @SerializedName("notify")
    public Notify notify = new Notify();

    public static class Notify {
        @SerializedName("count")
        public int count;

        @SerializedName("custom")
        public String custom;

        @SerializedName("type")
        public int type;
    }

}
