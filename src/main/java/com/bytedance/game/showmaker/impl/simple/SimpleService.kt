/*
 * Runs video cut and cut-and-concat jobs in the background and lets callers cancel them by task
 * id. Each public call builds a SimpleTask through createTask, which registers it in mTaskMap
 * under a generated key. It then fills in paths, offsets and ranges and submits a runnable to
 * MakerThreadPool. The runnable runs the processor step inside doProcess, which turns any
 * throwable into a MakerError and, in its finally block, removes the task from the map and
 * TaskRegistry. The result is then posted to the caller's callback.
 */
package com.bytedance.game.showmaker.impl.simple

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerProcessCallback
import com.bytedance.game.showmaker.api.core.model.MakerProgressCallback
import com.bytedance.game.showmaker.api.core.model.MakerRangeInfo
import com.bytedance.game.showmaker.api.core.model.MakerResult
import com.bytedance.game.showmaker.api.simple.ISimpleService
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.StorageHelper
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper.MakerThreadPool
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.model.TaskAction
import com.bytedance.game.showmaker.lib.common.model.TaskRegistry
import com.bytedance.game.showmaker.lib.common.util.ExecutorProvider
import com.bytedance.game.showmaker.lib.common.util.MapUtils
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

internal class SimpleService() : ISimpleService {

    companion object {
        private const val TAG = "SimpleService"
    }

    /**
     * Holds tasks that have been created and not yet finished, keyed by task id; cancelTask looks
     * tasks up here and doProcess removes them.
     */
    private val mTaskMap = ConcurrentHashMap<String, SimpleTask>()

    override fun cut(
        videoPath: String,
        audioPath: String?,
        audioOffsetMs: Long,
        videoOffsetMs: Long,
        rangeInfoList: List<MakerRangeInfo>,
        c: MakerProcessCallback<MakerResult<List<String>>>?
    ): String {
        val task = createTask()
        task.setVideoPath(videoPath)
        task.setAudioPath(audioPath ?: "")
        task.setVideoOffsetMs(videoOffsetMs)
        task.setAudioOffsetMs(audioOffsetMs)
        task.setRangeInfoList(rangeInfoList)
        task.setProgressCallback(
            MakerProgressCallback<MakerProcessCallback<MakerResult<List<String>>>>(
                c,
                MakerRuntimeConfig.getCallbackExecutor()
            )
        )
        // mTaskFuture is set only after submit returns, so until then cancelTask can mark the task
        // deleted but has no future to cancel.
        task.mTaskFuture = MakerThreadPool.submit(Runnable {
            val e = doProcess(task) {
                SimpleProcessor.cut(task)
            }
            MakerRuntimeConfig.postCallback {
                // On failure the callback gets an empty list instead of any output paths, and
                // nothing is delivered when c is null.
                c?.onResult(MakerResult(e, if (e.isSuccess) task.getOutputPaths() else ArrayList()))
            }
        })
        return task.getTaskId()
    }

    override fun cutAndConcat(
        videoPath: String,
        audioPath: String?,
        audioOffsetMs: Long,
        videoOffsetMs: Long,
        rangeInfoList: List<MakerRangeInfo>,
        c: MakerProcessCallback<MakerResult<String>>?
    ): String {
        val task = createTask()
        task.setVideoPath(videoPath)
        task.setAudioPath(audioPath ?: "")
        task.setVideoOffsetMs(videoOffsetMs)
        task.setAudioOffsetMs(audioOffsetMs)
        task.setRangeInfoList(rangeInfoList)
        task.setProgressCallback(
            MakerProgressCallback<MakerProcessCallback<MakerResult<String>>>(
                c,
                MakerRuntimeConfig.getCallbackExecutor()
            )
        )
        task.mTaskFuture = MakerThreadPool.submit(Runnable {
            val e = doProcess(task) {
                SimpleProcessor.cutAndConcat(task)
            }
            MakerRuntimeConfig.postCallback {
                // On failure the result carries an empty path rather than whatever path the task
                // holds.
                c?.onResult(MakerResult(e, if (e.isSuccess) task.getOutputPath() else ""))
            }
        })
        return task.getTaskId()
    }

    /**
     * Returns true only when the id belongs to a task still in mTaskMap, which it marks DELETE and
     * whose future it cancels with interruption; a null id or the id of a finished task gives
     * false.
     */
    override fun cancelTask(taskId: String?): Boolean {
        Logger.info("cancelTask with: taskId=$taskId")
        if (taskId == null) {
            return false
        }
        val task = MapUtils.lookup(mTaskMap, taskId)
        return if (task != null) {
            task.updateAction(TaskAction.DELETE)
            task.mTaskFuture?.cancel(true)
            true
        } else {
            false
        }
    }

    override fun init() {

    }

    /**
     * Type defaults to 4, and neither public call passes another value. Before building the task,
     * this checks that the storage root directory exists and initialises it from the runtime
     * context when one is available.
     */
    private fun createTask(type: Int = 4): SimpleTask {
        val file = StorageHelper.getRootDir()
        if (file == null || !file.exists()) {
            MakerRuntimeConfig.getContext()?.let {
                StorageHelper.initRootDir(it)
            }
        }
        val task = SimpleTask()
        val taskId = MapUtils.putWithGeneratedKey(mTaskMap, task)
        task.setTaskId(taskId)
        task.setExecutor(ExecutorProvider.getExecutor())
        task.setType(type)
        return task
    }

    /**
     * Wraps function between the monitor's totalStart and totalEnd calls and returns either
     * success or the error mapped from the caught throwable.
     */
    private fun doProcess(task: SimpleTask, function: () -> Unit): MakerError {
        var e = MakerError.createSuccess()
        try {
            task.getMonitor().totalStart()
            function()
        } catch (ex: Throwable) {
            Logger.logThrowable(TAG, "simple process failed", ex)
            e = ErrorMapper.map(ex).makerError
        } finally {
            task.getMonitor().totalEnd(e, task.getOutputPath(), null)
            TaskRegistry.unregister(task.getTaskId())
            mTaskMap.remove(task.getTaskId())
        }

        return e
    }
}
