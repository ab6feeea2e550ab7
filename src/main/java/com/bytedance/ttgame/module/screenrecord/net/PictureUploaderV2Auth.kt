/*
 * Gson-mapped sts_auth block of the upload config reply; every field is nullable, and
 * PictureUploadConfigResponseData.toConfig substitutes empty strings for nulls.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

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
