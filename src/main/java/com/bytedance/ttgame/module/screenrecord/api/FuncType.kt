/*
 * Two-valued enum that separates processing from saving to the server.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class FuncType {
    PROCESS,
    SAVE_TO_SERVER
}
