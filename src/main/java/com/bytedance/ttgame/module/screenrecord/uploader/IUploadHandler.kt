package com.bytedance.ttgame.module.screenrecord.uploader

/**
 * Receives an uploader's messages (see IBaseUploader for the codes) with their event object.
 */
interface IUploadHandler {
    /**
     * what is one of the codes 1 to 5; obj is that code's event, which the handler casts.
     */
    fun sendMsg(what: Int, obj: Any)
}
