/*
 * Mixin whose onProgress has an empty default body, so implementers may leave it out.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface IProgressable {
    fun onProgress(progress: Float) {}
}
