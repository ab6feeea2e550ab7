package com.bytedance.game.showmaker.service

/**
 * Names used for log tags. They are given in plain text, so they are returned as they are.
 */
internal object StringDecoder {
    /**
     * Identity: the text is returned as given.
     */
    fun decode(text: String): String = text
}
