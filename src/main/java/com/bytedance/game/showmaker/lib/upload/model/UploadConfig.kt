/*
 * Describes one upload job: the file type, the business scene, the trace ID and whether results
 * are delivered on the main thread. The constructor is private, so instances come from the two
 * factories, and callers may still change the var fields afterwards.
 */
package com.bytedance.game.showmaker.lib.upload.model

class UploadConfig private constructor() {

    /**
     * 上传文件的类型。
     */
    var uploadFileType: UploadFileType = UploadFileType.VIDEO

    /**
     * 上传的业务场景：
     * 1. 本地视频裁剪，MakerFileType.KVideo；
     * 2. 结果视频。
     */
    var sceneType: Int = SCENE_TYPE_LOCAL_CUT_VIDEO

    /**
     * 素材 ID
     */
    var replayTraceId: String = ""

    /**
     * 上传结果回调是否在主线程，默认在非主线程
     */
    var isCallbackOnMainThread: Boolean = false

    override fun toString(): String {
        return "UploadConfig(uploadFileType=$uploadFileType, sceneType=$sceneType, replayTraceId='$replayTraceId', isCallbackOnMainThread=$isCallbackOnMainThread)"
    }

    companion object {
        /**
         * 1. 本地视频裁剪，MakerFileType.KVideo；
         */
        const val SCENE_TYPE_LOCAL_CUT_VIDEO: Int = 1

        /**
         * 2. 结果视频。
         */
        const val SCENE_TYPE_RESULT_VIDEO: Int = 2

        /**
         * Sets the video type along with the caller's scene and trace ID; callbacks stay off the
         * main thread unless changed.
         */
        @JvmStatic
        fun buildVideoConfig(
            sceneType: Int,
            replayTraceId: String
        ) = UploadConfig()
            .apply {
                this.uploadFileType = UploadFileType.VIDEO
                this.replayTraceId = replayTraceId
                this.sceneType = sceneType
            }

        /**
         * Only type and trace ID are set, so sceneType stays SCENE_TYPE_LOCAL_CUT_VIDEO and
         * callbacks stay off the main thread.
         */
        @JvmStatic
        fun buildImageConfig(replayTraceId: String) =
            UploadConfig().apply {
                this.uploadFileType = UploadFileType.IMAGE
                this.replayTraceId = replayTraceId
            }
    }


}
