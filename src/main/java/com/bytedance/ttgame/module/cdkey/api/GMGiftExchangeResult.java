package com.bytedance.ttgame.module.cdkey.api;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer to a gift exchange; code 0 is success and data holds what was granted.
 */
public class GMGiftExchangeResult extends BaseResponse {
    /**
     * When null, CDKeyService treats even a success code as failure.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * process is the state of the activity's package after the exchange, rewards the items
     * granted; both are kept as the server sent them.
     */
    public static class DataBean {
        /**
         * Kept as JsonObject so the game gets the server's fields without a model of them here.
         */
        @SerializedName("process")
        private JsonObject process;
        @SerializedName("rewards")
        private List<JsonObject> rewards;

        public JsonObject getProcess() {
            return process;
        }

        public List<JsonObject> getRewards() {
            return rewards;
        }
    }
}
