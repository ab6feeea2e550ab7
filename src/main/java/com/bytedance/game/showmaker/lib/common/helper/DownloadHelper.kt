/*
 * Downloads a URL to a local file path and retries whole attempts when they fail.
 * downloadWithRetry calls downloadOnce up to a settings-defined number of times, stops early once
 * interruptSignal is set, and rethrows the last failure. downloadOnce skips the network when the
 * target already holds data. Otherwise it streams into a temp file, updates the shared
 * MakerDownloadInfo and reports progress about every 5%, then moves the file into place. Failures
 * are wrapped as cancel (10008) or failed (10004) errors.
 */
package com.bytedance.game.showmaker.lib.common.helper

import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import com.bytedance.game.showmaker.api.core.model.IMakerDownloadCallback
import com.bytedance.game.showmaker.api.core.model.MakerDownloadInfo
import com.bytedance.game.showmaker.api.core.model.MakerDownloadParam
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import com.bytedance.game.showmaker.lib.common.model.ErrorCodeResolver
import com.bytedance.game.showmaker.lib.common.model.MakerErrorFactory
import com.bytedance.game.showmaker.lib.common.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean

object DownloadHelper {
    /**
     * 8 KiB read buffer per loop pass.
     */
    private const val BUFFER_SIZE = 1024 * 8
    private const val RETRY_LIMIT = 5

    /**
     * 按配置的次数重试下载，外部中断后不再重试
     */
    fun downloadWithRetry(
        downloadParam: MakerDownloadParam,
        downloadInfo: MakerDownloadInfo,
        interruptSignal: AtomicBoolean,
        callback: IMakerDownloadCallback?
    ) {
        // Attempt count comes from settings, defaulting to 3; a value below 1 is raised to 1 so at
        // least one attempt always runs.
        var retryLimit = MakerSettingsManager.getSettings().optInt(
            "show_maker_download_retry_count",
            3
        )
        if (retryLimit < 1) retryLimit = 1
        var result: Throwable = ErrorMapper(
            MakerErrorFactory.create(10004, "$downloadParam, $downloadInfo")
        )
        // With a limit of 3 there are at most three attempts, and each failure replaces result.
        while (retryLimit > 0) {
            retryLimit--
            try {
                downloadOnce(downloadParam, downloadInfo, interruptSignal, callback)
                return
            } catch (e: Throwable) {
                result = e
            }
            // 外部中断，则停止下载并抛出错误。
            if (interruptSignal.get()) break
        }
        // Reached after an interrupt or when attempts run out; throws the latest attempt's error.
        throw result
    }

    /**
     * 执行一次下载
     *
     * @param param 下载参数
     */
    private fun downloadOnce(
        param: MakerDownloadParam,
        downloadInfo: MakerDownloadInfo,
        interruptSignal: AtomicBoolean,
        callback: IMakerDownloadCallback?
    ) {
        // Declared outside try so finally can see it; it stays null on the skip path or if
        // tempFileFor throws.
        var tempFile: File? = null
        try {
            // A non-empty file at the target counts as already downloaded, so completion is
            // reported with both sizes set to its length.
            if (param.filePath.isFileNonEmpty()) {
                Logger.info("skipp download: $param")
                downloadInfo.progress = 1.0f
                val fileLength = File(param.filePath).length()
                downloadInfo.downloadSize = fileLength
                downloadInfo.totalSize = fileLength
                callback?.onProgress(downloadInfo)
                return
            }
            tempFile = FileUtils.tempFileFor(param.filePath)
            // makerNet must be injected; if it is null, the !! throws and the catch below wraps
            // that as a failed download.
            val streamWrapper = MakerInjectContainer.makerNet!!.getInputStreamWrapper(param.url)
            streamWrapper.inputStream.use { input ->
                val total = streamWrapper.length
                // Progress fires about every 5% of the total: for 1,000,000 bytes the first
                // callback comes once more than 50,000 bytes are read, then after 100,000, and so
                // on.
                val progressUnit = 1.0 * total * 0.05
                var progress = progressUnit
                // With an unknown total (0 or less), only the 0 and 1.0 progress reports are sent.
                val hasTotal = total > 0
                downloadInfo.totalSize = total
                FileOutputStream(tempFile).use { out ->
                    downloadInfo.progress = 0.0f
                    callback?.onProgress(downloadInfo)
                    val buffer = ByteArray(BUFFER_SIZE)
                    var downloadSize = 0L
                    var len: Int
                    while (input.read(buffer).also { len = it } > 0) {
                        out.write(buffer, 0, len)
                        downloadSize += len
                        downloadInfo.downloadSize = downloadSize
                        if (hasTotal && downloadSize > progress) {
                            downloadInfo.progress = (1.0 * downloadSize / total).toFloat()
                            callback?.onProgress(downloadInfo)
                            // The threshold grows by one unit per callback, so a single large read
                            // that crosses several units makes the next reads report again.
                            progress += progressUnit
                        }
                    }
                    downloadInfo.progress = 1.0f
                    callback?.onProgress(downloadInfo)
                    out.flush()
                }
            }

            // Runs only after both streams are closed, so the target path receives the finished
            // temp file.
            FileUtils.moveFile(tempFile.absolutePath, param.filePath)
        } catch (throwable: Throwable) {
            val errorMapper = ErrorMapper.map(throwable)
            val mkError = errorMapper.makerError
            // 如果已被中断，则抛取消error。
            if (interruptSignal.get()) {
                throw ErrorMapper(
                    MakerError(
                        10008, "download cancel",
                        mkError.code, "", "origin error: $mkError"
                    )
                )
            }

            val errorCode = ErrorCodeResolver.resolve(throwable)
            // An unknown mapped code (-1) is replaced by the resolver's code, unless the resolver
            // also gives 10003.
            if (mkError.code == -1 && errorCode != 10003) {
                mkError.code = errorCode
            }

            throw ErrorMapper(
                MakerError(
                    10004, "download failed", mkError.code,
                    "", "origin error: $mkError"
                )
            )
        } finally {
            // Runs on every exit, including success after the move; the path is null when no temp
            // file was made.
            FileUtils.cleanup(tempFile?.absolutePath)
        }
    }

    /**
     * File.length returns 0 for a missing file, so missing and empty files are both downloaded
     * again.
     */
    private fun String.isFileNonEmpty(): Boolean = File(this).length() > 0
}
