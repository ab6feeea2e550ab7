/*
 * Defines the numeric codes the download module uses to name each kind of failure, grouped by
 * cause under the divider headers. The numbers mostly follow ranges: 1xxx for storage and
 * file-path problems, 2xxx for length, byte-count and MD5 checks, 3xxx for network and connection
 * failures, 4xxx for HTTP statuses, and 9999 for anything unclassified. Each code has a string
 * counterpart in DownloadErrorMsg with the same name stem, prefixed DEFAULT_. The two objects are
 * paired only by name, and nothing in either one ties a number to its string.
 */
package com.bytedance.ttgame.module.screenrecord.download

/**
 * Because this object is internal, its constants are visible only inside this module. Because each
 * is a const val, its value is copied into the calling code at compile time, so renumbering a code
 * means rebuilding its callers. All 33 values are distinct, so each code points to one cause. HTTP
 * codes add 4000 to the status, so 404 becomes 4404 and 416 becomes 4416. Codes ending in 999
 * (1999, 2999, 3999, 4999), and also 3299, are the catch-all for their range. Two values sit
 * outside their range: 100 for a file that already exists, and 2002 for a zero Content-Length,
 * which appears under the HTTP header.
 */
internal object DownloadErrorCode {

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————系统层异常错误码————————————————————————————————
//————————————————————————————————————————————————————————————————————————————

    /**
     * 存储权限异常
     */
    const val ERROR_NO_STORAGE_PERMISSION = 1000

    /**
     * 存储空间不足
     */
    const val ERROR_INSUFFICIENT_SPACE = 1001

    /**
     * 获取当前存储空间异常
     */
    const val ERROR_GET_AVAILABLE_SPACE = 1002

    /**
     * 文件已经存在
     */
    const val ERROR_FILE_ALREADY_EXISTED = 100

    /**
     * 文件路径为空
     */
    const val ERROR_NO_FILE_PATH = 1100

    /**
     * 文件路径非法
     */
    const val ERROR_ILLEGAL_SAVE_PATH = 1101

    /**
     * 文件路径创建失败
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
     * 临时文件移动到目标文件失败
     */
    const val ERROR_TEMP_TO_TARGET_FAILED = 1105

    /**
     * 目标文件夹创建失败
     */
    const val ERROR_TARGET_DIR_MKDIR_FAILED = 1106

    /**
     * 未知本地IO异常
     */
    const val ERROR_UNKNOWN_LOCAL_IO = 1999

    /**
     * 已下载的文件总长度校验失败
     */
    const val ERROR_CHECK_FILE_LENGTH_FAILED = 2000

    /**
     * 当前下载字节与期望字节不符合
     */
    const val ERROR_CUR_NOT_EQUALS_TOTAL = 2003

    /**
     * 未知本地异常崩溃
     */
    const val ERROR_UNKNOWN_LOCAL_EXCEPT_IO = 2999

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————网络错误码——————————————————————————————————————
//————————————————————————————————————————————————————————————————————————————

    /**
     * 网络不可用
     */
    const val ERROR_NETWORK_NOT_AVAILABLE = 3001

    /**
     * 无网络访问权限
     */
    const val ERROR_NO_ACCESS_NETWORK_PERMISSION = 3000

    /**
     * 只允许WiFi下使用
     */
    const val ERROR_ONLY_WIFI = 3002

    /**
     * 未知网络异常
     */
    const val ERROR_UNKNOWN_NETWORK = 3999

    /**
     * 访问HTTPS数据失败
     */
    const val ERROR_HTTPS_DATA = 3100

    /**
     * 未知的网络连接异常
     */
    const val ERROR_UNKNOWN_NETWORK_CONNECTION = 3299

    /**
     * 网络请求超时
     */
    const val ERROR_NETWORK_TIME_OUT = 3200

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————网络错误码——HttpUrlConnection错误——————————————
//————————————————————————————————————————————————————————————————————————————
    /**
     * Content-Length 为 0 或者Content-Length取值异常时的错误code
     */
    const val ERROR_TOTAL_BYTES_ZERO = 2002

    /**
     * 未知的HTTP错误
     */
    const val ERROR_UNKNOWN_HTTP = 4999

    /**
     * 401 -- Unauthorized -- 未经授权
     */
    const val ERROR_HTTP_401 = 4401

    /**
     * 403 -- Forbidden -- 没有权限访问该资源
     */
    const val ERROR_HTTP_403 = 4403

    /**
     * 404 -- Not Found -- 服务端找不到能够获取并提供指定资源的方法
     */
    const val ERROR_HTTP_404 = 4404

    /**
     * 416 -- Range Not Satisfiable - 服务器不能处理请求的范围（或许文件大小发生改变）
     */
    const val ERROR_HTTP_416 = 4416

    /**
     * 500 -- Internal Server Error -- 服务器内部错误
     */
    const val ERROR_HTTP_500 = 4500


    /**
     * 连接地址异常，检查UrlPath
     */
    const val ERROR_UNKNOWN_HOST = 3210

    /**
     * 协议使用异常，检查UrlPath的SCHEME
     */
    const val ERROR_PROTOCOL = 3220

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————下载MD5校验失败———————————————————————————————
//————————————————————————————————————————————————————————————————————————————

    /**
     * MD5 校验失败
     */
    const val ERROR_MD5_INVALID = 2001

//————————————————————————————————————————————————————————————————————————————
//————————————————————————————————未知异常————————————————————————————————————————
//————————————————————————————————————————————————————————————————————————————

    /**
     * 未知异常
     */
    const val ERROR_UNKNOWN = 9999
}
