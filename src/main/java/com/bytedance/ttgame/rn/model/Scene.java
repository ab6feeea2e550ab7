/*
 * Describes a scene parsed by Gson as an id, a URL and a list of activities; each activity carries
 * a time window, package-version bounds, URLs, a notification and a process list.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Scene {

    @SerializedName("activities")
    public List<SceneActivity> activities;
    @SerializedName("scene_id")
    public String sceneId;
    @SerializedName("scene_url")
    public String sceneUrl;

    public static class SceneActivity {
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("gecko_channel_name")
        public String geckoChannelName;
        /**
         * Start and end stay raw strings; no parsing into times happens here.
         */
        @SerializedName("start")
        public String start;
        @SerializedName("end")
        public String end;
        @SerializedName("process_list")
        public List<ActivityProcess> mActivityProcessList;
        @SerializedName("always_show_icon")
        public boolean always_show_icon;
        @SerializedName("notify")
        public SceneNotice mMarketNotice;
        @SerializedName("activity_url")
        public String activityUrl;

        /**
         * Version bounds are kept as strings, with no comparison done here.
         */
        @SerializedName("min_package_version")
        public String min_package_version;
        @SerializedName("max_package_version")
        public String max_package_version;

        @SerializedName("h5_url")
        public String h5Url;

        @SerializedName("degrade")
        public String degrade;

        /**
         * The only field without an annotation; it starts as an empty string rather than null.
         */
        public String inGameId = "";

    }


    /**
     * Holds the same three string fields as a notification entry.
     */
    public static class SceneNotice {

        @SerializedName("count")
        public String count;
        @SerializedName("custom")
        public String custom;
        @SerializedName("type")
        public String type;
    }

    /**
     * One entry of an activity's process list; nothing reads its fields.
     */
    public static class ActivityProcess {
    }

}
