/*
 * Translates internal numeric location error codes into GSDKError values that carry a public code
 * and a fixed message taken from the constants declared here. Callers use the companion convert
 * methods, and the two-argument form delegates to the three-argument form with an empty debug
 * message. Success code 0 short-circuits to a two-field GSDKError. Every other code yields a
 * five-field error that also keeps the original code, message and debug text.
 */
package com.bytedance.ttgame.module.location.impl

import com.bytedance.ttgame.base.GSDKError

class LocationInnerTools {
    companion object {
        /**
         * These are fixed user-facing messages, and convert picks one per mapped code, so editing
         * a value changes every error that maps to it.
         */
        val SUCCES_MSG = "成功"

        val NETWORK_ERROR_MSG = "网络错误"
        val NOT_LOGIN_MSG = "未登录错误"
        val PARAM_INVALID_MSG = "参数不合法"
        val SDK_INIT_FAIL_MSG = "定位sdk初始化失败"
        val NO_LOCATION_PERMISSION_MSG = "没有定位权限"
        val NO_GPS_PERMISSION_MSG = "没有GPS相关权限"
        val GPS_NOT_OPEN_MSG = "没有打开GPS"
        val GET_LOCATION_TIMEOUT_MSG = "定位超时"
        val GET_LOCATION_FAILED_MSG = "定位失败"
        val GET_LOCATION_NULL_MSG = "定位信息返回空"
        val BACKEND_LOCATION_FAIL_MSG = "后台定位失败"
        val REPORT_LOCATION_FAIL_MSG = "上报定位数据失败"
        val GET_NEAR_POI_DATA_FAIL_MSG = "获取附近数据失败"
        val DEL_POI_DATA_FAIL_MSG = "删除数据失败"
        val GET_IP_FAIL_MSG = "IP获取失败"
        val DISPUTED_AREA_MSG = "争议地区"

        val UNKNOWN_ERROR_MSG = "未知错误"

        /**
         * Passes an empty debug message, so the resulting GSDKError gets an empty string rather
         * than null in that slot.
         */
        fun convert(code: Int, msg: String?): GSDKError {
            return convert(code, msg, "")
        }

        // Maps internal location error codes to GSDK error codes and messages
        fun convert(code: Int, msg: String?, debugMsg: String?): GSDKError {
            val pair: Pair<Int, String> = when (code) {
                -211001 -> {
                    // Two public codes reuse NO_GPS_PERMISSION_MSG: -211001 gives -210004 here,
                    // while -211010 gives -212015 below.
                    Pair(
                        -210004,
                        NO_GPS_PERMISSION_MSG
                    )
                }
                -211004 -> {
                    Pair(-219800, NOT_LOGIN_MSG)
                }
                -211002, -211 -> {
                    // Grouped codes share one result, so -211002 and -211 both become -210005 with
                    // GPS_NOT_OPEN_MSG.
                    Pair(
                        -210005,
                        GPS_NOT_OPEN_MSG
                    )
                }
                -211003, -2134 -> {
                    Pair(
                        -213001,
                        NETWORK_ERROR_MSG
                    )
                }
                -211007 -> {
                    Pair(
                        -210001,
                        PARAM_INVALID_MSG
                    )
                }
                -211006 -> {
                    Pair(
                        -210010,
                        REPORT_LOCATION_FAIL_MSG
                    )
                }
                -211008 -> {
                    Pair(
                        -210011,
                        GET_NEAR_POI_DATA_FAIL_MSG
                    )
                }
                -211009 -> {
                    Pair(
                        -210012,
                        DEL_POI_DATA_FAIL_MSG
                    )
                }
                -211010 -> {
                    Pair(
                        -212015,
                        NO_GPS_PERMISSION_MSG
                    )
                }
                -2128 -> {
                    Pair(
                        -212002,
                        SDK_INIT_FAIL_MSG
                    )
                }
                -2130 -> {
                    Pair(
                        -212003,
                        NO_LOCATION_PERMISSION_MSG
                    )
                }
                0 -> {
                    // Success returns directly with only a code and message, so the caller's msg
                    // and debugMsg are dropped.
                    return GSDKError(0, SUCCES_MSG)
                }
                -210 -> {
                    Pair(
                        -212006,
                        GET_LOCATION_TIMEOUT_MSG
                    )
                }
                -2122, -211005 -> {
                    Pair(
                        -210007,
                        GET_LOCATION_FAILED_MSG
                    )
                }
                -2126 -> {
                    Pair(
                        -210008,
                        GET_LOCATION_NULL_MSG
                    )
                }
                -2136 -> {
                    Pair(
                        -212009,
                        BACKEND_LOCATION_FAIL_MSG
                    )
                }
                -2138 -> {
                    Pair(
                        -212013,
                        DISPUTED_AREA_MSG
                    )
                }
                else -> {
                    // Any unlisted code, for example -211011, becomes -219999 with
                    // UNKNOWN_ERROR_MSG, and the raw code is still passed as the third argument.
                    Pair(-219999, UNKNOWN_ERROR_MSG)
                }
            }
            // A null msg or debugMsg becomes an empty string; for -2130 with a null msg the result
            // is GSDKError(-212003, NO_LOCATION_PERMISSION_MSG, -2130, "", "").
            return GSDKError(pair.first, pair.second, code, msg ?: "", debugMsg ?: "")
        }
    }
}
