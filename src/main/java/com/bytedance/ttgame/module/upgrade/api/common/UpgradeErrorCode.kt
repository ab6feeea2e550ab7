/*
 * Declares upgrade-specific error codes as constants, all in the -38xxxx range, alongside the
 * shared ErrorCode base class.
 */
package com.bytedance.ttgame.module.upgrade.api.common

import com.bytedance.ttgame.base.ErrorCode

class UpgradeErrorCode : ErrorCode() {

    companion object {
        /**
         * 无需更新
         */
        const val UPGRADE_NOT_NEED = -380002

        /**
         * 更新请求失败
         */
        const val UPGRADE_REQUEST_FAILED = -380003

        /**
         * 更新未知异常
         */
        const val UPGRADE_UNKNOWN_ERROR = -389999
    }
}
