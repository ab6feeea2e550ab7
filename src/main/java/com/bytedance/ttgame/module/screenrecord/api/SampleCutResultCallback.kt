/*
 * Delivers a SampleCutResult through onResult, and also extends IProgressable.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface SampleCutResultCallback : IProgressable {
    fun onResult(result: SampleCutResult)
}
