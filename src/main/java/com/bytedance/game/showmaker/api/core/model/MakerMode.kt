package com.bytedance.game.showmaker.api.core.model

import androidx.annotation.Keep

/**
 * Maker mode
 */
@Keep
enum class MakerMode {
    // 自动剪辑编辑模式
    AI,

    // 由端侧剪辑
    CLIENT,

    // 简单模式
    SIMPLE,

    // 图集模式
    PICTURE,

    // 集锦模式
    COLLECTION,

    // 活动模式
    ACTIVITY
}
