/*
 * Status code and message for a local image read, with the image's location, dimensions, type and
 * byte size.
 */
package com.bytedance.ttgame.module.mediaupload.api

data class AccessImageResult(
        val code: Int,
        val message: String?,
        val imageUri: String?,
        val imagePath: String?,
        val imageWidth: Int,
        val imageHeight: Int,
        val mime: String?,
        val format: String?,
        val fileSize: Long
)
