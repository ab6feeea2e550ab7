/*
 * Holds the JSON reply of the GET upgrade check, which Gson maps through the SerializedName keys.
 * An outer code and message wrap a Data object describing the offered update, its download
 * addresses, display text and version bounds. Fields are public and mutable. Any key missing from
 * the JSON leaves its field at the Java default, zero or null, except the two version bounds,
 * which start with set values.
 */
package com.bytedance.ttgame.module.upgrade.model;

import com.google.gson.annotations.SerializedName;

public class UpgradeCheckResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    /**
     * Stays null when the reply has no data key, so code reading its fields must allow for that.
     */
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("updateId")
        public String updateId;

        @SerializedName("appId")
        public String appId;

        @SerializedName("channelId")
        public String channelId;

        @SerializedName("status")
        public int status;

        @SerializedName("url")
        public String url;

        @SerializedName("bakUrl")
        public String bakUrl;

        @SerializedName("text")
        public String text;

        @SerializedName("urlType")
        public int urlType;

        @SerializedName("useTaptap")
        public int useTaptap;

        @SerializedName("forceUpdate")
        public int forceUpdate;

        @SerializedName("forceUpdateType")
        public int forceUpdateType;

        /**
         * Starts as "0" rather than null, so a reply without a minVersion key still yields a
         * string, because Data is built through its implicit no-argument constructor, which runs
         * this initializer.
         */
        @SerializedName("minVersion")
        public String minVersion = "0";

        /**
         * Starts as an empty string for the same reason, so a missing key leaves a string here
         * instead of null.
         */
        @SerializedName("maxVersion")
        public String maxVersion = "";

        @SerializedName("version")
        public String version;

        @SerializedName("channel")
        public String channel;

        @SerializedName("taptapSchema")
        public String taptapSchema;

        @SerializedName("antiHijacking")
        public int antiHijacking;

        /**
         * Lists every Data field in declaration order, with string values in single quotes, so a
         * null string prints as 'null'; the outer code and message are not part of this text.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "updateId='" + updateId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", status=" + status +
                    ", url='" + url + '\'' +
                    ", bakUrl='" + bakUrl + '\'' +
                    ", text='" + text + '\'' +
                    ", urlType=" + urlType +
                    ", useTaptap=" + useTaptap +
                    ", forceUpdate=" + forceUpdate +
                    ", forceUpdateType=" + forceUpdateType +
                    ", minVersion='" + minVersion + '\'' +
                    ", maxVersion='" + maxVersion + '\'' +
                    ", version='" + version + '\'' +
                    ", channel='" + channel + '\'' +
                    ", taptapSchema='" + taptapSchema + '\'' +
                    ", antiHijacking=" + antiHijacking +
                    '}';
        }
    }
}
