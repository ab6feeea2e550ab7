/*
 * Kinds of file an upload carries, set by UploadConfig's factories.
 */
package com.bytedance.game.showmaker.lib.upload.model

enum class UploadFileType {
    /**
     * 视频
     */
    VIDEO,

    /**
     * 图片
     */
    IMAGE
}
