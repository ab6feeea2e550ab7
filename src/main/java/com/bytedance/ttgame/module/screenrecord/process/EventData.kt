/*
 * Holds the string event names and integer failure reason codes as compile-time constants in a
 * companion object, so callers read them as EventData.NAME without making an instance.
 */
package com.bytedance.ttgame.module.screenrecord.process

class EventData {
    companion object {
        /**
         * Each event name is a distinct lowercase snake_case string, so comparing against one of
         * these constants identifies exactly one event.
         */
        const val EVENT_SHARE_INFO = "query_share_info"
        const val EVENT_QUERY_OTHERS_VIDEO = "query_others_video"
        const val EVENT_QUERY_VIDEO_BY_ALIAS_ID = "query_video_by_alias_id"
        const val EVENT_DELETE_SERVER_VIDEO = "delete_server_video"
        const val EVENT_PICTURE_CONFIG = "picture_config"
        const val EVENT_CHECK_PICTURE = "check_picture"
        const val EVENT_UPLOAD_PICTURE_IDS = "upload_picture_ids"
        const val EVENT_UPLOAD_ACTIVITY_INFO = "upload_activity_info"
        const val EVENT_FETCH_UPLOAD_VIDEO_CONFIG = "fetch_upload_video_config"

        /**
         * The failure codes run from 147 to 157 with no gaps or duplicates, so a new code needs a
         * value not used here, such as 158, to stay distinct.
         */
        const val FAIL_REASON_CODE_FETCH_OTHER_VIDEO_LIST = 147
        const val FAIL_REASON_CODE_FETCH_VIDEO_LIST_WITH_ALIAS_ID = 148
        /**
         * Codes 149 through 157 give nine exception kinds one code each, from IO and connect
         * errors to TT_NET.
         */
        const val FAIL_REASON_CODE_RECORD_PROCESS_IO_EXCEPTION = 149
        const val FAIL_REASON_CODE_RECORD_PROCESS_CONNECT_EXCEPTION = 150
        const val FAIL_REASON_CODE_RECORD_PROCESS_UNKNOWN_HOST_EXCEPTION = 151
        const val FAIL_REASON_CODE_RECORD_PROCESS_SOCKET_TIMEOUT_EXCEPTION = 152
        const val FAIL_REASON_CODE_RECORD_PROCESS_UNKNOWN_SERVICE_EXCEPTION = 153
        const val FAIL_REASON_CODE_RECORD_PROCESS_SSL_HANDSHAKE_EXCEPTION = 154
        const val FAIL_REASON_CODE_RECORD_PROCESS_INTERRUPTED_EXCEPTION = 155
        const val FAIL_REASON_CODE_RECORD_PROCESS_CERTIFICATE_EXCEPTION = 156
        const val FAIL_REASON_CODE_RECORD_PROCESS_TT_NET_EXCEPTION = 157
    }
}
