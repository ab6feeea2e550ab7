/*
 * Carries upload tuning settings for Gson; three fields map to JSON keys that differ from their
 * names, and the rest keep the defaults set here.
 */
package com.bytedance.game.showmaker.lib.upload.model

import com.google.gson.annotations.SerializedName

class VideoUploadConfig {
    @SerializedName("sts_auth")
    var stsAuth: UploaderV2Auth? = null
    @SerializedName("user_key")
    var userKey: String? = null
    /**
     * The default slice size is 1024 * 512 = 524288.
     */
    var sliceSize = 1024 * 512
    var sliceRetryCount = 1
    var fileRetryCount = 1
    var sliceTimeout = 40
    var openTimeOut = 5000
    var maxFailTime = 30
    var aliveMaxFailTime = 6
    var enableExternDNS = 0
    var enableQuic = 0
    var enableHttps = 1
    var socketNumber: Int = 0
    var enableExternNet = 0
    var enableMutitask = 0
    var enablePostMethod = 1
    /**
     * Defaults to UPLOAD_TYPE_ORIGINAL, which is 1; UPLOAD_TYPE_SELF is 2.
     */
    var uploadType = UPLOAD_TYPE_ORIGINAL
    var fileTryHttpsEnable = 0
    var hostName : String? = null
    var authorization : String? = null
    @SerializedName("hostIps")
    var hostIpList: List<String>? = null

    companion object {
        const val UPLOAD_TYPE_ORIGINAL = 1
        const val UPLOAD_TYPE_SELF = 2
    }
}
