/*
 * Three quality levels, declared in order from LOW to HIGH.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class Quality {
    LOW,
    MEDIUM,
    HIGH
}
