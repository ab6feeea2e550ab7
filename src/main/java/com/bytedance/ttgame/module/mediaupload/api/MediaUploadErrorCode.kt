/*
 * Holds this module's error codes as negative const vals in a companion object on an ErrorCode
 * subclass, so they are compile-time constants. Most form the -1800xx run, with further groups at
 * -1820xx and -183001, plus -189800 and -189999 standing apart.
 */
package com.bytedance.ttgame.module.mediaupload.api

import com.bytedance.ttgame.base.ErrorCode

class MediaUploadErrorCode : ErrorCode() {

    companion object {
        const val MEDIA_SOURCE_IMAGE_SIZE_ERROR = -180001
        const val MEDIA_IMAGE_PARAMS_FETCH_ERROR = -180002
        const val MEDIA_IMAGE_UPLOAD_CLOUD_ERROR = -180003
        const val MEDIA_IMAGE_REQUEST_REVIEW_ERROR = -180004
        const val MEDIA_FETCH_URL_ERROR = -180005
        const val MEDIA_PARAMS_INVALID_ERROR = -180006
        const val MEDIA_SOURCE_IMAGE_NOT_EXIST_ERROR = -180007
        const val MEDIA_SOURCE_IMAGE_FORMAT_ERROR = -180008
        const val MEDIA_SOURCE_IMAGE_RATIO_ERROR = -180009
        const val PERMISSION_DENY_WITHOUT_PROMPT_ERROR = -180010
        const val MEDIA_ACCESS_CANCEL = -180011
        const val MEDIA_REQUEST_UPLOAD_FAIL = -180012
        const val MEDIA_IMAGE_EXCEED_QUANTITY_LIMIT = -180013
        const val MEDIA_IMAGE_REQUEST_REVIEW_TIMEOUT = -180014
        /**
         * Listed with the -1800xx run but numbered outside it.
         */
        const val MEDIA_NOT_LOGIN_ERROR = -189800

        const val MEDIA_INIT_UPLOADER_ERROR = -182001
        const val MEDIA_URI_EMPTY = -182002
        const val MEDIA_EMULATOR_ERROR = -182003
        const val MEDIA_PERMISSION_DENY_ERROR = -182004
        // 网络错误
        const val MEDIA_NETWORK_ERROR = -183001
        const val MEDIA_ERROR_UNKNOWN = -189999
    }
}
