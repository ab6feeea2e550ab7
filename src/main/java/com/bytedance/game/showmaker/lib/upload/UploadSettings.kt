/*
 * Reads upload switches and limits from the shared settings JSON on every call, using a default
 * when a key is missing. Each boolean switch is true only when its value is exactly 1.
 */
package com.bytedance.game.showmaker.lib.upload

import com.bytedance.game.showmaker.lib.common.MakerSettingsManager

object UploadSettings {

    fun isUseVideoUploadSdkV2(): Boolean {
        return MakerSettingsManager.getSettings().optInt("is_use_upload_sdk_v2", 0) == 1
    }

    fun isUseImageUploadSdkV2(): Boolean {
        val enable = MakerSettingsManager.getSettings().optInt("is_use_image_upload_sdk_v2", 0) == 1
        return enable
    }

    /**
     * A missing key and any value below 1 both give Int.MAX_VALUE / 2, which is 1073741823.
     */
    fun uploadVideoConcurrentNumber(): Int {
        return MakerSettingsManager.getSettings().optInt(
            "upload_video_concurrent_num",
            Int.MAX_VALUE / 2
        ).let {
            if (it >= 1) it else Int.MAX_VALUE / 2
        }
    }

    fun uploadImageCountPerTask(): Int {
        return MakerSettingsManager.getSettings().optInt(
            "image_upload_count_per_task",
            5
        ).let {
            // Values outside 1..10, such as 0 or 12, fall back to 5.
            if (it in 1..10) it else 5
        }
    }

    fun enableSelfUploader() : Boolean {
        // This switch is on by default (a missing key reads as 1), unlike the other switches here.
        return MakerSettingsManager.getSettings().optInt("enable_self_uploader", 1) == 1
    }

    fun forceImageSelfUploader() : Boolean {
        return MakerSettingsManager.getSettings().optInt("force_image_self_uploader", 0) == 1
    }
}
