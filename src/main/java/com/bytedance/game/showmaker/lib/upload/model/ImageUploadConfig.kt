/*
 * Holds image upload settings parsed from JSON by Gson, with keys mapped by SerializedName;
 * defaults apply when a key is absent. region carries no annotation, so its JSON key is its own
 * name, and uploadType defaults to 1.
 */
package com.bytedance.game.showmaker.lib.upload.model

import com.google.gson.annotations.SerializedName

class ImageUploadConfig {
    @SerializedName("authorization")
    var auth: String? = null

    @SerializedName("host_name")
    var hostName: String? = null

    /**
     * Nested credentials object read from the sts_auth key.
     */
    @SerializedName("sts_auth")
    var uploaderV2Auth: PictureUploaderV2Auth? = null

    /**
     * 当文件上传失败时重试次数
     */
    @SerializedName("file_retry_count")
    var fileRetryCount: Int = 1

    /**
     * 当分片失败时重试次数多少次
     */
    @SerializedName("slice_retry_count")
    var sliceRetryCount: Int = 2

    /**
     * 分片超过多少秒没上传成功，则视为失败
     */
    @SerializedName("slice_timeout")
    var sliceTimeout: Int = 40

    /**
     * 上传使用的 socket 数量
     */
    @SerializedName("socket_number")
    var socketNumber: Int = 1

    /**
     * 短时间内连续失败的次数
     */
    @SerializedName("max_fail_time")
    var maxFailTime: Int = 30

    /**
     * 用户配置的上传远端地址
     */
    var region: String = ""

    /**
     * 上传类型，默认为 1。
     */
    @SerializedName("upload_type")
    var uploadType: Int = 1
}
