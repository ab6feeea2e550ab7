/*
 * Generic response wrapper holding a code, message and log id around a nullable payload of type T;
 * code defaults to -1.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

open class BaseResponse<T>(
        var code: Int = -1,
        var message: String = "",
        @SerializedName("log_id")
        val logId: String = "",
        var data: T? = null
)
