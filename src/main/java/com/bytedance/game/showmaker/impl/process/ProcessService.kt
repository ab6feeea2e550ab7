/*
 * Serves IProcessService as a front over task and server operations. A highlight task is built as
 * a ProcessTask, registered in TaskRegistry, and then found again by the string id that is
 * returned. Server queries, uploads and downloads are handed to ProcessHelperDispatcher,
 * SaveServiceHolder, SaveTaskRegistry and DownloadTaskFactory, with caller callbacks wrapped. The
 * expected order is generateHighlightTask, then the has* checks or startProcess, then pause,
 * resume or delete by the same id. An unknown id gets error code 10006 through the callback, or
 * false or an empty string where there is a return value.
 */
package com.bytedance.game.showmaker.impl.process

import android.content.Context
import com.bytedance.game.showmaker.api.core.model.IMakerDownloadTask
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerMode
import com.bytedance.game.showmaker.api.core.model.MakerProcessCallback
import com.bytedance.game.showmaker.api.core.model.MakerResultCallback
import com.bytedance.game.showmaker.api.process.IProcessService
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
import com.bytedance.game.showmaker.impl.process.download.DownloadTaskFactory
import com.bytedance.game.showmaker.impl.process.helper.ProcessHelperDispatcher
import com.bytedance.game.showmaker.impl.process.helper.ProcessSwitch
import com.bytedance.game.showmaker.impl.process.processor.ActivityProcessor
import com.bytedance.game.showmaker.impl.process.processor.CollectionProcessor
import com.bytedance.game.showmaker.impl.process.processor.PictureProcessor
import com.bytedance.game.showmaker.impl.process.save.SaveServiceHolder
import com.bytedance.game.showmaker.impl.process.save.SaveTaskRegistry
import com.bytedance.game.showmaker.impl.process.task.ProcessTask
import com.bytedance.game.showmaker.impl.process.task.TaskState
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.model.GameStatus
import com.bytedance.game.showmaker.lib.common.model.MakerErrorFactory
import com.bytedance.game.showmaker.lib.common.model.TaskAction
import com.bytedance.game.showmaker.lib.common.model.TaskModeFactory
import com.bytedance.game.showmaker.lib.common.model.TaskRegistry
import com.bytedance.game.showmaker.lib.common.model.WrapperProcessCallback
import com.bytedance.game.showmaker.lib.common.model.WrapperResultCallback
import com.bytedance.game.showmaker.lib.common.util.ExecutorProvider
import org.json.JSONObject

internal class ProcessService : IProcessService {

    companion object {
        private const val TAG = "ProcessService"
    }

    override fun init(context: Context) {
    }

    /**
     * The task is registered first, which gives it its id. It then gets an executor from
     * ExecutorProvider and a mode strategy built from config.mode.
     */
    private fun createTask(config: MakerProcessConfig): ProcessTask {
        return ProcessTask(config).also {
            it.taskId = TaskRegistry.register(it)
            it.executor = ExecutorProvider.executor()
            it.modeStrategy = TaskModeFactory.create(config.mode)
        }
    }

    override fun fetchLastPendingHighlightVideos(
        callback: MakerProcessCallback<ProcessResult>
    ): List<String> {
        // SaveTaskRegistry.clearAll runs before the fetch, and only when ProcessSwitch.isEnabled
        // is true.
        if (ProcessSwitch.isEnabled()) {
            SaveTaskRegistry.clearAll()
        }
        return ProcessHelperDispatcher.fetchPendingHighlight(
            WrapperProcessCallback(callback)
        )
    }

    /**
     * Only creates and registers the task; no processing happens until startProcess is called with
     * this id.
     */
    override fun generateHighlightTask(config: MakerProcessConfig): String {
        return createTask(config).taskId
    }

    override fun hasKeyMoment(taskId: String, callback: MakerResultCallback<HasKeyMomentResult>) {
        // The cast throws ClassCastException if the id belongs to a registered object that is not
        // a ProcessTask. A null lookup takes the error branch.
        val task = TaskRegistry.get(taskId) as ProcessTask?
        if (null == task) {
            val error = MakerErrorFactory.create(10006)
            callback.onResult(HasKeyMomentResult(error))
            return
        }
        // SIMPLE is rejected. PICTURE and ACTIVITY answer true at once without asking the
        // dispatcher. Every other mode, such as AI or COLLECTION, is checked by
        // ProcessHelperDispatcher.
        when (task.config.mode) {
            MakerMode.SIMPLE -> {
                val error = MakerErrorFactory.create(
                    10006,
                    "task mode: ${task.config.mode} not support hasKeyMoment method"
                )
                callback.onResult(HasKeyMomentResult(error))
            }
            MakerMode.PICTURE, MakerMode.ACTIVITY -> {
                callback.onResult(HasKeyMomentResult(MakerError.createSuccess(), true))
            }
            else -> {
                ProcessHelperDispatcher.checkKeyMoment(
                    task,
                    WrapperResultCallback(callback)
                )
            }
        }
    }

    override fun hasCollection(taskId: String, callback: MakerResultCallback<HasCollectionResult>) {
        val task = TaskRegistry.get(taskId) as ProcessTask?
        if (null == task) {
            callback.onResult(HasCollectionResult(MakerErrorFactory.create(10006)))
            return
        }

        // Only COLLECTION passes. AI tasks are refused here even though startProcess gives them a
        // CollectionProcessor too.
        if (task.config.mode != MakerMode.COLLECTION) {
            callback.onResult(
                HasCollectionResult(
                    MakerErrorFactory.create(
                        10006,
                        "task mode: ${task.config.mode} not is MakerMode.COLLECTION !"
                    )
                )
            )
            return
        }
        ProcessHelperDispatcher.checkCollection(task, WrapperResultCallback(callback))
    }

    override fun hasPictureList(taskId: String, callback: MakerResultCallback<HasPictureListResult>) {
        val task = TaskRegistry.get(taskId) as ProcessTask?
        if (null == task) {
            callback.onResult(HasPictureListResult(MakerErrorFactory.create(10006)))
            return
        }

        // Only PICTURE tasks reach the dispatcher; every other mode gets code 10006 with the mode
        // in the message.
        if (task.config.mode != MakerMode.PICTURE) {
            callback.onResult(
                HasPictureListResult(
                    MakerErrorFactory.create(
                        10006,
                        "task mode: ${task.config.mode} not is MakerMode.PICTURE !"
                    )
                )
            )
            return
        }
        ProcessHelperDispatcher.checkPictureList(task, WrapperResultCallback(callback))
    }

    override fun queryShareInfo(aliasId: String?, extra: JSONObject?, callback: MakerResultCallback<ShareInfoResult>) {
        // aliasId and extra may be null and are forwarded without checks.
        ProcessHelperDispatcher.queryShareInfo(aliasId, extra, WrapperResultCallback(callback))
    }

    override fun getReplayTrackIdForTask(taskId: String): String {
        // Returns an empty string, never null, when the task is missing or has no replayTrackId.
        return (TaskRegistry.get(taskId) as ProcessTask?)?.replayTrackId.orEmpty()
    }

    override fun startProcess(taskId: String, callback: MakerProcessCallback<ProcessResult>?) {
        // With no task nothing starts; a non-null callback gets code 10006 together with the given
        // taskId.
        val task = TaskRegistry.get(taskId) as ProcessTask?
        if (null == task) {
            callback?.onResult(
                ProcessResult(
                    MakerErrorFactory.create(10006),
                    taskId
                )
            )
            return
        }

        // Progress must be strictly above task.progress to pass. With task.progress at 0.4,
        // reports of 0.3 or 0.4 are dropped, and 0.5 is stored and forwarded. Each call with a
        // non-null callback adds one more wrapper to taskHandler. Resume passes null and adds
        // none.
        callback?.also {
            // 验证下回调的进度是不是递增的
            object : WrapperProcessCallback<ProcessResult>(it) {
                override fun onProgress(progress: Float) {
                    if (task.progress >= progress) return
                    task.progress = progress
                    super.onProgress(progress)
                }
            }.also { task.taskHandler.addCallback(it) }
        }

        if (null == task.processor) {
            task.processor = when (task.config.mode) {
                MakerMode.AI, MakerMode.COLLECTION -> CollectionProcessor()
                MakerMode.PICTURE -> PictureProcessor()
                MakerMode.ACTIVITY -> ActivityProcessor()
                else -> {
                    callback?.onResult(
                        ProcessResult(
                            MakerError(10006, "${task.config.mode} can't startProcess"),
                            taskId
                        )
                    )
                    null
                }
            }
        }
        // Runs the task, both on the first start and on each resume, which calls back into this
        // method.
        task.processor?.process(task)
    }

    override fun pauseTaskWithId(taskId: String): Boolean {
        val task = TaskRegistry.get(taskId) as ProcessTask? ?: let {
            Logger.warn(TAG, "pauseTaskWithId() called with: taskId = $taskId but task is null")
            return false
        }
        // Counts the pause, then applies CANCEL and dispatches. The task stays in TaskRegistry so
        // resumeTaskWithId can still find it.
        ++task.pauseCount
        task.applyAction(TaskAction.CANCEL)
        task.dispatch()
        return true
    }

    override fun deleteTaskWithId(taskId: String): Boolean {
        // take removes the task from the registry, so later calls with this id take their
        // missing-task paths.
        val task = TaskRegistry.take(taskId) as ProcessTask? ?: let {
            Logger.warn(TAG, "pauseTaskWithId() called with: taskId = $taskId but task is null")
            return false
        }

        // DELETE is applied after removal, so dispatch acts on a task the registry no longer
        // holds.
        task.applyAction(TaskAction.DELETE)
        task.dispatch()

        return true
    }

    override fun resumeTaskWithId(taskId: String): Boolean {
        val task = TaskRegistry.get(taskId) as ProcessTask? ?: let {
            Logger.warn(TAG, "pauseTaskWithId() called with: taskId = $taskId but task is null")
            return false
        }

        // Goes through startProcess with a null callback. Callbacks already on taskHandler keep
        // getting progress, and the processor chosen earlier is reused.
        ++task.resumeCount
        startProcess(taskId, null)

        return true
    }

    override fun onGameStatusChanged() {
        // Only START and STOP are handled; any other status does nothing.
        val gameStatus = AppHelper.MakerRuntimeConfig.gameStatus()
        if (gameStatus == GameStatus.START) {
            // 唤醒所有处理中的任务
            TaskRegistry.getAll(ProcessTask::class.java).forEach {
                // Only tasks whose handler reports active are dispatched; the others are left as
                // they are.
                if (!it.taskHandler.isActive()) return@forEach
                it.dispatch()
            }
        } else if (gameStatus == GameStatus.STOP) {
            // 唤醒所有等待中的任务
            TaskRegistry.getAll(ProcessTask::class.java).forEach {
                // Only tasks in WAIT state are resumed, and each resume also raises that task's
                // resumeCount.
                if (it.state != TaskState.WAIT) return@forEach
                resumeTaskWithId(it.taskId)
            }
        }
    }

    override fun saveToServer(
        params: Map<String, Any>, callback: MakerProcessCallback<SaveToServerResult>
    ): String {
        // The task is created, submitted and its id returned straight away; progress and results
        // arrive through callback.
        return SaveServiceHolder.createTask(params, callback)
            .also { SaveServiceHolder.submit(it) }
            .id
    }

    override fun pauseUploadTask(uploadTaskId: String?) {
        SaveServiceHolder.pause(uploadTaskId)
    }

    override fun resumeUploadTask(uploadTaskId: String?) {
        SaveServiceHolder.resume(uploadTaskId)
    }

    override fun setUploadMaxSpeed(speed: Int, taskId: String): Boolean {
        val task = TaskRegistry.get(taskId) as ProcessTask?
        if (null == task || speed < 0) {
            Logger.warn(TAG, "setUploadMaxSpeed() return false: speed=$speed, taskId=$taskId")
            return false
        }

        // If taskHandler has no speed-limit interceptor, no limit is set, yet the method still
        // returns true.
        task.taskHandler.speedLimitInterceptor()?.setMaxSpeed(speed)
        return true
    }

    override fun fetchLastSaveToServerTaskList(callback: MakerProcessCallback<SaveToServerResult>): List<String> {
        // Returns whatever SaveTaskRegistry.fetchLast gives, with the callback passed unwrapped,
        // unlike the other callbacks here.
        return SaveTaskRegistry.fetchLast(callback)
    }

    override fun deleteServerVideo(aliasId: String?, callback: MakerResultCallback<MakerError>) {
        ProcessHelperDispatcher.deleteServerVideo(aliasId, WrapperResultCallback(callback))
    }

    override fun fetchUserVideoList(
        params: Map<String, Any>,
        callback: MakerResultCallback<UserVideoListResult>
    ) {
        ProcessHelperDispatcher.fetchUserVideoList(
            params, WrapperResultCallback(callback)
        )
    }

    override fun fetchServerProcess(aliasIdList: List<String>, callback: MakerResultCallback<ProcessResult>) {
        ProcessHelperDispatcher.fetchServerProcess(aliasIdList, WrapperResultCallback(callback))
    }

    override fun obtainDownloadVideoTask(videoFileInfo: MakerVideoFileInfo): IMakerDownloadTask {
        // Returns the factory's task directly; no entry is made in TaskRegistry for it.
        return DownloadTaskFactory.create(videoFileInfo)
    }

    override fun fetchOtherVideoList(
        targetServerId: Int,
        targetRoleId: String?,
        pageToken: String?,
        count: Int,
        callback: MakerResultCallback<VideoListResult>
    ) {
        // Paging arguments are forwarded unchanged; count and pageToken are not checked here.
        ProcessHelperDispatcher.fetchOtherVideoList(
            targetServerId, targetRoleId, pageToken, count,
            WrapperResultCallback(callback)
        )
    }

    override fun fetchVideoListWithAliasIds(
        aliasIdList: List<String>,
        callback: MakerResultCallback<VideoListResult>
    ) {
        ProcessHelperDispatcher.fetchVideoListWithAliasIds(aliasIdList, WrapperResultCallback(callback))
    }
}
