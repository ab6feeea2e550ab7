package com.bytedance.ttgame.module.mediaupload.api

/**
 * 图片上传结果
 */
data class UploadImageResult(
        val code: Int,
        val message: String?,
        //true：通过；false：不通过；为空：未审核
        val reviewResult: Boolean?,
        val imagePath: String?,
        val imageUrl: String?,
        val storeUri: String?,
        val imageInfo: AccessImageResult?
)
