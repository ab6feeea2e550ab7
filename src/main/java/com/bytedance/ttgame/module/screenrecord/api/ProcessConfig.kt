/*
 * Holds the inputs for one processing job: info JSON, cut mode, media paths and offsets, ids,
 * upload speed and extras.
 */
package com.bytedance.ttgame.module.screenrecord.api

import org.json.JSONObject

data class ProcessConfig @JvmOverloads constructor(
    var infoJson: String,
    var cutMode: CutMode?,
    var videoPath: String?,
    var audioPath: String? = null,
    var serverId: Int,
    var roleId: String?,
    var uploadMaxSpeed: Int,
    var audioOffset: Long = 0,
    var videoOffset: Long = 0,
    var picturePathMap: Map<String, String>? = null,
    var extraInfo: String? = "{}",
    var bizType: String? = ""
) {
    /**
     * It is declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var localExtraInfo: JSONObject? = null

}
