/*
 * Two-value tag that tells APPLOG_V1 events apart from APPLOG_V3 events.
 */
package com.bytedance.ttgame.module.screenrecord.uploader

enum class LogType {
    APPLOG_V1,
    APPLOG_V3
}
