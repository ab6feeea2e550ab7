package com.bytedance.ttgame.module.download.api

/**
 * Status of one file's download; status uses DownloadState values and errorCode ErrorCode values.
 */
class DownloadStatusInfo {
    var id: String = ""
    var url: String = ""
    var savePath: String = ""
    var status: Int = DownloadState.DOWNLOAD_INIT
    var progress: Float = 0f
    var downloadedSize: Long = 0L
    var totalSize: Long = 0L
    var downloadSpeed: Long = 0L
    /**
     * 0 is the default. Other values come from ErrorCode.
     */
    var errorCode: Int = 0
    var errorMsg: String = ""

    /**
     * One field per line, for logging.
     */
    override fun toString(): String {
        return "id=$id" +
                "\nurl=$url" +
                "\nsavePath=$savePath" +
                "\nstatus=$status" +
                "\nprogress=$progress" +
                "\ndownloadedSize=$downloadedSize" +
                "\ntotalSize=$totalSize" +
                "\ndownloadSpeed=$downloadSpeed" +
                "\nerrorCode=$errorCode" +
                "\nerrorMsg=$errorMsg"
    }
}
