/*
 * Maps a server video record to Kotlin properties through Gson @SerializedName keys; e.g. JSON
 * "aid" fills aliasId and "play_url" fills playUrl. Every property has a default, so the class can
 * be built with no arguments. equals, hashCode and toString are written out by hand over all
 * twenty properties.
 */
package com.bytedance.game.showmaker.api.process.model

import com.google.gson.annotations.SerializedName

/**
 * The nullable String fields default to an empty string, not null, but can still be set to null;
 * equals and hashCode handle both cases.
 */
data class MakerUserVideoInfo(

        //视频id
        @SerializedName("aid")
        var aliasId: String? = "",

        //分享id
        @SerializedName("share_id")
        var shareId: String? = "",

        @SerializedName("vid")
        var vid: String? = "",

        // 播放地址
        @SerializedName("play_url")
        var playUrl: String? = "",

        // 视频类型
        @SerializedName("video_type")
        var videoType: Int = 0,

        // 封面地址
        @SerializedName("cover_url")
        var coverUrl: String? = "",

        // 奖励金额
        @SerializedName("reward")
        var reward: Long = 0L,

        //是否已经分享
        @SerializedName("is_shared")
        var isShared: Boolean = false,

        //视频生成时间
        @SerializedName("create_time")
        var createTime: Long = 0L,

        @SerializedName("round_id")
        var roundId: String? = "",

        @SerializedName("edit_status")
        var editStatus: Int = 0,

        @SerializedName("edit_type")
        var editType: Int = 0,

        @SerializedName("edit_mode")
        var editMode: Int = 0,

        // 视频的状态
        @SerializedName("status")
        var status: Int = 0,

        // 视频的大小
        @SerializedName("size")
        var size: Long = 0L,

        // 视频的持续时长
        @SerializedName("duration")
        var duration: Long = 0L,

        // 视频的名字
        @SerializedName("video_name")
        var videoName: String = "",

        // 模板额外信息
        @SerializedName("template_extra")
        var templateExtra: String = "",

        @SerializedName("md5")
        var md5: String = "",

        @SerializedName("extra_info")
        var extraInfo: String = ""
) {
    /**
     * Checks all twenty properties in declaration order and returns false at the first mismatch;
     * null and empty string count as different, so aliasId null and aliasId "" are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MakerUserVideoInfo) return false

        if (aliasId != other.aliasId) return false
        if (shareId != other.shareId) return false
        if (vid != other.vid) return false
        if (playUrl != other.playUrl) return false
        if (videoType != other.videoType) return false
        if (coverUrl != other.coverUrl) return false
        if (reward != other.reward) return false
        if (isShared != other.isShared) return false
        if (createTime != other.createTime) return false
        if (roundId != other.roundId) return false
        if (editStatus != other.editStatus) return false
        if (editType != other.editType) return false
        if (editMode != other.editMode) return false
        if (status != other.status) return false
        if (size != other.size) return false
        if (duration != other.duration) return false
        if (videoName != other.videoName) return false
        if (templateExtra != other.templateExtra) return false
        if (md5 != other.md5) return false
        if (extraInfo != other.extraInfo) return false

        return true
    }

    /**
     * Folds each property in as result = 31 * result + fieldHash, in the same order that equals
     * checks them, so equal objects give equal hashes; a null String contributes 0, so with
     * aliasId null the result starts at 0.
     */
    override fun hashCode(): Int {
        var result = aliasId?.hashCode() ?: 0
        result = 31 * result + (shareId?.hashCode() ?: 0)
        result = 31 * result + (vid?.hashCode() ?: 0)
        result = 31 * result + (playUrl?.hashCode() ?: 0)
        // Int fields add their own value as their hash; e.g. videoType 2 adds 2 after the
        // multiply.
        result = 31 * result + videoType
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        // Long fields use Long.hashCode, which mixes the high and low 32 bits into one Int.
        result = 31 * result + reward.hashCode()
        // A Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isShared) 1 else 0)
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (roundId?.hashCode() ?: 0)
        result = 31 * result + editStatus
        result = 31 * result + editType
        result = 31 * result + editMode
        result = 31 * result + status
        result = 31 * result + size.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + videoName.hashCode()
        result = 31 * result + templateExtra.hashCode()
        result = 31 * result + md5.hashCode()
        result = 31 * result + extraInfo.hashCode()
        return result
    }

    /**
     * Lists every property, including md5 and extraInfo, with no masking.
     */
    override fun toString(): String {
        return "MakerUserVideoInfo(aliasId=$aliasId, shareId=$shareId, vid=$vid, playUrl=$playUrl, videoType=$videoType, coverUrl=$coverUrl, reward=$reward, isShared=$isShared, createTime=$createTime, roundId=$roundId, editStatus=$editStatus, editType=$editType, editMode=$editMode, status=$status, size=$size, duration=$duration, videoName=$videoName, templateExtra=$templateExtra, md5=$md5, extraInfo=$extraInfo)"
    }
}
