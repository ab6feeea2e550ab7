package com.bytedance.ttgame.module.bridge.model

/**
 * The server's answer with the domains whose pages may call protected bridge methods.
 */
class WhiteListInfo(
    val code: Int,
    val message: String?,
    val data: Data?
) {
    class Data(
        @JvmField val WHITE_LIST: List<String>
    )
}
