package com.bytedance.ttgame.module.screenrecord

/** The progress (0 to 1) of one highlight video, by its alias id. */
data class ProgressResult(var progress: Float = 0f)
