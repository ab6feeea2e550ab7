/*
 * Holds picture upload settings in one mutable object: the v1 and v2 upload request details plus
 * shared retry, timeout and socket limits, each with a default.
 */
package com.bytedance.ttgame.module.screenrecord.uploader.model

/**
 * As a data class, its generated equals, hashCode, toString and copy cover every constructor
 * property, including the v2 credentials.
 */
data class PictureUploadConfig(
    /**
     * 申请上传信息（v1]
     */
    var hostName:String="",
    var auth:String="",

    /**v1和v2共用]*/
    var fileRetryCount: Int = 1,
    var sliceRetryCount: Int = 2,
    var sliceTimeout: Int = 40,
    var socketNumber: Int = 1,
    var maxFailTime: Int = 30,
    var region:String="",

    /**
     * 申请上传信息（v2]
     */
    var hostNameV2:String="",
    var accessKeyIdV2: String ="",
    var secretAccessKeyV2: String="",
    var sessionTokenV2: String="",
    var serviceIdV2:String=""
)
