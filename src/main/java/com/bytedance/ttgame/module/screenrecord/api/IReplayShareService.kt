package com.bytedance.ttgame.module.screenrecord.api

import android.app.Activity

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback

import java.util.ArrayList

/**
 * 独立包 - 分享对应
 */
interface IReplayShareService : IModuleApi {


    /**
     * 是否支持直播
     */
    fun shareBehindEnable(): Boolean

    /**
     * 分享
     */
    fun shareVideo(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        hashTag: ArrayList<String>,
        callback: TTShareEventCallback
    )

    /**
     * 分享至直播间
     */
    fun shareVideoBehind(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        text: String?,
        hashTag: ArrayList<String>,
        withAnchor: Boolean,
        callback: TTShareEventCallback
    )
}
