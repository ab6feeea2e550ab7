/*
 * Receives upload events as MakerFileUploadInfo through one callback.
 */
package com.bytedance.game.showmaker.lib.upload.model

interface IMakerFileUploadListener {
    fun onNotify(info: MakerFileUploadInfo)
}
