/*
 * Keeps one process-wide settings JSONObject and exposes typed getters over it, each reading one
 * key from ScreenRecordSettingKeys. Call init first; until then mSettings is null and every getter
 * returns its built-in default. Boolean getters treat only the int 1 as true. Numeric getters
 * replace out-of-range values so callers always get a usable number.
 */
package com.bytedance.ttgame.module.screenrecord.lib.common.settings

import org.json.JSONObject

object ScreenRecordSettings {

    /**
     * Replaced wholesale by init. Because it is public and mutable, any caller can swap it or set
     * it to null, which sends every getter back to its defaults.
     */
    var mSettings: JSONObject? = null

    // 是否使用byteREC
    var useByteREC = false

    /**
     * Fallback for all three bit-rate factor getters, used both for a missing key and for a stored
     * value that is zero or negative.
     */
    private const val DEFAULT_BIT_RATE_FACTOR = 4

    fun init(settings: JSONObject) {
        mSettings = settings
    }

    fun isUseGSDKDownloader(): Boolean {
        // Defaults to true: a missing key or uninitialized settings yields 1.
        return (mSettings?.optInt(ScreenRecordSettingKeys.IS_USE_GSDK_DOWNLOADER, 1) ?: 1) == 1
    }

    fun isUseUploadSdkV2(): Boolean {
        return (mSettings?.optInt(ScreenRecordSettingKeys.IS_USE_UPLOAD_SDK_V2, 0) ?: 0) == 1
    }

    fun isUseByteREC(): Boolean {
        // True if the setting is 1 or the in-memory useByteREC flag is set. The flag can only
        // force true, never false.
        return (mSettings?.optInt(ScreenRecordSettingKeys.IS_USE_BYTE_REC, 0) ?: 0) == 1 || useByteREC
    }

    fun highBitRateFactor(): Int {
        var factor = DEFAULT_BIT_RATE_FACTOR
        try {
            factor = mSettings?.optInt(ScreenRecordSettingKeys.HIGH_BIT_RATE_FACTOR, DEFAULT_BIT_RATE_FACTOR) ?: DEFAULT_BIT_RATE_FACTOR
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // JSONObject.optInt coerces numbers and numeric strings to int and returns the default for
        // other values. This guard then turns 0 or -3 into 4, while 6 stays 6.
        if (factor <= 0) {
            factor = DEFAULT_BIT_RATE_FACTOR
        }
        return factor
    }

    fun baseBitRateFactor(): Int {
        var factor = DEFAULT_BIT_RATE_FACTOR
        try {
            factor = mSettings?.optInt(ScreenRecordSettingKeys.BASE_BIT_RATE_FACTOR, DEFAULT_BIT_RATE_FACTOR) ?: DEFAULT_BIT_RATE_FACTOR
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (factor <= 0) {
            factor = DEFAULT_BIT_RATE_FACTOR
        }
        return factor
    }

    fun lowBitRateFactor(): Int {
        var factor = DEFAULT_BIT_RATE_FACTOR
        try {
            factor = mSettings?.optInt(ScreenRecordSettingKeys.LOW_BIT_RATE_FACTOR, DEFAULT_BIT_RATE_FACTOR) ?: DEFAULT_BIT_RATE_FACTOR
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (factor <= 0) {
            factor = DEFAULT_BIT_RATE_FACTOR
        }
        return factor
    }

    fun processPollingInterval(): Long {
        var interval = 5L
        try {
            // For example, a stored 0 or -1 ends up as 5, while 12 stays 12.
            interval = mSettings?.optInt(ScreenRecordSettingKeys.SERVER_PROCESS_POLLING_INTERVAL, 5)?.toLong() ?: 5
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (interval <= 0) {
            interval = 5
        }

        return interval
    }

    fun screenRecordQuality(): Int {
        var quality = -1
        try {
            quality = mSettings?.optInt(ScreenRecordSettingKeys.SCREEN_RECORD_QUALITY, -1) ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only 1, 2 or 3 pass through. Any other value, such as 0 or 4, returns the same -1 that a
        // missing key gives.
        return if (quality >= 1 && quality <= 3) {
            quality
        } else {
            -1
        }
    }

    fun optV1SpeedOptimize(): Boolean {
        var opt = 0
        try {
            opt = mSettings?.optInt(ScreenRecordSettingKeys.OPT_V1_SPEED_OPTIMIZE, 0) ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return opt == 1
    }

    fun optV2SpeedOptimize(): Boolean {
        var opt = 0
        try {
            opt = mSettings?.optInt(ScreenRecordSettingKeys.OPT_V2_SPEED_OPTIMIZE, 0) ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return opt == 1
    }

    fun uploaderSocketNum(): Int {
        var num = 2
        try {
            num = mSettings?.optInt(ScreenRecordSettingKeys.SOCKET_NUM, 2) ?: 2
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Values below 1 revert to the default of 2, not to 1.
        if (num < 1) {
            num = 2
        }
        return num
    }

    fun uploaderConcurrentFactor(): Int {
        var factor = 0
        try {
            factor = mSettings?.optInt(ScreenRecordSettingKeys.UPLOADER_CONCURRENT_FACTOR, 0) ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Negative values clamp to 0, which is also the result for a missing key.
        if (factor < 0) {
            factor = 0
        }
        return factor
    }

    fun optAudioRealTime(): Int {
        var opt = 0
        try {
            opt = mSettings?.optInt(ScreenRecordSettingKeys.OPT_AUDIO_REAL_TIME, 0) ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returned unchecked, so callers may receive values other than 0 and 1.
        return opt
    }

    fun isUsePictureUploadSdkV2(): Boolean {
        try {
            // There is no elvis operator here: a null mSettings makes the comparison null == 1,
            // which is false.
            return mSettings?.optInt(ScreenRecordSettingKeys.IS_USE_IMAGE_UPLOAD_SDK_V2, 0) == 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun imageUploadParallelNum(): Int {
        try {
            // Defaults to 10 when the key is missing, but values below 1 clamp to 1. The fallback
            // after the catch is also 1.
            var parallelNum = mSettings?.optInt(ScreenRecordSettingKeys.IMAGE_UPLOAD_PARALLEL_NUM, 10) ?: 10
            if (parallelNum < 1) {
                parallelNum = 1
            }
            return parallelNum
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1
    }

    fun imageUploadCountPerTask(): Int {
        try {
            // A missing, zero or negative value all give 1.
            var imageUploadCountPerTask = mSettings?.optInt(ScreenRecordSettingKeys.IMAGE_UPLOAD_COUNT_PER_TASK, 1) ?: 1
            if (imageUploadCountPerTask < 1) {
                imageUploadCountPerTask = 1
            }
            return imageUploadCountPerTask
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1
    }

    fun enableEGLRender(): Boolean {
        return try {
            (mSettings?.optInt(ScreenRecordSettingKeys.ENABLE_EGL_RENDER, 0) ?: 0) == 1 || false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun checkReuseAuthResult(): Boolean {
        // Unlike most flags here, this one defaults to true when the key or the settings are
        // missing. Only a stored value other than 1 turns it off.
        return try {
            (mSettings?.optInt(ScreenRecordSettingKeys.CHECK_REUSE_AUTH_RESULT, 1) ?: 1) == 1 || false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun enableAudioHook(): Boolean {
        return optInt(ScreenRecordSettingKeys.KEY_ENABLE_AUDIO_HOOK, 0) == 1
    }

    fun forceDisableAudioHook(): Boolean {
        return optInt(ScreenRecordSettingKeys.KEY_FORCE_DISABLE_AUDIO_HOOK, 0) == 1
    }

    /**
     * Generic lookup with a caller-chosen default, which it returns for a null mSettings or a
     * thrown exception. Unlike the typed getters, it applies no range check and prints no stack
     * trace.
     */
    fun optInt(key: String, defaultValue: Int): Int {
        return try {
            mSettings?.optInt(key, defaultValue) ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }
}
