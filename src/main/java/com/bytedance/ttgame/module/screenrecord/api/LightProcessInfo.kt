/*
 * Serializable description of a simple edit. It holds output settings plus lists of clips,
 * background music and stickers, and each list starts empty.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.io.Serializable

class LightProcessInfo : Serializable {

    // simple编辑总输出
    var outputInfo: SimpleOutputInfo = SimpleOutputInfo(0, 0, 30)

    // <出多少个片段，有多长>
    var videoInfoList: ArrayList<SimpleVideoInfo> = ArrayList()

    // 音乐列表
    var bgmInfoList: ArrayList<SimpleBGMInfo> = ArrayList()

    // 贴纸列表
    var stickerInfoList: ArrayList<ISimpleStickerInfo> = ArrayList()

}
