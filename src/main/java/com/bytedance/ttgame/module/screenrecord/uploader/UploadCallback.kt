/*
 * Extends IProgressableInner with three outcomes: success carrying a string-to-string map, an
 * error with code and message, or interruption.
 */
package com.bytedance.ttgame.module.screenrecord.uploader

import com.bytedance.ttgame.module.screenrecord.IProgressableInner

interface UploadCallback : IProgressableInner {
    fun onSuccess(result: HashMap<String, String>)

    fun onError(errorCode: Long, message: String)

    fun onInterrupt()
}
