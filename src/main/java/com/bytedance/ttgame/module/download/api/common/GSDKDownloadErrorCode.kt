/*
 * Defines the download module's base error code and the unknown-error code and message derived
 * from it.
 */
package com.bytedance.ttgame.module.download.api.common

import com.bytedance.ttgame.base.ErrorCode

class GSDKDownloadErrorCode : ErrorCode() {
    companion object {
        const val DOWNLOAD_MODULE_ID = -370000   // 子模块在主模块范围内的ID枚举值
        /**
         * Equals -379999.
         */
        const val ERROR_UNKNOWN = DOWNLOAD_MODULE_ID - 9999  //未知错误码
        const val ERROR_UNKNOWN_MESSAGE = "contact the module owner"
    }
}
