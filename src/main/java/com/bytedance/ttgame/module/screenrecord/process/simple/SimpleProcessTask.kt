package com.bytedance.ttgame.module.screenrecord.process.simple

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.IProcessTask
import com.bytedance.ttgame.module.screenrecord.IProgressableInner
import com.bytedance.ttgame.module.screenrecord.PostProcessException
import com.bytedance.ttgame.module.screenrecord.TaskProcessException
import com.bytedance.ttgame.module.screenrecord.WrapperGSDKError
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * One job of the simple processing (cut, cut and join, light process). Its stages run through
 * the processor; a pause stops it after the running stage and a resume runs the rest. The result
 * goes to onResult once; progress goes to the caller's progress callback.
 */
class SimpleProcessTask(
    taskId: String,
    private val progressable: IProgressable?,
    private val onResult: (InnerSampleResult) -> Unit
) : IProcessTask(taskId, PROCESS_TYPE_SIMPLE) {

    /**
     * Type code this task passes to IProcessTask, marking it as simple processing.
     */
    companion object {
        const val PROCESS_TYPE_SIMPLE = 4
    }

    /** What a job gives: its error, the clip paths and the joined video's path. */
    data class InnerSampleResult(
        val gsdkError: GSDKError = WrapperGSDKError(ScreenRecordErrorCode.NO_ERROR),
        val mp4OutPathList: List<String>? = null,
        val concatPath: String = ""
    )

    /** Runs (again) the job's stages, set by the service. */
    var runner: ((SimpleProcessTask) -> Unit)? = null

    /**
     * Read by pause, resume and delete without the lock, so a finished job refuses them on every
     * thread; only finish sets it, under the lock.
     */
    @Volatile
    private var finished = false

    /**
     * Forwards stage progress to the caller; with no caller callback, progress is dropped.
     */
    val progress = object : IProgressableInner {
        override fun onProgress(progress: Float) {
            progressable?.onProgress(progress)
        }
    }

    val subscriber = object : Observer<InnerSampleResult> {
        override fun onSubscribe(d: Disposable) {
        }

        // The result goes through finish, so a second result, or one after a delete, is dropped.
        override fun onNext(t: InnerSampleResult) {
            finish(t)
        }

        override fun onError(e: Throwable) {
            // A paused job's stopped stage must not finish it, or resume could not run the rest.
            // Any other TaskProcessException is reported as a user delete.
            when {
                // paused: the job waits for resume
                e is TaskProcessException && mTaskStatus == TaskStatus.CLICK_PAUSE -> return
                e is TaskProcessException -> finish(InnerSampleResult(WrapperGSDKError(ScreenRecordErrorCode.CODE_USER_DELETE)))
                // PostProcessException carries its own error, which is passed on unchanged.
                e is PostProcessException -> finish(InnerSampleResult(e.e))
                else -> finish(InnerSampleResult(WrapperGSDKError.toOther(e.toString())))
            }
        }

        override fun onComplete() {
        }
    }

    fun start() {
        // Status is set before the runner starts, so a pause during the run is seen by the stages.
        // With no runner, only the status changes.
        mTaskStatus = TaskStatus.PROCESS
        runner?.invoke(this)
    }

    fun pause(): Boolean {
        // Only a running, unfinished job can pause; each pause is counted.
        if (finished || mTaskStatus != TaskStatus.PROCESS) {
            return false
        }
        mPauseTimes++
        mTaskStatus = TaskStatus.CLICK_PAUSE
        return true
    }

    fun resume(): Boolean {
        // Only a paused, unfinished job resumes; each resume counts as a retry and reruns the job.
        if (finished || mTaskStatus != TaskStatus.CLICK_PAUSE) {
            return false
        }
        mRetryTimes++
        start()
        return true
    }

    /** A running job stops after its stage and reports CODE_USER_DELETE; a paused one at once. */
    fun delete(): Boolean {
        if (finished) {
            return false
        }
        // Read before the status is overwritten.
        val paused = mTaskStatus == TaskStatus.CLICK_PAUSE
        mTaskStatus = TaskStatus.CLICK_DELETE
        // A paused job has no stage running to throw, so it finishes here; a running one finishes
        // through onError.
        if (paused) {
            finish(InnerSampleResult(WrapperGSDKError(ScreenRecordErrorCode.CODE_USER_DELETE)))
        }
        return true
    }

    /**
     * Synchronized so that a delete and a stage error racing each other still call onResult only
     * once.
     */
    @Synchronized
    private fun finish(result: InnerSampleResult) {
        if (finished) {
            return
        }
        finished = true
        onResult(result)
    }
}
