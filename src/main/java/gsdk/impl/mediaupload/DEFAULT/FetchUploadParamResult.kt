/*
 * Models the upload settings the server returns, read from JSON by Gson through the
 * @SerializedName keys: an upload token and host, retry counts, the slice timeout, the socket
 * count, the failure limit, the size limit, the crop ratio, a template and a CDN host. All setters
 * are private, so values come in only by Gson's reflective field writes, and the rest of the
 * program treats each instance as read-only. equals, hashCode and toString cover all eleven
 * fields, so two results with the same settings compare equal and hash alike.
 */
package gsdk.impl.mediaupload.DEFAULT

import com.google.gson.annotations.SerializedName

class FetchUploadParamResult {
    //上传token
    @SerializedName("vcloud_token")
    lateinit var vCloudToken: String
        private set

    //上传header
    @SerializedName("vcloud_host")
    lateinit var host: String
        private set

    //上传的失败重试次数
    @SerializedName("file_retry_count")
    var fileRetryCount = 0
        private set

    //上传每个分片的失败重试次数
    @SerializedName("slice_retry_count")
    var sliceRetryCount = 0
        private set

    //某个分片上传的超时时间超时时间
    @SerializedName("slice_timeout")
    var sliceTimeout = 0
        private set

    //某个分片上传会分成多次多线程上传，次上传线程数
    @SerializedName("socket_num")
    var socketNum = 0
        private set

    //一个分片允许的最大失败次数
    @SerializedName("max_fail_times")
    var maxFailTimes = 0
        private set

    //上传文件大小
    @SerializedName("max_image_volumn")
    var maxImageVolumn = 0
        private set

    //裁剪比例
    @SerializedName("image_ratio")
    var imageRatio: String? = null
        private set

    //vCloud 图片转码模版
    @SerializedName("vcloud_template")
    var vCloudTemplate: String? = null
        private set

    //cdn 域名
    @SerializedName("vcloud_cdn_host")
    var vCloudCdnHost: String? = null
        private set

    /**
     * Compares field by field, and the first difference returns false; it reads both lateinit
     * fields, so the two objects being compared must have them set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FetchUploadParamResult) return false
        if (vCloudToken != other.vCloudToken) return false
        if (host != other.host) return false
        if (fileRetryCount != other.fileRetryCount) return false
        if (sliceRetryCount != other.sliceRetryCount) return false
        if (sliceTimeout != other.sliceTimeout) return false
        if (socketNum != other.socketNum) return false
        if (maxFailTimes != other.maxFailTimes) return false
        if (maxImageVolumn != other.maxImageVolumn) return false
        if (imageRatio != other.imageRatio) return false
        if (vCloudTemplate != other.vCloudTemplate) return false
        return vCloudCdnHost == other.vCloudCdnHost
    }

    /**
     * Folds each field in with the usual multiplier 31, matching equals field for field; the null
     * fields add 0, so a null and an absent string hash alike.
     */
    override fun hashCode(): Int {
        var result = vCloudToken.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + fileRetryCount.hashCode()
        result = 31 * result + sliceRetryCount.hashCode()
        result = 31 * result + sliceTimeout.hashCode()
        result = 31 * result + socketNum.hashCode()
        result = 31 * result + maxFailTimes.hashCode()
        result = 31 * result + maxImageVolumn.hashCode()
        result = 31 * result + (imageRatio?.hashCode() ?: 0)
        result = 31 * result + (vCloudTemplate?.hashCode() ?: 0)
        result = 31 * result + (vCloudCdnHost?.hashCode() ?: 0)
        return result
    }

    /**
     * Interpolating vCloudToken and host needs both lateinit fields set, like equals and hashCode.
     */
    override fun toString(): String {
        return "FetchUploadParamResult(vCloudToken=$vCloudToken, host=$host, fileRetryCount=$fileRetryCount, sliceRetryCount=$sliceRetryCount, sliceTimeout=$sliceTimeout, socketNum=$socketNum, maxFailTimes=$maxFailTimes, maxImageSize=$maxImageVolumn, imageRetio=$imageRatio, vCloudTemplate=$vCloudTemplate, vCloudCdnHost=$vCloudCdnHost)"
    }

}
