/*
 * Public entry point for cloud highlight recording: each method validates its input on the
 * caller's thread, answers bad input with a MakerError, and hands network work to a Runnable on
 * ThreadPoolHelper. Tasks live in TaskRegistry keyed by task id, so exist and start only find ids
 * returned by generateHighlightTask or fetchCloudPendingHighlightVideos. TaskStore holds the
 * persisted entries that the pending and resume paths read. PendingTaskScheduler drives the
 * follow-up work that pause and resume control.
 */
package com.bytedance.game.showmaker.impl.cloud

import android.os.Handler
import android.os.Looper
import com.bytedance.game.showmaker.api.cloud.ICloudRecordService
import com.bytedance.game.showmaker.api.cloud.model.CloudBattleStatusCallback
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordConfig
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoExistCallback
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoResultListener
import com.bytedance.game.showmaker.api.cloud.model.CloudVideoDeleteCallback
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper

class CloudRecordService : ICloudRecordService {
    private val mMainHandler = Handler(Looper.getMainLooper())

    override fun init() {
        TaskStore.instance.init()
    }

    override fun generateHighlightTask(config: CloudRecordConfig?): String {
        // A null config creates no task and returns an empty string.
        return if (config == null) "" else TaskRegistry.instance.create(config).taskId
    }

    override fun existHighlightCloudVideo(taskId: String?, callback: CloudRecordVideoExistCallback?) {
        // An id unknown to the registry is answered with error 10006 on the main thread, and no
        // background work starts.
        val task = TaskRegistry.instance.find(taskId)
        if (task == null) {
            AppHelper.runOnMainThread {
                callback?.onResult(
                    false,
                    MakerError(
                        10006,
                        "taskId: $taskId is not associated to a task !"
                    )
                )
            }
            return
        }
        ThreadPoolHelper.execute(CheckCloudVideoExistTask(task, callback))
    }

    override fun startHighlightTask(id: String?, listener: CloudRecordVideoResultListener?) {
        // A null id becomes an empty string, so the error message and the listener still receive a
        // non-null id.
        val taskId = id ?: ""
        val task = TaskRegistry.instance.find(taskId)
        if (task == null) {
            AppHelper.runOnMainThread {
                listener?.onResult(
                    MakerError(
                        10006,
                        "taskId: $taskId is not associated to a task !"
                    ),
                    taskId
                )
            }
            return
        }
        // The listener is kept on the task, the same field fetchCloudPendingHighlightVideos fills
        // for restored tasks.
        task.resultListener = listener
        ThreadPoolHelper.execute(StartCloudRecordTask(task, listener, taskId))
    }

    override fun deleteCloudRecordWithAliasIds(
        aliasIds: MutableList<String>?,
        callback: CloudVideoDeleteCallback?
    ) {
        // Deduplicate the ids and drop null or empty entries
        val validIds = aliasIds?.toSet()?.map { it ?: "" }?.filter { it.isNotEmpty() }
        // A null list, or one holding only empty ids, gives error 10001; for example ["a", "",
        // "a"] reduces to ["a"] and proceeds.
        if (validIds == null || validIds.isEmpty()) {
            AppHelper.runOnMainThread {
                callback?.onResult(
                    MakerError(
                        10001,
                        "aliasIds: $aliasIds"
                    )
                )
            }
            return
        }
        ThreadPoolHelper.execute(DeleteCloudRecordsTask(validIds, callback))
    }

    override fun fetchCloudRecordWithAliasIds(
        aliasIds: MutableList<String>?,
        listener: CloudRecordVideoResultListener?
    ) {
        val validIds = aliasIds?.toSet()?.map { it ?: "" }?.filter { it.isNotEmpty() }
        if (validIds == null || validIds.isEmpty()) {
            // This failure is reported directly on the caller's thread, with an empty task id.
            listener?.onResult(
                MakerError(
                    10001,
                    "aliasIds: $aliasIds"
                ), ""
            )
            return
        }
        ThreadPoolHelper.execute(FetchCloudRecordsTask(validIds, listener))
    }

    override fun fetchCloudPendingHighlightVideos(listener: CloudRecordVideoResultListener?): MutableList<String> {
        val pendingTasks = TaskStore.instance.loadAll()
        try {
            if (pendingTasks.isNotEmpty()) {
                // Entries whose aliasId is already registered are skipped, so only new ones get a
                // task and appear in the returned id list.
                val taskIds = pendingTasks
                    .filter { TaskRegistry.instance.findByAliasId(it.aliasId) == null }
                    .map {
                        val task = TaskRegistry.instance.create(it)
                        task.resultListener = listener
                        task.taskId
                    }
                    .toMutableList()
                if (taskIds.isNotEmpty()) {
                    // The scheduler is started off the caller's thread, and only when at least one
                    // task was newly created.
                    ThreadPoolHelper.execute(PendingTasksResumer)
                }
                return taskIds
            }
            return arrayListOf()
        } finally {
            // Runs on every return path and reports the count and text of all loaded entries,
            // including skipped ones.
            CloudReporter.instance.reportPending(pendingTasks.size, pendingTasks.toString())
        }
    }

    override fun pause(): Boolean {
        CloudReporter.instance.reportEvent(CloudReporter.Event.PAUSE)
        // The value returned is the result of pause, taken before cancel runs.
        val res = PendingTaskScheduler.instance.pause()
        PendingTaskScheduler.instance.cancel()
        return res
    }

    override fun resume(): Boolean {
        CloudReporter.instance.reportEvent(CloudReporter.Event.RESUME)
        // With nothing pending, resume schedules nothing and returns false.
        if (TaskStore.instance.pending().isEmpty()) {
            return false
        }
        PendingTaskScheduler.instance.schedule()
        return true
    }

    override fun queryBattleHighlightStatus(
        battleIdList: MutableList<String>?,
        callback: CloudBattleStatusCallback?
    ) {
        // Same filtering as the alias id methods; an empty result gives error 10001.
        val validIds = battleIdList?.toSet()?.map { it ?: "" }?.filter { it.isNotEmpty() }
        if (validIds == null || validIds.isEmpty()) {
            AppHelper.runOnMainThread {
                callback?.onResult(
                    MakerError(
                        10001,
                        "battleIdList: $battleIdList"
                    )
                )
            }
            return
        }
        ThreadPoolHelper.execute(QueryBattleStatusTask(validIds, callback))
    }
}
