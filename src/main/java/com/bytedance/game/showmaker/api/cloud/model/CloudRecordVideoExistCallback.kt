/*
 * Reports whether a highlight video matches, with a MakerError and a VideoExistInfo that defaults
 * to empty.
 */
package com.bytedance.game.showmaker.api.cloud.model

import com.bytedance.game.showmaker.api.core.model.MakerError

interface CloudRecordVideoExistCallback {
    fun onResult(
        isMatch: Boolean,
        makerError: MakerError,
        videoExistInfo: VideoExistInfo = VideoExistInfo()
    )
}
