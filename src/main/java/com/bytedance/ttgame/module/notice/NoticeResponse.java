package com.bytedance.ttgame.module.notice;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.notice.api.ResponseData;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an announcement request; code 0 is success.
 */
class NoticeResponse extends BaseResponse {
    /**
     * Gson leaves this null when the body has no data field.
     */
    @SerializedName("data")
    ResponseData data;
}
