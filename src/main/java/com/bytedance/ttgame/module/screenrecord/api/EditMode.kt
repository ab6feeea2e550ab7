package com.bytedance.ttgame.module.screenrecord.api

/**
 * Plain Int codes 1 to 5, not an enum, so any Int is accepted where one is expected.
 */
object EditMode {

    const val COMMON = 1 //普通编辑

    const val REMOTE = 2 //远程编辑

    const val CLIENT = 3 //客户端编辑

    const val PREVIEW = 4 //预览编辑

    const val SIMPLE = 5 //简单编辑
}
