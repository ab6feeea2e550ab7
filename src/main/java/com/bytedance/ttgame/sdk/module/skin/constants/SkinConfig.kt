package com.bytedance.ttgame.sdk.module.skin.constants

/**
 * The skin in use: a colour name such as "red" or "purple"; empty when no skin is configured.
 */
object SkinConfig {
    @JvmField
    var color: String = ""
}
