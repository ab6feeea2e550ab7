package com.bytedance.game.showmaker.lib.common.model

/**
 * Whether the game is in the foreground (START) or not (STOP); processing tasks wait while it is
 * STOP and wake up on START.
 */
enum class GameStatus {
    /**
     * Declaration order fixes ordinal(); adding a value ahead of these changes it.
     */
    START,
    STOP
}
