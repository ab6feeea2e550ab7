/*
 * Holds the default message keys for download failures, with one string constant for each code in
 * DownloadErrorCode. Each value is a lowercase snake_case identifier starting with error_, not a
 * sentence. Most values equal the constant's name with DEFAULT_ dropped and the rest lowercased,
 * so DEFAULT_ERROR_HTTP_404 holds error_http_404. Three break that rule: the temp-to-target value
 * adds the word file twice, the cur-not-equals-total value spells out bytes twice, and the timeout
 * constant's name puts NETWORK before ERROR while its value reads error_network_time_out.
 */
package com.bytedance.ttgame.module.screenrecord.download

/**
 * Unlike DownloadErrorCode, which is internal, this object is public, so code outside the module
 * can read these strings but not the numbers. The link to a code rests only on matching names, so
 * adding or renaming a failure means editing both objects by hand. The section headers here also
 * differ from DownloadErrorCode: the file-length check, byte-count mismatch and unknown-local
 * constants sit under the HTTP heading, so find them by name rather than by position. All 33
 * values are distinct, and each is a compile-time constant copied into its callers.
 */
object DownloadErrorMsg {

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————系统层异常错误码————————————————————————————————
//————————————————————————————————————————————————————————————————————————————

    /**
     * 文件已经存在
     */
    const val DEFAULT_ERROR_FILE_ALREADY_EXISTED = "error_file_already_existed"

    /**
     * 存储权限异常
     */
    const val DEFAULT_ERROR_NO_STORAGE_PERMISSION = "error_no_storage_permission"

    /**
     * 存储空间不足
     */
    const val DEFAULT_ERROR_INSUFFICIENT_SPACE = "error_insufficient_space"

    /**
     * 获取当前存储空间异常
     */
    const val DEFAULT_ERROR_GET_AVAILABLE_SPACE = "error_get_available_space"

    /**
     * 文件路径为空
     */
    const val DEFAULT_ERROR_NO_FILE_PATH = "error_no_file_path"

    /**
     * 文件路径非法
     */
    const val DEFAULT_ERROR_ILLEGAL_SAVE_PATH = "error_illegal_save_path"

    /**
     * 文件路径创建失败
     */
    const val DEFAULT_ERROR_SAVE_PATH_CREATE_FAILED = "error_save_path_create_failed"

    /**
     * 临时文件创建失败
     */
    const val DEFAULT_ERROR_TEMP_FILE_CREATE_FAILED = "error_temp_file_create_failed"

    /**
     * 临时文件不存在
     */
    const val DEFAULT_ERROR_TEMP_FILE_NOT_EXIST = "error_temp_file_not_exist"

    /**
     * 临时文件移动到目标文件失败
     */
    const val DEFAULT_ERROR_TEMP_TO_TARGET_FAILED = "error_temp_file_to_target_file_failed"

    /**
     * 目标文件夹创建失败
     */
    const val DEFAULT_ERROR_TARGET_DIR_MKDIR_FAILED = "error_target_dir_mkdir_failed"

    /**
     * 未知IO异常
     */
    const val DEFAULT_ERROR_UNKNOWN_LOCAL_IO = "error_unknown_local_io"

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————网络错误码——————————————————————————————————————
//————————————————————————————————————————————————————————————————————————————

    /**
     * 网络不可用
     */
    const val DEFAULT_ERROR_NETWORK_NOT_AVAILABLE = "error_network_not_available"

    /**
     * 无网络访问权限
     */
    const val DEFAULT_ERROR_NO_ACCESS_NETWORK_PERMISSION = "error_no_access_network_permission"

    /**
     * 只允许WiFi下使用
     */
    const val DEFAULT_ERROR_ONLY_WIFI = "error_only_wifi"

    /**
     * 未知的网络异常
     */
    const val DEFAULT_ERROR_UNKNOWN_NETWORK = "error_unknown_network"

    /**
     * HTTPS 数据读取错误
     */
    const val DEFAULT_ERROR_HTTPS_DATA = "error_https_data"

    /**
     * 未知的Socket连接异常
     */
    const val DEFAULT_ERROR_UNKNOWN_NETWORK_CONNECTION = "error_unknown_network_connection"

    /**
     * 网络请求超时
     */
    const val DEFAULT_NETWORK_ERROR_TIME_OUT = "error_network_time_out"

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————网络错误码——HttpUrlConnection错误——————————————
//————————————————————————————————————————————————————————————————————————————
    /**
     * contentLength 为 0 或者Content-Length取值异常时的错误信息
     */
    const val DEFAULT_ERROR_TOTAL_BYTES_ZERO = "error_total_bytes_zero"

    /**
     * 未知的HTTP错误
     */
    const val DEFAULT_ERROR_UNKNOWN_HTTP = "error_unknown_http"

    /**
     * 401 -- Unauthorized -- 未经授权
     */
    const val DEFAULT_ERROR_HTTP_401 = "error_http_401"

    /**
     * 403 -- Forbidden -- 没有权限访问该资源
     */
    const val DEFAULT_ERROR_HTTP_403 = "error_http_403"

    /**
     * 404 -- Not Found -- 服务端找不到能够获取并提供指定资源的方法
     */
    const val DEFAULT_ERROR_HTTP_404 = "error_http_404"

    /**
     * 416 -- Range Not Satisfiable - 服务器不能处理请求的范围（或许文件大小发生改变）
     */
    const val DEFAULT_ERROR_HTTP_416 = "error_http_416"

    /**
     * 500 -- Internal Server Error -- 服务器内部错误
     */
    const val DEFAULT_ERROR_HTTP_500 = "error_http_500"

    /**
     * 连接地址异常，检查urlPath
     */
    const val DEFAULT_ERROR_UNKNOWN_HOST = "error_unknown_host"

    /**
     * 协议使用异常，检查urlPath的SCHEME
     */
    const val DEFAULT_ERROR_PROTOCOL = "error_protocol"

    /**
     * 已下载的文件总长度校验失败
     */
    const val DEFAULT_ERROR_CHECK_FILE_LENGTH_FAILED = "error_check_file_length_failed"

    /**
     * 当前下载字节与期望字节不符合
     */
    const val DEFAULT_ERROR_CUR_NOT_EQUALS_TOTAL = "error_cur_bytes_not_equals_total_bytes"

    /**
     * 未知本地异常崩溃
     */
    const val DEFAULT_ERROR_UNKNOWN_LOCAL_EXCEPT_IO = "error_unknown_local_except_io"

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————下载MD5校验失败———————————————————————————————
//————————————————————————————————————————————————————————————————————————————

    /**
     * MD5 校验失败
     */
    const val DEFAULT_ERROR_MD5_INVALID = "error_md5_invalid"

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————未知异常————————————————————————————————————————
//————————————————————————————————————————————————————————————————————————————

    /**
     * 未知异常
     */
    const val DEFAULT_ERROR_UNKNOWN = "error_unknown"
}
