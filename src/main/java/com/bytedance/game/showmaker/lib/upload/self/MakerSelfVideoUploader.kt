/*
 * Builds one self-upload task per file path from a JSON config. It then forwards start, stop and
 * cancel to every task, in the order the tasks were added. config must run before start, stop or
 * cancel, because those methods only loop over the tasks config added. Calling config again
 * appends more tasks. sliceNum returns the slice length chosen for the last file configured.
 */
package com.bytedance.game.showmaker.lib.upload.self

import com.bytedance.game.showmaker.api.core.model.MakerUploadType
import com.bytedance.game.showmaker.lib.common.util.GsonUtils
import com.bytedance.game.showmaker.lib.upload.model.IFileUploader
import com.bytedance.game.showmaker.lib.upload.model.IMakerFileUploadListener
import com.bytedance.game.showmaker.lib.upload.model.SelfUploadConfig
import com.bytedance.game.showmaker.lib.upload.self.uploader.BaseSelfUploader
import com.bytedance.game.showmaker.lib.upload.self.uploader.DirectSelfUploader
import com.bytedance.game.showmaker.lib.upload.self.uploader.SliceSelfUploader

import java.io.File

class MakerSelfVideoUploader : IFileUploader {

    private val mUploadTaskList = mutableListOf<BaseSelfUploader>()
    private var mSliceNum: Long = 0

    override fun start() {
        for (uploadTask in mUploadTaskList) {
            uploadTask.start()
        }
    }

    override fun stop() {
        for (uploadTask in mUploadTaskList) {
            uploadTask.stop()
        }
    }

    override fun cancel() {
        for (uploadTask in mUploadTaskList) {
            uploadTask.cancel()
        }
    }

    override val uploadType: MakerUploadType
        get() = MakerUploadType.SELF

    override val sliceNum: Long
        get() = mSliceNum

    override fun setMaxUploadSpeed(speed: Int) {
    }

    override fun config(
        config: String,
        filePathList: List<String>,
        listener: IMakerFileUploadListener
    ) {
        // The config is parsed once for all paths, so every task receives this same
        // SelfUploadConfig object.
        val selfUploadConfig = GsonUtils.fromJson(config, SelfUploadConfig::class.java)
        for (filePath in filePathList) {
            val file = File(filePath)
            // Uses the configured sliceSize when it is positive, and the whole file length
            // otherwise. With a non-positive sliceSize, any non-empty file goes to
            // DirectSelfUploader. A zero-length or missing file then compares 0 >= 0 and goes to
            // SliceSelfUploader.
            mSliceNum =
                if (selfUploadConfig.sliceSize > 0) selfUploadConfig.sliceSize.toLong() else file.length()
            // Files of at least two slices are uploaded in slices, smaller ones directly
            val uploadTask = if (file.length() >= mSliceNum * 2) {
                // Example: with sliceSize 524288, a 1048576-byte file gives 1048576 >= 1048576, so
                // it is sliced; one byte less goes to DirectSelfUploader.
                SliceSelfUploader(selfUploadConfig, file, listener)
            } else {
                DirectSelfUploader(selfUploadConfig, file, listener)
            }
            mUploadTaskList.add(uploadTask)
        }
    }
}
