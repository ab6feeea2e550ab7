/*
 * Delivers a SampleClipResult through onResult, and also extends IProgressable.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface SampleClipResultCallback : IProgressable {
    fun onResult(result: SampleClipResult)
}
