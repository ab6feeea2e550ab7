/*
 * Holds the shared keys of the account module: the log tag, two UI mode flags, and the names used
 * to describe storage tables, storage kinds and table migration events along with their measured
 * fields.
 */
package com.bytedance.ttgame.module.account.api

class Constant {
    companion object {
        /**
         * 这里 TAG 用
         * [gsdk_{module_name}]
         */
        const val TAG = "gsdk_account"

        /**
         * The UI mode is an Int flag here, 0 for without UI and 1 for with UI.
         */
        const val WITHOUT_UI = 0

        const val WITH_UI = 1

        const val CLIENT_UUID = "clientuuid"


        const val EVENT_DATA_DAO = "data_dao"

        const val TYPE = "type"

        const val SETTINGS_VALUE_NO_DB = "settings_value_no_db"

        const val TABLE_NAME = "table_name"

        const val FAIL_PATH = "fail_path"

        const val DEFAULT_VALUE_NO_DB = "default_value_no_db"

        /**
         * DB_TYPE and LUFFY_TYPE name the two storage kinds that the migration keys below
         * describe, with data queried from db and inserted into luffy.
         */
        const val DB_TYPE = "db"

        const val LUFFY_TYPE = "luffy"

        const val TABLE_NAME_USER_INFO = "user_info"

        const val TABLE_NAME_REQUEST_CLOUD = "request_cloud"

        const val GSDK_DATA_STORAGE = "gsdk_data_storage"

        // 数据迁移是否成功
        const val DATA_MIGRATE_SUCCESS = "data_migrate_success"

        // 检查表是否迁移完毕
        const val EVENT_TABLE_MIGRATE_JUDGE = "table_migrate_judge"

        // 开始迁移
        const val EVENT_TABLE_MIGRATE_START = "table_migrate_start"

        // 迁移结束
        const val EVENT_TABLE_MIGRATE_END = "table_migrate_end"

        //  迁移时间
        const val MIGRATION_TIME = "migration_time"

        //  错误码
        const val MIGRATION_ERROR_CODE = "error_code"

        //  查询db的时长
        const val MIGRATION_QUERY_DB_DURATION = "query_db_duration"

        //  插入luffy的时长
        const val MIGRATION_INSERT_LUFFY_DURATION = "insert_luffy_duration"

        //  迁移总耗时
        const val MIGRATION_DURATION = "duration"

        // 迁移条数
        const val MIGRATE_DATA_AMOUNT = "data_amount"

        /**
         * The login keys sit apart from the migration keys and are plain field names.
         */
        const val LOGIN_ID = "login_id"

        const val LOGIN_EVENT_SEQ = "event_seq"

        const val TABLE_NAME_FUSION_USERINFO = "fusion_userinfo"
    }

}
