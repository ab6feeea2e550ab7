/*
 * Uploads one file in slices on a background thread. The constructor splits the file into byte
 * ranges and records a state for each slice in a sorted map. start() then runs three steps in
 * order: init, the transfer of each slice, and merge. Init stores an upload id and an object id,
 * and these are kept across stop and start, so a later run skips init and resends only the slices
 * not in state 2. The first slice that fails after its retries ends the run with a failure notice.
 * Merge runs only when every slice is in state 2.
 */
package com.bytedance.game.showmaker.lib.upload.self.uploader

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper
import com.bytedance.game.showmaker.lib.upload.model.IMakerFileUploadListener
import com.bytedance.game.showmaker.lib.upload.model.SelfUploadConfig
import com.bytedance.game.showmaker.lib.upload.self.model.Slice
import com.bytedance.game.showmaker.lib.upload.self.model.SliceState
import com.bytedance.game.showmaker.lib.upload.self.model.SliceTransferData
import java.io.File
import java.util.TreeMap
import java.util.concurrent.Future
import kotlin.math.min

class SliceSelfUploader(
    config: SelfUploadConfig,
    file: File,
    callback: IMakerFileUploadListener?
) : BaseSelfUploader(config, file, callback) {

    /**
     * Written by initUpload on a pool thread and read by later start tasks.
     */
    @Volatile
    private var uploadId: String? = null

    @Volatile
    private var objectId: String? = null

    private var future: Future<*>? = null

    /**
     * Iteration order for both the transfers and the result list sent to merge follows the
     * TreeMap's ordering of Slice.
     */
    internal val mSliceSortedMap = TreeMap<Slice, SliceState>()

    init {
        // A non-positive sliceSize gives one slice that spans the whole file.
        val sliceSize = if (config.sliceSize > 0) config.sliceSize.toLong() else file.length()
        mSliceSortedMap.putAll(splitSlices(file, sliceSize).map { it to SliceState() })
    }

    override fun start() {
        super.start()

        future = ThreadPoolHelper.MakerThreadPool.submit(Runnable {
            var uploadId = uploadId
            var objectId = objectId
            // Ids from an earlier start are reused, so a restart after stop only sends the slices
            // not yet in state 2.
            if (uploadId.isNullOrEmpty() || objectId.isNullOrEmpty()) {
                if (!initUpload()) {
                    return@Runnable
                } else {
                    uploadId = this.uploadId
                    objectId = this.objectId
                }
            }
            // any state but 2: slice not transferred successfully yet
            val notTransferSlices = mSliceSortedMap.filterValues { it.state != 2 }
            for ((slice, data) in notTransferSlices) {
                // Both ids are non-null here: they were either non-empty already, or initUpload
                // just set them and returned true.
                if (!uploadSlice(slice, objectId!!, uploadId!!)) {
                    // Falls back to code -1 when the slice state holds no error.
                    val makerError = data.makerError ?: MakerError(-1)
                    notifyUploadFailed(STAGE_UPLOAD, makerError, objectId, uploadId)
                    return@Runnable
                }
            }
            // state 2: slice transferred successfully
            val sliceTransferDataList = mSliceSortedMap.values.all { it.state == 2 }
            if (sliceTransferDataList) {
                // The list follows the map's slice order. Slices without result data are dropped.
                val sliceResult = mSliceSortedMap.values.mapNotNull { it.resultData }
                mergeSlices(objectId!!, uploadId!!, sliceResult)
            }
        })
    }

    override fun stop() {
        // Interrupts the running task but keeps the ids and slice states, so a later start resumes
        // instead of restarting.
        future?.cancel(true)
        future = null
    }

    override fun cancel() {
        super.cancel()
        mListener = null
        stop()
    }

    /**
     * Example: a 25-byte file with sliceSize 10 first gives (0,0,10), (1,10,10) and (2,20,5). The
     * short last slice is folded in, leaving (0,0,10) and (1,10,15). An empty file still gets one
     * slice of size 0.
     */
    private fun splitSlices(file: File, sliceSize: Long): MutableList<Slice> {
        val slices = mutableListOf<Slice>()
        var offset = 0L
        do {
            val beforeOffset = offset
            offset = min(file.length(), offset + sliceSize)
            slices.add(Slice(file, slices.size, beforeOffset, (offset - beforeOffset).toInt()))
        } while (offset < file.length())

        // 限制最后分片大小
        if (slices.size > 1 && slices.last().size < sliceSize) {
            val lastSlice = slices.removeLast()
            val lastLastSlice = slices.removeLast()
            slices.add(
                Slice(
                    file,
                    lastLastSlice.num,
                    lastLastSlice.offset,
                    lastLastSlice.size + lastSlice.size
                )
            )
        }

        return slices
    }

    private fun initUpload(): Boolean {
        var err = MakerError(-1)
        // Retries up to mRetryCount. An API failure records code 10002 with the server code in
        // extraErrorCode, while an exception replaces err with the mapped error. The last err is
        // what the failure notice reports.
        return doWithRetry(mRetryCount, {
            val response = mApi.sliceUploadInit(mWidth, mHeight)
            err.message = response.infoToString()
            // Both ids must be present before either field is set.
            if (response.data?.uploadId != null && response.data?.objectId != null) {
                err.code = 0
                uploadId = response.data!!.uploadId
                objectId = response.data!!.objectId
                return@doWithRetry true
            } else {
                err.code = 10002
                err.extraErrorCode = response.code
                mMonitor.monitorApiError(response.code, response.infoToString(), "sliceUploadInit")
            }
            return@doWithRetry false
        }, {
            val makerException = ErrorMapper.map(it)
            err = makerException.makerError
            mMonitor.monitorException(STAGE_INIT, makerException.cause ?: it)
        }).also {
            if (!it) notifyUploadFailed(STAGE_INIT, err, objectId, uploadId)
        }
    }

    private fun uploadSlice(
        slice: Slice,
        objectId: String,
        uploadId: String
    ): Boolean {
        // state 1: slice transfer in progress
        mSliceSortedMap[slice]?.changeState(1)
        var err = MakerError(-1)
        var errProgress = 0f
        var sliceResult: SliceTransferData? = null
        // A negative sliceRetryCount is clamped to 0.
        return doWithRetry(mConfig.sliceRetryCount.takeIf { it > 0 } ?: 0, {
            errProgress = 0f
            val response =
                mApi.sliceUploadTransfer(objectId, uploadId, slice.num + 1, slice) {
                    errProgress = it
                    // Progress is reported only after a slice's progress jumps by more than 0.1.
                    // The overall value is the mean over all slices: with 4 slices, one at 0.5 and
                    // the rest at 0, it is 0.125.
                    if (it - slice.progress > 0.1f) {
                        slice.progress = it
                        notifyUploadProgress(mSliceSortedMap.keys.map { slice -> slice.progress }.average().toFloat())
                    }
                }
            sliceResult = response.data
            err.message = response.infoToString()
            if (response.isSuccessful() && sliceResult != null) {
                err.code = 0
                // State 2 stores the result data that merge later collects.
                mSliceSortedMap[slice]?.changeState(2, sliceResult)
                // Keeps this slice at full weight in the overall progress average on later runs.
                slice.progress = 1f
                return@doWithRetry true
            } else {
                err.code = 10002
                err.extraErrorCode = response.code
                mMonitor.monitorApiError(
                    response.code,
                    response.infoToString(),
                    "sliceUploadTransfer",
                    errProgress,
                    slice.num
                )
            }
            return@doWithRetry false
        }, {
            val makerException = ErrorMapper.map(it)
            err = makerException.makerError
            mMonitor.monitorException(
                STAGE_UPLOAD,
                makerException.cause ?: it,
                errProgress,
                slice.num
            )
        }).also {
            // state 3: slice transfer failed
            if (!it) mSliceSortedMap[slice]?.changeState(3, sliceResult, err)
        }
    }

    private fun mergeSlices(
        objectId: String,
        uploadId: String,
        slicesResult: Collection<SliceTransferData>
    ): Boolean {
        var err = MakerError(-1)
        return doWithRetry(mRetryCount, {
            val response = mApi.sliceUploadMerge(objectId, uploadId, slicesResult)
            err.message = response.infoToString()
            return@doWithRetry if (response.isSuccessful()) {
                err.code = 0
                true
            } else {
                err.code = 10002
                err.extraErrorCode = response.code
                mMonitor.monitorApiError(response.code, response.infoToString(), "sliceUploadMerge")
                false
            }
        }, {
            val makerException = ErrorMapper.map(it)
            err = makerException.makerError
            mMonitor.monitorException(STAGE_MERGE, makerException.cause ?: it)
        }).also {
            // Success is announced only after the merge, which is the last step of a run.
            if (it) notifyUploadSuccess(objectId, uploadId)
            else notifyUploadFailed(STAGE_MERGE, err, objectId, uploadId)
        }
    }
}
