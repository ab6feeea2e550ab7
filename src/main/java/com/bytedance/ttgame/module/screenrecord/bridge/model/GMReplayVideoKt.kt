/*
 * Converts lists of recorded-video records into two forms for the bridge layer. The first form
 * copies each VideoInfo field by field into a GMReplayVideo, and the second builds a JSONArray
 * that holds only eight ReplayVideoInfo fields per entry. Both functions are stateless and keep
 * the input order, and an empty list gives an empty result. The JvmName annotation fixes the Java
 * class name through which these top-level functions are called.
 */
@file:JvmName("GMReplayVideoKt")

package com.bytedance.ttgame.module.screenrecord.bridge.model

import com.bytedance.ttgame.module.screenrecord.api.ReplayVideoInfo
import com.bytedance.ttgame.module.screenrecord.api.VideoInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * All twenty fields are copied one to one under the same names, except that aID becomes gAid and
 * vID becomes vid.
 */
fun transformVideoList(videoList: List<VideoInfo>): List<GMReplayVideo> {
    return videoList.map {
        GMReplayVideo(
            gAid = it.aID,
            shareId = it.shareId,
            vid = it.vID,
            playUrl = it.playUrl,
            videoType = it.videoType,
            coverUrl = it.coverUrl,
            reward = it.reward,
            isShared = it.isShared,
            createTime = it.createTime,
            taskId = it.taskId,
            editType = it.editType,
            editMode = it.editMode,
            status = it.status,
            storageState = it.storageState,
            localPath = it.localPath,
            size = it.size,
            duration = it.duration,
            videoName = it.videoName,
            templateExtra = it.templateExtra,
            md5 = it.md5,
        )
    }
}

fun transformVideoList_2(videoList: List<ReplayVideoInfo>): JSONArray {
    val result = JSONArray()
    videoList.forEach {
        val gmInfo = JSONObject()
        // With org.json, putting a null value removes the key, so a null field is left out of that
        // entry's object instead of being written as JSON null.
        gmInfo.put("aliasId", it.aliasId)
        gmInfo.put("vid", it.vid)
        gmInfo.put("playUrl", it.playUrl)
        gmInfo.put("coverUrl", it.coverUrl)
        gmInfo.put("videoType", it.videoType)
        gmInfo.put("taskId", it.taskId)
        gmInfo.put("md5", it.md5)
        gmInfo.put("templateExtra", it.templateExtra)
        // Each object is appended in turn, so index i of the array matches element i of videoList.
        result.put(gmInfo)
    }
    return result
}
