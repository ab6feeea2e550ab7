/*
 * Mutable record of one video file's alias, addresses, speed limit, retry count and location.
 */
package com.bytedance.ttgame.module.screenrecord

data class InnerVideoFileInfo(
    var aliasId: String = "",
    var maxSpeed: Int = -1,
    var coverUrl: String = "",
    var url: String = "",
    var retryCount: Int = 3,
    var parentPath: String? = "",
    var fileName: String? = "",
)
