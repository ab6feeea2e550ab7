package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.impl.cloud.model.CloudVideoResultGroup
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Polls the server for the videos of the stored tasks: a made video goes to its task's listener
 * and leaves the store, one still in the making reports its progress, and the next poll comes
 * after the time the server recommends, while any task is left.
 */
internal class PendingTaskScheduler private constructor() {

    companion object {
        /** Video states of the server's list; any other (0) is still in the making. */
        const val STATUS_DONE = 1
        const val STATUS_FAILED = 2

        @JvmStatic
        val instance = PendingTaskScheduler()
    }

    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "cloud-record-poll") }

    private var future: ScheduledFuture<*>? = null

    private var paused = false

    @Synchronized
    fun schedule(delayMs: Long = 0L) {
        paused = false
        future?.cancel(false)
        future = executor.schedule({ poll() }, delayMs, TimeUnit.MILLISECONDS)
    }

    /** True when polling was running. */
    @Synchronized
    fun pause(): Boolean {
        val wasRunning = !paused && future?.isDone == false
        paused = true
        return wasRunning
    }

    @Synchronized
    fun cancel() {
        future?.cancel(false)
        future = null
    }

    private fun poll() {
        val pending = TaskStore.instance.pending()
        if (pending.isEmpty() || synchronized(this) { paused }) {
            return
        }
        var nextTimeMs = CloudVideoResultGroup().nextTimeMs
        try {
            val response = CloudApi.instance.fetch(pending.joinToString(",") { it.aliasId })
            val group = response.data as CloudVideoResultGroup
            nextTimeMs = group.nextTimeMs
            group.videoList?.forEach { video ->
                val aliasId = video.aliasId ?: return@forEach
                val task = TaskRegistry.instance.findByAliasId(aliasId) ?: return@forEach
                val listener = task.resultListener
                when (video.status) {
                    STATUS_DONE -> {
                        TaskStore.instance.remove(aliasId)
                        TaskRegistry.instance.remove(task.taskId)
                        CloudReporter.instance.reportResult(response, null)
                        AppHelper.runOnMainThread {
                            listener?.onResult(
                                MakerError.createSuccess(response.infoToString()), task.taskId,
                                listOf(video.toCloudRecordResult())
                            )
                        }
                    }
                    STATUS_FAILED -> {
                        TaskStore.instance.remove(aliasId)
                        TaskRegistry.instance.remove(task.taskId)
                        val error = MakerError(10002, "cloud record failed, aliasId: $aliasId")
                        CloudReporter.instance.reportResult(response, ErrorMapper(error))
                        AppHelper.runOnMainThread { listener?.onResult(error, task.taskId) }
                    }
                    else -> AppHelper.runOnMainThread { listener?.onProgress(task.taskId, video.progress) }
                }
            }
        } catch (err: Throwable) {
            Logger.error("cloud record poll failed: ", err)
        }
        synchronized(this) {
            if (TaskStore.instance.pending().isNotEmpty() && !paused && future != null) {
                schedule(nextTimeMs)
            }
        }
    }
}
