/*
 * Gson-mapped response with an integer code, a message, and data carrying a report interval and a
 * flag to close reporting.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

public class RoleStatusResponse {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public RoleStatusData data;
    @SerializedName("message")
    public String message;

    public class RoleStatusData {
        @SerializedName("next_report_interval")
        public int next_report_interval;
        @SerializedName("should_close_report")
        public boolean should_close_report;
    }
}
