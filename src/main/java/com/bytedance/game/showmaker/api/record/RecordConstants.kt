/*
 * Defines the numeric result codes of the recording API, with 0 for success and failures in the
 * 12000s. codeDesc maps each code to a short English description.
 */
package com.bytedance.game.showmaker.api.record

/**
 * Values declared with const val are copied into calling code when it is built, so callers must be
 * rebuilt after a value changes.
 */
object RecordConstants {

    /**
     * ERROR_SUCCESS is the only code below 12000.
     */
    const val ERROR_SUCCESS = 0
    /**
     * Codes 12000 to 12009 cover device support, settings, storage, OS version and the prepare and
     * start state.
     */
    const val ERROR_UNSUPPORTED_DEVICE = 12000
    const val ERROR_SETTINGS_DISABLE = 12001
    const val ERROR_SETTINGS_BLOCK_DEVICE = 12002
    const val ERROR_NO_ENOUGH_SPACE = 12003
    const val ERROR_UNSUPPORTED_ANDROID_VERSION = 12004
    const val ERROR_HAS_BEEN_PREPARE = 12005
    const val ERROR_UN_PREPARE = 12006
    const val ERROR_UN_START = 12007
    const val ERROR_NOT_FIRST_FRAME = 12008
    const val ERROR_GAME_ACTIVITY_BACKGROUND = 12009
    /**
     * Codes 12100 to 12117 cover recorder creation, permissions, media projection, encoders and
     * the remote service.
     */
    const val ERROR_RECORDER_CREATE_FAILED = 12100
    const val ERROR_NO_PERMISSION = 12101
    const val ERROR_USER_REJECT_PERMISSION = 12102
    const val ERROR_NO_SUPPORT_MEDIA_PROJECTION = 12103
    const val ERROR_NOT_REQUEST_START_STATE = 12104
    const val ERROR_REMOTE_SERVICE_RELEASED = 12105
    const val ERROR_INVALID_MEDIA_PROJECTION_INTENT = 12106
    const val ERROR_CREATE_VIDEO_ENCODER_ERROR = 12107
    const val ERROR_ENCODER_THREAD_EXCEPTION = 12108
    const val ERROR_VIDEO_ENCODER_EXCEPTION = 12110
    const val ERROR_VIDEO_ENCODER_UNEXPECTED_EOS = 12111
    const val ERROR_VIRTUAL_DISPLAY_STOPPED_EXCEPTION = 12112
    const val ERROR_INVALID_VIDEO_PATH = 12113
    const val ERROR_INVALID_RECORDING_TOKEN = 12114
    const val ERROR_HAS_BEEN_START_OTHER_TOKEN = 12115
    const val ERROR_BIND_REMOTE_SERVICE_FAILED = 12116
    const val ERROR_RECORDER_HAS_RELEASE = 12117
    /**
     * Codes 12201 to 12208 cover looking up record info and reaching the recorded audio and video
     * files.
     */
    const val ERROR_NOT_FOUND_RECORD_INFO = 12201
    const val ERROR_VIDEO_FILE_NOT_EXIST = 12202
    const val ERROR_AUDIO_FILE_SIZE_EXCEPTION = 12203
    const val ERROR_VIDEO_FILE_ACCESS_EXCEPTION = 12204
    const val ERROR_AUDIO_FILE_NOT_EXIST = 12205
    const val ERROR_AUDIO_FILE_ACCESS_EXCEPTION = 12206
    /**
     * It is declared ahead of 12207; the order of the declarations has no effect on their values.
     */
    const val ERROR_RECORDER_SUB_PROCESS_DEATH = 12208
    const val ERROR_AUDIO_OPTION_NO_REALTIME = 12207
    /**
     * Codes 12997 to 12999 are general codes; the description of ERROR_CHECK_SUB_ERROR_CODE points
     * the caller to a sub error code.
     */
    const val ERROR_CHECK_SUB_ERROR_CODE = 12997
    const val ERROR_UNKNOWN = 12998
    const val ERROR_IGNORE = 12999

    /**
     * Returns a fixed description for each code that has its own branch. Any other value,
     * including negative ones, yields "undefined error:" followed by the number; for example, 5
     * gives "undefined error:5".
     */
    @JvmStatic
    fun codeDesc(errorCode: Int): String {
        return when (errorCode) {
            ERROR_SUCCESS -> "success"
            // The three device-support codes share one message and append the code so they stay
            // distinguishable; for example, 12001 gives "device no support: 12001".
            ERROR_UNSUPPORTED_DEVICE, ERROR_SETTINGS_DISABLE, ERROR_SETTINGS_BLOCK_DEVICE -> "device no support: $errorCode"
            ERROR_NO_ENOUGH_SPACE -> "no enough storage space"
            ERROR_UNSUPPORTED_ANDROID_VERSION -> "no support os version"
            ERROR_HAS_BEEN_PREPARE -> "has been prepare"
            ERROR_UN_PREPARE -> "not prepare"
            ERROR_UN_START -> "not start"
            ERROR_NOT_FIRST_FRAME-> "not first frame "
            ERROR_GAME_ACTIVITY_BACKGROUND -> "game activity background"
            ERROR_RECORDER_CREATE_FAILED -> "recorder create failed"
            ERROR_NO_PERMISSION -> "no permission"
            ERROR_USER_REJECT_PERMISSION -> "user reject permission"
            ERROR_NO_SUPPORT_MEDIA_PROJECTION -> "no support media projection"
            ERROR_NOT_REQUEST_START_STATE -> "not request start state"
            ERROR_REMOTE_SERVICE_RELEASED -> "remote service released"
            ERROR_INVALID_MEDIA_PROJECTION_INTENT -> "invalid media projection intent"
            ERROR_CREATE_VIDEO_ENCODER_ERROR -> "create video encoder error"
            ERROR_ENCODER_THREAD_EXCEPTION -> "encoder thread exception"
            ERROR_VIDEO_ENCODER_EXCEPTION -> "video encoder exception"
            ERROR_VIDEO_ENCODER_UNEXPECTED_EOS -> "video encoder unexpected eos"
            ERROR_VIRTUAL_DISPLAY_STOPPED_EXCEPTION -> "virtual display stopped exception"
            ERROR_INVALID_VIDEO_PATH -> "invalid video path"
            ERROR_INVALID_RECORDING_TOKEN -> "invalid recording token"
            ERROR_HAS_BEEN_START_OTHER_TOKEN -> "has been start other token"
            ERROR_BIND_REMOTE_SERVICE_FAILED -> "bind remote service failed"
            ERROR_RECORDER_HAS_RELEASE -> "recoder has been released"
            ERROR_NOT_FOUND_RECORD_INFO -> "not found record info"
            // These file descriptions say "media" rather than video or audio, so the message alone
            // doesn't tell which kind of file failed.
            ERROR_VIDEO_FILE_NOT_EXIST -> "media file not found"
            ERROR_AUDIO_FILE_SIZE_EXCEPTION -> "media file size exception"
            ERROR_AUDIO_FILE_ACCESS_EXCEPTION -> "media file access exception"
            ERROR_RECORDER_SUB_PROCESS_DEATH -> "screen record process death"
            ERROR_CHECK_SUB_ERROR_CODE -> "check sub error code"
            ERROR_UNKNOWN -> "unknown error"
            ERROR_IGNORE -> "ignore"
            else -> "undefined error:$errorCode"
        }
    }


}
