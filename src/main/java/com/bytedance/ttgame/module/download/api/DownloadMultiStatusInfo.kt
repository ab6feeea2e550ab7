/*
 * Mutable aggregate state of a batch download: overall status, progress, byte and file counts,
 * speed, notification settings, and the status of a failed file, if any.
 */
package com.bytedance.ttgame.module.download.api

class DownloadMultiStatusInfo {

    var status: Int = 0

    var progress: Float = 0f

    var downloadedSize: Long = 0L

    var totalSize: Long = 0L

    var downloadSpeed: Long = 0L

    var downloadedFilesCount: Int = 0

    var totalFilesCount: Int = 0

    var showNotification: Boolean = false

    var notificationName: String = ""

    var failedStatusInfo: DownloadStatusInfo? = null

    /**
     * The text leaves out showNotification and notificationName. It prints failedStatusInfo as
     * "null" when that field is unset.
     */
    override fun toString(): String {
        return "status=$status" +
                "\nprogress=$progress" +
                "\ndownloadedSize=$downloadedSize" +
                "\ntotalSize=$totalSize" +
                "\ndownloadedFilesCount=$downloadedFilesCount" +
                "\ntotalFilesCount=$totalFilesCount" +
                "\ndownloadSpeed=$downloadSpeed" +
                "\nfailedStatusInfo：\n$failedStatusInfo"
    }
}
