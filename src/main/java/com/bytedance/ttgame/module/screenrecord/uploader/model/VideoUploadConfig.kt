/*
 * Holds the settings for a video upload as one mutable record, with a required auth string,
 * nullable tuning values whose switches are typed as Int rather than Boolean, and a separate group
 * of V2 host and credential fields.
 */
package com.bytedance.ttgame.module.screenrecord.uploader.model

/**
 * Every constructor parameter except region and userKey lacks a default, so callers must pass each
 * nullable field explicitly, even when it is null.
 */
data class VideoUploadConfig(
    val auth: String,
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
    var userKey: String = "",
    var hostNameV2: String?,
    var accessKeyIdV2: String?,
    var secretAccessKeyV2: String?,
    var sessionTokenV2: String?,
    var spaceNameV2: String?
)
