/*
 * Turns a raw numeric result code into a GSDKError by looking it up in one when table, which pairs
 * each known code with a ShareErrorCode constant and a fixed English message. The function keeps
 * no state and needs no call order. The caller's raw code, message and extra info pass through as
 * the remaining GSDKError arguments, so the result carries both the mapped code and the raw code.
 * Many raw codes collapse onto the same ShareErrorCode value, and any code not listed falls
 * through to ERROR_UNKNOWN.
 */
package com.bytedance.ttgame.module.share.api

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.module.share.api.entity.ShareErrorCode

object ShareInnerTools {

    // Maps a share channel result code to a GSDK error code and message
    @InternalApi
    @JvmStatic
    fun convertCode(
        extraCode: Int,
        extraMsg: String?,
        additionalInfo: String?
    ): GSDKError {

        // Each branch yields a Pair that is destructured here, so a branch only has to supply the
        // mapped code and its message; these become the first two arguments of the GSDKError built
        // at the end. Branch order does not affect the outcome because every listed value is
        // distinct.
        val (errorRuleCode, errorMsg) =  when (extraCode) {
            // 10000 is the only success case, and it maps to the literal 0 rather than to a
            // ShareErrorCode constant.
            10000 -> {
                Pair(0, "share success")
            }
            10001 -> {
                Pair(ShareErrorCode.ERROR_SHARE_CANCEL,"share cancel")
            }
            10002 -> {
                Pair(ShareErrorCode.ERROR_SHARE_FAIL,"share fail")
            }
            // 10010 and 10013 share one branch, so both produce ERROR_INVALID_CONTENT with the
            // same message.
            10010,
            10013 -> {
                Pair(ShareErrorCode.ERROR_INVALID_CONTENT, "share content is invalid")
            }
            10011 -> {
                Pair(ShareErrorCode.ERROR_APP_NOT_INSTALL, "app is not installed")
            }
            10012 -> {
                Pair(ShareErrorCode.ERROR_CONTEXT_NULL, "sdk context is null")
            }
            10015 -> {
                Pair(ShareErrorCode.ERROR_APP_VERSION_NOT_SUPPORT, "app version is not support")
            }
            10016 -> {
                Pair(ShareErrorCode.ERROR_APP_INIT_FAILED, " app init failed")
            }

            // From 10020 the raw codes come in blocks of ten (10020, 10030, 10040, 10050, 10060,
            // 10070), and the first code of each block maps to ERROR_SHARE_TYPE_NOT_SUPPORT. The
            // later codes in a block reuse a small set of causes such as empty title, url or
            // image, so one mapped code can come from several raw codes; 10021, 10031, 10041,
            // 10064 and 10072 all give ERROR_TITLE_EMPTY.
            10040 -> {
                Pair(
                    ShareErrorCode.ERROR_SHARE_TYPE_NOT_SUPPORT,
                    "share type is not support"
                )
            }
            10041 -> {
                Pair(
                    ShareErrorCode.ERROR_TITLE_EMPTY,
                    "title is empty"
                )
            }

            10020 -> {
                Pair(
                    ShareErrorCode.ERROR_SHARE_TYPE_NOT_SUPPORT,
                    "share type is not support"
                )
            }
            10021 -> {
                Pair(
                    ShareErrorCode.ERROR_TITLE_EMPTY,
                    "title is empty"
                )
            }
            10022 -> {
                Pair(
                    ShareErrorCode.ERROR_URL_EMPTY,
                    "url is empty"
                )
            }
            10023 -> {
                Pair(
                    ShareErrorCode.ERROR_IMAGE_EMPTY,
                    "image is empty"
                )
            }

            10030 -> {
                Pair(
                    ShareErrorCode.ERROR_SHARE_TYPE_NOT_SUPPORT,
                    "share type is not support"
                )
            }
            10031 -> {
                Pair(
                    ShareErrorCode.ERROR_TITLE_EMPTY,
                    "title is empty"
                )
            }
            10032 -> {
                Pair(
                    ShareErrorCode.ERROR_IMAGE_EMPTY,
                    "image is empty"
                )
            }

            10050 -> {
                Pair(
                    ShareErrorCode.ERROR_SHARE_TYPE_NOT_SUPPORT,
                    "share type is not support"
                )
            }
            10051 -> {
                Pair(
                    ShareErrorCode.ERROR_IMAGE_EMPTY,
                    "image is empty"
                )
            }
            // 10055, 10066 and 10073 all map to ERROR_SOURCE_FETCH_FAILED, so the raw code is the
            // only way to tell these three apart.
            10055 -> {
                Pair(
                    ShareErrorCode.ERROR_SOURCE_FETCH_FAILED,
                    "source fetch failed"
                )
            }
            10052 -> {
                Pair(
                    ShareErrorCode.ERROR_IMAGE_RESP_DATA_EMPTY,
                    "image resp data empty"
                )
            }
            10053 -> {
                Pair(
                    ShareErrorCode.ERROR_IMAGE_LOCAL_URL_ERROR,
                    "image local url error"
                )
            }
            10054 -> {
                Pair(
                    ShareErrorCode.ERROR_IMAGE_URL_NOT_SUPPORT,
                    "image url is not support"
                )
            }

            10060 -> {
                Pair(
                    ShareErrorCode.ERROR_SHARE_TYPE_NOT_SUPPORT,
                    "share type is not support"
                )
            }

            10061 -> {
                Pair(
                    ShareErrorCode.ERROR_VIDEO_URL_EMPTY,
                    "video url is empty"
                )
            }
            10062 -> {
                Pair(
                    ShareErrorCode.ERROR_VIDEO_TOO_LARGE,
                    "video is to large"
                )
            }
            10063 -> {
                Pair(
                    ShareErrorCode.ERROR_VIDEO_FILE_NULL,
                    "video file is null"
                )
            }
            10064 -> {
                Pair(
                    ShareErrorCode.ERROR_TITLE_EMPTY,
                    "title is empty"
                )
            }
            10065 -> {
                Pair(
                    ShareErrorCode.ERROR_VIDEO_TARGET_URL_EMPTY,
                    "video target url is empty"
                )
            }
            10066 -> {
                Pair(
                    ShareErrorCode.ERROR_SOURCE_FETCH_FAILED,
                    "source fetch failed"
                )
            }
            // The 10200 block covers super group shares, and its messages name weibo.
            10200 -> {
                Pair(
                    ShareErrorCode.ERROR_SUPER_GROUP_NOT_SUPPORT,
                     "weibo super group not support"
                )
            }
            10201 -> {
                Pair(
                    ShareErrorCode.ERROR_SUPER_GROUP_TITLE_EMPTY,
                    "weibo super group title empty"
                )
            }
            // Codes 11000 to 11004 map to the ERROR_BEHIND_* constants; their messages cover auth,
            // video creation, video upload and the required channel or login.
            11000 -> {
                Pair(
                    ShareErrorCode.ERROR_BEHIND_AUTH_ERROR,
                    "douyin auth error"
                )
            }
            11001 -> {
                Pair(
                    ShareErrorCode.ERROR_BEHIND_OPEN_CREATE,
                    "douyin create video failed"
                )
            }
            11002 -> {
                Pair(
                    ShareErrorCode.ERROR_BEHIND_OPEN_UPLOAD,
                    "douyin upload video failed"
                )
            }
            11003 -> {
                Pair(
                    ShareErrorCode.ERROR_BEHIND_NOT_TOUTIAO,
                    "can not share without channel toutiao"
                )
            }
            11004 -> {
                Pair(
                    ShareErrorCode.ERROR_BEHIND_NOT_LOGIN_DOUYIN,
                    "cannot share without logining or binding douyin"
                )
            }

            // 2190003 is the one raw code outside the 1xxxx range, and it maps to
            // ERROR_DOUYIN_UNAUTHORIZED.
            2190003 -> {
                Pair(
                    ShareErrorCode.ERROR_DOUYIN_UNAUTHORIZED,
                    "douyin unauthorized"
                )
            }

            10070 -> {
                Pair(
                    ShareErrorCode.ERROR_SHARE_TYPE_NOT_SUPPORT,
                    "share type is not support"
                )
            }
            10071 -> {
                Pair(
                    ShareErrorCode.ERROR_URL_EMPTY,
                    "url is empty"
                )
            }
            10072 -> {
                Pair(
                    ShareErrorCode.ERROR_TITLE_EMPTY,
                    "title is empty"
                )
            }
            10073 -> {
                Pair(
                    ShareErrorCode.ERROR_SOURCE_FETCH_FAILED,
                    "source fetch failed"
                )
            }

            // The 10090 block reports size limits. 10092 gives ERROR_VIDEO_TOO_LARGE, the same
            // result as 10062.
            10090 -> {
                Pair(
                    ShareErrorCode.ERROR_FILE_TOO_LARGE,
                    "file is too large"
                )
            }
            10091 -> {
                Pair(
                    ShareErrorCode.ERROR_IMAGE_TOO_LARGE,
                    "image is to large"
                )
            }
            10092 -> {
                Pair(
                    ShareErrorCode.ERROR_VIDEO_TOO_LARGE,
                    "video is to large"
                )
            }
            else -> {
                // Catch-all for any unlisted code. For example, 12345 yields -419999 with "UNKNOWN
                // ERROR", while 12345 itself is still kept as the extra code.
                Pair(ShareErrorCode.ERROR_UNKNOWN, "UNKNOWN ERROR")
            }
        }

        // orEmpty turns a null extraMsg or additionalInfo into an empty string, so the GSDKError
        // never gets null text, and extraCode is passed through unchanged. For example,
        // convertCode(10011, null, null) gives code -410002 with "app is not installed", extra
        // code 10011 and two empty strings.
        return GSDKError(errorRuleCode, errorMsg, extraCode, extraMsg.orEmpty(), additionalInfo.orEmpty())
    }
}
