/*
 * Listener for recorder events and errors, and for the path of the finished file.
 */
package com.bytedance.ttgame.module.screenrecord.recoder.audio

interface AudioRecordCallback {
    fun onEvent(event: String, errorCode: Int, errorMsg: String = "")
    fun onFinished(path: String)
}
