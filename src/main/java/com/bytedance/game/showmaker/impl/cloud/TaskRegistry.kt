package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.api.cloud.model.CloudRecordConfig
import com.bytedance.game.showmaker.impl.cloud.model.CloudData
import com.bytedance.game.showmaker.impl.cloud.model.CloudTask
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The cloud tasks of this run by task id.
 */
internal class TaskRegistry private constructor() {

    companion object {
        @JvmStatic
        val instance = TaskRegistry()
    }

    /**
     * Memory only, lost with the process. TaskStore holds what a later run needs.
     */
    private val tasks = ConcurrentHashMap<String, CloudTask>()

    fun create(config: CloudRecordConfig): CloudTask {
        val task = CloudTask(config)
        // A random UUID, so ids never repeat between runs.
        task.taskId = UUID.randomUUID().toString()
        tasks[task.taskId] = task
        return task
    }

    /** A task stored by an earlier run keeps its ids; its config is not stored. */
    fun create(data: CloudData): CloudTask {
        // Empty placeholders; this task is only good for matching results by alias id.
        val task = CloudTask(CloudRecordConfig("", 0, "", "", "", "", ""))
        task.taskId = data.taskId
        task.aliasId = data.aliasId
        tasks[task.taskId] = task
        return task
    }

    fun find(taskId: String?): CloudTask? = taskId?.let { tasks[it] }

    /**
     * A linear scan. If two tasks share an alias id, the first one found wins.
     */
    fun findByAliasId(aliasId: String): CloudTask? = tasks.values.firstOrNull { it.aliasId == aliasId }

    fun remove(taskId: String) {
        tasks.remove(taskId)
    }
}
