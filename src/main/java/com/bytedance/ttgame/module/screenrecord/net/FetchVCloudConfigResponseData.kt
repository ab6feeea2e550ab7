/*
 * Holds the slice-upload settings the server returns and turns them into a VideoUploadConfig for
 * the uploader. Gson fills the fields, and authorization, user_key and sts_auth are read under
 * those JSON names. The Int? switches and limits stay nullable, so a key missing from the reply
 * reaches the config as null.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.bytedance.ttgame.module.screenrecord.uploader.model.VideoUploadConfig
import com.google.gson.annotations.SerializedName

/**
 * 客户端上传分片视频时所需配置信息
 */
data class FetchVCloudConfigResponseData(
    @SerializedName("authorization")
    val auth: String,
    var uploadType: Int?,
    var hostName: String?,
    var sliceSize: Int?,
    var enableMutitask: Int?,
    var aliveMaxFailTime: Int?,
    var enableQuic: Int?,
    var enableExternNet: Int?,
    var sliceRetryCount: Int?,
    var sliceTimeout: Int?,
    var enablePostMethod: Int?,
    var enableExternDNS: Int?,
    var socketNumber: Int?,
    var openTimeOut: Int?,
    var fileTryHttpsEnable: Int?,
    var maxFailTime: Int?,
    var enableHttps: Int?,
    var fileRetryCount: Int?,
    var region: String = "",
    @SerializedName("user_key")
    var userKey: String = "",
    @SerializedName("sts_auth")
    var stsAuth: UploaderV2Auth?,
) {
    /**
     * Copies each setting across one to one and flattens the nested stsAuth into the five V2
     * fields. When stsAuth is null, all five V2 fields become null, while the other settings are
     * still copied.
     */
    fun toConfig(): VideoUploadConfig {
        return VideoUploadConfig(
            auth = this.auth,
            hostName = this.hostName,
            sliceSize = this.sliceSize,
            enableMutitask = this.enableMutitask,
            aliveMaxFailTime = this.aliveMaxFailTime,
            enableQuic = this.enableQuic,
            enableExternNet = this.enableExternNet,
            sliceRetryCount = this.sliceRetryCount,
            sliceTimeout = this.sliceTimeout,
            enablePostMethod = this.enablePostMethod,
            enableExternDNS = this.enableExternDNS,
            socketNumber = this.socketNumber,
            openTimeOut = this.openTimeOut,
            fileTryHttpsEnable = this.fileTryHttpsEnable,
            maxFailTime = this.maxFailTime,
            enableHttps = this.enableHttps,
            fileRetryCount = this.fileRetryCount,
            region = this.region,
            userKey = this.userKey,
            hostNameV2 = this.stsAuth?.hostName,
            accessKeyIdV2 = this.stsAuth?.accessKeyId,
            secretAccessKeyV2 = this.stsAuth?.secretAccessKey,
            sessionTokenV2 = this.stsAuth?.sessionToken,
            spaceNameV2 = this.stsAuth?.spaceName
        )
    }

    /**
     * Exposes the codes 1 and 2 to callers; toConfig itself never reads uploadType.
     */
    companion object {
        const val UPLOAD_TYPE_ORIGINAL = 1
        const val UPLOAD_TYPE_SELF = 2
    }
}
