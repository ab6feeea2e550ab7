/*
 * Gets progress updates through IProgressable and a post-processing result.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface PostProcessCallback : IProgressable {

    fun onResult(result: PostProcessResult)
}
