/*
 * Records a video file's alias, maximum speed and location. Because url and coverUrl are declared
 * outside the constructor, equals, hashCode and copy ignore them.
 */
package com.bytedance.ttgame.module.screenrecord.api

data class VideoFileInfo(
    val aliasId: String,
    val maxSpeed: Int,
    var parentPath: String? = "",
    var fileName : String? = ""
) {
    var url = ""
    var coverUrl = ""

    override fun toString(): String {
        return "VideoFileInfo(aliasId='$aliasId', maxSpeed=$maxSpeed, parentPath=$parentPath, fileName=$fileName, url='$url', coverUrl='$coverUrl')"
    }
}
