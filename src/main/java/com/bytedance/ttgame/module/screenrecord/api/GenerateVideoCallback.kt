/*
 * Progress-reporting callback that finishes with a nullable video generation result.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface GenerateVideoCallback : IProgressable {
    fun onResult(result: GenerateVideoResult?)
}
