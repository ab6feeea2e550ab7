/*
 * Integer error codes for download failures, grouped by leading digit. 1xxx covers local storage,
 * path and temp-file problems. 2xxx covers the file-length, md5 and byte-count checks and other
 * local errors. 3xxx covers network access, Wi-Fi-only and connection problems. 4xxx covers HTTP
 * responses. 9999 is for anything the groups do not cover.
 */
package com.bytedance.ttgame.module.download.api

/**
 * In each group the code ending in 999 is the catch-all: 1999, 2999, 3999 and 4999. HTTP codes add
 * 4000 to the status, so status 416 maps to 4416. Codes are not declared in numeric order;
 * ERROR_START_END_OFFSET (1107) belongs to the 1xxx group even though it is declared last.
 */
object ErrorCode {

    /**
     * 本地io错误
     */
    const val ERROR_UNKNOWN_LOCAL_IO = 1999
    /**
     * 获取可用空间失败
     */
    const val ERROR_GET_AVAILABLE_SPACE = 1002
    /**
     * 存储剩余空间不足
     */
    const val ERROR_INSUFFICIENT_SPACE = 1001
    /**
     * 无存储权限
     */
    const val ERROR_NO_STORAGE_PERMISSION = 1000
    /**
     * 目标目录创建失败
     */
    const val ERROR_TARGET_DIR_MKDIR_FAILED = 1106
    /**
     * 没有文件路径
     * 或则路径不是存在
     */
    const val ERROR_NO_FILE_PATH = 1100
    /**
     * 非法存储路径
     */
    const val ERROR_ILLEGAL_SAVE_PATH = 1101
    /**
     * 创建保存路径失败
     */
    const val ERROR_SAVE_PATH_CREATE_FAILED = 1102
    /**
     * 临时文件创建失败
     */
    const val ERROR_TEMP_FILE_CREATE_FAILED = 1103
    /**
     * 临时文件不存在
     */
    const val ERROR_TEMP_FILE_NOT_EXIST = 1104
    /**
     * 临时文件移到目标文件失败
     */
    const val ERROR_TEMP_TO_TARGET_FAILED = 1105

    /**
     * 下载前预检查文件大小失败
     */
    const val ERROR_PRE_CHECK_FILE_LENGTH_FAILED = 2000
    /**
     * md5值无效的
     */
    const val ERROR_MD5_INVALID = 2001
    /**
     * totalByte为0
     */
    const val ERROR_TOTAL_BYTES_ZERO = 2002
    /**
     * 网络获取的cur与本地记录的cur不一致
     */
    const val ERROR_CUR_NOT_EQUALS_TOTAL = 2003
    /**
     * 未知道本地访问错误
     */
    const val ERROR_UNKNOWN_LOCAL_EXCEPT_IO = 2999
    /**
     * 无网络权限
     */
    const val ERROR_NO_ACCESS_NETWORK_PERMISSION = 3000
    /**
     * 无网络
     */
    const val ERROR_NETWORK_NOT_AVAILABLE = 3001
    /**
     * 非wifi下载的提示
     */
    const val ERROR_ONLY_WIFI = 3002
    /**
     * url 不合法
     */
    const val ERROR_URL_INVALID = 3003

    /**
     * 未知的网络错误
     */
    const val ERROR_UNKNOWN_NETWORK = 3999
    /**
     * url的host错误
     */
    const val ERROR_UNKNOWN_HOST = 3210
    /**
     * 连接超时
     */
    const val ERROR_NETWORK_TIME_OUT = 3200
    /**
     * 网络连接错误
     */
    const val ERROR_UNKNOWN_NETWORK_CONNECTION = 3299
    /**
     * 协议错误
     */
    const val ERROR_PROTOCOL = 3220
    /**
     * https握手错误或者数据格式错误
     */
    const val ERROR_HTTPS_DATA = 3100

    /**
     * 401未授权
     */
    const val ERROR_HTTP_401 = 4401
    /**
     * 403禁止访问
     */
    const val ERROR_HTTP_403 = 4403
    /**
     * 404未找到
     */
    const val ERROR_HTTP_404 = 4404
    /**
     * 416 请求的范围无效
     */
    const val ERROR_HTTP_416 = 4416
    /**
     * 500,内部错误
     */
    const val ERROR_HTTP_500 = 4500
    /**
     * 未知的Http错误
     */
    const val ERROR_UNKNOWN_HTTP = 4999

    /**
     * 以上的错误没有cover的其他错误
     */
    const val ERROR_UNKNOWN =9999

    /**
     * startOffset 与 endOffset 的错误
     */
    const val ERROR_START_END_OFFSET = 1107
}
