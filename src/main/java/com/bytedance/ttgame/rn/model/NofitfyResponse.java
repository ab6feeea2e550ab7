/*
 * Gson maps a JSON response onto these public fields, each bound to the key named in its
 * annotation.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NofitfyResponse {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public List<NotifyData> data;
    @SerializedName("message")
    public String message;

    /**
     * Each entry pairs an id and in-game id with one notification whose count, custom and type
     * fields all arrive as strings.
     */
    public class NotifyData{
        @SerializedName("id")
        public String id;
        @SerializedName("in_game_id")
        public String in_game_id;
        @SerializedName("notify")
        public Notify notify;
    }


    public class Notify{
        @SerializedName("count")
        public String count;
        @SerializedName("custom")
        public String custom;
        @SerializedName("type")
        public String type;
    }
}
