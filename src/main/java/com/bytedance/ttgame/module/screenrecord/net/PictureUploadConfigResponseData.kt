/*
 * Holds upload settings decoded from a JSON reply and copies them into a PictureUploadConfig
 * through toConfig. The flat fields map one-to-one onto the config. The nested sts_auth object
 * feeds the separate V2 fields. Region has no SerializedName, so Gson matches it by its own field
 * name.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.bytedance.ttgame.module.screenrecord.uploader.model.PictureUploadConfig
import com.google.gson.annotations.SerializedName

data class PictureUploadConfigResponseData(
    @SerializedName("host_name")
    var hostName: String = "",
    @SerializedName("authorization")
    var auth: String = "",
    @SerializedName("file_retry_count")
    var fileRetryCount: Int = 1,
    @SerializedName("slice_retry_count")
    var sliceRetryCount: Int = 2,
    @SerializedName("slice_timeout")
    var sliceTimeout: Int = 40,
    @SerializedName("socket_number")
    var socketNumber: Int = 1,
    @SerializedName("max_fail_time")
    var maxFailTime: Int = 30,
    @SerializedName("sts_auth")
    var uploaderV2Auth: PictureUploaderV2Auth? = null,
    var region: String = ""
) {

    /**
     * Builds a new config on each call. The labelled this is needed because, inside apply, bare
     * names resolve to the config's own properties, so an unqualified hostName = hostName would
     * assign the target to itself.
     */
    fun toConfig(): PictureUploadConfig {
        return PictureUploadConfig().apply {
            hostName = this@PictureUploadConfigResponseData.hostName
            auth = this@PictureUploadConfigResponseData.auth
            fileRetryCount = this@PictureUploadConfigResponseData.fileRetryCount
            sliceRetryCount = this@PictureUploadConfigResponseData.sliceRetryCount
            sliceTimeout = this@PictureUploadConfigResponseData.sliceTimeout
            socketNumber = this@PictureUploadConfigResponseData.socketNumber
            maxFailTime = this@PictureUploadConfigResponseData.maxFailTime
            region = this@PictureUploadConfigResponseData.region

            // If sts_auth is absent, or any of its fields is null, that V2 value becomes an empty
            // string rather than null.
            hostNameV2 = uploaderV2Auth?.hostName ?: ""
            accessKeyIdV2 = uploaderV2Auth?.accessKeyId ?: ""
            secretAccessKeyV2 = uploaderV2Auth?.secretAccessKey ?: ""
            sessionTokenV2 = uploaderV2Auth?.sessionToken ?: ""
            serviceIdV2 = uploaderV2Auth?.serviceId ?: ""
        }
    }

}
