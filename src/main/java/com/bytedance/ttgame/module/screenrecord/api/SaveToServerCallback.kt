/*
 * Delivers a SaveToServerResult through onResult, and also extends IProgressable.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface SaveToServerCallback : IProgressable {
    fun onResult(result: SaveToServerResult)
}
