/*
 * Holds the share module's negative integer error codes as compile-time constants on a companion
 * object, so they can be read without an instance. The values fall into two bands, -410xxx and
 * -412xxx, plus -419999 as the catch-all. ShareInnerTools.convertCode draws its results from these
 * constants.
 */
package com.bytedance.ttgame.module.share.api.entity

import com.bytedance.ttgame.base.ErrorCode

/**
 * Extends ErrorCode, so the share codes are of the same type as the base error codes.
 */
class ShareErrorCode: ErrorCode(){
    /**
     * const val inside a companion object makes each value inlinable and readable from Java as a
     * static field.
     */
    companion object {
        //分享取消
        const val ERROR_SHARE_CANCEL = -410001
        //分享失败
        const val ERROR_SHARE_FAIL = -412001
        //目标 app 未安装
        const val ERROR_APP_NOT_INSTALL = -410002
        //分享内容无效
        const val ERROR_INVALID_CONTENT = -410003

        //分享类型未支持
        const val ERROR_SHARE_TYPE_NOT_SUPPORT = -410004

        /**
         * The title, url, image and video constants continue the -410 band one step at a time,
         * from -410005 to -410011.
         */
        const val ERROR_TITLE_EMPTY = -410005

        const val ERROR_URL_EMPTY = -410006

        const val ERROR_IMAGE_EMPTY = -410007

        const val ERROR_VIDEO_URL_EMPTY = -410008

        const val ERROR_VIDEO_FILE_NULL = -410009

        const val ERROR_VIDEO_TOO_LARGE = -410010

        const val ERROR_IMAGE_TOO_LARGE = -410011


        //App 未初始化
        const val ERROR_APP_INIT_FAILED = -412004

        //目标渠道未初始化
        const val ERROR_CHANNEL_NOT_IMPORTED = -410014

        //sdk context 为空
        const val ERROR_CONTEXT_NULL = -412002

        //app 版本不支持 api 分享
        const val ERROR_APP_VERSION_NOT_SUPPORT = -412003

        //抖音未授权
        const val ERROR_DOUYIN_UNAUTHORIZED = -410013

        /**
         * The -412 band runs from -412001 to -412016 but is not declared in numeric order; each
         * value occurs once.
         */
        const val ERROR_IMAGE_RESP_DATA_EMPTY = -412006

        const val ERROR_IMAGE_LOCAL_URL_ERROR = -412007

        const val ERROR_IMAGE_URL_NOT_SUPPORT = -412008

        const val ERROR_SOURCE_FETCH_FAILED = -412005

        const val ERROR_VIDEO_TARGET_URL_EMPTY = -412009

        const val ERROR_SUPER_GROUP_NOT_SUPPORT = -412015

        const val ERROR_SUPER_GROUP_TITLE_EMPTY = -412016

        const val ERROR_BEHIND_AUTH_ERROR = -412010

        const val ERROR_BEHIND_OPEN_CREATE = -412011

        const val ERROR_BEHIND_OPEN_UPLOAD = -412012

        const val ERROR_BEHIND_NOT_TOUTIAO = -412013

        const val ERROR_BEHIND_NOT_LOGIN_DOUYIN = -412014


        /**
         * Raw code 10090 maps here.
         */
        const val ERROR_FILE_TOO_LARGE = -410012


        /**
         * convertCode returns this for every raw code its table does not list.
         */
        const val ERROR_UNKNOWN = -419999
    }
}
