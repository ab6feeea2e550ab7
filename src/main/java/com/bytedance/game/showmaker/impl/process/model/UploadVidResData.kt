/*
 * Gson-mapped upload result: the upload id and an integer return code.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.google.gson.annotations.SerializedName

internal data class UploadVidResData(
        @SerializedName("upload_id")
        val uploadId: String,
        @SerializedName("ret_code")
        val retCode: Int
)
