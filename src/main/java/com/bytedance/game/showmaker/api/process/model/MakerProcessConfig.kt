/*
 * Holds the inputs for one generation run: the caller's cpJson, the mode, a required video path
 * and an optional audio path. Mutable body fields are set after construction and tune the run:
 * upload speed cap, audio and video offsets, the frame-to-picture map, extra info JSON, business
 * type and a local JSON object. Only the four constructor values take part in equals and hashCode,
 * so configs that differ only in body fields compare equal and hash alike.
 */
package com.bytedance.game.showmaker.api.process.model

import com.bytedance.game.showmaker.api.core.model.MakerMode

import org.json.JSONObject

/**
 * ShowMaker 生成配置
 */
data class MakerProcessConfig(

    /**
     * 从CP侧传入的辅助信息，主要为高光配置信息;SDK返回CP时，透传回去
     *
     * 通知游戏号:玩家通知游戏叶子号
     *      {"notify_ttgame_account":"true"}
     *      {"notify_ttgame_account":"false"}
     */
    var cpJson: String,

    /**
     * 生成模式
     */
    var mode: MakerMode,

    /**
     * 视频Path[必传]
     */
    var videoPath: String,

    /**
     * 音频Path[可空]
     */
    var audioPath: String?
) {

    /**
     * 上传最大速度
     */
    var uploadMaxSpeed: Int = 0

    /**
     * 音频偏移量
     */
    var audioOffset: Long = 0L

    /**
     * 视频偏移量
     */
    var videoOffset: Long = 0L

    /**
     * 截帧位置和图片名的映射
     *     -格式{"1":"pic_1","2":"pic_2","3":"pic_3","4":"pic_4"}
     *
     *     -前面是截帧位置，后面是图片名
     */
    var picturePathMap: Map<String, String>? = null

    /**
     * 额外字段
     *     -格式{"key":"value"}
     */
    var extraInfo: String = "{}"

    /*
     * 视频业务类型
     */
    var bizType: String = BIZ_TYPE_HL

    /**
     * Optional JSON object, null by default; toString prints it, but equals and hashCode ignore
     * it.
     */
    var localExtraInfo: JSONObject? = null

    /**
     * Allowed values for bizType; BIZ_TYPE_HL is the default a new config starts with.
     */
    companion object {
        //单局高光
        const val BIZ_TYPE_HL = "highlight"
        //高光合集
        const val BIZ_TYPE_COLLECTION = "highlight_collection"
        //社交关系链
        const val BIZ_TYPE_SOCIAL = "highlight_social"
    }

    /**
     * Prints a fixed placeholder in place of cpJson so its contents never appear in the text;
     * every other field is printed as-is.
     */
    override fun toString(): String {
        return "MakerProcessConfig(cpJson='忽略显示', mode=$mode, videoPath='$videoPath', audioPath=$audioPath, uploadMaxSpeed=$uploadMaxSpeed, audioOffset=$audioOffset, videoOffset=$videoOffset, picturePathMap=$picturePathMap, extraInfo='$extraInfo', bizType='$bizType', localExtraInfo=$localExtraInfo)"
    }

    /**
     * Compares only the constructor properties; e.g. two configs with the same four values but
     * uploadMaxSpeed 0 and 500 are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MakerProcessConfig) return false

        if (cpJson != other.cpJson) return false
        if (mode != other.mode) return false
        if (videoPath != other.videoPath) return false
        if (audioPath != other.audioPath) return false

        return true
    }

    /**
     * Hashes the same four fields equals compares, folding each with the 31 multiplier and using 0
     * for a null audioPath, so equal configs hash alike.
     */
    override fun hashCode(): Int {
        var result = cpJson.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + videoPath.hashCode()
        result = 31 * result + (audioPath?.hashCode() ?: 0)
        return result
    }
}
