/*
 * Gson model holding the activityId, inGameId and activityUrl strings, each mapped to a camelCase
 * JSON key of the same name.
 */
package com.bytedance.ttgame.module.rn.api.model;

import com.google.gson.annotations.SerializedName;

public class SceneData {

    @SerializedName("activityId")
    public String activityId;
    @SerializedName("inGameId")
    public String inGameId;
    @SerializedName("activityUrl")
    public String activityUrl;

}
