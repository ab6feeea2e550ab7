/*
 * Uploads a list of local files as video or image tasks and reports one combined result. start
 * rebuilds the pending queue from files that have no stored URL yet and checks that they are
 * valid. On a thread pool it fetches the upload config once, then starts either up to a concurrent
 * count of single-file video tasks or one batched image task. FileUploadTaskCallbackImpl holds the
 * result map and progress; it starts further tasks through the first lambda given in init and
 * reports the end through the second. cancel and setMaxUploadSpeed act on every task held in the
 * task queue.
 */
package com.bytedance.game.showmaker.lib.upload

import com.bytedance.game.showmaker.api.core.model.IMakerUploadTotalCallback
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerUploadType
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper
import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.model.MakerErrorFactory
import com.bytedance.game.showmaker.lib.common.model.TaskTracker
import com.bytedance.game.showmaker.lib.common.util.FileUtils
import com.bytedance.game.showmaker.lib.common.util.JsonUtil
import com.bytedance.game.showmaker.lib.common.MakerException
import com.bytedance.game.showmaker.lib.upload.model.FileUploadTaskCallbackImpl
import com.bytedance.game.showmaker.lib.upload.model.IFileUploader
import com.bytedance.game.showmaker.lib.upload.model.ImageUploadConfig
import com.bytedance.game.showmaker.lib.upload.model.SelfUploadConfig
import com.bytedance.game.showmaker.lib.upload.model.UploadConfig
import com.bytedance.game.showmaker.lib.upload.model.UploadFileType
import com.bytedance.game.showmaker.lib.upload.model.VideoUploadConfig
import com.bytedance.game.showmaker.lib.upload.self.MakerSelfVideoUploader
import com.bytedance.game.showmaker.lib.upload.v1.MakerV1ImageUploader
import com.bytedance.game.showmaker.lib.upload.v1.MakerV1VideoUploader
import com.bytedance.game.showmaker.lib.upload.v2.MakerV2ImageUploader
import com.bytedance.game.showmaker.lib.upload.v2.MakerV2VideoUploader
import java.util.Collections
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class MakerUploadController private constructor(
  private val mFilePathList: List<String>,
  private val mUploadConfig: UploadConfig
) {
  /**
   * Until setTracker is called, events go to a tracker built with null; set it before start so
   * uploadStart reaches the real one.
   */
  private var mTracker: TaskTracker = TaskTracker(null)
  /**
   * Files still waiting for a task; prepareUploader replaces it on each start.
   */
  private var mUploadFileQueue: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue(mFilePathList)
  /**
   * Started tasks; in this class they are dropped only by cancel and prepareUploader.
   */
  private var mUploadTaskQueue: ConcurrentLinkedQueue<MakerUploadTask> = ConcurrentLinkedQueue()

  @Volatile
  private var mUploadTaskCallbackImpl: FileUploadTaskCallbackImpl
  @Volatile
  private var mMaxSpeed: Int = 0
  @Volatile
  private var mVideoConfig: VideoUploadConfig? = null
  @Volatile
  private var mImageConfig: ImageUploadConfig? = null

  /**
   * Set by each startNext call, so it reflects the most recently started task; V1 before any task.
   */
  private var mUploadType: MakerUploadType = MakerUploadType.V1

  companion object {
    private const val TAG = "FileUploadController"

    @JvmStatic
    fun createUploader(
      filePathList: List<String>,
      uploadConfig: UploadConfig,
    ): MakerUploadController {
      return MakerUploadController(filePathList, uploadConfig)
    }
  }

  init {
    // The first lambda starts one more task of the configured file type, and the second records
    // the end event; FileUploadTaskCallbackImpl decides when each one runs.
    mUploadTaskCallbackImpl = FileUploadTaskCallbackImpl(
      mFilePathList,
      mUploadConfig,
      {
        if (mUploadConfig.uploadFileType == UploadFileType.VIDEO) {
          startNextVideoUploader()
        } else {
          startNextImageUploader()
        }
      },
      {
        onUploadEventEnd(it)
      })
  }

  @Synchronized
  fun start(
    uploadCallback: IMakerUploadTotalCallback
  ) {
    Logger.info(
      "FileUploadController call start with: mFilePathList = " +
          "$mFilePathList, mResultMap = " +
          "${mUploadTaskCallbackImpl.mResultMap}, mUploadConfig = $mUploadConfig"
    )
    // A second start while tasks are running is ignored rather than queued.
    if (mUploadTaskCallbackImpl.isUploading()) {
      Logger.warn("FileUploadController call start but already is uploading! ignore it")
      return
    }
    prepareUploader()

    // When every file already has a URL, the stored result map is returned at once without any
    // network request.
    if (mUploadTaskCallbackImpl.isAllSuccess()) {
      uploadCallback.onSuccess(mUploadTaskCallbackImpl.mResultMap)
    } else {
      mUploadTaskCallbackImpl.reset(uploadCallback)
      mTracker.uploadStart(mUploadFileQueue.toString())

      // A single invalid file fails the whole batch with 10007 before any task starts; this error
      // goes straight to uploadCallback, not through the callback impl.
      if (!checkFilesValid(mUploadFileQueue)) {
        uploadCallback.onFailed(
          MakerError(
            10007,
            "FileUploadController files are invalid: ${mUploadFileQueue}"
          )
        )
        return
      }

      ThreadPoolHelper.MakerThreadPool.execute {
        if (mUploadConfig.uploadFileType == UploadFileType.VIDEO) {
          doVideoUpload()
        } else {
          doImageUpload()
        }
      }
    }
  }

  @Synchronized
  fun cancel() {
    try {
      // Pending files are dropped so no further task is started, the failure is reported, and
      // then the running tasks are cancelled and dropped.
      mUploadFileQueue.clear()
      // Reported as error 10008 through the callback impl. The catch swallows any throwable, so
      // cancel never throws.
      mUploadTaskCallbackImpl.onFailed(MakerErrorFactory.create(10008))
      synchronized(mUploadTaskQueue) {
        mUploadTaskQueue.forEach {
          it.cancel()
        }
        mUploadTaskQueue.clear()
      }
    } catch (t: Throwable) {
      t.printStackTrace()
    }
  }

  @Synchronized
  fun setMaxUploadSpeed(speed: Int) {
    // Stored so that tasks started later get the limit as well as the running ones.
    mMaxSpeed = speed

    try {
      synchronized(mUploadTaskQueue) {
        mUploadTaskQueue.forEach {
          it.setMaxUploadSpeed(speed)
        }
      }
    } catch (t: Throwable) {
      t.printStackTrace()
    }
  }

  @Synchronized
  fun getUploadType(): MakerUploadType {
    return mUploadType
  }

  fun setTracker(tracker: TaskTracker) {
    mTracker = tracker
  }

  private fun onUploadEventEnd(makerError: MakerError) {
    // Sums all files in the list, including those uploaded in an earlier start; for example 3 MB
    // and 5 MB give 8 MB.
    val totalSize = mFilePathList.map { FileUtils.getFileSize(it) }.sum()
    if (mUploadConfig.uploadFileType == UploadFileType.VIDEO) {
      mTracker.uploadVideoEnd(
        totalSize = totalSize,
        fileCount = mFilePathList.size,
        progress = mUploadTaskCallbackImpl.mTotalProgress,
        uploadSdkType = mUploadType.ordinal,
        sliceSize = mVideoConfig?.sliceSize ?: 0,
        maxSpeed = mMaxSpeed,
        socketNumber = MakerSettingsManager.getSettings().optInt("socket_num", 2),
        videoConcurrentNumber = UploadSettings.uploadVideoConcurrentNumber(),
        makerError = makerError
      )
    } else {
      mTracker.uploadPictureEnd(
        totalSize = totalSize,
        fileCount = mFilePathList.size,
        progress = mUploadTaskCallbackImpl.mTotalProgress,
        uploadSdkType = mUploadType.ordinal,
        maxSpeed = mMaxSpeed,
        makerError = makerError
      )
    }
  }

  private fun doVideoUpload() {
    try {
      if (mVideoConfig == null) {
        // A failed config request throws into the catch below, which fails the whole upload
        // through the callback impl.
        mVideoConfig =
          UploadApi.requestVideoConfig(mUploadConfig.sceneType, mUploadConfig.replayTraceId)
      }
      // Each video task takes one file; with a limit of 3 and 5 pending files, 3 start here and
      // the other 2 start through the init lambda.
      var maxUploadTaskSize = UploadSettings.uploadVideoConcurrentNumber()
      while (mUploadFileQueue.isNotEmpty() && maxUploadTaskSize > 0) {
        maxUploadTaskSize--

        if (startNextVideoUploader() == null) {
          // Null means the queue was emptied meanwhile, for example by cancel.
          break
        }
      }
    } catch (t: Throwable) {
      Logger.error("FileUploadController doVideoUpload failed: ", t)
      val makerException = MakerException.from(t)
      mUploadTaskCallbackImpl.onFailed(makerException.makerError)
    }
  }

  private fun doImageUpload() {
    try {
      if (mImageConfig == null) {
        mImageConfig = UploadApi.requestImageConfig(mUploadConfig.replayTraceId)
      }
      // Only one image task starts here; later batches come from the init lambda.
      startNextImageUploader()
    } catch (t: Throwable) {
      Logger.error("FileUploadController doImageUpload failed: ", t)
      val makerException = MakerException.from(t)
      mUploadTaskCallbackImpl.onFailed(makerException.makerError)
    }
  }

  private fun prepareUploader() {
    // A file is skipped when the result map already holds a non-empty URL for it. For example, [a,
    // b, c] with a already done gives [b, c], so a restart uploads only the rest.
    mUploadFileQueue = ConcurrentLinkedQueue(mFilePathList)
    val iter = mUploadFileQueue.iterator()
    while (iter.hasNext()) {
      val filePath = iter.next()
      val resultUrl = mUploadTaskCallbackImpl.mResultMap[filePath]
      if (resultUrl.isNullOrEmpty().not()) {
        iter.remove()
      }
    }

    mUploadTaskQueue.clear()
  }

  /**
   * Returns false at the first invalid file; an empty queue counts as valid.
   */
  private fun checkFilesValid(fileQueue: Queue<String>): Boolean {
    fileQueue.iterator().forEach { filePath ->
      val isValid = FileUtils.isValidFile(filePath)
      if (!isValid) {
        return false
      }
    }

    return true
  }

  private fun startNextVideoUploader(): MakerUploadTask? {
    val nextFilePath = mUploadFileQueue.poll()
    if (nextFilePath != null) {
      // Requires doVideoUpload to have set the config before any task starts.
      val videoConfig = mVideoConfig!!
      // upload type 2 uses the self-hosted uploader
      val iFileUploader: IFileUploader = if (videoConfig.uploadType == 2) {
        mUploadType = MakerUploadType.SELF
        MakerSelfVideoUploader()
      } else {
        // If building the V2 uploader throws, this task falls back to V1 and mUploadType records
        // which one was used.
        if (UploadSettings.isUseVideoUploadSdkV2()) {
          try {
            mUploadType = MakerUploadType.V2
            MakerV2VideoUploader()
          } catch (t: Throwable) {
            Logger.error(
              "FileUploadController use v2 video upload sdk failed, fallback to v1 sdk",
              t
            )
            mUploadType = MakerUploadType.V1
            MakerV1VideoUploader()
          }
        } else {
          mUploadType = MakerUploadType.V1
          MakerV1VideoUploader()
        }
      }

      val task = MakerUploadTask(iFileUploader)
      if (iFileUploader is MakerSelfVideoUploader) {
        val selfUploadConfig = SelfUploadConfig(
          mVideoConfig?.hostName ?: "",
          mVideoConfig?.fileRetryCount ?: 1,
          mVideoConfig?.sliceSize ?: (512 * 1024),
          mVideoConfig?.sliceRetryCount ?: 1,
          UploadFileType.VIDEO
        )
        task.config(
          JsonUtil.toJson(selfUploadConfig),
          Collections.singletonList(nextFilePath)
        )
      } else {
        // Non-self uploaders get the whole fetched video config as JSON.
        task.config(
          JsonUtil.toJson(mVideoConfig), Collections.singletonList(nextFilePath)
        )
      }

      // Added before start so that cancel and setMaxUploadSpeed can reach the task at once.
      mUploadTaskQueue.add(task)
      if (mMaxSpeed > 0) {
        task.setMaxUploadSpeed(mMaxSpeed)
      }
      task.start(mUploadTaskCallbackImpl)

      return task
    }

    return null
  }

  private fun startNextImageUploader() {
    if (mUploadFileQueue.isEmpty()) {
      return
    }

    // Unlike the video path, a null config is allowed here; a null uploadType is not 2, so V2 or
    // V1 is chosen.
    val imageConfig = mImageConfig
    // upload type 2 uses the self-hosted uploader
    val useImageSdkV2 = imageConfig?.uploadType != 2
        && UploadSettings.isUseImageUploadSdkV2()
    val iFileUploader: IFileUploader = if (imageConfig?.uploadType == 2) {
      mUploadType = MakerUploadType.SELF
      MakerSelfVideoUploader()
    } else {
      if (useImageSdkV2) {
        try {
          mUploadType = MakerUploadType.V2
          MakerV2ImageUploader()
        } catch (t: Throwable) {
          Logger.error(
            "FileUploadController use v2 image upload sdk failed, fallback to v1 sdk",
            t
          )
          mUploadType = MakerUploadType.V1
          MakerV1ImageUploader()
        }
      } else {
        mUploadType = MakerUploadType.V1
        MakerV1ImageUploader()
      }
    }

    val task = MakerUploadTask(iFileUploader)
    mUploadTaskQueue.add(task)
    val localFilePathList = arrayListOf<String>()
    var loopIndex = 0
    // Takes at most uploadImageCountPerTask files; with 9 per task and 20 pending, the batches are
    // 9, 9 and 2.
    while (mUploadFileQueue.isNotEmpty()) {
      loopIndex++
      if (loopIndex > UploadSettings.uploadImageCountPerTask()) {
        break
      }

      mUploadFileQueue.poll()?.also {
        localFilePathList.add(it)
      }
    }

    if (iFileUploader is MakerSelfVideoUploader) {
      val selfUploadConfig = SelfUploadConfig(
        mImageConfig?.hostName ?: "",
        mImageConfig?.fileRetryCount ?: 1,
        0,
        mImageConfig?.sliceRetryCount ?: 2,
        UploadFileType.IMAGE
      )
      task.config(
        JsonUtil.toJson(selfUploadConfig), localFilePathList
      )
    } else {
      task.config(
        JsonUtil.toJson(mImageConfig), localFilePathList
      )
    }

    if (mMaxSpeed > 0) {
      task.setMaxUploadSpeed(mMaxSpeed)
    }
    task.start(mUploadTaskCallbackImpl)
  }
}
