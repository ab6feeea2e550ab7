package com.bytedance.ttgame.module.screenrecord.api

/**
 * 本地化 存储状态
 */
object StorageState {
    /**
     * 已上传至服务器
     */
    const val REMOTE = 0

    /**
     *  未同步至服务器
     */
    const val LOCAL = 1

    /**
     *  已上传至服务器，但发现本地还存在该视频文件
     */
    const val REMOTE_AND_LOCAL = 2

}
