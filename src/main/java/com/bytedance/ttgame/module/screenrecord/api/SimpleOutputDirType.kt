/*
 * Output directory kinds; VIDEO_RESULT is the only one declared.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class SimpleOutputDirType {
    VIDEO_RESULT,
}
