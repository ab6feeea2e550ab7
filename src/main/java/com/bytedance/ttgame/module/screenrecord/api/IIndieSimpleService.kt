package com.bytedance.ttgame.module.screenrecord.api

import android.content.Context

/**
 * 独立包 - 加工侧业务能力
 */
interface IIndieSimpleService {

    /**
     * 初始化
     *
     * 线程
     */
    fun indieInit(context: Context)
}
