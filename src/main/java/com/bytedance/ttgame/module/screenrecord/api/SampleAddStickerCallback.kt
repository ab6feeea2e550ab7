/*
 * Reports the outcome of adding a sticker as one SampleStickerResult, and also extends
 * IProgressable.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface SampleAddStickerCallback : IProgressable {
    fun onResult(result: SampleStickerResult)
}
