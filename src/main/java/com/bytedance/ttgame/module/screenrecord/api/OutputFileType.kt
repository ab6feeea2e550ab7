/*
 * Lists the two container formats an output file can take.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class OutputFileType {
    MKV,
    MP4
}
