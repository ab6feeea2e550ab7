package com.bytedance.game.showmaker.lib.upload.model

import com.google.gson.annotations.SerializedName

/**
 * Video upload credentials from the upload_sign answer; every field may be missing.
 */
data class UploaderV2Auth(
    @SerializedName("host_name")
    var hostName: String?,
    @SerializedName("access_key_id")
    var accessKeyId: String?,
    @SerializedName("secret_access_key")
    var secretAccessKey: String?,
    @SerializedName("session_token")
    var sessionToken: String?,
    @SerializedName("space_name")
    var spaceName: String?
)
