package com.bytedance.game.showmaker.lib.upload.model

/**
 * logType takes a TYPE_LOG_* value and what takes a Msg* value.
 */
class MakerFileUploadInfo(val logType: Int) {
    // 上传过程监听 message error code
    var what: Int = -1

    // 上传过程监听 本地文件路径
    var filePath: String = ""

    // 上传过程监听 服务端 TositKey，仅 finish 使用，上传过程不使用
    var tosKey: String = ""

    // 上传过程监听 当前上传进度 (0 - 1.0)
    var progress: Float = 0F

    // 上传过程监听 与上传结果 error code，仅上传失败时使用
    var errorCode: Long = 0

    // 上传过程监听 与上传结果 error msg，仅上传失败时使用
    var errorMsg: String = ""

    companion object {
        const val TYPE_LOG_V1 = 1
        const val TYPE_LOG_V3 = 2
        const val TYPE_LOG_NONE = 3

        /**
         * Values for what: 3 and 4 are per-file events, while 0 and 2 end the whole task.
         */
        const val MsgIsComplete = 0
        const val MsgIsUpdateProgress = 1
        const val MsgIsFail = 2
        const val MsgIsSingleComplete = 3
        const val MsgIsSingleFail = 4
    }

    override fun toString(): String {
        return "MakerFileUploadInfo(logType=$logType, what=$what, filePath='$filePath', tosKey='$tosKey', progress=$progress, errorCode=$errorCode, errorMsg='$errorMsg')"
    }


}
