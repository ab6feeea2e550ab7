package com.bytedance.game.showmaker.api.process

import android.content.Context
import com.bytedance.game.showmaker.api.core.model.IMakerDownloadTask
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerProcessCallback
import com.bytedance.game.showmaker.api.core.model.MakerResultCallback
import com.bytedance.game.showmaker.api.process.model.HasCollectionResult
import com.bytedance.game.showmaker.api.process.model.HasKeyMomentResult
import com.bytedance.game.showmaker.api.process.model.HasPictureListResult
import com.bytedance.game.showmaker.api.process.model.MakerProcessConfig
import com.bytedance.game.showmaker.api.process.model.MakerVideoFileInfo
import com.bytedance.game.showmaker.api.process.model.ProcessResult
import com.bytedance.game.showmaker.api.process.model.SaveToServerResult
import com.bytedance.game.showmaker.api.process.model.ShareInfoResult
import com.bytedance.game.showmaker.api.process.model.UserVideoListResult
import com.bytedance.game.showmaker.api.process.model.VideoListResult
import org.json.JSONObject

/**
 * Entry point for highlight processing, server saves, video lists and uploads. Call init before
 * anything else, since the other methods assume it has run. Tasks are keyed by the string id from
 * generateHighlightTask, and every task control method takes that same id. saveToServer,
 * fetchLastSaveToServerTaskList and fetchLastPendingHighlightVideos return ids at once while
 * reporting progress through their callbacks. pauseTaskWithId, resumeTaskWithId and
 * deleteTaskWithId return a Boolean for whether the request took effect. The upload methods take
 * an upload id, or a make id for speed, rather than a task id. fetchServerProcess and
 * deleteServerVideo declare non-null result types, unlike the other callbacks, which may receive
 * null.
 */
interface IProcessService {

    /**
     * Initializes the service
     */
    fun init(context: Context)

    /**
     * Submit a video processing task
     *
     * @param config The configuration data to be used for processing
     * @return The generated taskId after submitting the task, which can be used for querying, deleting, etc.
     */
    fun generateHighlightTask(config: MakerProcessConfig): String

    /**
     * start task again
     * @param taskId [generateHighlightTask] generated taskId.
     */
    fun startProcess(taskId: String, cb: MakerProcessCallback<ProcessResult?>)

    /**
     * Pause the video processing task during processing
     *
     * @param taskId The generated taskId when the task is submitted, which can be used to control the task
     */
    fun pauseTaskWithId(taskId: String): Boolean

    /**
     * Restore the video processing task during processing
     *
     * @param taskId The generated taskId when the task is submitted, which can be used to control the task
     */
    fun resumeTaskWithId(taskId: String): Boolean

    /**
     * Delete video processing tasks during processing
     *
     * @param taskId The generated taskId when the task is submitted, which can be used to control the task
     */
    fun deleteTaskWithId(taskId: String): Boolean

    /**
     * Get video download task
     * @param [videoFileInfo] Video file information
     */
    fun obtainDownloadVideoTask(
        videoFileInfo: MakerVideoFileInfo
    ): IMakerDownloadTask?

    /**
     * Get the user work list
     * @param [params] Incoming business request parameters
     * @param [cb] callback
     */
    fun fetchUserVideoList(
        params: Map<String, Any>,
        cb: MakerResultCallback<UserVideoListResult?>
    )

    /**
     * Get the work list of another user
     * @param [cb] callback
     */
    fun fetchOtherVideoList(
        targetServerId: Int,
        targetRoleId: String,
        token: String,
        loadCount: Int,
        cb: MakerResultCallback<VideoListResult?>
    )

    /**
     * Save the product online and return the saved task id
     * @param [params] Incoming business request parameters
     * @param [cb] callback
     */
    fun saveToServer(
        params: Map<String, Any>,
        cb: MakerProcessCallback<SaveToServerResult?>
    ): String

    /**
     * Get video information for subsequent download and replay
     * @param [aliasIdList] A set of online IDs of videos to be downloaded
     * @param [cb] callback
     */
    fun fetchVideoListWithAliasIds(
        aliasIdList: List<String>,
        cb: MakerResultCallback<VideoListResult?>
    )

    /**
     * Get the share information of the product
     * @param [aliasId]
     * @param [extra]
     * @param [cb] callback
     */
    fun queryShareInfo(
        aliasId: String,
        extra: JSONObject,
        cb: MakerResultCallback<ShareInfoResult?>
    )

    /**
     * Get the server processing state of the given products
     * @param [params] A set of online IDs of videos to be obtained
     * @param [cb] callback
     */
    fun fetchServerProcess(params: List<String>, cb: MakerResultCallback<ProcessResult>)

    /**
     * Delete corresponding product
     * @param aliasId Product id
     */
    fun deleteServerVideo(aliasId: String, cb: MakerResultCallback<MakerError>)

    /**
     * Get the latest online processed tasks
     * @param [cb] callback
     */
    fun fetchLastSaveToServerTaskList(cb: MakerProcessCallback<SaveToServerResult?>): List<String>

    /**
     * Get the latest local pending processing tasks
     * @param [cb] callback
     */
    fun fetchLastPendingHighlightVideos(cb: MakerProcessCallback<ProcessResult?>): List<String>


    /**
     * Get replayTrackId by taskId
     * @param [taskId] The generated taskId when the task is submitted
     */
    fun getReplayTrackIdForTask(taskId: String): String?

    fun onGameStatusChanged()

    /**
     * Reports whether the task has a collection. The result carries its alias id, cover and
     * ranges.
     */
    fun hasCollection(taskId: String, cb: MakerResultCallback<HasCollectionResult?>)

    /**
     * Reports whether the task has key moments, with template extras, covers and ranges as lists.
     */
    fun hasKeyMoment(taskId: String, cb: MakerResultCallback<HasKeyMomentResult?>)

    /**
     * Reports whether the task has a picture list, with a template extra and the picture names.
     */
    fun hasPictureList(taskId: String, cb: MakerResultCallback<HasPictureListResult?>)

    // Update upload speed
    fun setUploadMaxSpeed(speed: Int, makeId: String): Boolean

    // Pause upload task
    fun pauseUploadTask(uploadId: String)

    // Restore upload task
    fun resumeUploadTask(uploadId: String)
}
