/*
 * Payload that maps the upload_id and ret_code JSON keys to an id string and an integer code.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class UploadVidResponseData (
    @SerializedName("upload_id")
    val uploadId: String,
    @SerializedName("ret_code")
    val retCode: Int
)
