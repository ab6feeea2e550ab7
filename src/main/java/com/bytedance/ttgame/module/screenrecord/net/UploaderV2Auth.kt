/*
 * Credentials mapped from snake_case JSON keys: host name, access key id, secret access key,
 * session token and space name, with every field nullable and mutable.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class UploaderV2Auth (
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
