/*
 * Reads screen-record processing switches from ScreenRecordSettings, each with a built-in default,
 * so callers get a value even when mSettings is null.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.bytedance.ttgame.module.screenrecord.lib.common.settings.ScreenRecordSettings

internal object ProcessSettings {
    fun processVideoExtension(): String {
        return ScreenRecordSettings.mSettings?.optString(
            "process_video_extension",
            "mp4"
        ) ?: "mp4"
    }

    /**
     * Any stored value other than 1, such as 0, disables it.
     */
    fun enableAccurateCut(): Boolean {
        return (ScreenRecordSettings.mSettings?.optInt(
            "enable_remote_accurate_cut",
            1
        ) ?: 1) == 1
    }

    fun enableSelfUploader(): Boolean {
        return (ScreenRecordSettings.mSettings?.optInt("enable_self_uploader", 1) ?: 1) == 1
    }

    fun checkUploadFileType(): Boolean {
        // Off by default: only a stored 1 enables the check.
        return (ScreenRecordSettings.optInt("check_upload_file_type", 0) ==1 )
    }

}
