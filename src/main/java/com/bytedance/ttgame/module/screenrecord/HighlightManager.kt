package com.bytedance.ttgame.module.screenrecord

import android.content.Context
import com.bytedance.ttgame.module.screenrecord.api.VideoInfo
import com.bytedance.ttgame.module.screenrecord.task.HighlightProcessTask
import org.json.JSONObject
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the highlight tasks' local work one task at a time (the next starts once the running one
 * has handed its clips to the server or finished its local edit), and keeps the progress and
 * local videos by alias id and the server queries still pending, across runs.
 */
object HighlightManager {

    private const val SP_NAME = "gsdk_replay_highlight"
    private const val KEY_PENDING_QUERY = "pending_query_ids"

    /** A video of the list; isClient: edited on this device. */
    class VideoItem(val info: VideoInfo, val isClient: Boolean)

    /**
     * This is a synchronized wrapper, but iterating it still needs a lock on the map itself.
     */
    val videoProgressMap: MutableMap<String?, ProgressResult> = Collections.synchronizedMap(HashMap())

    val clientVideoInfoMap: MutableMap<String?, VideoItem> = Collections.synchronizedMap(HashMap())

    /**
     * In this object it is set and cleared only while holding the waiting lock.
     */
    val mHasRunningTask = AtomicBoolean(false)

    private val waiting = LinkedList<HighlightProcessTask>()

    @Volatile
    private var running: HighlightProcessTask? = null

    /** Runs the task now, or after the tasks before it. */
    fun execute(task: HighlightProcessTask) {
        // Checking and claiming the slot happen under one lock, so two callers can never both
        // start a task.
        synchronized(waiting) {
            if (mHasRunningTask.get()) {
                waiting.add(task)
                return
            }
            mHasRunningTask.set(true)
            running = task
        }
        // The task runs outside the lock on the caller's thread, so other tasks can still be
        // queued meanwhile.
        task.run()
    }

    fun hasNextHighlightTask(): Boolean = synchronized(waiting) { waiting.isNotEmpty() }

    /** Frees the slot of the running task and starts the next waiting one. */
    fun executeNextHighlightTask() {
        val next = synchronized(waiting) {
            val task = waiting.poll()
            running = task
            // An empty queue frees the slot. Otherwise the slot passes straight to the next task
            // and is never free in between.
            mHasRunningTask.set(task != null)
            task
        }
        next?.run()
    }

    /** A task that ended (done, failed, paused) frees the slot if it still holds it, or leaves the queue. */
    fun finishTask(task: HighlightProcessTask) {
        val holds = synchronized(waiting) {
            // A queued task that never started is simply dropped. The identity check lets only the
            // holder start the next task.
            waiting.remove(task)
            running === task
        }
        if (holds) {
            executeNextHighlightTask()
        }
    }

    /** Keeps query id -> task id of the server jobs being polled, so a later run can find them. */
    fun addPendingHighlightQueryIdMap(context: Context, queryIds: Map<String, String>) {
        // Read, change and write happen under one lock, so concurrent updates cannot lose each
        // other's ids.
        synchronized(this) {
            val pending = pendingQueryIds(context)
            queryIds.forEach { (queryId, taskId) -> pending.put(queryId, taskId) }
            savePending(context, pending)
        }
    }

    fun removePendingHighlightQueryIdMap(context: Context, queryIds: List<String>) {
        synchronized(this) {
            val pending = pendingQueryIds(context)
            queryIds.forEach { pending.remove(it) }
            savePending(context, pending)
        }
    }

    /** query id -> task id of the server jobs a run left polling. */
    fun getPendingHighlightQueryIdMap(context: Context): Map<String, String> {
        // The map is built from a snapshot read under the lock, so later changes do not affect it.
        val pending = synchronized(this) { pendingQueryIds(context) }
        return pending.keys().asSequence().associateWith { pending.getString(it) }
    }

    /**
     * A missing key reads as an empty map. Stored text that is not valid JSON throws
     * JSONException.
     */
    private fun pendingQueryIds(context: Context): JSONObject =
        JSONObject(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_PENDING_QUERY, "{}") ?: "{}")

    private fun savePending(context: Context, pending: JSONObject) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_PENDING_QUERY, pending.toString()).apply()
    }
}
