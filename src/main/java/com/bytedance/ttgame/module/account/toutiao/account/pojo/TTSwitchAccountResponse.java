/*
 * Gson-mapped response with a top-level message and a data object that carries a captcha,
 * description, error code, mobile and a list of connect maps.
 */
package com.bytedance.ttgame.module.account.toutiao.account.pojo;

import com.bytedance.sdk.account.api.response.aj;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTDetailErrorInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class TTSwitchAccountResponse {

    public class Data {
        @SerializedName("captcha")
        public String captcha;
        @SerializedName("description")
        public String description;
        /**
         * Each list element is one JSON object, read as string keys mapped to string values.
         */
        @SerializedName("connects")
        public List<Map<String, String>> connects;
        @SerializedName("error_code")
        public int error_code;
        @SerializedName("mobile")
        public String mobile;
    }

    public TTDetailErrorInfo detailErrorInfo;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public aj originResponse;

}
