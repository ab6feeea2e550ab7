/*
 * Holds the string keys that ScreenRecordSettings uses to look up screen-record options in its
 * settings JSON. Each constant is passed to optInt, so its text must match the JSON field name
 * exactly. A renamed or misspelled key is not an error; its getter just falls back to its default.
 */
package com.bytedance.ttgame.module.screenrecord.lib.common.settings

object ScreenRecordSettingKeys {
        const val ENABLE_EGL_RENDER = "enable_egl_render"
        const val CHECK_REUSE_AUTH_RESULT = "check_reuse_auth_result"
        const val ENABLE_SINGLE_CUT = "enable_single_cut"
        const val IS_USE_GSDK_DOWNLOADER = "is_use_gsdk_downloader"
        // 云录屏根据该字段判断是否使用#byte-rec,false by default.
        const val IS_USE_BYTE_REC = "is_use_byte_rec"
        // false代表使用老版本上传SDK，true代表使用新版本上传SDK
        const val IS_USE_UPLOAD_SDK_V2 = "is_use_upload_sdk_v2"
        const val IS_USE_IMAGE_UPLOAD_SDK_V2 = "is_use_image_upload_sdk_v2"
        const val SCREEN_RECORD_QUALITY = "screen_record_quality"
        /**
         * The three bit-rate factor keys are read by highBitRateFactor, baseBitRateFactor and
         * lowBitRateFactor. Each of those falls back to 4 when the key is missing or its value is
         * zero or negative.
         */
        const val HIGH_BIT_RATE_FACTOR = "screen_record_high_bit_rate_factor"
        const val BASE_BIT_RATE_FACTOR = "screen_record_base_bit_rate_factor"
        const val LOW_BIT_RATE_FACTOR = "screen_record_low_bit_rate_factor"
        /**
         * Read as an int and widened to Long. A missing, zero or negative value becomes 5.
         */
        const val SERVER_PROCESS_POLLING_INTERVAL = "server_process_polling_interval"

        // 开启录屏 V1 速度调优
        const val OPT_V1_SPEED_OPTIMIZE = "opt_v1_speed_optimize"
        // 开启录屏 V2 速度调优
        const val OPT_V2_SPEED_OPTIMIZE = "opt_v2_speed_optimize"
        /**
         * 速度调优 socket 连接数量
         */
        const val SOCKET_NUM = "socket_num"

        /**
         * 速度调优 上传并发因子
         */
        const val UPLOADER_CONCURRENT_FACTOR = "uploader_concurrent_factor"

        /**
         * Returned as a raw int by optAudioRealTime, so any stored number reaches the caller, not
         * only 0 or 1.
         */
        const val OPT_AUDIO_REAL_TIME = "opt_audio_real_time"

        // 简单处理转码优先，上传其次
        const val OPT_SIMPLE_PROCESS_CUT_FIRST = "opt_simple_process_cut_first"

        const val IMAGE_UPLOAD_PARALLEL_NUM = "image_upload_parallel_num"
        const val IMAGE_UPLOAD_COUNT_PER_TASK = "image_upload_count_per_task"
        const val LOCAL_EDITOR_TIME_OUT = "local_editor_time_out"

        /**
         * Both are read through the generic optInt helper and count as on only when the stored
         * value is exactly 1.
         */
        const val KEY_ENABLE_AUDIO_HOOK = "enable_audio_hook"
        const val KEY_FORCE_DISABLE_AUDIO_HOOK = "force_disable_audio_hook"

}
