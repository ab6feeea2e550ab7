package com.bytedance.ttgame.module.screenrecord

import java.io.Serializable

/**
 * 一个本地剪切裁剪的回放区间
 */
data class CutInfo(var st: Float, var ed: Float, val outPath: String, val priority: Int = -1,
                   val uniqueName: String = "") :
    Serializable
