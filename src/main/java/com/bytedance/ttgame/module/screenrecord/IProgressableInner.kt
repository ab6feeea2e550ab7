package com.bytedance.ttgame.module.screenrecord

/**
 * Progress of one inner step (upload, query, edit), from 0 to 1; the caller scales it into the
 * task's overall progress.
 */
interface IProgressableInner {
    /**
     * Report the step's own fraction from 0 to 1. Do not pre-scale it to the task's range.
     */
    fun onProgress(progress: Float)
}
