/*
 * Response to a user info request. Gson fills data and log_id, while the error fields, requestUrl,
 * isServerError and throwable carry no annotation and describe failures alongside the inherited
 * code and message.
 */
package com.bytedance.ttgame.module.account.toutiao.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoResponse extends BaseResponse implements Serializable {
    public UserInfoResponse() {
    }

    /**
     * True only for code -30001 or -30002; any other code, such as -30003 or 0, gives false.
     */
    public boolean isSharkProcessingError() {
        return code == -30001 || code == -30002;
    }

    public UserInfoResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @SerializedName("data")
    public UserInfoData data;

    @SerializedName("log_id")
    public String logId;

    public int errorCode;
    /**
     * Both message fields start as empty strings rather than null, so toString prints them as
     * empty when no one sets them.
     */
    public String errorMsg = "";
    public int detailErrorCode;
    public String detailErrorMsg = "";
    public String requestUrl;

    /**
     * Starts true, so a response counts as a server error until something sets it false.
     */
    public boolean isServerError = true;
    public Throwable throwable;

    /**
     * The arguments go into the inherited code and message, not into errorCode and errorMsg, which
     * stay 0 and empty.
     */
    public static UserInfoResponse newUserInfoResponse(int errorCode, String errorMsg) {
        return new UserInfoResponse(errorCode, errorMsg);
    }

    @Override
    public String toString() {
        return "UserInfoResponse{" +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", detailErrorCode=" + detailErrorCode +
                ", detailErrorMsg='" + detailErrorMsg + '\'' +
                ", logId=" + logId +
                ", isServerError" + isServerError +
                '}';
    }
}
