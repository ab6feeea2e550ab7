/*
 * Response body that adds the log_id key to the fields inherited from BaseResponse and supports
 * Java serialization.
 */
package com.bytedance.ttgame.module.account.toutiao.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogoutDeviceResponse extends BaseResponse implements Serializable {
    @SerializedName("log_id")
    public String logId;
}
