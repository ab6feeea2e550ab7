package com.bytedance.game.showmaker.lib.upload.model

import com.bytedance.game.showmaker.api.core.model.MakerUploadType

/**
 * config supplies the setup, the file paths and the listener that receives MakerFileUploadInfo;
 * start, stop and cancel then drive the task.
 */
interface IFileUploader {
    /**
     * 开始后台文件上传任务。
     */
    fun start()

    /**
     * 暂停后台文件上传任务。
     */
    fun stop()

    /**
     * 取消后台文件上传任务。
     */
    fun cancel()

    /**
     * 切片数量
     */
    val sliceNum: Long

    /**
     * 上传器初始化。
     * @param config 上传配置。
     * @param filePathList 本地文件路径列表。
     * @param listener Listen 代码上传结果。
     */
    fun config(
        config: String,
        filePathList: List<String>,
        listener: IMakerFileUploadListener,
    )

    val uploadType: MakerUploadType

    /**
     * 配置最大的上传速度
     */
    fun setMaxUploadSpeed(speed: Int)
}
