/*
 * Collects the request log text of each processing step and joins it into one line.
 */
package com.bytedance.game.showmaker.impl.process.model

internal class TaskRequestLog {

    var uploadCpJson = ""
    var uploadVid = ""

    var pollServerProcess = ""

    var uploadPicCpJson = ""
    var uploadPictureIds = ""

    var uploadActivityInfo = ""

    /**
     * Each non-empty entry is appended with ", " after it, in a fixed order that puts
     * pollServerProcess last. So uploadVid "a" and pollServerProcess "b" give "a, b, ", and all
     * empty gives "".
     */
    fun toLog(): String = buildString {
        if (uploadCpJson.isNotEmpty()) {
            append(uploadCpJson).append(", ")
        }
        if (uploadVid.isNotEmpty()) {
            append(uploadVid).append(", ")
        }
        if (uploadPicCpJson.isNotEmpty()) {
            append(uploadPicCpJson).append(", ")
        }
        if (uploadPictureIds.isNotEmpty()) {
            append(uploadPictureIds).append(", ")
        }
        if (uploadActivityInfo.isNotEmpty()) {
            append(uploadActivityInfo).append(", ")
        }
        if (pollServerProcess.isNotEmpty()) {
            append(pollServerProcess).append(", ")
        }
    }
}
