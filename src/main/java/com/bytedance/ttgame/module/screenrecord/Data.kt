/*
 * Gathers the screen-record module's shared constants in one place: a debug tag, a runtime set of
 * device models on which recording is turned off, numeric failure reason codes, status values,
 * event name strings and monitoring names. The reason codes are grouped by tens and hundreds per
 * processing stage, and the event strings name those same stages, so a logged record can pair an
 * event such as "cut" with a code from the cut group (80 to 82). None of the codes is 0, which
 * DebugLogSummary.add treats as "no code" and drops.
 */
package com.bytedance.ttgame.module.screenrecord

/**
 * Data has no instance state and every member sits in the companion object, so callers read them
 * as Data.NAME. The const vals become static fields of Data itself, while UNSUPPORTED_DEVICE is a
 * plain property that Java reaches through the companion's getter.
 */
class Data {

    /**
     * UNSUPPORTED_DEVICE is the only member whose contents can change. It starts empty and is
     * shared by the whole process, and because it is a set, adding the same model twice keeps one
     * entry. The failure codes below are declared out of numeric order (132, 133 and 129 come
     * after 146), but every value is distinct. Free numbers remain in several groups, for example
     * 13 to 19, 36 to 39, 94 to 100 and 103 to 109, so a new code for a stage can go there without
     * clashing.
     */
    companion object {
        /**
         * debug 日志 tag
         */
        const val TIMBER_TAG = "screenrecord-debug"

        /**
         * 关闭录屏功能的机型
         */
        val UNSUPPORTED_DEVICE: MutableSet<String> = mutableSetOf<String>()


        /**
         * moment操作错误
         */
        const val FAIL_REASON_CODE_MARK_WRONG_STATUS = 40

        /**
         * 启动失败，因为录屏未准备好
         */
        const val FAIL_REASON_CODE_START_UN_PREPARED = 10

        /**
         * 启动失败，因为参数错误
         */
        const val FAIL_REASON_CODE_START_FAIL_NO_PROXY = 11

        /**
         * 启动失败，因实验而禁止
         */
        const val FAIL_REASON_CODE_START_FAIL_EXP = 12

        /**
         * 停止失败，因为重复取消
         */
        const val FAIL_REASON_CODE_STOP_WRONG_STATUS = 20


        /**
         * 因为参数代理错误
         */
        const val FAIL_REASON_CODE_PROCESS_NO_PROXY = 30

        /**
         * 因为没有视频信息
         */
        const val FAIL_REASON_CODE_PROCESS_NO_VIDEO_INFO = 31

        /**
         * 因为没有视频文件
         */
        const val FAIL_REASON_CODE_PROCESS_NO_VIDEO_FILE = 32

        /**
         * 因为目前状态下无法进行进程处理
         */
        const val FAIL_REASON_CODE_PROCESS_PROCESS_ERROR = 33

        /**
         * 主进程已被杀死
         */
        const val FAIL_REASON_CODE_PROCESS_MAIN_PROCESS_WAS_KILLED = 34

        /**
         * 启动 后台进程 失败
         */
        const val FAIL_REASON_CODE_PROCESS_START_SERVICE_ERROR = 35

        /**
         * cp json上传错误
         */
        const val FAIL_REASON_CODE_UPLOAD_CP_JSON_ERROR = 70

        /**
         * cp json字段异常
         */
        const val FAIL_REASON_CODE_CP_RANGE_INFO_ERROR = 71

        /**
         * PCM 转 WAV 超时
         */
        const val FAIL_REASON_CODE_PCM_2_WAV_TIMEOUT = 50

        /**
         * PCM 转 WAV 处理错误
         */
        const val FAIL_REASON_CODE_PCM_2_WAV_PROCESS_ERROR = 51


        /**
         * 拼接超时
         */
        const val FAIL_REASON_CODE_MUX_TIMEOUT = 60

        /**
         * 拼接进程错误
         */
        const val FAIL_REASON_CODE_MUX_PROCESS_ERROR = 61

        /**
         * 切割缺失参数
         */
        const val FAIL_REASON_CODE_CUT_NO_CUT_INFO = 80

        /**
         * 切割超时
         */
        const val FAIL_REASON_CODE_CUT_TIMEOUT = 81

        /**
         * 切割处理错误
         */
        const val FAIL_REASON_CODE_CUT_PROCESS_ERROR = 82

        /**
         * 某些任务没有查询到
         */
        const val FAIL_REASON_CODE_NO_MATCH = 83

        /**
         * 拼接缺失参数
         */
        const val FAIL_REASON_CODE_CONCAT_NO_CUT_INFO = 110

        /**
         * 拼接超时
         */
        const val FAIL_REASON_CODE_CONCAT_TIMEOUT = 111

        /**
         * 拼接处理错误
         */
        const val FAIL_REASON_CODE_CONCAT_PROCESS_ERROR = 112

        /**
         * round id 没有关联的任务
         */
        const val FAIL_REASON_CODE_ROUND_ID_NO_ATTACH_TASK = 113

        /**
         * round id 的任务切割方式不对
         */
        const val FAIL_REASON_CODE_ROUND_ID_CUT_MODE_ERROR = 114

        /**
         * 服务器标注点暂停
         */
        const val FAIL_REASON_CODE_PROCESS_CLICK_PAUSE = 115


        /**
         * 服务器标注点删除
         */
        const val FAIL_REASON_CODE_PROCESS_CLICK_DELETE = 116

        /**
         * VESDK 鉴权超时
         */
        const val FAIL_REASON_CODE_VESDK_AUTH_TIMEOUT = 117

        /**
         * 模板鉴权错误
         */
        const val FAIL_REASON_CODE_VESDK_AUTH_ERROR = 118

        /**
         * 请求异步本地编辑状态失败
         */
        const val FAIL_REASON_CODE_REQUEST_ASYNC_LOCAL_EDITOR_STATUS = 119

        /**
         * cp json为空
         */
        const val FAIL_REASON_CODE_CP_JSON_IS_NULL = 120

        /**
         * 鉴权服务器网络错误
         */
        const val FAIL_REASON_CODE_REQUEST_AUTH_SERVER_NET = 121

        /**
         * 鉴权未配置
         */
        const val FAIL_REASON_CODE_REQUEST_AUTH_NOT_CONFIG = 122

        /**
         * 超时登录失败
         */
        const val FAIL_REASON_CODE_REQUEST_LOGIN_TIME_OUT = 123

        /**
         * 登录返回无效值
         */
        const val FAIL_REASON_CODE_REQUEST_LOGIN_INVALID = 124

        /**
         * auth没有获取到
         */
        const val FAIL_REASON_CODE_REQUEST_AUTH_PARAM = 125

        /**
         * share相关的
         */
        const val FAIL_REASON_CODE_REQUEST_SHOW_ON_VIDEO_LIST = 126

        /**
         * 上传失败
         */
        const val FAIL_REASON_CODE_UPLOAD = 127

        /**
         * 上传 vid 失败
         */
        const val FAIL_REASON_CODE_REQUEST_UPLOAD_VIDS = 128

        /**
         * 客户端网络错误
         */
        const val FAIL_REASON_CODE_CLIENT_NET_ERROR = 130

        /**
         * 服务端网络错误
         */
        const val FAIL_REASON_CODE_SERVER_NET_ERROR = 131

        /**
         * 下载图片资源失败
         */
        const val FAIL_REASON_CODE_DOWNLOAD_RES_ERROR = 134

        /**
         * 点击图片的时候出现问题
         */
        const val FAIL_REASON_CODE_PICK_PIC_ERROR = 135

        /**
         * 在请求图片上传config的时候出现错误
         */
        const val FAIL_REASON_CODE_FETCH_PICTURE_UPLOAD_CONFIG_ERROR = 136

        /**
         * 上传图片失败
         */
        const val FAIL_REASON_CODE_UPLOAD_PICTURE_ERROR = 137

        /**
         * 上传图片 id 错误
         */
        const val FAIL_REASON_CODE_UPLOAD_PICTURE_ID_ERROR = 138

        /**
         * 缺失 activity info
         */
        const val FAIL_REASON_CODE_UPLOAD_ACTIVITY_INFO = 139

        /**
         * 请求分享的基本信息失败
         */
        const val FAIL_REASON_CODE_QUERY_SHARE_INFO = 140

        /**
         * 缺失图片路径
         */
        const val FAIL_REASON_CODE_PIC_NOT_FOUND = 141

        /**
         * 添加贴纸超时
         */
        const val FAIL_REASON_CODE_ADD_STICKER_TIMEOUT = 142

        /**
         * 添加贴纸数据异常
         */
        const val FAIL_REASON_CODE_ADD_STICKER_ERROR = 143

        /**
         * 轻量处理超时
         */
        const val FAIL_REASON_CODE_LIGHT_PROCESS_TIMEOUT = 144

        /**
         * 轻量处理错误
         */
        const val FAIL_REASON_CODE_LIGHT_PROCESS_ERROR = 145

        /**
         * ve edit中断
         */
        const val FAIL_REASON_VE_EDIT_CANCEL_ERROR = 146

        /**
         * 获取视频资源zip失败
         */
        const val FAIL_REASON_CODE_GET_RES_ZIP_ERROR = 132

        /**
         * 下载视频资源zip失败
         */
        const val FAIL_REASON_CODE_DOWNLOAD_RES_ZIP_ERROR = 133

        /**
         * 从服务器下载视频失败
         */
        const val FAIL_REASON_CODE_DOWNLOAD = 129

        /**
         * 经查询，直播已经不存在
         */
        const val FAIL_REASON_QUERY_NO_VIDEO = 90

        /**
         * 经查询，视频转码失败
         */
        const val FAIL_REASON_QUERY_CONVERT_FAIL = 91

        /**
         * 查询失败，超出最大查询次数，也没有查询到结果
         */
        const val FAIL_REASON_QUERY_TIMEOUT = 92

        /**
         * 开始任务前的查询失败
         */
        const val FAIL_REASON_QUERY_ERROR = 93

        /**
         * 剪切处理时等待超时
         */
        const val FAIL_REASON_VE_EDIT_TIMEOUT = 101

        /**
         * 剪切处理时错误
         */
        const val FAIL_REASON_VE_EDIT_PROCESS_ERROR = 102


        /**
         * Catch-all reason code. It is the only negative one, so it never falls inside a stage
         * group. It shares the value -1 with STATUS_BEGIN, but the two belong to different fields
         * and must not be swapped.
         */
        const val FAIL_REASON_CODE_OTHER = -1

        /**
         * Status values for an event: -1 when a step begins, 0 on success and 1 on failure.
         * DebugLogSummary.add takes status as Any and puts it under "status" unchanged, so these
         * Ints appear in the summary exactly as written here.
         */
        const val STATUS_BEGIN = -1

        const val STATUS_SUCC = 0

        const val STATUS_FAIL = 1

        /**
         * Event names. The string value reaches the logs, not the constant name, so renaming a
         * constant leaves records as they are, while editing a value changes the name under which
         * the event is recorded. The first few values use camelCase and the rest use snake_case.
         */
        const val EVENT_PROCESS = "process"

        const val EVENT_INNER_RECORD_ERROR = "innerRecordError"

        const val EVENT_INNER_RECORD_STOP_ERROR = "innerRecordStopError"

        /**
         * The value does not follow the constant name: this state event is recorded as
         * "liveRecordState".
         */
        const val EVENT_INNER_RECORD_STATE = "liveRecordState"

        const val EVENT_START = "start"

        const val EVENT_STOP = "stop"

        const val EVENT_PREPARE = "prepare"

        const val EVENT_HAS_KEY_MOMENT = "hasKeyMoment"

        /**
         * Uses snake case here, unlike the camelCase "hasKeyMoment" just above, although both
         * concern key moments.
         */
        const val EVENT_MARK_KEY_MOMENT = "mark_keymoment"


        /**
         * Resume and retry are recorded under names separate from "process". The sample variants
         * further down put the verb first in the value ("resume_sample_process"), while their
         * constant names put it second.
         */
        const val EVENT_RESUME_PROCESS = "resume_process"

        const val EVENT_RETRY_PROCESS = "retry_process"

        /**
         * The next four name the media stages whose codes carry the same words: PCM_2_WAV (50,
         * 51), MUX (60, 61), CUT (80 to 82) and CONCAT (110 to 112).
         */
        const val EVENT_PCM_2_WAV = "pcm_2_wav"

        const val EVENT_MUX = "mux"

        const val EVENT_CUT = "cut"

        const val EVENT_CONCAT = "concat"

        const val EVENT_SHARE = "share"

        const val EVENT_DOWNLOAD = "download"

        const val EVENT_DOWNLOAD_VIDEO = "download_video"

        const val EVENT_GET_VESDK_AUTH_PARAM = "get_vesdk_auth_param"

        const val EVENT_UPLOAD_JSON = "upload_json"

        const val EVENT_OBTAIN_TASK = "obtain_task"

        const val EVENT_VESDK_AUTH = "vesdk_auth"

        const val EVENT_VE_EDITOR = "ve_editor"

        const val EVENT_ASYNC_STATUS = "async_status"

        const val EVENT_SAVE_TO_SERVER = "save_to_server"

        const val EVENT_LOCAL_UPLOAD_JSON = "local_upload_json"

        const val EVENT_SAMPLE_PROCESS = "sample_process"

        const val EVENT_SAMPLE_RESUME_PROCESS = "resume_sample_process"

        const val EVENT_SAMPLE_RETRY_PROCESS = "retry_sample_process"

        const val EVENT_FETCH_LAST_PENDING_VIDEOS = "fetch_last_pending_videos"

        const val EVENT_SHOW_ON_VIDEO_LIST = "show_on_video_list"

        const val EVENT_UPLOAD_VIDEOS = "upload_videos"

        const val EVENT_CUT_REMOTE_VIDEOS = "cut_remote_videos"

        /**
         * The values say "creative" while the constant names say CREATE, so search the logs by the
         * value.
         */
        const val EVENT_GENERATE_CREATE_VIDEO = "generate_creative_video"

        const val EVENT_RETRY_GENERATE_CREATE_VIDEO = "retry_generate_creative_video"

        const val EVENT_RESUME_GENERATE_CREATE_VIDEO = "resume_generate_creative_video"

        const val EVENT_DOWNLOAD_RES = "download_res"

        const val EVENT_UPLOAD_VIDS = "upload_vids"

        /**
         * Recorded as "get_alias_id", not as a name built from AID.
         */
        const val EVENT_GET_AID = "get_alias_id"

        /**
         * The only event value that repeats the "event_" prefix.
         */
        const val EVENT_QUERY = "event_query"

        const val EVENT_ADD_STICKER = "add_sticker"

        const val EVENT_LIGHT_PROCESS = "light_process"

        const val EVENT_GET_WEB_TRAFFIC = "get_web_traffic"

        const val EVENT_GET_RESOURCE = "get_resource"

        const val EVENT_EGL_RENDER = "egl_render"

        const val EVENT_GET_RECORD_SOURCE_VIDEO = "get_record_source_video"

        const val EVENT_GET_RECORD_SOURCE_AUDIO = "get_record_source_audio"

        /**
         * Same string as TIMBER_TAG. DebugLogSummary sends its batches under a separate name,
         * "screenrecord-debug-summary".
         */
        const val MONITOR_DEBUG_SERVICE_NAME = "screenrecord-debug"

        //gpm 监控
        const val GPM_COLLECT_GSDK_REPLAY_RECORD = "gpm_collect_gsdk_replay_record"

        /**
         * This and GPM_COLLECT_GSDK_REPLAY_RECORD just above form a record and process pair, as do
         * the two *_INFO_NAME monitor names that follow.
         */
        const val GPM_COLLECT_GSDK_REPLAY_PROCESS = "gpm_collect_gsdk_replay_process"

        const val MONITOR_GSDK_REPLAY_RECORD_INFO_NAME = "gsdk_replay_record_info"

        const val MONITOR_GSDK_REPLAY_PROCESS_INFO_NAME = "gsdk_replay_process_info"

        /**
         * The share and rate monitors have no GPM counterpart among these constants.
         */
        const val MONITOR_GSDK_REPLAY_SHARE_INFO_NAME = "gsdk_replay_share_info"

        const val MONITOR_GSDK_REPLAY_RATE_NAME = "gsdk_replay_rate"

        const val GPM_MODULE_NAME_REPLAY = "m_replay"
    }
}
