/*
 * Gson-mapped response envelope read from the JSON keys status_code, msg and data. The data field
 * is kept as a raw string, so callers must parse it themselves.
 */
package com.bytedance.sync.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse2 {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private String data;


    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
