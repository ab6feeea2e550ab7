package com.bytedance.game.showmaker.lib.upload.model

import com.google.gson.annotations.SerializedName

/**
 * Picture upload credentials from the pic_upload_sign answer; every field may be missing.
 */
data class PictureUploaderV2Auth(
    @SerializedName("host_name")
    var hostName: String?,
    @SerializedName("access_key_id")
    var accessKeyId: String?,
    @SerializedName("secret_access_key")
    var secretAccessKey: String?,
    @SerializedName("session_token")
    var sessionToken: String?,
    @SerializedName("service_id")
    var serviceId: String?
)
