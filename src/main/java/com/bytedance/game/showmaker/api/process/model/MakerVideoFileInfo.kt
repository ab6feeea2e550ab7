/*
 * Describes one video file; coverUrl is declared in the body, so equals, hashCode and copy ignore
 * it.
 */
package com.bytedance.game.showmaker.api.process.model

data class MakerVideoFileInfo(val aliasId: String, val maxSpeed: Int = 0, var parentPath: String? = "", var fileName: String? = "", var url: String = "") {
    var coverUrl: String = ""
}
