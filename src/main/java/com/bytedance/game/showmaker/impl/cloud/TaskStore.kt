package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.impl.cloud.model.CloudData
import com.bytedance.game.showmaker.lib.common.util.JsonUtil
import com.bytedance.game.showmaker.lib.common.util.SpUtils
import com.google.gson.reflect.TypeToken

/**
 * The cloud tasks whose video the server still makes (alias id and task id), kept in the maker's
 * preferences so that a later run can fetch them.
 */
internal class TaskStore private constructor() {

    companion object {
        private const val KEY = "cloud_pending_tasks"

        @JvmStatic
        val instance = TaskStore()
    }

    private val tasks = ArrayList<CloudData>()

    /**
     * Replaces the memory list with the stored one; call it before pending() is used.
     */
    @Synchronized
    fun init() {
        tasks.clear()
        tasks.addAll(loadAll())
    }

    /** What was stored, read again from the preferences. */
    @Synchronized
    fun loadAll(): List<CloudData> {
        // A missing key or unreadable JSON gives an empty list, not an error. The memory list is
        // left untouched.
        val json = SpUtils.get(KEY, String::class.java) ?: return emptyList()
        return runCatching {
            JsonUtil.gson.fromJson<List<CloudData>>(json, object : TypeToken<List<CloudData>>() {}.type)
        }.getOrNull() ?: emptyList()
    }

    @Synchronized
    fun pending(): List<CloudData> = ArrayList(tasks)

    @Synchronized
    fun save(aliasId: String, taskId: String) {
        // One entry per alias id: saving again replaces its task id and moves it to the end.
        tasks.removeAll { it.aliasId == aliasId }
        tasks.add(CloudData(aliasId, taskId))
        write()
    }

    @Synchronized
    fun remove(aliasId: String) {
        // The preferences are written only when something was removed.
        if (tasks.removeAll { it.aliasId == aliasId }) {
            write()
        }
    }

    /**
     * Rewrites the whole list. It is called only from the synchronized methods, so the list cannot
     * change while it is serialized.
     */
    private fun write() {
        SpUtils.put(KEY, JsonUtil.gson.toJson(tasks))
    }
}
